/*
 * Shows the member warehouse list inside KuCunActivity, taking the network service and the select
 * mode from that activity. The root view is inflated and bound once, then reused across later
 * onCreateView calls; initView wires up the swipe layout and the list and starts loadData.
 * loadData asks the service for warehouses using the stored userId, token and role. It appends
 * successful results to the list shared with the adapter and sets the empty view to either a
 * no-warehouse message or a network-error message. Pull-to-refresh clears the list and reloads,
 * the retry button reloads, and tapping a row opens either a share screen or a data detail screen
 * depending on select.
 */
package com.melnerix.kuyu.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;
import com.melnerix.kuyu.ui.adapter.KuCunAdapter;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：成员仓库
 */


public class MemberFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    @BindView(R.id.tv_add_btn)
    TextView tvAddBtn;

    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;

    @BindView(R.id.rlv_list)
    ListView rlv_list;

    @BindView(R.id.swipe_target)
    LinearLayout swipeTarget;

    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private KuCunActivity activity;
    private KuCunAdapter adapter;
    private HaisanService service;
    /**
     * Shared with KuCunAdapter; onNext appends to it and onRefresh clears it, and each change is
     * followed by notifyDataSetChanged so the ListView redraws.
     */
    private List<MyWarehouseEntity.DataEntity> list = new ArrayList<>();
    /**
     * Mode read from the host activity; the value "data" routes row taps to
     * DataInformationActivity, and any other value, null included, routes them to ShareActivity.
     */
    private String select;
    /**
     * Sent to getMyWarehouse as the string "3".
     */
    private int role = 3;
    /**
     * Placeholder that the ListView shows while the list is empty; loadData and its callbacks
     * switch its texts between the network-error state and the no-warehouse state.
     */
    private View emptyView;
    private String token;
    private String userId;

    private ImageView imgEmpty;
    private TextView tvMiaoshu;
    private TextView tvLoad;
    private TextView tvAdd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity, so attaching this fragment to any activity other than
        // KuCunActivity throws ClassCastException here.
        activity = (KuCunActivity) getActivity();
        service = activity.getService();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view field outlives view recreation: if it is still attached to an old parent it
        // must be detached first, because Android refuses to add a view that already has a parent.
        if (view != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();

            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        } else {
            // First creation only: inflate, bind the fields, build the empty view and call
            // initView, so the listeners and the first load are set up once per inflated view.
            view = inflater.inflate(R.layout.fragment_cangzhu, null);
            ButterKnife.bind(this, view);

            // The empty view starts in the network-error state with the retry button visible;
            // loadData replaces this with the no-warehouse text once it finds a connection.
            emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
            RelativeLayout layoutEmpty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
            imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
            tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
            tvLoad = (TextView) emptyView.findViewById(R.id.tv_load);
            tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
            tvLoad.setOnClickListener(this);

            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);


            emptyView.setVisibility(View.GONE);
            ((ViewGroup) rlv_list.getParent()).addView(emptyView);
            // The empty view is added as a sibling of the list so that setEmptyView can switch
            // between them; it starts GONE, and the ListView makes it visible whenever the adapter
            // is empty.
            rlv_list.setEmptyView(emptyView);
            // Stretches the inner empty layout to fill its parent; the params object is changed in
            // place before the first layout pass, so the new size applies when the view is laid
            // out.
            ViewGroup.LayoutParams layoutParams = layoutEmpty.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            initView();
        }
        return view;
    }

    private void initView() {
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        tvAddBtn.setVisibility(View.GONE);
        // Credentials come from the base class preferences sp, with empty strings when nothing is
        // stored.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");

        rlv_list.setOnItemClickListener(this);
        select = activity.getSelect();
        if (!TextUtils.isEmpty(select)) {
            tvAddBtn.setVisibility(View.GONE);
        }
        // loadData runs before the adapter is created, which works because results are posted to
        // the main thread after this method returns, and by then adapter is set.
        loadData();
        adapter = new KuCunAdapter(getActivity(), list);
        rlv_list.setAdapter(adapter);
    }


    private void loadData() {
        // Offline: no request is made; the code only stops the refresh animation, shows a toast
        // and switches the empty view to the network-error state.
        if (Utils.isNetworkAvailable(activity)) {
            // Online: switch the empty view to the no-warehouse message up front, so that an empty
            // but successful response shows that message instead of the network error.
            imgEmpty.setImageResource(R.drawable.message_icon_list_cangku);
            tvMiaoshu.setText("你还没有创建仓库");
            tvAdd.setText("请到我的仓库中添加");
            tvLoad.setVisibility(View.GONE);

            // The request runs on an io thread and its callbacks arrive on the main thread, where
            // the views and the list may be touched.
            Subscription sb = service.getMyWarehouse(userId, token, role + "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyWarehouseEntity>() {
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
                            // Any failure restores the network-error state with the retry button
                            // and ends whichever swipe animation is running.
                            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
                            tvMiaoshu.setText("网络消化不良");
                            tvAdd.setText("请检查你的手机是否联网");
                            tvLoad.setVisibility(View.VISIBLE);
                            if (swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                            if (swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }

                        @Override
                        public void onNext(MyWarehouseEntity myWarehouseEntity) {
                            // Only status code "200" adds data; any other code leaves the list
                            // unchanged. Results are appended, so a caller that wants a fresh list
                            // must clear it first, as onRefresh does.
                            if (myWarehouseEntity.getStatus().getCode().equals("200")) {
                                List<MyWarehouseEntity.DataEntity> data = myWarehouseEntity.getData();
                                list.addAll(data);
                                adapter.notifyDataSetChanged();
                            }
                            if (swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                            if (swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }
                    });
            // Handed to addSubscription in the base class instead of being kept locally.
            addSubscription(sb);
        } else {
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            toastshort("请检查你的手机是否联网");
            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Fetches the row's item through the adapter, then passes it as a Serializable extra
        // together with select and the type "member".
        MyWarehouseEntity.DataEntity wareHouse = (MyWarehouseEntity.DataEntity) adapterView.getItemAtPosition(i);
        // Comparing the constant against select keeps a null select from throwing; a null select
        // goes to ShareActivity.
        if (!"data".equals(select)) {
            //分享码
            Intent intent = new Intent(activity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wareHouse", wareHouse);
            intent.putExtras(bundle);
            intent.putExtra("status", select);
            intent.putExtra("wareHouseType", "member");
            startActivity(intent);
        } else {
            //数据详情
            Intent intent = new Intent(activity, DataInformationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wareHouse", wareHouse);
            intent.putExtras(bundle);
            intent.putExtra("status", select);
            intent.putExtra("wareHouseType", "member");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 3 with RESULT_OK carries new credentials in the result Intent; initView
            // then runs again, which re-registers the listeners, creates a new adapter and
            // reloads.
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    userId = data.getStringExtra("userId");
                    token = data.getStringExtra("token");
                    initView();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing first is needed because onNext appends; without it, every refresh would
        // duplicate every row.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Makes no request: it waits five seconds off the main thread, then redraws the unchanged
        // list and ends the load-more animation.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SystemClock.sleep(5000);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                adapter.notifyDataSetChanged();
                swipeToLoadLayout.setLoadingMore(false);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry button lives in the empty view, so it can only be tapped while the list is
            // empty, and reloading without clearing the list adds no duplicates.
            case R.id.tv_load://重新加载
                loadData();
                break;
        }
    }
}
