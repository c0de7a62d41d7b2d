/*
 * Shows the user's finished rescues as a paged list with pull-to-refresh and load-more, fetched
 * from kuyuApi.myRescueHelp with type "3". The first page is requested as soon as the view is
 * first inflated and set up. Refresh, load-more and activity results set pageNum and call
 * getinitData. Its main-thread callback replaces the shared list for page 1 or appends for later
 * pages, then closes both swipe indicators. A "302" status opens login, and either a successful
 * login or a RESULT_OK from the detail screen restarts at page 1.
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

/**
 * 我已完成的救助
 */
public class DoneRescuingFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Type value sent with every myRescueHelp request.
     */
    private static final String resuceType = "3";
    private String userId;
    /**
     * Shared with the adapter; it is changed only in main-thread callbacks, each time followed by
     * notifyDataSetChanged.
     */
    private LinkedList<MyRescuseEntity.EntitiesEntity> list = new LinkedList<>();
    private MyRescuseAdapter adapter;
    /**
     * Page of the request in flight, starting at 1; load-more raises it, and an error lowers it by
     * one.
     */
    private int pageNum = 1;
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
    private MyHelpActivity myHelpActivity;
    private String token;
    /**
     * Taken from the last accepted pagination; load-more sends a request only while this is above
     * zero, and it is 0 until a reply arrives.
     */
    private int hasNext;
    private int totalPageNum;
    private int currentPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused and must be detached from any old parent, because a View can
        // have only one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_will_rescuing, null);
            ButterKnife.bind(DoneRescuingFragment.this, view);
            initView();
            // initView must run first, because it reads userId and token from preferences and
            // creates the adapter that the callback notifies.
            getinitData();
        }
        return view;
    }

    private void initView() {
        // The cast assumes MyHelpActivity hosts this fragment; the host is also used for the
        // inflater and the login Intent.
        myHelpActivity = (MyHelpActivity) getActivity();
        rlv_list.setOnItemClickListener(this);
        adapter = new MyRescuseAdapter(list);
        rlv_list.setAdapter(adapter);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        /*===================空视图================*/
        View emptyView = myHelpActivity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_empty);
        tvMiaoshu.setText("救助完成列表为空");
        tvAdd.setText("赶快救助其他人吧");
        // Starts hidden; once added beside the list in its parent, AdapterView shows it whenever
        // the adapter has no items.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rlv_list.getParent()).addView(emptyView);
        rlv_list.setEmptyView(emptyView);
    }

    /**
     * 初始化数据
     */
    private void getinitData() {
        // Snapshot of pageNum for this request; onNext applies data only if pageNum has not
        // changed since. Example: a load-more for page 2 is pending and a refresh sets pageNum to
        // 1, so the page 2 reply is ignored and the refreshed page 1 remains.
        final int requestPage = pageNum;
        // The request runs on the io scheduler and delivers on the main thread, where the views
        // and the list are touched.
        Subscription subscribe = kuyuApi.getInstance().myRescueHelp(userId, token, resuceType, pageNum)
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
                .subscribe(new Observer<BaseEntity<MyRescuseEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // When the message contains this exception name, the list is emptied so
                        // the empty view shows.
                        if (e.getMessage() != null && e.getMessage().contains("java.lang.IllegalStateException")) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Rolls back a failed load-more so the same page is requested next time.
                        // Example: page 2 fails, pageNum returns to 1, and the next load-more asks
                        // for page 2 again.
                        if (pageNum > 1) {
                            pageNum--;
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
                            // A "200" reply with null data leaves the list unchanged; only the
                            // indicators are closed.
                            if (myRescuseEntityBaseEntity.getData() != null) {
                                if (myRescuseEntityBaseEntity.getData().getPagination() != null && requestPage == pageNum) {
                                    totalPageNum = myRescuseEntityBaseEntity.getData().getPagination().getTotalPageNum();
                                    hasNext = myRescuseEntityBaseEntity.getData().getPagination().getHasNext();
                                    currentPage = myRescuseEntityBaseEntity.getData().getPagination().getCurrentPage();
                                }
                                if (myRescuseEntityBaseEntity.getData().getEntities() != null && requestPage == pageNum) {
                                    // Page 1 replaces the list contents, and later pages append to
                                    // it.
                                    if (requestPage == 1) {
                                        list.clear();
                                        list.addAll(myRescuseEntityBaseEntity.getData().getEntities());
                                    } else {
                                        list.addAll(myRescuseEntityBaseEntity.getData().getEntities());

                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else  if ("302".equals(myRescuseEntityBaseEntity.getStatus().getCode())) {
                            // Session reply: shows the message and opens login with request code
                            // 3; pageNum is not rolled back in this branch.
                            toastshort(myRescuseEntityBaseEntity.getStatus().getMessage());
                            Intent intent = new Intent(myHelpActivity, LoginActivity.class);
                            startActivityForResult(intent, 3);
                        } else {
                            // Other statuses only show the server message and leave both the list
                            // and pageNum unchanged.
                            toastshort(myRescuseEntityBaseEntity.getStatus().getMessage());
                        }
                        // Closed for every status, so the gesture always ends once a reply
                        // arrives.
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

    /**
     * Loading already happens in onCreateView, so nothing runs when the page first becomes
     * visible.
     */
    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's id goes to the rescue detail screen as a string, together with status "2" and
        // request code 1.
        MyRescuseEntity.EntitiesEntity item = (MyRescuseEntity.EntitiesEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), RescuseDetailActivity.class);
        intent.putExtra("rescuseId", "" + item.getId());
        intent.putExtra("status", "2");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login passes new credentials back as extras.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Request code 3 is the login opened on a "302" reply; a RESULT_OK result needs a
            // non-null data Intent.
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            pageNum = 1;
            getinitData();
        }

        // Any RESULT_OK from the detail screen reloads page 1 with the current credentials.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            getinitData();
        }
    }

    @Override
    public void onRefresh() {
        // Both indicators are closed before resetting to page 1, and the reply then replaces the
        // list.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        pageNum = 1;
        getinitData();
    }


    @Override
    public void onLoadMore() {
        // When hasNext is 0, load-more ends at once with a toast and closed indicators, and no
        // request is sent.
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
