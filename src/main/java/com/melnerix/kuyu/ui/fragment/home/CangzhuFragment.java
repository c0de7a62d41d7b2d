/*
 * Lists the user's warehouses in a pull-to-refresh ListView inside KuCunActivity and opens a
 * detail screen for the tapped one. onCreateView builds an empty panel that doubles as a
 * no-network panel with a retry link. It then calls initView, which wires the swipe listeners,
 * reads the credentials and calls loadData. loadData checks connectivity, requests the warehouses,
 * replaces the shared list and stops the indicators, or switches the panel back to the no-network
 * text. The host's select value shapes the add button and the tap target, and returning from login
 * or add-warehouse runs initView again.
 */
package com.melnerix.kuyu.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.home.ShareActivity;
import com.melnerix.kuyu.ui.activity.my.AddWarehouseMemberActvity;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.KuCunAdapter;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CangzhuFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        OnRefreshListener,
        OnLoadMoreListener,
        View.OnClickListener {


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
    /**
     * Backing list for the adapter. It is cleared and refilled in place, so each adapter that
     * initView creates wraps this same object.
     */
    private List<MyWarehouseEntity.DataEntity> list = new ArrayList<>();
    private HaisanService service;
    private String token;
    private String userId;
    private int role=1;
    private View emptyView;
    private KuCunAdapter adapter;
    /**
     * Set in onCreate by a cast, so the host must be KuCunActivity or the cast throws
     * ClassCastException.
     */
    private KuCunActivity activity;
    private TextView tvAdd;
    private TextView tvMiaoshu;
    private ImageView imgEmpty;

    private TextView tvLoad;
    /**
     * Read from the host in initView; any non-empty value hides the add button.
     */
    private String select;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KuYuApp instance=KuYuApp.getInstance();
        activity = (KuCunActivity) getActivity();
        service = instance.service;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused and detached from its old parent, since a View can have only
        // one parent.
        if (null != view) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (null != group) {
                group.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_cangzhu, null);
        ButterKnife.bind(this, view);

        // The panel starts in the no-network state with the tv_load retry link visible. loadData
        // switches it to the no-warehouse text before each request, and onError and the offline
        // branch switch it back.
        emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty,null);
        RelativeLayout layout = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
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
        rlv_list.setEmptyView(emptyView);
        // Stretch the empty layout to fill its parent
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        // Loading starts only here when the view is first inflated. A reused view returns early
        // above and does not reload.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each call re-registers the listeners, re-reads the credentials through sp, starts a new
     * request and sets a fresh KuCunAdapter over the same list. Setting the adapter after loadData
     * works because results are posted to the main thread and run after this method finishes.
     */
    private void initView() {
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tvAddBtn.setVisibility(View.VISIBLE);

        token = sp.getString("token", "");
        userId= sp.getString("userId", "");
        rlv_list.setOnItemClickListener(this);
        select = activity.getSelect();
        if (!TextUtils.isEmpty(select)) {
            tvAddBtn.setVisibility(View.GONE);
        }

        Log.e("Test",userId+"+++"+role);
        loadData();


         adapter = new KuCunAdapter(getActivity(), list);
        rlv_list.setAdapter(adapter);
    }
    /**
     * 获取数据
     */
    private void loadData() {
        // Offline, no request is sent. Only the refresh indicator is stopped, a toast is shown and
        // the panel shows the no-network state.
        if (Utils.isNetworkAvailable(activity)){
            // The no-warehouse text is set before requesting, so a successful empty reply leaves
            // the panel saying no warehouse exists.
            imgEmpty.setImageResource(R.drawable.message_icon_list_cangku);
            tvMiaoshu.setText("你还没有创建仓库");
            tvAdd.setText("请到我的仓库中添加");

            tvLoad.setVisibility(View.GONE);

            Subscription sb = service.getMyWarehouse(userId, token, role + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyWarehouseEntity>() {
                        @Override
                        public void onCompleted() {
                            // The indicators are also stopped in onNext and onError. Each stop is
                            // guarded so it runs only while that indicator is active.
                            if (swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                            if (swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request restores the no-network panel and shows tv_load, so
                            // the user can retry through onClick(View).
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
                            // Status codes are compared as strings: "200" replaces the rows, "302"
                            // opens LoginActivity with request code 3, and any other code toasts
                            // the server message. In every case both indicators are stopped
                            // afterwards.
                            if (myWarehouseEntity.getStatus().getCode().equals("200")) {
                                List<MyWarehouseEntity.DataEntity> data = myWarehouseEntity.getData();
                                // The reply replaces the rows, so a reload after adding a
                                // warehouse does not show the old rows twice.
                                list.clear();
                                list.addAll(data);
                                adapter.notifyDataSetChanged();

                            } else if (myWarehouseEntity.getStatus().getCode().equals("302")) {
                                startActivityForResult(new Intent(activity,LoginActivity.class),3);

                            } else {
                                toastshort(myWarehouseEntity.getStatus().getMessage());
                            }

                            if (swipeToLoadLayout.isRefreshing()) {
                                swipeToLoadLayout.setRefreshing(false);
                            }
                            if (swipeToLoadLayout.isLoadingMore()) {
                                swipeToLoadLayout.setLoadingMore(false);
                            }
                        }
                    });

            addSubscription(sb);

        }else{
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


    /**
     * Loading starts from onCreateView, so these visibility hooks have nothing to do here.
     */
    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }



    @OnClick(R.id.tv_add_btn)
    public void onClick() {
        startActivityForResult(new Intent(getActivity(), AddWarehouseMemberActvity.class),1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter returning a DataEntity for the row. putSerializable
        // compiles only because DataEntity is Serializable, and both branches send it under
        // "wareHouse" with the same status and wareHouseType extras.
        MyWarehouseEntity.DataEntity wareHouse = (MyWarehouseEntity.DataEntity) parent.getItemAtPosition(position);
        // Only exactly "data" opens DataInformationActivity; for example, select = null or any
        // other string opens ShareActivity.
        if (!"data".equals(select)) {
            Log.e(TAG,wareHouse.toString());
            Intent intent = new Intent(activity, ShareActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("wareHouse", wareHouse);
            intent.putExtras(bundle);
            intent.putExtra("status",select);
            intent.putExtra("wareHouseType","cangzhu");
            startActivity(intent);
        } else {
            //资料页面
            Intent intent = new Intent(activity, DataInformationActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("wareHouse", wareHouse);
            intent.putExtras(bundle);
            intent.putExtra("status",select);
            intent.putExtra("wareHouseType","cangzhu");
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extras only decide between closing the host, when either value is empty, and
        // reloading. initView then reads token and userId through sp again, and those are the
        // values the next request sends.
        if (requestCode == 3&&resultCode== Activity.RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            if (TextUtil.isEmpty(userId) || TextUtils.isEmpty(token)) {
                getActivity().finish();
            } else {
                initView();
            }
        }
        // Request code 1 is the add-warehouse screen opened by tvAddBtn; a RESULT_OK return
        // reloads the list.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initView();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing before loadData removes the old rows at once. If the device is offline, they
        // stay cleared and the no-network panel shows.
        list.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoadMore() {
        // No request is made for more rows. The task sleeps 2000 ms on a worker thread, then on
        // the main thread re-notifies the adapter with the unchanged list and stops both
        // indicators.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                SystemClock.sleep(2000);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                adapter.notifyDataSetChanged();
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // tv_load in the empty panel is the only view given this listener, so a tap on it retries
        // loadData.
        switch (v.getId()) {
            case R.id.tv_load:
                loadData();
                break;
        }
    }
}
