/*
 * Shows a searchable, paged list of inbound stock records for the warehouse held by the hosting
 * DataInformationActivity, and opens a record's detail screen when a row is tapped. Every load
 * (first display, search button, pull-to-refresh, load-more, return from login) goes through
 * initData, which requests one page for the current search text and warehouse id. Page "0"
 * replaces the shared list and any other page appends to it. The pagination fields from each
 * response drive the next load-more. A "302" status sends the user to LoginActivity with request
 * code 3, and onActivityResult reloads with the returned credentials.
 */
package com.melnerix.kuyu.ui.fragment.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.my.DataInDetailActivity;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.DataInAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.InWarehouseEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DataInFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_btn)
    TextView tvSearchBtn;
    @BindView(R.id.lv_ruku)
    ScrollListView lvRuku;
    /**
     * Refresh header
     */
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    /**
     * The target view of the refresh.
     */
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    /**
     * Load more footer
     */
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Set in initView by casting the host activity, so this fragment only works inside a
     * DataInformationActivity.
     */
    private DataInformationActivity activity;
    private String userId;
    private String token;
    private DataInAdapter adapter;
    private MyWarehouseEntity.DataEntity wareHouse;
    /**
     * The same list instance backs the adapter, so it is cleared and refilled in place, never
     * reassigned, and notifyDataSetChanged must follow each change.
     */
    private List<InWarehouseEntity.EntitiesEntity> strings = new ArrayList<>();
    /**
     * Both values come from the last successful response; hasNext starting at 0 means load-more
     * stops until a first page has arrived.
     */
    private int hasNext = 0;
    private int pageNum = 1;
    private int currentPage = 0;
    private ProgressDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A cached view is returned as is, so bindings and listeners from initView run only once;
        // it is first detached because a view cannot be added while it still has a parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_data_out, null);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        // wareHouse is read once here and its id is sent with every request, so changing the
        // host's warehouse later has no effect on this fragment.
        activity = (DataInformationActivity) getActivity();
        wareHouse = activity.getWareHouse();
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        adapter = new DataInAdapter(strings);
        lvRuku.setAdapter(adapter);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // The empty-state view is added as a sibling of the list, because setEmptyView only
        // toggles its visibility and does not place it in the layout. It starts GONE and is shown
        // while the adapter is empty.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        TextView tv_miaoshu = (TextView) view.findViewById(R.id.tv_miaoshu);
        TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_ruku);
        tv_miaoshu.setText("你还没有入库记录额");
        tv_add.setText("快去添加新商品入库吧");
        view.setVisibility(View.GONE);
        ((ViewGroup) lvRuku.getParent()).addView(view);
        lvRuku.setEmptyView(view);
        lvRuku.setOnItemClickListener(this);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab becomes visible with nothing loaded yet, so switching back to a
        // filled tab does not refetch; the first page is filtered by whatever search text is
        // present.
        if (isVisibleToUser && strings.size() == 0) {
            if (TextUtil.isEmpty(etSearch.getText().toString().trim())) {
                initData("", "0");
            } else {
                initData(etSearch.getText().toString().trim(), "0");
            }
        }
    }

    @OnClick(R.id.tv_search_btn)
    public void onClick() {
        // An empty search is rejected with a toast rather than sent; clearing the filter is done
        // by pull-to-refresh with an empty field.
        if (!TextUtil.isEmpty(etSearch.getText().toString().trim())) {
            initData(etSearch.getText().toString().trim(), "0");
        } else {
            toastshort("商品名称不能为空");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                // Request code 3 is the one used when a "302" response opens LoginActivity; on
                // success the returned userId and token replace the stored ones before page "0" is
                // reloaded.
                if (resultCode == activity.RESULT_OK) {
                    userId = data.getStringExtra("userId");
                    token = data.getStringExtra("token");
                    if (TextUtil.isEmpty(etSearch.getText().toString().trim())) {
                        initData("", "0");
                    } else {
                        initData(etSearch.getText().toString().trim(), "0");
                    }
                }
                break;
        }
    }

    /**
     * page is the page number as a string; "0" means start over. The result is observed on the
     * main thread because the callbacks touch the list, adapter and swipe layout.
     */
    private void initData(String goodsName, String page) {
        Subscription subscribe = kuyuApi.getInstance().getMyInMarehouseInfo(userId, token,
                goodsName, wareHouse.getId() + "", page).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Observer<BaseEntity<InWarehouseEntity>>() {
            @Override
            public void onCompleted() {
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }

            @Override
            public void onNext(BaseEntity<InWarehouseEntity> baseEntity) {
                // Only a "200" status updates the pagination state; on any other status, hasNext
                // and currentPage keep their previous values.
                if ("200".equals(baseEntity.getStatus().getCode())) {
                    hasNext = baseEntity.getData().getPagination().getHasNext();
                    currentPage = baseEntity.getData().getPagination().getCurrentPage();
                    // For example, after a refresh returns currentPage 1 with 10 entries, a
                    // load-more requesting "2" appends its entries to make 20, while another
                    // refresh clears back to the new first page.
                    if ("0".equals(page)) {
                        strings.clear();
                        strings.addAll(baseEntity.getData().getEntities());
                    } else {
                        strings.addAll(baseEntity.getData().getEntities());
                    }
                    adapter.notifyDataSetChanged();
                    toastshort("加载成功");
                } else if ("302".equals(baseEntity.getStatus().getCode())) {
                    toastLong(baseEntity.getStatus().getMessage());
                    startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                } else {
                    toastLong(baseEntity.getStatus().getMessage());
                }
                // The refresh and load-more indicators are reset in onNext as well as in
                // onCompleted and onError, so the spinner stops whichever way the request ends.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        });
        // The subscription is handed to the base fragment's addSubscription rather than kept here.
        addSubscription(subscribe);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DataInDetailActivity.class);
        InWarehouseEntity.EntitiesEntity entitiesEntity = (InWarehouseEntity.EntitiesEntity) parent.getItemAtPosition(position);
        // The record id is sent as a string extra named "batchId" for the detail screen.
        String batchId = entitiesEntity.getId() + "";
        intent.putExtra("batchId", batchId);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        if (TextUtil.isEmpty(etSearch.getText().toString().trim())) {
            initData("", "0");
        } else {
            initData(etSearch.getText().toString().trim(), "0");
        }
    }

    @Override
    public void onLoadMore() {
        // hasNext 0 means the last response had no later page, so no request is made and the
        // load-more spinner that the gesture started is stopped here.
        if (hasNext == 0) {
            toastshort("已加载完数据");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        } else {
            // The next page is derived from the server's currentPage, not a local counter: if the
            // last response reported page 2 with hasNext 1, page "3" is requested with the current
            // search text.
            pageNum = currentPage + 1;
            if (TextUtil.isEmpty(etSearch.getText().toString().trim())) {
                initData("", pageNum + "");
            } else {
                initData(etSearch.getText().toString().trim(), pageNum + "");
            }
        }
    }
}
