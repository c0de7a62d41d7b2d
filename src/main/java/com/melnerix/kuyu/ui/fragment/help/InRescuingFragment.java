/*
 * Shows a paged list of rescue records, fetched through kuyuApi.myRescueHelp with the fixed type
 * "2" and the stored userId and token. The list supports pull-to-refresh and load-more. onRefresh,
 * onLoadMore and a successful login all set pageNum and then call getinitData, whose observer
 * appends or replaces rows in the list shared with MyRescuseAdapter. A "302" status opens
 * LoginActivity with request code 3, and onActivityResult then reloads page 1 with the returned
 * credentials. Tapping a row opens RescuseDetailActivity for that record.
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

public class InRescuingFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rlv_list)
    ScrollListView rlv_list;

    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    /**
     * Backing data handed to MyRescuseAdapter by reference, so every change here must be followed
     * by notifyDataSetChanged for the list to redraw.
     */
    private LinkedList<MyRescuseEntity.EntitiesEntity> list = new LinkedList<>();
    /**
     * Page most recently requested, starting at 1; it is incremented before a load-more and
     * stepped back when that load fails, so it always names the last page the list should hold.
     */
    private int pageNum = 1;
    private MyRescuseAdapter adapter;
    private int totalPageNum;
    /**
     * Copied from the latest accepted response's pagination; onLoadMore requests another page only
     * while this is above 0, so it stays 0 until a first page arrives.
     */
    private int hasNext;
    private int currentPage;
    private String userId;
    private String token;
    /**
     * Sent as the type argument of every myRescueHelp call made here.
     */
    private static final String resuceType = "2";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a reused view is detached from its old parent
        // before being returned again; inflation, binding, setup and the first load run only once.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_will_help, null);
            ButterKnife.bind(this, view);
            initView();
            getinitData();
        }
        return view;
    }

    private MyHelpActivity myHelpActivity;

    private void initView() {
        // The host activity must be a MyHelpActivity, or this cast throws ClassCastException; it
        // is also used later to inflate the empty view and as the context for the login intent.
        myHelpActivity = (MyHelpActivity) getActivity();

        rlv_list.setOnItemClickListener(this);
        adapter = new MyRescuseAdapter(list);
        rlv_list.setAdapter(adapter);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Credentials default to empty strings when none are stored, and are replaced after a
        // successful login in onActivityResult.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        // The placeholder is added next to the list in the same parent and registered as its empty
        // view, so the list shows it whenever the adapter has no rows; it starts hidden until the
        // list decides.
        View emptyView = myHelpActivity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_empty);
        tvMiaoshu.setText("施救列表为空");
        tvAdd.setText("请耐心等待救助人的回应");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rlv_list.getParent()).addView(emptyView);
        rlv_list.setEmptyView(emptyView);


    }

    private void getinitData() {
        // Captures the page this call asks for, so the observer can tell whether pageNum has moved
        // on before the response arrives.
        final int requestPage = pageNum;
        Subscription subscribe = kuyuApi.getInstance().myRescueHelp(userId, token, resuceType,pageNum)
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
                        // Undoes a load-more increment so the next attempt asks for the same page
                        // again; for example, a failed load of page 3 leaves pageNum at 2.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        // Only errors whose message contains this text empty the list; other
                        // errors keep the rows already shown.
                        if (e.getMessage() != null && e.getMessage().contains("java.lang.IllegalStateException")) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Both swipe indicators are cleared on failure so the layout does not stay
                        // stuck in a loading state.
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<MyRescuseEntity> baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            if (baseEntity.getData() != null) {
                                // Responses for a page that is no longer current are dropped: if
                                // page 3 is still in flight when a refresh sets pageNum to 1, its
                                // result fails this check and is neither stored nor shown.
                                if (baseEntity.getData().getPagination() != null && requestPage == pageNum) {
                                    totalPageNum = baseEntity.getData().getPagination().getTotalPageNum();
                                    hasNext = baseEntity.getData().getPagination().getHasNext();
                                    currentPage = baseEntity.getData().getPagination().getCurrentPage();
                                }
                                if (baseEntity.getData().getEntities() != null && requestPage == pageNum) {
                                    // Page 1 replaces the whole list, as after a refresh or login,
                                    // while any later page is appended after the rows already
                                    // loaded.
                                    if(requestPage==1){
                                        list.clear();
                                        list.addAll(baseEntity.getData().getEntities());
                                    }else{
                                        list.addAll(baseEntity.getData().getEntities());
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            // Status "302" shows the server message and opens the login screen
                            // with request code 3, which onActivityResult handles by reloading.
                            toastshort(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(myHelpActivity, LoginActivity.class), 3);
                        } else {
                            toastshort(baseEntity.getStatus().getMessage());
                        }
                        // Any status other than "200" rolls back a load-more increment, just as
                        // onError does.
                        if (!"200".equals(baseEntity.getStatus().getCode()) && pageNum > 1) {
                            pageNum -= 1;
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                    }
                });
        // Registers the subscription with BaseFragment through addSubscription.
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
        // The row's record id is passed as a string together with status "1"; request code 1 gets
        // no handling of its own in onActivityResult.
        MyRescuseEntity.EntitiesEntity entities = (MyRescuseEntity.EntitiesEntity) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), RescuseDetailActivity.class);
        intent.putExtra("rescuseId", entities.getId() + "");
        intent.putExtra("status","1");
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started for "302" is acted on: the new
        // userId and token replace the stored ones and the list restarts from page 1.
        if(requestCode==3&&resultCode== Activity.RESULT_OK){
            userId= data.getStringExtra("userId");
            token=data.getStringExtra("token");
            pageNum=1;
            getinitData();
        }
    }


    @Override
    public void onRefresh() {

        // The refresh indicator is cleared right away instead of waiting for the response; a
        // refresh always asks again for page 1.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        pageNum = 1;
        getinitData();


    }

    @Override
    public void onLoadMore() {
        // With no next page known, it shows a "no more data" toast and stops the footer instead of
        // sending a request.
        if (hasNext > 0) {
            pageNum += 1;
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
