/*
 * Shows a pageable list of shared goods with a slide-in category panel, pull-to-refresh and
 * load-more. Creation builds the views, fills the list from the cached "findData" JSON, then
 * fetches page 1 after a short delay. Every goods fetch goes through initData, whose callbacks run
 * on the main thread, replace or append rows according to isFirst, and set page to the next page
 * number. The category panel is filled by initMajorData and cached under "majorList"; picking a
 * category stores it in dataEntity so later load-more requests keep the same majorId. A "302"
 * status opens LoginActivity, for goods replies only the first time.
 */
package com.melnerix.kuyu.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.FindSearchActivity;
import com.melnerix.kuyu.ui.activity.home.ShareGoodsDetailActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ItemAdapter;
import com.melnerix.kuyu.ui.adapter.ShareAdapter;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.ui.entity.ShareGoodsEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面发现页面
 */
public class Findfragment extends BaseFragment implements AdapterView.OnItemClickListener,OnRefreshListener,OnLoadMoreListener{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rlvListFind)
    ScrollListView rlvListFind;
    @BindView(R.id.rlv_list1)
    ListView rlvList1;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Placeholder the goods ListView shows while its adapter has no rows; built in initView.
     */
    private View emptyView;
    private MainActivity activity;
    /**
     * Goods rows handed to ShareAdapter; initData replaces or appends to it, and each change is
     * followed by an adapter notify call.
     */
    private LinkedList<ShareGoodsEntity.DataEntity.EntitiesEntity> list = new LinkedList<>();
    private ShareAdapter adapter;
    private HaisanService service;
    private KuYuApp kuYuApp;
    private String userId;
    private String token;
    /**
     * Category rows for rlvList1; after a successful initMajorData the first entry is a synthetic
     * item with id -1 meaning no category filter.
     */
    private List<MajorListEntity.DataEntity> leftList = new ArrayList<>();
    private ItemAdapter leftAdapter;
    //已跳转登录页的次数
    private int star = 0;
    /**
     * Page number sent on the next request: reset to 1 for fresh loads and set to the server's
     * current page plus one after each successful reply, so a reply with currentPage 2 makes the
     * next load-more send "3".
     */
    private int page = 1;
    /**
     * false means the next successful reply replaces list, true means it is appended; only
     * onLoadMore sets it to true.
     */
    private boolean isFirst = false;
    /**
     * Becomes true once the category panel has been filled and shown; after that the right icon
     * only reshows the panel without requesting categories again.
     */
    private boolean flag = false;
    /**
     * Shown at the start of every initData call and dismissed in its callbacks.
     */
    private  ProgressDialog dialog;
    /**
     * Category last picked in rlvList1, or null before any pick and after a refresh; onLoadMore
     * reads it to keep the same majorId.
     */
    private MajorListEntity.DataEntity dataEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in the inherited view field and reused when the fragment's view is
        // recreated; it is first removed from its old parent, because Android throws when a view
        // that already has a parent is attached again. Binding and initView run only on the first
        // inflation, so adapters, listeners and the first request are not set up twice.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            view = inflater.inflate(R.layout.activity_find, null);
            ButterKnife.bind(this, view);
            kuYuApp = KuYuApp.getInstance();
            // The host must be MainActivity, otherwise this cast throws ClassCastException.
            activity = (MainActivity) getActivity();
            service = kuYuApp.service;
            initView();
        }
        return view;
    }

    private void initMajorData() {
        // Fetches categories with the userId and token fields on an IO thread and handles the
        // reply on the main thread; the subscription is handed to addSubscription. Errors are
        // ignored, "302" opens LoginActivity and hides the panel, and any other code shows the
        // server message.
        Subscription sb = service.getMajorList(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MajorListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MajorListEntity majorListEntity) {
                        if (majorListEntity.getStatus().getCode().equals("200")) {
                            leftList.clear();
                            // A synthetic entry with id -1 goes first, so panel position 0 means
                            // no category filter; onItemClick and onLoadMore turn id -1 into an
                            // empty majorId.
                            MajorListEntity.DataEntity entity = new MajorListEntity.DataEntity();
                            entity.setId(-1);
                            entity.setName("全部");
                            leftList.add(entity);
                            leftList.addAll(majorListEntity.getData());
                            leftAdapter.notifyDataSetChanged();
                            //存储
                            SharedPreferences.Editor editor = sp.edit();
                            Gson gson = new Gson();
                            // The saved JSON includes that -1 entry, so the cached copy restored
                            // by the right icon also starts with it.
                            String json = gson.toJson(leftList);
                            editor.putString("majorList", json);
                            editor.commit();
                            // Only the first successful load opens the panel; if the cache already
                            // opened it, flag is true and the panel keeps whatever state the user
                            // left it in.
                            if (!flag) {
                                rlvList1.setVisibility(View.VISIBLE);
                                ivLeft.setVisibility(View.VISIBLE);
                                flag = true;
                            }
                        } else if (majorListEntity.getStatus().getCode().equals("302")) {
                            startActivity(new Intent(activity, LoginActivity.class));
                            rlvList1.setVisibility(View.GONE);
                            ivLeft.setVisibility(View.GONE);
                        } else {
                            toastshort(majorListEntity.getStatus().getMessage());
                        }

                    }
                });
        addSubscription(sb);
    }

    /**
     * Loads one page of shared goods for a majorId (empty for all categories), keywords and page
     * number, all passed as strings; the progress dialog is shown before subscribing so every path
     * through the callbacks can dismiss it.
     */
    private void initData(String majorId, String keyWords, String pageNum) {
        dialog.show();
        Subscription s = service.ShareGoods(majorId, keyWords, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareGoodsEntity>() {
                    @Override
                    public void onCompleted() {
                        // Stops whichever swipe indicator started this request.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure list and page stay unchanged, so the next load-more asks for
                        // the same page again.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        toastshort("服务器错误");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(ShareGoodsEntity shareGoodsEntity) {
                        if (shareGoodsEntity.getStatus().getCode().equals("200")) {
                            if (shareGoodsEntity.getData() != null) {
                                // The next page comes from the server's pagination, not from the
                                // requested number: a reply with currentPage 1 sets page to 2,
                                // which onLoadMore sends next.
                                page = shareGoodsEntity.getData().getPagination()
                                        .getCurrentPage() + 1;
                                if (shareGoodsEntity.getData().getEntities().size() != 0) {
                                    List<ShareGoodsEntity.DataEntity.EntitiesEntity> entities;
                                    // isFirst false (first load, refresh or category pick)
                                    // replaces the rows; true (load-more) appends them after the
                                    // existing ones.
                                    if (!isFirst) {
                                        list.clear();
                                        entities = shareGoodsEntity.getData()
                                                .getEntities();
                                        list.addAll(entities);
                                    } else {
                                        entities = shareGoodsEntity.getData()
                                                .getEntities();
                                        list.addAll(entities);
                                    }
                                    SharedPreferences.Editor edit = sp.edit();
                                    Gson gson = new Gson();
                                    // Caches this reply's entities under "findData"; initView
                                    // restores them on the next creation before any network reply
                                    // arrives.
                                    String json = gson.toJson(shareGoodsEntity.getData()
                                            .getEntities());
                                    edit.putString("findData", json);
                                    edit.commit();
                                } else {
                                    // An empty page clears the rows only for a fresh load; during
                                    // load-more the existing rows stay and only a toast appears.
                                    if (!isFirst) {
                                        list.clear();
                                    }
                                    toastshort("没有最新数据");
                                }

                            }
                            // Runs for every "200" reply, including one whose data is null and
                            // which therefore changed nothing.
                            adapter.notifyDataSetInvalidated();
                            if (swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                            if (swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        } else if (shareGoodsEntity.getStatus().getCode().equals
                                ("302")) {
                            // star limits the login redirect to the first "302" goods reply; later
                            // "302" replies open nothing.
                            if (star == 0) {
                                startActivity(new Intent(activity, LoginActivity
                                        .class));
                                star++;
                            }
                        } else {
                            toastshort(shareGoodsEntity.getStatus().getMessage());
                        }
                        // Closes the dialog as soon as the reply is handled, before onCompleted
                        // dismisses it again.
                        dialog.dismiss();
                    }
                });
        addSubscription(s);

    }

    /**
     * Runs once from onCreateView after binding: builds the empty view and listeners, wires both
     * adapters, shows cached goods and then starts the first network load.
     */
    private void initView() {

        // The empty view is inflated separately and added to the list's parent, since setEmptyView
        // only toggles the visibility of a view already in the hierarchy; it starts GONE and the
        // list shows it when the adapter has no rows.
        emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu=(TextView)emptyView.findViewById(R.id.tv_miaoshu);
        TextView tvAdd=(TextView)emptyView.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
        tvMiaoshu.setText("空荡荡的~");
        tvAdd.setText("快去把多于的商品共享出去吧");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup)rlvListFind.getParent()).addView(emptyView);
        rlvListFind.setEmptyView(emptyView);

        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),FindSearchActivity.class));
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On first open, cached categories from "majorList" show the panel at once, then
                // fresh ones are always requested; initMajorData clears leftList on success so
                // cached and fresh entries are not mixed. With no cache the panel appears only
                // after that request succeeds.
                if (!flag){
                    String data = sp.getString("majorList", "");
                    if (!TextUtil.isEmpty(data)){
                        Gson gson = new Gson();
                        leftList.addAll((List<MajorListEntity.DataEntity>) gson.fromJson(data,
                                new TypeToken<List<MajorListEntity.DataEntity>>(){}.getType()));
                        leftAdapter.notifyDataSetChanged();
                        rlvList1.setVisibility(View.VISIBLE);
                        ivLeft.setVisibility(View.VISIBLE);
                        flag = true;
                    }
                    initMajorData();
                }else {
                    rlvList1.setVisibility(View.VISIBLE);
                    ivLeft.setVisibility(View.VISIBLE);
                }
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlvList1.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
            }
        });
        adapter = new ShareAdapter(getActivity(), list);
        rlvListFind.setAdapter(adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        leftAdapter = new ItemAdapter(leftList);
        rlvList1.setAdapter(leftAdapter);
        // Checks position 0, where the synthetic all-categories entry sits once leftList is
        // filled.
        rlvList1.setItemChecked(0, true);
        rlvList1.setOnItemClickListener(this);
        // Both lists share this fragment as click listener; onItemClick tells them apart by the
        // parent's id.
        rlvListFind.setOnItemClickListener(this);
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在获取数据...");
        //加载本地缓存
        String data = sp.getString("findData", "");
        // Rows from the last cached goods reply fill the list before any request, so the screen is
        // not blank while loading.
        if (!TextUtil.isEmpty(data)){
            Gson gson = new Gson();
            list.clear();
            list.addAll((List<ShareGoodsEntity.DataEntity.EntitiesEntity>) gson.fromJson(data,
                    new TypeToken<List<ShareGoodsEntity.DataEntity.EntitiesEntity>>(){}.getType()));
            adapter.notifyDataSetChanged();
        }
        //加载网络数据
        getFirstData();

    }

    private void getFirstData() {
        // Waits 100 ms on a background thread, then continues on the UI thread; with a network it
        // resets isFirst and page and requests page 1 of all categories, without one it does
        // nothing and the cached rows stay.
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.isNetworkAvailable(getActivity())) {
                            isFirst = false;
                            page = 1;
                            initData("", "", page + "");
                        }
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.rlv_list1:
                // Picking a category hides the panel and restarts at page 1 in replace mode; the
                // network check comes after hiding, so without a network the panel closes and only
                // a toast appears.
                dataEntity =
                        (MajorListEntity.DataEntity) parent.getItemAtPosition(position);
                isFirst = false;
                rlvList1.setVisibility(View.GONE);
                ivLeft.setVisibility(View.GONE);
                if (!Utils.isNetworkAvailable(getActivity())) {
                    toastshort("没有可用网络");
                    return;
                }
                // id -1, the synthetic entry, maps to an empty majorId; any other id is sent as
                // its decimal string.
                if (dataEntity.getId() == -1) {
                    page = 1;
                    initData("", "", page + "");
                }else {
                    page = 1;
                    initData(dataEntity.getId() + "", "", page + "");
                }
                break;
            case R.id.rlvListFind:
                if (!Utils.isNetworkAvailable(getActivity())) {
                    toastshort("没有可用网络");
                    return;
                }
                ShareGoodsEntity.DataEntity.EntitiesEntity entitiesEntity =
                        (ShareGoodsEntity.DataEntity.EntitiesEntity) parent
                                .getItemAtPosition(position);
                // The share goods id is passed to the detail screen as a String extra named
                // "sharegoodsId".
                String id_ = entitiesEntity.getShareGoodsId() + "";
                Intent intent = new Intent(activity, ShareGoodsDetailActivity.class);
                intent.putExtra("sharegoodsId", id_);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        //下拉刷新,重新申请网络请求第一页数据
        if (Utils.isNetworkAvailable(getActivity())) {
            // Refresh always requests all majors with an empty majorId, and load more follows it.
            page = 1;
            // Clearing dataEntity here is what makes the next onLoadMore fall back to all
            // categories.
            dataEntity = null;
            // Clearing rows before the request means the reply fills an empty list even if isFirst
            // is still true from an earlier load-more; both branches send the same request.
            if (list.size() == 0) {
                initData("", "", page + "");
            } else {
                list.clear();
                adapter.notifyDataSetChanged();
                initData("", "", page + "");
            }
        } else {
            // No request is made, so no initData callback will stop the indicators; they are
            // stopped here instead.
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
        //上拉加载，设置加载标识符
        if (Utils.isNetworkAvailable(getActivity())) {
            // Append mode; page already holds the next page number taken from the previous reply.
            isFirst = true;
            // Keeps the last picked category's filter, while a null dataEntity or id -1 sends an
            // empty majorId; e.g. after picking category 7 and receiving currentPage 1, this call
            // sends majorId "7" and page "2".
            if (dataEntity!=null){
                if (dataEntity.getId() == -1) {
                    initData("", "", page + "");
                }else {
                    initData(dataEntity.getId() + "", "", page + "");
                }
            } else {
                initData("", "", page + "");
            }
        } else {
            // As in onRefresh, nothing else would end the load-more animation when no request is
            // sent.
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
