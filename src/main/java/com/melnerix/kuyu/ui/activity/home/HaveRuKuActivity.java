/*
 * Lists goods and lets the user search them by name or scanned code, in a mode chosen by the
 * "share" intent extra: empty for the user's own stock, "share" or "kucun" for one warehouse's
 * listing. In own-stock mode the list loads page by page through an RxJava call, and pull-down
 * reloads while pull-up appends. In the other modes a search replaces the list through an OkHttp
 * post, and paging is off. Every loader turns its response into SearchGoodsEntity.DataEntity rows
 * in one shared list that the adapter reads. Login, edit and scan screens report back through
 * onActivityResult.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.SearchProductAdapter;
import com.melnerix.kuyu.ui.entity.AllWarehouseEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.DataDetailEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.entity.SearchGoodsEntity;
import com.melnerix.kuyu.ui.entity.ShareEntity;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HaveRuKuActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_product)
    EditText et_product;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.bt_scan)
    Button bt_scan;
    @BindView(R.id.lv_choose_product)
    ScrollListView lv_choose_product;
    /**
     * Created in initListener over the same list instance, so it must exist before any loader
     * calls notifyDataSetChanged.
     */
    private SearchProductAdapter adapter;
    /**
     * Read from shared preferences in initListener and read again after a successful login
     * (request 3). Empty strings are sent when nothing is stored.
     */
    private String userId;
    private String token;
    /**
     * Rows the adapter shows. Loaders clear and refill this instance rather than assigning a new
     * list, because the adapter keeps this reference.
     */
    private List<SearchGoodsEntity.DataEntity> list = new ArrayList<>();
    private View emptyView;
    private ProgressDialog dialog;
    /**
     * The launching intent, kept so getShareData can read the wareHouse extra later.
     */
    private Intent intent;
    /**
     * Mode selector. Empty or null means own stock, with paging, scanning and the edit screen;
     * "share" and "kucun" pick the share endpoints and detail screens. Any other non-empty value
     * makes searches, taps and refreshes do nothing.
     */
    private String share;
    /**
     * One-based page for getAllWarehouseData. onRefresh resets it to 1, onLoadMore increments it,
     * and a failed request steps it back.
     */
    private int page = 1;
    /**
     * These four views live inside the empty layout. addEmptyView finds them, and they switch
     * between the no-network and no-data states.
     */
    private ImageView imgEmpty;
    private TextView tvLoad;
    private TextView tvMiaoshu;
    private TextView tvAdd;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void init() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, since binding looks the @BindView
        // fields up in this inflated layout.
        setContentView(R.layout.activity_have_ruku);
        //将Activity 和 ButterKnife 进行绑定
        ButterKnife.bind(this);
        intent = getIntent();
        share = intent.getStringExtra("share");
        // Scanning only feeds the own-stock search, so the scan button is hidden in share and
        // kucun modes.
        if (!TextUtils.isEmpty(share)) {
            bt_scan.setVisibility(View.GONE);
        }
        View refreshFootView = getLayoutInflater().inflate(R.layout.refresh_footview, null);
        lv_choose_product.addFooterView(refreshFootView);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        // Must run before the first load, because it fills userId and token and creates the
        // adapter that onNext notifies.
        initListener();
        // Only own-stock mode loads on start. The other modes wait for a typed search.
        if(Utils.isNetworkAvailable(this)){
            if (TextUtils.isEmpty(share)) {
                getAllWarehouseData();
            }
        }else{
            toastshort("没有可用网络");
        }
    }


    /**
     * 获取全选的仓库数据，和搜索同一个界面{@link com.melnerix.kuyu.ui.entity.AllWarehouseEntity}
     */
    private void getAllWarehouseData() {
        // Dismissed in onCompleted or onError, and also in onNext after a page is applied.
        dialog.show();
        // The request runs on the io scheduler and its callbacks on the main thread, so the list
        // and views are changed directly in them. The subscription is handed to addSubscription at
        // the end.
        Subscription subscribe = kuyuApi.getInstance().getAllGoods(userId, token, page).subscribeOn(Schedulers.io())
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
                .subscribe(new rx.Observer<BaseEntity<AllWarehouseEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Stops whichever indicator the pull gesture started. The same checks
                        // appear in onError and onNext, so the indicators end on every outcome.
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
                        // Undoes the increment from onLoadMore so a retry asks for the same page.
                        // If loading page 3 fails, page drops back to 2 and the next pull-up
                        // requests 3 again. Page 1 is never lowered.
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
                        toastshort("服务器错误");
                    }

                    @Override
                    public void onNext(BaseEntity<AllWarehouseEntity> allDataEntity) {
                        // Only status "200" with a non-null entity list changes the rows. Other
                        // codes get no message here, and the indicators end in onCompleted.
                        if ("200".equals(allDataEntity.getStatus().getCode())) {
                            if (allDataEntity.getData().getEntities() != null) {
                                // Page 1 replaces the rows and later pages append to them. Loading
                                // page 1 and then page 2, with 10 items each, leaves 20 rows.
                                if (page == 1) {
                                    list.clear();
                                }
                                for (int i = 0; i < allDataEntity.getData().getEntities().size(); i++) {
                                    SearchGoodsEntity.DataEntity dataEntity = new SearchGoodsEntity.DataEntity();
                                    List<SearchGoodsEntity.DataEntity.GoodsPicEntity> picEntityList = new ArrayList<>();
                                    // Pictures are copied one by one into new GoodsPicEntity
                                    // objects, so each row holds its own list in the adapter's row
                                    // type.
                                    for (int j = 0; j < allDataEntity.getData().getEntities().get(i).getGoodsPic().size(); j++) {
                                        SearchGoodsEntity.DataEntity.GoodsPicEntity goodsPicEntity = new SearchGoodsEntity.DataEntity.GoodsPicEntity();
                                        goodsPicEntity.setPic(allDataEntity.getData().getEntities().get(i).getGoodsPic().get(j).getPic());
                                        picEntityList.add(goodsPicEntity);
                                    }
                                    dataEntity.setGoodsPic(picEntityList);
                                    // Only model, name, num, dili, unit and id are copied. Price
                                    // and the other fields are not set for these rows.
                                    dataEntity.setModel(allDataEntity.getData().getEntities().get(i).getModel());
                                    dataEntity.setName(allDataEntity.getData().getEntities().get(i).getName());
                                    dataEntity.setNum(allDataEntity.getData().getEntities().get(i).getNum());
                                    dataEntity.setDili(allDataEntity.getData().getEntities().get(i).getDili());
                                    dataEntity.setUnit(allDataEntity.getData().getEntities().get(i).getUnit());
                                    dataEntity.setId(allDataEntity.getData().getEntities().get(i).getId());
                                    list.add(dataEntity);
                                }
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
        this.addSubscription(subscribe);
    }

    private void initListener() {
        //设置OnRefreshListener 监听 ，当触发了下拉，会自动将SwipeToLoadLayout的 isRefreshing = true，需要在监听到 onRefresh事件后设置isRefreshing = false
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        //设置OnLoadMoreListener 监听 ，当触发了上拉，会自动将SwipeToLoadLayout的 isLoadingMore = true，需要在监听到 onLoadMore事件后设置isLoadingMore = false
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Builds the empty view before the adapter is attached. From then on the list shows it
        // whenever the adapter has no rows.
        addEmptyView();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HaveRuKuActivity.this, ProductCodeActivity.class);
                // Request code 9 brings back a scanned goodsCode, which onActivityResult searches.
                startActivityForResult(intent, 9);
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search button. It runs the mode-dependent search with the current text.
                loadData();
            }
        });
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        // The adapter receives the list field itself, which is why loaders only mutate it in
        // place.
        adapter = new SearchProductAdapter(HaveRuKuActivity.this, list);
        lv_choose_product.setAdapter(adapter);
        lv_choose_product.setOnItemClickListener(this);
    }

    /**
     * 搜索有库数据，share 分享，kucun 库存
     */
    private void loadData() {
        // The text is trimmed first. With share "kucun", input " bolt " becomes "bolt" and is
        // posted to the WarehouseXInfo path. With share empty, the same text goes to getAllData
        // with an empty code.
        String product = et_product.getText().toString().trim();
        if (Utils.isNetworkAvailable(HaveRuKuActivity.this)) {
            // Blank text only shows a toast, and no request is sent.
            if (!TextUtils.isEmpty(product)) {
                if (TextUtils.isEmpty(share)) {
                    getAllData(product, "");
                } else if (share.equals("share")) {
                    getShareData(product, "web/app.php/shareGoodsInfo");
                } else if (share.equals("kucun")) {
                    getShareData(product, "web/app.php/WarehouseXInfo");
                }
            } else {
                toastshort("商品名不能为空");
            }
        } else {
            toastshort("请检查你的手机是否联网");
            // Without network the empty view switches to the network state and shows tvLoad. A
            // click on tvLoad comes back through onClick as a retry.
            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 无数据时显示空界面
     */
    private void addEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        RelativeLayout layoutEmpty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        tvLoad = (TextView) emptyView.findViewById(R.id.tv_load);
        tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        // The first state depends on connectivity at build time. With network the view starts
        // hidden; without it the view keeps its inflated visibility and shows the network message.
        if (Utils.isNetworkAvailable(HaveRuKuActivity.this)) {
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
        ((ViewGroup) lv_choose_product.getParent()).addView(emptyView);
        lv_choose_product.setEmptyView(emptyView);
        // tvLoad goes to this activity's onClick, which routes it by id.
        tvLoad.setOnClickListener(this);
        // Sets the inner layout's params to fill its parent in both directions.
        ViewGroup.LayoutParams layoutParams = layoutEmpty.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 根据仓库ID获得分享接口的数据，和搜索不同界面{@link ShareEntity}
     */
    private void getShareData(String pro, String path) {
        intent.getExtras();
        //获取Intent中的参数
        MyWarehouseEntity.DataEntity wareHouse = (MyWarehouseEntity.DataEntity) intent.getSerializableExtra("wareHouse");
        // Expects the launching intent to carry a serializable wareHouse extra, whose id is sent
        // as text. goodsCode and pageNum are sent empty, so one response replaces the whole list.
        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + path)
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("warehouseId", wareHouse.getId() + "")
                .addParams("goodsName", pro)
                .addParams("goodsCode", "")
                .addParams("pageNum", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the rows stay as they were. Only a toast shows, and the pull
                        // indicators stop.
                        toastshort("服务器错误");
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }

                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ShareEntity>() {
                        }.getType();
                        ShareEntity shareEntity = gson.fromJson(response, type);
                        if (shareEntity.getStatus().getCode().equals("200")) {
                            // A "200" response replaces all rows, since these searches are not
                            // paged.
                            list.clear();
                            Log.e("Test", shareEntity.getData().getEntities().toString());
                            for (int i = 0; i < shareEntity.getData().getEntities().size(); i++) {
                                ShareEntity.DataEntity.EntitiesEntity entity = shareEntity.getData().getEntities().get(i);
                                SearchGoodsEntity.DataEntity dataEntity = new SearchGoodsEntity.DataEntity();
                                dataEntity.setId(entity.getId());
                                dataEntity.setPrice(entity.getPrice());
                                dataEntity.setModel(entity.getModel());
                                // Each share entity carries one picture and no dili. So dili is
                                // set to "", and the picture list holds exactly one entry built
                                // from entity.getPic().
                                dataEntity.setDili("");
                                dataEntity.setName(entity.getName());
                                dataEntity.setNum(entity.getNum());
                                dataEntity.setUnit(entity.getUnit());
                                SearchGoodsEntity.DataEntity.GoodsPicEntity goodsPicEntity = new SearchGoodsEntity.DataEntity.GoodsPicEntity();
                                goodsPicEntity.setPic(entity.getPic());
                                List<SearchGoodsEntity.DataEntity.GoodsPicEntity> picEntityList = new ArrayList<>();
                                picEntityList.add(goodsPicEntity);
                                dataEntity.setGoodsPic(picEntityList);
                                list.add(dataEntity);
                            }
                            adapter.notifyDataSetChanged();
                            // Puts the empty view back to the no-data state. A search with no
                            // matches then shows "no data" instead of an earlier network message.
                            shouEmptyView();
                        } else if (shareEntity.getStatus().getCode().equals("302")) {
                            // "302" opens the login screen with request 3. On RESULT_OK,
                            // onActivityResult reloads the credentials, but the search is not
                            // repeated automatically.
                            startActivityForResult(new Intent(HaveRuKuActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(shareEntity.getStatus().getMessage());
                        }

                        // Indicators stop whatever the status code was.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }

                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    /**
     * 根据条形码和商品名获得所有数据
     */
    private void getAllData(String product, String goodsCode) {
        // Searches all warehouses, since warehouseId is sent empty. Callers pass either a name or
        // a code and leave the other empty: typed text calls (text, ""), a scan calls ("", code).
        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + "web/app.php/searchGoods")
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("warehouseId", "")
                .addParams("goodsName", product)
                .addParams("goodsCode", goodsCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toastshort("搜索失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Log.e("Test", response);
                        Type type = new TypeToken<SearchGoodsEntity>() {
                        }.getType();
                        SearchGoodsEntity goodsEntity = gson.fromJson(response, type);
                        // "200" replaces the rows. Null data leaves the list empty with no toast.
                        // An empty array leaves it empty and shows the "no such goods" toast.
                        if ("200".equals(goodsEntity.getStatus().getCode())) {
                            list.clear();
                            if (goodsEntity.getData() != null) {
                                if (goodsEntity.getData().size() == 0) {
                                    toastshort("没有该商品");
                                }
                                // The parsed rows are used as they are, with no conversion, since
                                // this response already has the adapter's row type.
                                list.addAll(goodsEntity.getData());
                            }
                            adapter.notifyDataSetChanged();
                            shouEmptyView();
                        } else if ("302".equals(goodsEntity.getStatus().getCode())) {
                            startActivityForResult(new Intent(HaveRuKuActivity.this, LoginActivity.class), 3);
                        } else if ("300".equals(goodsEntity.getStatus().getCode())) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            toastshort(goodsEntity.getStatus().getMessage());
                        }
                        // After a parsed response the indicators stop, whichever branch ran.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }

                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
    }

    /**
     * 空界面
     */
    private void shouEmptyView() {
        imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
        tvMiaoshu.setText("暂无数据");
        tvAdd.setVisibility(View.GONE);
        tvLoad.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from getItemAtPosition, so it matches the adapter's data at the tapped
        // position.
        SearchGoodsEntity.DataEntity dataEntity = (SearchGoodsEntity.DataEntity) parent.getItemAtPosition(position);
        // Own-stock taps first fetch the full detail and then open the edit screen. Share and
        // kucun taps open the detail screen at once, with the id as text and the mode passed on.
        if (TextUtils.isEmpty(share)) {
            int entityId = dataEntity.getId();
            getGoodsInfo(entityId);
        } else if (share.equals("share")) {
            Intent intent = new Intent(HaveRuKuActivity.this, ShareDetailsActivity.class);
            intent.putExtra("goodsId", "" + dataEntity.getId());
            intent.putExtra("share", "share");
            Log.e("Test", dataEntity.getId() + "");
            startActivity(intent);
        } else if (share.equals("kucun")) {
            Intent intent = new Intent(HaveRuKuActivity.this, ShareDetailsActivity.class);
            intent.putExtra("goodsId", "" + dataEntity.getId());
            intent.putExtra("share", "kucun");
            Log.e("Test", dataEntity.getId() + "");
            startActivity(intent);
        }
    }

    /**
     * Fetches one item's full detail and opens NewRuKuActivity with it under "dataEntity", plus a
     * "status" extra, using request 6. Any code other than "200" opens nothing, and the dialog
     * ends in onCompleted.
     */
    private void getGoodsInfo(int entityId) {
        dialog.show();
        Subscription subscribe = kuyuApi.getInstance().getGoodsDetailXInfo(userId, token, entityId).subscribeOn(Schedulers.io())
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
                .subscribe(new rx.Observer<DataDetailEntity>() {
                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        dialog.dismiss();
                        toastshort("服务器错误");
                    }

                    @Override
                    public void onNext(DataDetailEntity dataDetailEntity) {
                        if ("200".equals(dataDetailEntity.getStatus().getCode())) {
                            // Unlike the list loaders, this copies every field the detail
                            // provides, including major, type, warehouse, location, code, price,
                            // content and share. The edit screen receives a complete row.
                            SearchGoodsEntity.DataEntity entity = new SearchGoodsEntity.DataEntity();
                            entity.setId(dataDetailEntity.getData().getId());
                            entity.setMajor(dataDetailEntity.getData().getMajor());
                            entity.setType(dataDetailEntity.getData().getType());
                            entity.setName(dataDetailEntity.getData().getName());
                            entity.setDili(dataDetailEntity.getData().getDili());
                            entity.setWarehouseName(dataDetailEntity.getData().getWarehouseName());
                            entity.setNum(dataDetailEntity.getData().getNum());
                            entity.setUnit(dataDetailEntity.getData().getUnit());
                            entity.setStorageLocation(dataDetailEntity.getData().getStorageLocation());
                            entity.setCode(dataDetailEntity.getData().getCode());
                            entity.setPrice(dataDetailEntity.getData().getPrice());
                            entity.setContent(dataDetailEntity.getData().getContent());
                            entity.setShare(dataDetailEntity.getData().getShare());
                            List<SearchGoodsEntity.DataEntity.GoodsPicEntity> entityList = new ArrayList<SearchGoodsEntity.DataEntity.GoodsPicEntity>();
                            // The detail's pictures are copied into new GoodsPicEntity objects,
                            // just as the page loader does.
                            for (int i = 0; i < dataDetailEntity.getData().getGoodsPic().size(); i++) {
                                SearchGoodsEntity.DataEntity.GoodsPicEntity goodsPicEntity = new SearchGoodsEntity.DataEntity.GoodsPicEntity();
                                goodsPicEntity.setPic(dataDetailEntity.getData().getGoodsPic().get(i).getPic());
                                entityList.add(goodsPicEntity);
                            }
                            entity.setGoodsPic(entityList);
                            Intent intent = new Intent(HaveRuKuActivity.this, NewRuKuActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("dataEntity", entity);
                            intent.putExtras(bundle);
                            intent.putExtra("status", "status");
                            startActivityForResult(intent, 6);
                            // The dialog is dismissed before the result of the new screen arrives,
                            // so it never covers the edit screen's return.
                            dialog.dismiss();
                        }
                    }
                });
        this.addSubscription(subscribe);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is login. On success, later requests use the new userId and token.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
        }
        // Request 6 is the edit screen. On success the current view is reloaded: with empty search
        // text the list restarts at page 1, otherwise the same name search runs again.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String product = et_product.getText().toString().trim();
            if (TextUtils.isEmpty(product)) {
                page = 1;
                getAllWarehouseData();
            } else {
                getAllData(product, "");
            }
        }
        // Request 9 is the scanner. The returned code is searched with an empty name, and a
        // missing intent or extra is ignored.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            if (data != null) {
                String goodsCode = data.getStringExtra("goodsCode");
                if (goodsCode != null) {
                    getAllData("", goodsCode);
                }
            }
        }
    }


    @Override
    public void onRefresh() {
        // Own-stock mode restarts at page 1. In the other modes the indicator stops first, then
        // loadData reruns the search with the current text.
        if (TextUtils.isEmpty(share)) {
            page = 1;
            getAllWarehouseData();
        } else {
            swipeToLoadLayout.setRefreshing(false);
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        // Only own-stock mode pages. The share searches send no page number, so the indicator
        // stops at once.
        if (TextUtils.isEmpty(share)) {
            page++;
            getAllWarehouseData();
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onClick(View v) {
        // tvLoad is the retry label. It reloads page 1 in own-stock mode when the search text is
        // blank; otherwise it repeats the search through loadData.
        switch (v.getId()) {
            case R.id.tv_load:
                if (TextUtils.isEmpty(share) && TextUtils.isEmpty(et_product.getText().toString().trim())) {
                    page = 1;
                    getAllWarehouseData();
                } else {
                    loadData();
                }
                break;

        }
    }
}
