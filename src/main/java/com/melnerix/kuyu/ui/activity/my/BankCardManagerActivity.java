/*
 * Lists the user's bank cards and reloads them on demand. getBankList requests the cards with the
 * userId and token from preferences and shows a progress dialog while the request runs. On code
 * "200" it saves the card count to the bankNum preferences and rebuilds the list adapter with an
 * add-card footer that opens AddBankCardActivity. A broadcast receiver, registered in onCreate and
 * removed in onDestroy, calls getBankList again whenever a "bank" action arrives.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.BankCardManagerAdapter;
import com.melnerix.kuyu.ui.entity.BankCardListEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BankCardManagerActivity extends BaseActivity {


    @BindView(R.id.rc_list)
    RecyclerView rcList;


    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private BankCardManagerAdapter adapter;


    private List<String> strings = new ArrayList<>();
    /**
     * Replaced on every successful load, since the footer is inflated anew each time.
     */
    private TextView tvAddCard;
    /**
     * Passed to the adapter: "0" when the launching intent has no type extra or an empty one,
     * otherwise "1".
     */
    private String type;


    /**
     * Registered for the "bank" action only, so each such broadcast triggers a full reload of the
     * list.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "bank":
                    getBankList();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_list_comment);
        ButterKnife.bind(this);
        // Loads once on creation; after that, the receiver registered below triggers any reload.
        getBankList();
        IntentFilter filter = new IntentFilter();
        filter.addAction("bank");
        registerReceiver(receiver, filter);
    }


    @Override
    protected void init() {
        // Only sets the title; the list itself is loaded from onCreate.
        setTitleText("银行卡管理");
    }


    public void getBankList() {
        Subscription s = kuyuApi.getInstance().getMyBankCard(sp.getString("userId", ""), sp.getString("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe shows the dialog when the request starts and
                        // doAfterTerminate hides it after success or error, so the observer never
                        // closes it itself.
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                }).subscribe(new Observer<BaseListEntity<BankCardListEntity>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(BankCardManagerActivity.this.mContext, "获取银行卡失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseListEntity<BankCardListEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            SharedPreferences sharedPreferences = getSharedPreferences("bankNum", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            // The card count is stored as a decimal string, so three cards give
                            // "3", in the separate bankNum preferences file rather than in sp.
                            edit.putString("num", entity.getData().size() + "");
                            edit.commit();
                            // Checks for empty first and null second; with a missing extra,
                            // "".equals(null) is false and the null test then picks "0".
                            if ("".equals(getIntent().getStringExtra("type")) || getIntent().getStringExtra("type") == null) {
                                type = "0";
                            } else {
                                type = "1";
                            }
                            // A new adapter, footer and layout manager are built on each
                            // successful load, so a reload replaces the whole list instead of
                            // updating it.
                            adapter = new BankCardManagerAdapter(entity.getData(),type);
                            View headView = LayoutInflater.from(mContext).inflate(R.layout.headview_add_card,null);
                            tvAddCard = (TextView) headView.findViewById(R.id.tv_add_card);
                            // The add-card view is added as a footer, so it always sits after the
                            // last card.
                            adapter.addFooterView(headView);
                            rcList.setAdapter(adapter);
                            rcList.setLayoutManager(new LinearLayoutManager(BankCardManagerActivity.this));
                            tvAddCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(mContext,AddBankCardActivity.class));
                                }
                            });
                        }else {
                            // A non-200 code only shows the server message and leaves the current
                            // list in place.
                            Toast.makeText(BankCardManagerActivity.this.mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscription(s);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not stay registered after
        // the activity is gone.
        unregisterReceiver(receiver);
    }


}
