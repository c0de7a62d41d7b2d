/*
 * Shows the signed-in user's rescue records as a paged list with pull-to-refresh and load-more,
 * and opens a rescue detail screen when a row is tapped. The first page is requested as soon as
 * the view is first inflated. Later loads come from refresh, load-more or a successful login
 * result, and each one sets pageNum and then calls getinitData. getinitData fetches that page off
 * the main thread, ignores responses made stale by a newer request, and either replaces the list
 * for page 1 or appends to it for later pages.
 */
package com.melnerix.kuyu.ui.fragment.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.help.MyHelpActivity;
import com.melnerix.kuyu.ui.activity.help.RescuseDetailActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.MyRescuseAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyRescuseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

import java.util.LinkedList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WillRescuingFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private MyRescuseAdapter adapter;
    private LinkedList<MyRescuseEntity.EntitiesEntity> list = new LinkedList<>();
    private String userId;
    private String token;
    /**
     * One-based page of the latest request. Load-more raises it before the call, refresh and login
     * reloads reset it to 1, and a failed request lowers it.
     */
    private int pageNum = 1;
    /**
     * Passed unchanged as the type argument of every myRescueHelp request.
     */
    private static final String resuceType = "1";
    private MyHelpActivity myHelpActivity;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.rlv_list)
    ScrollListView rlv_list;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    private int totalPageNum;
    /**
     * Set from the last accepted pagination. It remains 0 until one arrives, so load-more before
     * then only shows the toast.
     */
    private int hasNext;
    private int currentPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_will_rescuing, null);
            ButterKnife.bind(this, view);
            initView();
            // Runs only on the first inflation and after initView, because the request needs
            // userId, token and the adapter that initView sets up. A reused view does not trigger
            // another fetch.
            getinitData();
        }

        return view;
    }

    private void initView() {
        myHelpActivity = (MyHelpActivity) getActivity();
        adapter = new MyRescuseAdapter(list);
        rlv_list.setAdapter(adapter);
        rlv_list.setOnItemClickListener(this);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        // The empty view is kept only locally. Once it is added to the list's parent and
        // registered with setEmptyView, the list controls its visibility from the adapter count.
        View emptyView = myHelpActivity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_empty);
        tvMiaoshu.setText("施救列表为空");
        tvAdd.setText("赶快去救助其他人吧");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rlv_list.getParent()).addView(emptyView);
        rlv_list.setEmptyView(emptyView);
    }

    private void getinitData() {
        // Captured so the handlers can compare it with pageNum and skip a response after a refresh
        // or load-more has moved on to another page.
        final int requestPage = pageNum;
        Subscription subscribe = kuyuApi.getInstance().myRescueHelp(userId, token, resuceType, pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribe(new Observer<BaseEntity<MyRescuseEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // On failure, pageNum steps back by one whenever it is above 1, whichever
                        // request failed. For example, a failed load of page 3 returns pageNum to
                        // 2, and the next load-more asks for 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // An error whose message names that exception empties the list, so the
                        // empty view is shown.
                        if (e.getMessage() != null && e.getMessage().contains("java.lang.IllegalStateException")) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<MyRescuseEntity> myRescuseEntityBaseEntity) {
                        if ("200".equals(myRescuseEntityBaseEntity.getStatus().getCode())) {
                            // A success response with no data leaves the list and pagination
                            // unchanged, but the indicators below are still stopped.
                            if (myRescuseEntityBaseEntity.getData() != null) {
                                if (myRescuseEntityBaseEntity.getData().getPagination() != null && requestPage == pageNum) {
                                    totalPageNum = myRescuseEntityBaseEntity.getData().getPagination().getTotalPageNum();
                                    hasNext = myRescuseEntityBaseEntity.getData().getPagination().getHasNext();
                                    currentPage = myRescuseEntityBaseEntity.getData().getPagination().getCurrentPage();
                                }

                                if (myRescuseEntityBaseEntity.getData().getEntities() != null && requestPage == pageNum) {
                                    // Page 1 replaces the list's contents, and any later page is
                                    // added to the end.
                                    if (requestPage == 1) {
                                        list.clear();
                                        list.addAll(myRescuseEntityBaseEntity.getData().getEntities());
                                    } else {
                                        list.addAll(myRescuseEntityBaseEntity.getData().getEntities());
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if ("302".equals(myRescuseEntityBaseEntity.getStatus().getCode())) {
                            toastshort(myRescuseEntityBaseEntity.getStatus().getMessage());
                            // Starts login with request code 3. onActivityResult takes the
                            // returned credentials and reloads from page 1.
                            startActivityForResult(new Intent(myHelpActivity,LoginActivity.class), 3);
                        } else {
                            toastshort(myRescuseEntityBaseEntity.getStatus().getMessage());
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });

        addSubscription(subscribe);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyRescuseEntity.EntitiesEntity entity = (MyRescuseEntity.EntitiesEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), RescuseDetailActivity.class);
        intent.putExtra("rescuseId", entity.getId()+"");
        intent.putExtra("status", "0");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login result triggers a reload. The list then starts again from page 1 with the
        // new userId and token.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            pageNum = 1;
            getinitData();
        }
    }

    @Override
    public void onRefresh() {
        // The header is stopped right away. The response handlers only stop indicators that are
        // still active.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        pageNum = 1;
        getinitData();
    }

    @Override
    public void onLoadMore() {
        // A new page is requested only when the last pagination reported one. Otherwise the footer
        // is stopped here, since no response will stop it.
        if (hasNext > 0) {
            pageNum++;
            getinitData();
        } else {
            toastshort("没有更多数据");
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
        }
    }
}
