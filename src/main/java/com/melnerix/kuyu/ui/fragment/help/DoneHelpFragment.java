/*
 * Shows the signed-in user's finished help requests as a paged list with pull-to-refresh and
 * load-more, fetched from kuyuApi.myHelp with type "3". The view is inflated once and cached, and
 * initView wires up the list, adapter, swipe layout and empty view. The first load runs only the
 * first time the page becomes visible. Refresh, load-more and activity results set pageNum and
 * call getinitData. Its main-thread callback replaces the shared list for page 1 or appends to it
 * for later pages, then closes both swipe indicators. A "302" status opens login, and a successful
 * login restarts at page 1 with the returned credentials.
 */
package com.melnerix.kuyu.ui.fragment.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.melnerix.kuyu.ui.activity.help.MyHelpDetaiActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.MyHelpAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyHelpEntity;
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
 * 完成的求助
 */
public class DoneHelpFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Fixed type value sent with every myHelp request for this list.
     */
    private static final String seekHelpType = "3";
    private String userId;
    /**
     * Backing store shared with the adapter; it is changed only in main-thread callbacks, each
     * time followed by notifyDataSetChanged.
     */
    private LinkedList<MyHelpEntity.EntitiesEntity> list = new LinkedList<>();
    private MyHelpAdapter adapter;
    /**
     * Page that the current or next request asks for, starting at 1; load-more raises it before
     * the request, and a failed reply lowers it by one.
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
    /**
     * Guards onFirstUserVisible so the initial load happens once per fragment instance.
     */
    private boolean flag = true;
    private MyHelpActivity myHelpActivity;
    private String token;
    /**
     * Copied from the last accepted pagination; onLoadMore sends a request only while this is
     * above zero, and it stays 0 until a reply arrives.
     */
    private int hasNext;
    private int totalPageNum;
    private int currentPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations; it must be removed from its previous
        // parent because a View with a parent cannot be added to another container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Views are bound and listeners set up only on first inflation, so initView runs once
            // per cached view.
            view = inflater.inflate(R.layout.fragment_will_help, null);
            ButterKnife.bind(DoneHelpFragment.this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        // Assumes the host is MyHelpActivity; any other host fails this cast.
        myHelpActivity = (MyHelpActivity) getActivity();
        rlv_list.setOnItemClickListener(this);
        adapter = new MyHelpAdapter(myHelpActivity, list);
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
        tvMiaoshu.setText("求助列表为空");
        tvAdd.setText("赶快添加求助信息吧");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rlv_list.getParent()).addView(emptyView);
        rlv_list.setEmptyView(emptyView);
    }

    /**
     * 初始化数据
     */
    private void getinitData() {
        // Captures the page this request is for, so onNext can drop a reply that no longer matches
        // pageNum. Example: a load-more for page 3 is in flight and the user refreshes, setting
        // pageNum to 1; the page 3 reply then has requestPage 3 != 1 and is not added.
        final int requestPage = pageNum;
        // The network call runs on the io scheduler, and the observer callbacks run on the main
        // thread, where the list, adapter and swipe layout are changed.
        Subscription subscribe = kuyuApi.getInstance().myHelp(userId, token, seekHelpType, pageNum)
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
                .subscribe(new Observer<BaseEntity<MyHelpEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again; page 1 stays at 1. Example: a request for page 3 fails,
                        // pageNum becomes 2, and the next load-more requests 3 again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // For errors whose message contains this exception name, the shown data is
                        // dropped so the empty view appears.
                        if (e.getMessage() != null && e.getMessage().contains("java.lang.IllegalStateException")) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Both indicators are cleared here so a failed request does not leave a
                        // spinner running.
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<MyHelpEntity> myHelpEntityBaseEntity) {
                        if ("200".equals(myHelpEntityBaseEntity.getStatus().getCode())) {
                            // Pagination and entities are applied only while requestPage still
                            // equals pageNum; page 1 replaces the list and later pages append.
                            if (myHelpEntityBaseEntity.getData().getPagination() != null && requestPage == pageNum) {
                                hasNext = myHelpEntityBaseEntity.getData().getPagination().getHasNext();
                                totalPageNum = myHelpEntityBaseEntity.getData().getPagination().getTotalPageNum();
                                currentPage = myHelpEntityBaseEntity.getData().getPagination().getCurrentPage();
                            }
                            if (myHelpEntityBaseEntity.getData().getEntities() != null && requestPage == pageNum) {
                                if (requestPage == 1) {
                                    list.clear();
                                    list.addAll(myHelpEntityBaseEntity.getData().getEntities());
                                } else {
                                    list.addAll(myHelpEntityBaseEntity.getData().getEntities());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if ("302".equals(myHelpEntityBaseEntity.getStatus().getCode())) {
                            // Session reply: shows the message, rolls back the page and opens
                            // login with request code 3; onActivityResult reloads from page 1 when
                            // login succeeds.
                            toastshort(myHelpEntityBaseEntity.getStatus().getMessage());
                            Intent intent = new Intent(myHelpActivity, LoginActivity.class);
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            startActivityForResult(intent, 3);
                        } else {
                            // Any other status keeps the list as it is and rolls back the page, as
                            // an error does.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            toastshort(myHelpEntityBaseEntity.getStatus().getMessage());
                        }
                        // Runs for every status so the pull gesture always finishes once a reply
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

    @Override
    protected void onFirstUserVisible() {
        if (flag) {
            flag = false;
            getinitData();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(myHelpActivity, MyHelpDetaiActivity.class);
        // getItemAtPosition returns the adapter item; its id goes to the detail screen as a
        // string, together with status "2" and request code 1.
        MyHelpEntity.EntitiesEntity item = (MyHelpEntity.EntitiesEntity) parent.getItemAtPosition(position);
        int helpDetailId = item.getId();
        intent.putExtra("status", "2");
        intent.putExtra("helpDetailId", helpDetailId + "");
        this.startActivityForResult(intent, 1);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, and onNext then clears and refills the list.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        pageNum = 1;
        getinitData();
    }


    @Override
    public void onLoadMore() {
        // When hasNext is 0, which is also its value before any reply, no request is sent and the
        // footer is closed at once.
        if (hasNext > 0) {
            pageNum++;
            getinitData();
        } else {
            toastshort("暂无更多数据");
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login, the credentials come from the result extras, not from preferences.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Request code 3 is the login screen opened by the "302" branch; a RESULT_OK result
            // needs a non-null data Intent here.
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            pageNum = 1;
            getinitData();
        }

        // Request code 1 is the detail screen. The list reloads from page 1 only when both userId
        // and token are stored non-empty in preferences, and those stored values then replace the
        // fields.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
                userId = sp.getString("userId", "");
                token = sp.getString("token", "");
                pageNum = 1;
                getinitData();
            }

        }
    }
}
