/*
 * Shows the user's points history as a paged list, loaded one page at a time from the server using
 * the userId and token kept in shared preferences. onCreate registers this activity for the
 * pull-to-refresh header and the load-more footer, then requests page 1. onRefresh and onLoadMore
 * both lead into getMyIntegralRecord, which stores the pagination fields from each successful
 * response and either replaces or extends list. Load-more takes its page number from currentPage
 * and hasNext as reported by the last successful response, not from a local counter. Each finished
 * request or rejected gesture stops whichever spinner is running, so the layout can accept the
 * next pull.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.IntegralAdapter;
import com.melnerix.kuyu.ui.adapter.MyIntegralAdapter;
import com.melnerix.kuyu.ui.entity.TestEntity2;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

import java.util.LinkedList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyIntegralActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rlv_list)
    ScrollListView rlv_list;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    private IntegralAdapter integralAdapter;
    private int page = 1;
    private MyIntegralAdapter adapter;
    /**
     * Pagination flag from the last successful response; onLoadMore treats 1 as "more pages
     * exist". It starts at 0, so a load-more before any successful response only shows the
     * no-more-data toast.
     */
    private int hasNext;
    /**
     * Page number the server reported last; a load-more asks for currentPage + 1.
     */
    private int currentPage;
    private int totalEntityNum;
    /**
     * Rows gathered across pages. It is cleared only when a page-1 response arrives, and it is
     * handed to a new IntegralAdapter after each successful page.
     */
    private LinkedList<TestEntity2.DataBean.EntitiesBean> list = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_point);
        // Binding has to happen before initData, which uses the bound swipe views.
        ButterKnife.bind(this);
        initData();
        getMyIntegralRecord(1);
    }

    /**
     * Attaches the header and footer views to the swipe layout and routes both refresh and
     * load-more callbacks to this activity.
     */
    private void initData() {
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void setTitle() {
        setTitleText("我的积分");//设置标题
        setRightText("积分规则");//设置右侧标题
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyIntegralRuleActivity.class));
            }
        });

    }

    @Override
    protected void init() {

    }

    //获取我的积分详情
    public void getMyIntegralRecord(final int page) {
        Log.e("userId===", sp.getString("userId", ""));
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch views; addSubscription receives the subscription.
        Subscription s = kuyuApi.getInstance().getMyIntegralRecord(sp.getString("userId", ""), sp.getString("token", ""), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // 显示进度条
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                })
                .subscribe(new Observer<TestEntity2>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        Log.e("yyp", e.toString());
                        Toast.makeText(mContext, "获取失败", Toast.LENGTH_LONG).show();
                        // Stopping the spinners on failure lets the user pull again to retry.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onNext(TestEntity2 entity) {
                        Log.e("asdas", entity.toString());
                        // Only code "200" changes state; any other code shows the server's message
                        // and leaves list and the pagination fields as they were.
                        if ("200".equals(entity.getStatus().getCode())) {
                            currentPage = entity.getData().getPagination().getCurrentPage();
                            hasNext = entity.getData().getPagination().getHasNext();
                            totalEntityNum = entity.getData().getPagination().getTotalEntityNum();
                            // 刷新第一页时替换旧数据
                            if (page == 1) {
                                list.clear();
                            }
                            // Each row is copied into a new object carrying only create_time,
                            // content and integral; other fields of the response entity are not
                            // kept.
                            for (int i = 0; i < entity.getData().getEntities().size(); i++) {
                                TestEntity2.DataBean.EntitiesBean entity1 = new TestEntity2.DataBean.EntitiesBean();
                                entity1.setCreate_time(entity.getData().getEntities().get(i).getCreate_time());
                                entity1.setContent(entity.getData().getEntities().get(i).getContent());
                                entity1.setIntegral(entity.getData().getEntities().get(i).getIntegral());
                                list.add(entity1);
                            }
                            // A new adapter over the same list is set after each page, so the
                            // whole list is bound again.
                            integralAdapter = new IntegralAdapter(MyIntegralActivity.this, list);
                            rlv_list.setAdapter(integralAdapter);
                        } else {
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();

                        }
                        // This runs after both success and a non-200 code, so the spinner never
                        // stays on after a response.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }

                    }


                });
        addSubscription(s);
    }

    @Override
    public void onRefresh() {
        // Without a network no request is made and the spinner is reset at once.
        if (Utils.isNetworkAvailable(this)) {
            // Resets the page field; currentPage changes only when a response arrives.
            page = 1;
            getMyIntegralRecord(1);
        } else {
            toastshort("没有可用网络");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if (Utils.isNetworkAvailable(this)) {
            // For example, with currentPage 2 and hasNext 1 this requests page 3; hasNext 0 shows
            // the toast instead.
            if (hasNext == 1) {
                page = currentPage + 1;
                getMyIntegralRecord(page);
            } else {
                toastshort("没有更多数据");
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        } else {
            toastshort("没有可用网络");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }



}
