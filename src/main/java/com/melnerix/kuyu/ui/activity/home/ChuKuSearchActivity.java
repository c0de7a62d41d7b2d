/*
 * Shows a list of goods the user can browse, search by name or by scanned code, and tap to open
 * ChuKuDetailActivity. Two request paths fill the same list and adapter. getAllWarehouseData()
 * pages through every good, driven by the page field, pull-to-refresh and load-more.
 * getKucunData() replaces the whole list with search results. A placeholder view stands in for the
 * list when it has no rows and shows either a no-network or a no-data state. Screens started for a
 * result report back through onActivityResult: the login screen makes the activity re-read its
 * credentials, and the scanner starts a search by code.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.SearchChuKuAdapter;
import com.melnerix.kuyu.ui.entity.AllWarehouseEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.SearchEntity;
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
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The activity itself is the click, row-click, refresh and load-more listener, so all of those
 * callbacks arrive at the methods below.
 */
public class ChuKuSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        ,OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_product)
    EditText etProduct;
    @BindView(R.id.bt_scan)
    Button btScan;
    @BindView(R.id.lv_choose_product)
    ScrollListView lvChooseProduct;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Backing rows for the adapter; both request paths modify this one list in place, so the
     * adapter never needs to be recreated.
     */
    private List<SearchEntity> list = new LinkedList<>();
    private SearchChuKuAdapter adapter;
    private ProgressDialog dialog;
    /**
     * One-based page for getAllWarehouseData(). onRefresh resets it to 1, onLoadMore increments
     * it, and a failed request on a later page rolls it back.
     */
    private int page = 1;

    /**
     * The placeholder widgets are held as fields because loadData() and showEmptyView() change
     * their image, text and visibility after addEmptyView() creates them.
     */
    private View emptyView;
    private ImageView imgEmpty;
    private TextView tvLoad;
    private TextView tvMiaoshu;
    private TextView tvAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_ruku);
        // Binding must come before initView(), which immediately uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        btScan.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // The footer is added before setAdapter below; on older Android releases addFooterView
        // throws if an adapter is already set.
        View footView = getLayoutInflater().inflate(R.layout.refresh_footview, null);
        lvChooseProduct.addFooterView(footView);

        KuYuApp.getInstance().addActivity(this);
        // Credentials come from the inherited preferences and default to empty strings. They are
        // read again after a successful login in onActivityResult.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        addEmptyView();

        adapter = new SearchChuKuAdapter(list);
        lvChooseProduct.setAdapter(adapter);
        lvChooseProduct.setOnItemClickListener(this);

        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");

        // The first load runs with page still at 1, so it fills the list from scratch.
        getAllWarehouseData();
    }

    /**
     * Requests the current page. Page 1 replaces the rows; later pages from load-more are
     * appended.
     */
    private void getAllWarehouseData() {
        // The dialog is shown on every call and dismissed in onCompleted or onError, or earlier in
        // onNext when rows arrive.
        dialog.show();
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // so the observer callbacks may touch views directly.
        Subscription subscribe = kuyuApi.getInstance().getAllGoods(userId, token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Observer<BaseEntity<AllWarehouseEntity>>() {
                    @Override
                    public void onCompleted() {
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
                        Log.e(TAG, e.toString());
                        // Rolls the page back so that the next load-more asks for the same page
                        // again. For example, if page 3 fails, page becomes 2 and the next
                        // onLoadMore requests 3. Page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BaseEntity<AllWarehouseEntity> baseEntity) {
                        // Only a "200" status with a non-null entities list changes the rows. Any
                        // other reply leaves the list as it was, and onCompleted then clears the
                        // indicators.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            if (baseEntity.getData().getEntities() != null) {
                                // Page 1 clears the list so that a refresh replaces the rows; any
                                // later page is appended after the existing ones.
                                if (page == 1) {
                                    list.clear();
                                }
                                // Each server entity is copied into a new SearchEntity with only
                                // the fields the adapter uses. Its pictures are copied one by one
                                // into new GoodsPicBean objects.
                                for (int i = 0; i < baseEntity.getData().getEntities().size(); i++) {
                                    SearchEntity dataEntity=new SearchEntity();
                                    List<SearchEntity.GoodsPicBean> goodsPic=new ArrayList<SearchEntity.GoodsPicBean>();
                                    for (int j = 0; j < baseEntity.getData().getEntities().get(i).getGoodsPic().size(); j++) {
                                        SearchEntity.GoodsPicBean entity=new SearchEntity.GoodsPicBean();
                                        entity.setPic(baseEntity.getData().getEntities().get(i).getGoodsPic().get(j).getPic());
                                        goodsPic.add(entity);
                                    }

                                    dataEntity.setGoodsPic(goodsPic);
                                    dataEntity.setModel(baseEntity.getData().getEntities().get(i).getModel());
                                    dataEntity.setName(baseEntity.getData().getEntities().get(i).getName());
                                    dataEntity.setNum(baseEntity.getData().getEntities().get(i).getNum());
                                    dataEntity.setDili(baseEntity.getData().getEntities().get(i).getDili());
                                    dataEntity.setUnit(baseEntity.getData().getEntities().get(i).getUnit());
                                    dataEntity.setId(baseEntity.getData().getEntities().get(i).getId());
                                    list.add(dataEntity);
                                }
                                // The adapter is notified once, after the whole page has been
                                // added, rather than once per row.
                                adapter.notifyDataSetChanged();
                                if (swipeToLoadLayout.isRefreshing()) {
                                    swipeToLoadLayout.setRefreshing(false);
                                }
                                if (swipeToLoadLayout.isLoadingMore()) {
                                    swipeToLoadLayout.setLoadingMore(false);
                                }
                                dialog.dismiss();
                            }
                        }

                    }
                });
        // The subscription is handed to the base activity, which keeps it alongside the others it
        // collects.
        addSubscription(subscribe);
    }


    /**
     * Builds the placeholder shown in place of the list. With a network connection it starts as
     * the hidden no-data state. Without one it shows a toast, the no-network image and the retry
     * link. In both cases it is attached next to the list and registered as the list's empty view.
     */
    private void addEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        RelativeLayout layoutEmpty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        tvLoad = (TextView) emptyView.findViewById(R.id.tv_load);
        tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);

        if (Utils.isNetworkAvailable(this)) {
            imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
            tvMiaoshu.setText("暂无数据");
            tvAdd.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else {
            toastshort("请检查你的手机是否联网");
            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        }
        ((ViewGroup) lvChooseProduct.getParent()).addView(emptyView);
        lvChooseProduct.setEmptyView(emptyView);

        // Retry taps are routed to onClick, where the tv_load case chooses what to reload.
        tvLoad.setOnClickListener(this);

        // Sets the inner layout to fill the placeholder in both directions.
        ViewGroup.LayoutParams layoutParams = layoutEmpty.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                loadData();
                break;
            case R.id.bt_scan:
                Intent intent = new Intent(this, ProductCodeActivity.class);
                // Request code 9 marks the scanner's result, which onActivityResult turns into a
                // search by code.
                startActivityForResult(intent, 9);
                break;
            case R.id.tv_load:
                // Retry with an empty search box reloads all goods from page 1; otherwise it
                // repeats the name search for the text in the box.
                if (TextUtils.isEmpty(etProduct.getText().toString().trim())) {
                    page = 1;
                    getAllWarehouseData();
                } else {
                    loadData();
                }
                break;
        }
    }

    /**
     * Starts a name search from the text box. A blank name only shows a toast. With no network,
     * the placeholder switches to the no-network state and no request is made.
     */
    private void loadData() {
        if (Utils.isNetworkAvailable(this)) {
            String trim = etProduct.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                toastshort("商品名不能为空");
            } else {
                getKucunData(trim, "");
            }
        } else {
            toastshort("请检查你的手机是否联网");
            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the placeholder to the no-data state and hides the retry link; it is called after
     * search replies with status 200 or 300.
     */
    private void showEmptyView() {
        imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
        tvMiaoshu.setText("暂无数据");
        tvAdd.setVisibility(View.GONE);
        tvLoad.setVisibility(View.GONE);
    }

    /**
     * Searches by name or by code; each caller fills one of the two and passes an empty string for
     * the other. The result replaces the whole list, with no paging. Progress is cancelled through
     * progressManager rather than the dialog that getAllWarehouseData() uses.
     */
    private void getKucunData(String goodsName, String goodsCode) {
        Subscription mSubscription = kuyuApi.getInstance().searchGoods(userId, token, goodsName, goodsCode,
                "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {


                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseListEntity<SearchEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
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
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseListEntity<SearchEntity> entity) {
                        // Status "200" replaces the rows, "302" opens the login screen, and "300"
                        // empties the list and shows the server's message. Any other code leaves
                        // the list unchanged.
                        if ("200".equals(entity.getStatus().getCode())) {
                            list.clear();
                            list.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            // Request code 3 makes onActivityResult re-read userId and token after
                            // login; the search itself is not repeated.
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                            toastshort(entity.getStatus().getMessage());
                        } else if ("300".equals(entity.getStatus().getCode())) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            toastshort(entity.getStatus().getMessage());
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the footer row returns a null item because it was added without data, so the
        // null check skips it.
        SearchEntity searchEntity = (SearchEntity) parent.getItemAtPosition(position);
        if (searchEntity != null) {
            int searchEntityId = searchEntity.getId();
            Intent intent = new Intent(this, ChuKuDetailActivity.class);
            // The id is passed as a string extra under "goodsId".
            intent.putExtra("goodsId", searchEntityId + "");
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 3 comes from the login screen opened when a search reply has status "302".
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                userId = sp.getString("userId", "");
                token = sp.getString("token", "");
            }
        }
        // Code 9 comes from the scanner. A returned goodsCode starts a search by code with an
        // empty name, and a missing code does nothing.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            if (data != null) {
                String goodsCode = data.getStringExtra("goodsCode");
                if (goodsCode != null) {
                    getKucunData("", goodsCode);
                }
            }
        }
    }


    @Override
    public void onRefresh() {
            // A refresh always starts again from page 1, and onNext then clears the old rows.
            page = 1;
            getAllWarehouseData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; if the request fails, onError decrements it
        // again.
        page++;
        getAllWarehouseData();
    }
}
