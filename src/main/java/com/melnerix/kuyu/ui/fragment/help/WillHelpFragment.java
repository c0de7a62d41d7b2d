/*
 * Shows the signed-in user's help requests as a paged list with pull-to-refresh and load-more, and
 * opens a detail screen when a row is tapped. Each load goes through getinitData, which requests
 * page pageNum with the stored userId and token and, on the main thread, replaces or extends list
 * and redraws it. pageNum is shared by refresh, load-more, login and detail results and an
 * EventBus event, and each of these resets or advances it before calling getinitData. A response
 * for a page that is no longer current is dropped, and a failed page is stepped back by
 * rollBackPage so it is requested again next time.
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

public class WillHelpFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    private MyHelpAdapter adapter;
    private LinkedList<MyHelpEntity.EntitiesEntity> list = new LinkedList<>();
    private String userId;
    private String token;
    /**
     * One-based page of the latest request. Load-more raises it before the call, refresh and
     * reloads set it to 1, and rollBackPage lowers it after a failure.
     */
    private int pageNum = 1;
    /**
     * Stays true until onFirstUserVisible has started the first load, so that hook fetches data at
     * most once.
     */
    private boolean flag = true;
    /**
     * Sent unchanged as the type argument of every myHelp request.
     */
    private static final String seekHelpType = "1";
    private MyHelpActivity myHelpActivity;
    private View emptyView;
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
    private int totalPageNum;
    /**
     * Taken from the last accepted pagination block. It is 0 until a page carrying pagination
     * arrives, so load-more before that only shows the "no more data" toast.
     */
    private int hasNext;
    private int currentPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated. A reused view must be
        // removed from its old parent first, because a view can have only one parent and adding it
        // to the new container would throw. Binding and initView run only on the first inflation;
        // EventBus registration is restored on every inflation, since onDestroyView drops it.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_will_help, null);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            initView();

        }

        return view;
    }

    private void initView() {
        // The host must be MyHelpActivity. Any other activity makes this cast throw
        // ClassCastException.
        myHelpActivity = (MyHelpActivity) getActivity();
        rlv_list.setOnItemClickListener(this);
        adapter = new MyHelpAdapter(getActivity(), list);
        rlv_list.setAdapter(adapter);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The credentials are read once here and reused for every request until a login result
        // replaces them.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        // The empty view is inflated with no parent and starts GONE. It is then added next to the
        // list, because AdapterView.setEmptyView can only show a view that is in the hierarchy.
        // After that, the list and the empty view swap visibility as the adapter count moves
        // between zero and nonzero.
        emptyView = myHelpActivity.getLayoutInflater().inflate(R.layout.layout_empty, null);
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

    private void getinitData() {
        // A snapshot of the page this call asks for. The callbacks compare it with pageNum to tell
        // whether a newer refresh or load-more has replaced this request.
        final int requestPage = pageNum;
        // The request runs on the IO scheduler and its results are delivered on the main thread,
        // so the callbacks can change list, the adapter and the swipe layout directly.
        Subscription subscribe = kuyuApi.getInstance().myHelp(userId, token, seekHelpType, pageNum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribe(new Observer<BaseEntity<MyHelpEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        rollBackPage(requestPage);
                        // When the error message contains that exception name, the list is emptied
                        // and redrawn, and the empty view appears.
                        if (e.getMessage() != null && e.getMessage().contains("java.lang.IllegalStateException")) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        // Both indicators are checked, because either a refresh or a load-more may
                        // have started this request.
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
                            // Stale data is ignored. For example, load-more sets pageNum to 2,
                            // then a refresh sets it to 1 before page 2 returns. Page 2 then
                            // arrives with requestPage 2 ≠ 1 and is not merged, and its pagination
                            // is not stored.
                            if (myHelpEntityBaseEntity.getData().getPagination() != null && requestPage == pageNum) {
                                totalPageNum = myHelpEntityBaseEntity.getData().getPagination().getTotalPageNum();
                                hasNext = myHelpEntityBaseEntity.getData().getPagination().getHasNext();
                                currentPage = myHelpEntityBaseEntity.getData().getPagination().getCurrentPage();
                            }

                            if (myHelpEntityBaseEntity.getData().getEntities() != null && requestPage == pageNum) {
                                // Page 1 replaces the whole list, and any later page is appended
                                // to it.
                                if (requestPage == 1) {
                                    list.clear();
                                    list.addAll(myHelpEntityBaseEntity.getData().getEntities());
                                } else {
                                    list.addAll(myHelpEntityBaseEntity.getData().getEntities());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if ("302".equals(myHelpEntityBaseEntity.getStatus().getCode())) {
                            toastshort(myHelpEntityBaseEntity.getStatus().getMessage());
                            // Opens login with request code 3. A RESULT_OK reply delivers new
                            // credentials to onActivityResult, which reloads from page 1.
                            startActivityForResult(new Intent(myHelpActivity, LoginActivity.class), 3);
                            rollBackPage(requestPage);
                        } else {
                            rollBackPage(requestPage);
                            toastshort(myHelpEntityBaseEntity.getStatus().getMessage());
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

    /**
     * Steps the page back only if this request still owns pageNum. For example, a load-more from 2
     * to 3 that fails leaves pageNum at 2, so the next load-more asks for 3 again. If a refresh
     * has already reset pageNum to 1, or the failed page was 1, nothing changes.
     */
    private void rollBackPage(int requestPage) {
        if (requestPage > 1 && pageNum == requestPage) {
            pageNum = requestPage - 1;
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // Later visibility callbacks find flag false and do not reload.
        if (flag) {
            flag = false;
            getinitData();
        }
    }

    /**
     * Any non-null BaseEntity posted to the default EventBus reloads from page 1. With the default
     * thread mode, this method runs on the thread that posted the event.
     */
    @Subscribe
    public void fresh(BaseEntity baseEntity) {
        if (baseEntity != null) {
            pageNum = 1;
            getinitData();
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen is opened with request code 1, and a RESULT_OK reply reloads the list
        // from page 1. The id is sent as a string.
        Intent inten = new Intent(myHelpActivity, MyHelpDetaiActivity.class);
        MyHelpEntity.EntitiesEntity entity = (MyHelpEntity.EntitiesEntity) parent.getItemAtPosition(position);
        int helpDetailId = entity.getId();
        inten.putExtra("status", "0");
        inten.putExtra("helpDetailId", helpDetailId + "");
        startActivityForResult(inten, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the login screen, whose result carries the new userId and token.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped at once instead of waiting for the response. The
        // response handlers check isRefreshing again, so they skip it when it is already off.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        pageNum = 1;
        getinitData();
    }

    @Override
    public void onLoadMore() {
        // pageNum only advances when the server reported a next page. Otherwise the footer is
        // stopped here, because no request will do it.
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
    public void onDestroyView() {
        // Unregistering here pairs with the re-registration in onCreateView when the kept view is
        // reused.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
