/*
 * Shows the user's wallet: balance, avatar, bank card count and a list of account records.
 * onCreate binds the views, caches the credentials and takes the API service from the application
 * object. init fetches the first page of records and shows either the list or an empty
 * placeholder. Each onResume re-fetches user info to update the balance, avatar and card count.
 * Clicks open the card manager, recharge or withdraw screens. Pull-to-refresh does not reload
 * anything.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.MyAccountAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyAccountInfoEntity;
import com.melnerix.kuyu.ui.entity.UserInfoEntitys;
import com.melnerix.kuyu.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.head_pic)
    CircularImage headPic;
    @BindView(R.id.tv_monney)
    TextView tvMonney;
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.ll_null_data)
    LinearLayout llNullData;
    @BindView(R.id.iv_null_pic)
    ImageView ivNullPic;
    @BindView(R.id.tv_null_name)
    TextView tvNullName;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private MyAccountAdapter adapter;
    private KuYuApp kuYuApp;
    private String token, userId;
    /**
     * Single backing list shared with each adapter built in init, so it is cleared and refilled in
     * place instead of being replaced.
     */
    private List<MyAccountInfoEntity.DataEntity.EntitiesEntity> list = new ArrayList<>();
    private HaisanService service;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_wallet);
        // Binding must come before refreshLayout is used a few lines below, otherwise that call
        // hits a null field.
        ButterKnife.bind(this);
        // Cached once per activity creation for the records request; userInfo instead rereads the
        // preferences on every call.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        // The balance default comes from a separate "bankNum" preferences file; this and the three
        // values below fall back to "0" when absent.
        remainder = getSharedPreferences("bankNum", MODE_PRIVATE).getString("num", "0");
        points = sp.getString("points", "0");
        bankCount = sp.getString("bankCount", "0");
        userCount = sp.getString("userCount", "0");
        kuYuApp = (KuYuApp) getApplication();
        // The records request in init goes through this service, so it has to be assigned before
        // that request is made.
        service = kuYuApp.service;
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        setTitleText("我的钱包");
        ivNullPic.setImageResource(R.drawable.message_icon_list_jilu);
        tvNullName.setText("您还没有账单记录哦");
        rcList.setLayoutManager(new LinearLayoutManager(kuYuApp));
        // Only page "1" is requested; nothing here loads further pages.
        Subscription sb = service.MyAccountInfo(userId, token, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyAccountInfoEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors hide the list and show the empty placeholder, as a non-"200" status does.
                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        refreshLayout.setVisibility(View.GONE);
                        tvMyOrder.setVisibility(View.GONE);
                        llNullData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(MyAccountInfoEntity myAccountInfoEntity) {
                        if (myAccountInfoEntity.getStatus().getCode().equals("200")) {
                            // A "200" response with zero total entries is shown the same way as an
                            // error: the list and its header are hidden and the placeholder is
                            // shown.
                            if (myAccountInfoEntity.getData().getPagination().getTotalEntityNum() == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                tvMyOrder.setVisibility(View.GONE);
                                llNullData.setVisibility(View.VISIBLE);
                            } else {
                                // Clearing first keeps a repeat load from appending duplicates;
                                // for example, 5 old records plus 5 new ones stay 5, not 10.
                                list.clear();
                                refreshLayout.setVisibility(View.VISIBLE);
                                tvMyOrder.setVisibility(View.VISIBLE);
                                llNullData.setVisibility(View.GONE);
                                List<MyAccountInfoEntity.DataEntity.EntitiesEntity> entities = myAccountInfoEntity.getData().getEntities();
                                list.addAll(entities);
                                // A new adapter is built over the same list on each successful
                                // load and replaces the previous one.
                                adapter = new MyAccountAdapter(list, kuYuApp);
                                rcList.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                        } else {
                            // Any status other than "200" falls back to the empty placeholder as
                            // well.
                            refreshLayout.setVisibility(View.GONE);
                            tvMyOrder.setVisibility(View.GONE);
                            llNullData.setVisibility(View.VISIBLE);
                        }
                    }
                });
        addSubscription(sb);
    }

    /**
     * ButterKnife attaches this handler to the three ids, so the switch below picks the action by
     * the clicked view's id.
     */
    @OnClick({R.id.tv_card_number, R.id.rl_recharge, R.id.rl_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card_number:
                startActivity(new Intent(mContext,BankCardManagerActivity.class));
                break;
            case R.id.rl_recharge:
                startActivity(new Intent(mContext,RechargeActivity.class));
                break;
            case R.id.rl_withdraw:
                Intent intent = new Intent(mContext,WithdrawActivity.class);
                // Passes the balance exactly as displayed, so before userInfo succeeds the
                // withdraw screen gets whatever text the layout started with.
                intent.putExtra("money",tvMonney.getText().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on every resume lets the balance and card count catch up after returning
        // from the recharge, withdraw or card screens.
        userInfo();
    }
    public void userInfo() {
        Subscription mSubscription = kuyuApi.getInstance().getInfo(sp.getString("userId", ""), sp.getString("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity<UserInfoEntitys>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(BaseEntity<UserInfoEntitys> entity) {
                        // Putting the literal first makes a null status code fall through instead
                        // of throwing.
                        if ("200".equals(entity.getStatus().getCode())) {
                            Glide.with(MyWalletActivity.this).load(entity.getData().getUserInfo().getUser_pic()).into(headPic);
                            tvMonney.setText(entity.getData().getUserInfo().getRemainder());
                            // With a bank count of 2 the label reads "银行卡(2)张".
                            tvCardNumber.setText("银行卡(" + entity.getData().getOtherInfo().getBankCount() + ")张");
                        } else if ("302".equals(entity.getStatus().getCode())) {
                        }
                    }
                });
        addSubscription(mSubscription);
    }
    /**
     * Filled once in onCreate from preferences, each defaulting to "0".
     */
    private String remainder, points, bankCount, userCount;

    @Override
    public void onRefresh() {
        // Nothing is re-fetched: a toast is shown and setRefreshing(false) stops the spinner
        // straight away.
        toastshort("已是最新数据");
        refreshLayout.setRefreshing(false);
    }
}
