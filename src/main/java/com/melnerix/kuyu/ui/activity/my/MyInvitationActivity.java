/*
 * Lists the people the user has invited, after making sure the user is logged in. initView sets up
 * the RecyclerView over strings and reads the userId and token, and initData then uses them. If
 * either value is empty, or the server answers "302", initData opens LoginActivity with request
 * code 3. onActivityResult takes the new credentials and calls initData again. A pull-to-refresh
 * only shows a toast and does not load again.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.MyInvitationAdapter;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.MyInvitationEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyInvitationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.iv_null_pic)
    ImageView ivNullPic;
    @BindView(R.id.tv_null_name)
    TextView tvNullName;
    @BindView(R.id.ll_null_data)
    LinearLayout llNullData;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private MyInvitationAdapter adapter;
    /**
     * Backing list shared with the adapter; rows are added in place and then announced with
     * notifyDataSetChanged.
     */
    private List<MyInvitationEntity> strings = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_comment);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Must run before initData, because it sets the userId and token that initData checks.
     */
    private void initView() {
        //不可再刷新
        refreshLayout.setOnRefreshListener(this);
        rcList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyInvitationAdapter(strings);
        rcList.setAdapter(adapter);

        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

    }


    //获取到我的邀请数据
    private void initData() {
        //check登录
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            startActivityForResult(new Intent(this, LoginActivity.class), 3);
            return;
        }
        Subscription subscribe = kuyuApi.getInstance().getMyInviteRecordList(userId, token)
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
                .subscribe(new Observer<BaseListEntity<MyInvitationEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("加载失败");
                        // The empty-data placeholder is shown on failure only if nothing was
                        // loaded before.
                        if (strings.isEmpty()) {
                            llNullData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(BaseListEntity<MyInvitationEntity> baseListEntity) {
                        if ("200".equals(baseListEntity.getStatus().getCode())) {
                            // An empty data list leaves the placeholder's visibility unchanged.
                            if (baseListEntity.getData().size() != 0) {
                                // Rows are appended, not replaced, so each successful initData
                                // call adds its results to the rows already shown.
                                strings.addAll(baseListEntity.getData());
                                adapter.notifyDataSetChanged();
                                llNullData.setVisibility(View.GONE);
                            }
                        } else if ("302".equals(baseListEntity.getStatus().getCode())) {
                            startActivityForResult(new Intent(MyInvitationActivity.this, LoginActivity.class), 3);
                        }
                    }
                });
        addSubscription(subscribe);
    }


    @Override
    protected void init() {
        setTitleText("我的邀请");

    }


    @Override
    public void onRefresh() {
        toastshort("暂无更多数据");
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login result with both credentials non-empty retries the load; any
        // other result leaves the screen as it is.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            String userId = data.getStringExtra("userId");
            String token = data.getStringExtra("token");
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                // The locals hide the fields, so this.userId and this.token are set before
                // initData reads them.
                this.userId = userId;
                this.token = token;
                initData();

            }
        }
    }
}
