/*
 * Shows the user's in-progress help requests as a paged list with pull-to-refresh. getinitData is
 * the one loader: it calls kuyuApi.myHelp with the stored userId, token, type "2" and pageNum. On
 * the main thread it then replaces the rows for page 1 or appends later pages, and stops the
 * refresh and load-more spinners. pageNum is the shared cursor: load-more advances it, while
 * pull-to-refresh, EventBus events and OK results from the login and detail screens reset it to 1
 * before loading. A "302" reply opens the login screen, and its result supplies new credentials
 * for a reload.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 我的求助
 * 救助中
 */
public class InHelpFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.rlv_list)
    ScrollListView rlv_list;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    private MyHelpAdapter adapter;
    /**
     * Shared with the adapter, so every change to it is followed by notifyDataSetChanged to redraw
     * the list.
     */
    private LinkedList<MyHelpEntity.EntitiesEntity> list = new LinkedList<>();
    private String userId;
    private String token;
    //我的求助 救助中的类型
    private static final String seekHelpType = "2";
    /**
     * 分页的当前页
     */
    private int pageNum = 1;
    /**
     * 是否还有下一页
     */
    private int hasNext;
    //总页数
    private int totalPageNum;
    //当前页
    private int currentPage;
    /**
     * Makes the first automatic load run once per fragment instance, even if onFirstUserVisible
     * fires again.
     */
    private boolean flag= true;
    private MyHelpActivity myHelpActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The same view reuse as the other pages. Inflating happens only when the view is first
        // created; EventBus registration happens whenever the view is handed out again.
        if (null != view) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // EventBus throws if the same subscriber registers twice, hence the check.
            // onDestroyView unregisters, so a reused view must register again here.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_will_help, null);
            ButterKnife.bind(this, view);
            //注册订阅者
            EventBus.getDefault().register(this);
            initView();
        }
        return view;
    }

    /**
     * 初始化页面
     */
    private void initView() {
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        // Precondition: the host activity must be a MyHelpActivity, or this cast throws
        // ClassCastException.
        myHelpActivity = (MyHelpActivity) getActivity();
        rlv_list.setOnItemClickListener(this);

        adapter = new MyHelpAdapter(myHelpActivity, list);
        rlv_list.setAdapter(adapter);
        //刷新
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        // The placeholder is created hidden and added beside the list in the same parent.
        // setEmptyView then shows it whenever the adapter has no rows and hides it otherwise.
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
     * 获取数据
     */
    private void getinitData() {
        // Captures the page this request is for, and a reply is applied only if pageNum still
        // equals it. For example, load-more sets pageNum to 3 and the user pulls to refresh,
        // making it 1; the page-3 reply then arrives with requestPage 3 and is ignored.
        final int requestPage = pageNum;

        // The call runs on the IO scheduler and the callbacks on the main thread, so the list,
        // adapter and swipe layout are touched from the UI thread.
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
                        // Stepping back lets the next load-more ask for the same page again: a
                        // failed page 3 leaves pageNum at 2, and the next load-more requests 3.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        // The match is on the message text, so only errors whose message contains
                        // that class name clear the rows.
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
                    public void onNext(BaseEntity<MyHelpEntity> myHelpEntityBaseEntity) {
                        if ("200".equals(myHelpEntityBaseEntity.getStatus().getCode())) {
                            if (myHelpEntityBaseEntity.getData().getPagination() != null && requestPage == pageNum) {
                                hasNext = myHelpEntityBaseEntity.getData().getPagination().getHasNext();
                                totalPageNum = myHelpEntityBaseEntity.getData().getPagination().getTotalPageNum();
                                currentPage = myHelpEntityBaseEntity.getData().getPagination().getCurrentPage();
                            }
                            if (myHelpEntityBaseEntity.getData().getEntities() != null && requestPage == pageNum) {

                                // Page 1 replaces the rows, so a refresh does not duplicate
                                // entries; later pages append after them.
                                if (requestPage == 1) {
                                    list.clear();
                                    list.addAll(myHelpEntityBaseEntity.getData().getEntities());
                                } else {
                                    list.addAll(myHelpEntityBaseEntity.getData().getEntities());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if ("302".equals(myHelpEntityBaseEntity.getStatus().getCode())) {
                            // Shows the server message and opens LoginActivity with request code
                            // 3; onActivityResult reloads from page 1 with the credentials it
                            // returns.
                            toastshort(myHelpEntityBaseEntity.getStatus().getMessage());
                            //跳转登录界面
                            startActivityForResult(new Intent(myHelpActivity, LoginActivity.class), 3);
                        } else {
                            toastshort(myHelpEntityBaseEntity.getStatus().getMessage());
                        }
                        // Spinners are stopped here and in onError, so they end whatever status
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
     * 第一次对用户可见时加载数据
     */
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

    /**
     * 每次切换到前台用户可见
     */
    @Override
    protected void onUserVisible() {


    }

    /**
     * 点击进入求助详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen gets status "1" and the entry id as a string, e.g. id 42 becomes "42".
        // Request code 1 makes an OK result reload the list.
        Intent intent = new Intent(myHelpActivity, MyHelpDetaiActivity.class);
        MyHelpEntity.EntitiesEntity entitiesEntity = (MyHelpEntity.EntitiesEntity) parent.getItemAtPosition(position);
        int helpDetailId = entitiesEntity.getId();
        intent.putExtra("status", "1");
        intent.putExtra("helpDetailId", helpDetailId + "");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Precondition: the login screen returns a non-null Intent with userId and token. These
        // replace the values read from sp for every later request.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            pageNum = 1;
            getinitData();
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            getinitData();
        }


    }

    /**
     * Receives any BaseEntity posted to the default EventBus while registered, on the posting
     * thread since no thread mode is set. Any non-null event reloads from page 1.
     */
    @Subscribe
    public void fresh(BaseEntity baseEntity) {
        if (baseEntity != null) {
            pageNum = 1;
            getinitData();
        }

    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh spinner is stopped at once rather than when the reply arrives.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        pageNum = 1;
        getinitData();
    }

    @Override
    public void onLoadMore() {
        // hasNext comes from the last applied page's pagination and starts at 0. A load-more
        // before any reply therefore shows "no more data" and only stops the spinners.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made in onCreateView.
        EventBus.getDefault().unregister(this);

    }
}
