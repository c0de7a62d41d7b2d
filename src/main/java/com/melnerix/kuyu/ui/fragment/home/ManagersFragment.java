/*
 * Shows the warehouses the user owns in a pull-to-refresh list and opens a detail screen for the
 * row that is tapped. The view and its empty-state panel are built only once, and then initView
 * wires the swipe layout, resets the adapter and calls loadData. The same panel has two jobs: it
 * is the "no warehouse" placeholder, and it is the offline notice with a retry link (tv_load).
 * loadData switches between these two states based on network availability and on how the request
 * ends. The visibility hooks do nothing, so data is reloaded only on creation, on refresh, on
 * retry, or after a result with code 3.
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
import com.melnerix.kuyu.KuYuApp;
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
 * 我的仓库
 */

public class ManagersFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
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
    @BindView(R.id.tv_add_btn)
    TextView tvAddBtn;

    /**
     * Rows from getMyWarehouse are added with addAll, so only onRefresh and initView keep replies
     * from piling up.
     */
    private List<MyWarehouseEntity.DataEntity> list = new ArrayList<>();
    private HaisanService service;
    private KuCunAdapter adapter;
    //host activity
    private KuCunActivity activity;
    private View emptyView;
    private TextView tvMiaoshu, tvLoad, tvAdd;
    private ImageView imgEmpty;
    private String userId, token;
    /**
     * Sent to getMyWarehouse as the string "2".
     */
    private int role = 2;
    /**
     * Read from the host activity. The value "data" sends taps to DataInformationActivity, and
     * every other value sends them to ShareActivity.
     */
    private String select;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KuYuApp instance = KuYuApp.getInstance();
        // The cast needs a KuCunActivity host, which must also supply getSelect.
        activity = (KuCunActivity) getActivity();
        service = instance.service;   //初始化网络请求
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is a BaseFragment field that is kept between view creations, so only the first call
        // inflates and loads; later calls only detach it from its previous parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_cangzhu, null);
            ButterKnife.bind(this, view);
            emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
            RelativeLayout layoutEmpty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
            imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
            tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
            tvLoad = (TextView) emptyView.findViewById(R.id.tv_load);
            tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
            // The retry link calls loadData through onClick without rebuilding the adapter.
            tvLoad.setOnClickListener(this);

            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);
            // The panel starts in the offline state and hidden. The list makes it visible whenever
            // the adapter has no rows, once it has been attached beside the list.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) rlv_list.getParent()).addView(emptyView);
            rlv_list.setEmptyView(emptyView);
            // Widens the layout_empty view's existing params object in place to fill its parent,
            // so the placeholder covers the list area when it is shown.
            ViewGroup.LayoutParams layoutParams = layoutEmpty.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            initView();

        }
        return view;
    }

    /**
     * Runs the first time the view is built and after a successful result with code 3. It re-reads
     * the credentials from preferences and the selection mode from the host.
     */
    private void initView() {
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvAddBtn.setVisibility(View.GONE);
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        rlv_list.setOnItemClickListener(this);
        select = activity.getSelect();
        if (!TextUtils.isEmpty(select)) {
            tvAddBtn.setVisibility(View.GONE);
        }
        // Each adapter wraps the same list, which is cleared here before loadData appends again.
        list.clear();
        adapter = new KuCunAdapter(getActivity(), list);
        rlv_list.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // The panel is switched to the "no warehouse" text before the request starts, so an empty
        // but successful reply shows that message; only onError or no network switches it back to
        // the offline text.
        if (Utils.isNetworkAvailable(activity)){
            imgEmpty.setImageResource(R.drawable.message_icon_list_cangku);
            tvMiaoshu.setText("你还没有创建仓库");
            tvAdd.setText("请到我的仓库中添加");
            tvLoad.setVisibility(View.GONE);
            Subscription sb = service.getMyWarehouse(userId, token, role + "")    //获取仓主仓库
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyWarehouseEntity>() {
                        @Override
                        public void onCompleted() {
                            // Stops whichever swipe indicator is active once the stream ends.
                            if (swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                            if (swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the panel switches back to the offline text with the
                            // retry link showing, and both indicators are stopped.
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
                            // Only code "200" adds rows. Any other code adds nothing and leaves
                            // the panel in its "no warehouse" state.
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
            // Handed to BaseFragment together with the fragment's other subscriptions.
            addSubscription(sb);
        }else {
            // Without a network no request is sent. The refresh indicator is stopped here and the
            // panel returns to the offline text.
            toastshort("请检查你的手机是否联网");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the list view's adapter, which holds the same DataEntity objects that
        // are stored in list.
        MyWarehouseEntity.DataEntity wareHouse = (MyWarehouseEntity.DataEntity) parent.getItemAtPosition(position);
        // Both branches pass the tapped warehouse as a Serializable, along with the selection mode
        // and the type "manager". Only the target screen differs.
        if (!select.equals("data")) {
            Intent intent = new Intent(activity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wareHouse", wareHouse);
            intent.putExtras(bundle);
            intent.putExtra("status", select);
            intent.putExtra("wareHouseType", "manager");
            startActivity(intent);
        } else {
            Intent intent = new Intent(activity, DataInformationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("wareHouse", wareHouse);
            intent.putExtras(bundle);
            intent.putExtra("status", select);
            intent.putExtra("wareHouseType", "manager");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Credentials come from the result intent's extras here, not from preferences, and
            // initView then reloads using them.
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            initView();
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and redrawn before the request, so the rows disappear while the new
        // ones load.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Waits 5000 ms on a background thread, then redraws the unchanged list and stops the
        // footer; no extra rows are requested.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                SystemClock.sleep(5000);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                adapter.notifyDataSetChanged();
                swipeToLoadLayout.setLoadingMore(false);
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Only the retry link is handled, and it repeats loadData without clearing the list first.
        switch (v.getId()) {
            case R.id.tv_load:
                loadData();
                break;
        }
    }
}
