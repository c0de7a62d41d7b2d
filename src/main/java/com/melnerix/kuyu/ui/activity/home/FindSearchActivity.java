/*
 * Searches shared goods by a typed keyword, lists the results and opens a detail screen for a
 * tapped row. A tap on search or on the empty view's reload text goes through loadData, which
 * checks the network and the keyword before initData calls the service off the UI thread. Results
 * go into the single LinkedList the ShareAdapter was built on, so clearing, refilling and
 * notifying that list is what redraws the rows. Pull-to-refresh and load-more send no request.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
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
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ShareAdapter;
import com.melnerix.kuyu.ui.entity.ShareGoodsEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;
import com.melnerix.kuyu.widgets.ScrollListView;

import java.util.LinkedList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FindSearchActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.bt_scan)
    Button bt_scan;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_product)
    EditText et_product;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.lv_choose_product)
    ScrollListView lv_choose_product;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private ShareAdapter adapter;
    private List<ShareGoodsEntity.DataEntity.EntitiesEntity> entities;
    /**
     * Backing list of the adapter. It is only cleared and refilled in place, because the adapter
     * keeps this reference.
     */
    private LinkedList<ShareGoodsEntity.DataEntity.EntitiesEntity> list = new LinkedList<>();
    private KuYuApp kuYuApp;
    /**
     * Placeholder the list view shows while the adapter is empty. Its image and texts switch
     * between a no-data look and an offline look.
     */
    private View emptyView;
    private TextView tvLoad;
    private TextView tvMiaoshu;
    private TextView tvAdd;
    private ImageView imgEmpty;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_have_ruku);
        // Binding has to run before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        bt_scan.setVisibility(View.GONE);
        kuYuApp = KuYuApp.getInstance();
        // The adapter gets list itself, so in-place changes to list plus notifyDataSetChanged
        // update the rows.
        adapter = new ShareAdapter(FindSearchActivity.this, list);
        lv_choose_product.setAdapter(adapter);
        tv_search.setOnClickListener(this);
        lv_choose_product.setOnItemClickListener(this);
        iv_back.setOnClickListener(this);


        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        addEmptyView();
    }

    private void addEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty, null);
        RelativeLayout layout_empty = (RelativeLayout) emptyView.findViewById(R.id.layout_empty);
        imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        tvLoad = (TextView) emptyView.findViewById(R.id.tv_load);
        tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        // The empty view's first look depends on the network at creation. Online, it shows the
        // no-data image and text with the extra line hidden. Offline, it shows a toast plus the
        // offline image, explanation and reload text.
        if (Utils.isNetworkAvailable(FindSearchActivity.this) == true) {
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
        tvLoad.setOnClickListener(this);
        // Sets the inner empty layout to match its parent on both axes; this takes effect when the
        // view is next laid out.
        ViewGroup.LayoutParams layoutParams = layout_empty.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void init() {

    }
    /**
     * Fetches one result set and replaces the shown list with it. loadData always passes an empty
     * majorId and pageNum, so a search for abc calls ShareGoods("", "abc", ""). Each success shows
     * a single result set, and no paging state is kept.
     */
    private void initData(String majorId, String keyWords, String pageNum) {
        HaisanService service = kuYuApp.service;
        Subscription s = service.ShareGoods(majorId,keyWords,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(FindSearchActivity.this, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                }).subscribe(new Observer<ShareGoodsEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("网络或者服务器错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(ShareGoodsEntity shareGoodsEntity) {

                        // Status code 200 replaces the list, and 302 opens LoginActivity with
                        // request code 3. Any other code shows the server's message as a toast.
                        if (shareGoodsEntity.getStatus().getCode().equals("200")) {
                            // The list is cleared before the data check, so a 200 with null data
                            // leaves the list empty and the empty view showing.
                            list.clear();
                            if(shareGoodsEntity.getData() != null){
                                entities = shareGoodsEntity.getData().getEntities();
                                for (int i = 0; i < entities.size(); i++) {
                                    Log.e("Test",""+entities.get(i).getShareGoodsId());
                                }
                                list.addAll(entities);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (shareGoodsEntity.getStatus().getCode().equals("302")) {
                            startActivityForResult(new Intent(FindSearchActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(shareGoodsEntity.getStatus().getMessage());
                        }
                    }

                });
        addSubscription(s);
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
            case R.id.tv_load:
                loadData();
                break;

        }
    }

    private void loadData() {
        // The network check comes first. Offline, the keyword is ignored and the empty view gets
        // the offline look with the reload text. Online, a blank or whitespace-only keyword only
        // shows a toast, and any other keyword is searched trimmed. In both online cases the empty
        // view is reset to the no-data look and reload is hidden.
        if (Utils.isNetworkAvailable(FindSearchActivity.this) == true) {
            if (TextUtil.isEmpty(et_product.getText().toString().trim())) {
                toastshort("搜索内容不能为空");
            } else {
                initData("", et_product.getText().toString().trim(), "");
            }
            imgEmpty.setImageResource(R.drawable.message_icon_list_gongxiang);
            tvMiaoshu.setText("暂无数据");
            tvAdd.setVisibility(View.GONE);
            tvLoad.setVisibility(View.GONE);
        } else {
            toastshort("请检查你的手机是否联网");
            imgEmpty.setImageResource(R.drawable.message_icon_list_wifi);
            tvMiaoshu.setText("网络消化不良");
            tvAdd.setText("请检查你的手机是否联网");
            tvLoad.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the product list is handled. The row's item is cast to the entity type the adapter
        // was filled with. Its id, turned into a String, goes to ShareGoodsDetailActivity under
        // the extra key sharegoodsId.
        switch (parent.getId()) {
            case R.id.lv_choose_product:
                ShareGoodsEntity.DataEntity.EntitiesEntity entitiesEntity = (ShareGoodsEntity.DataEntity.EntitiesEntity) parent.getItemAtPosition(position);
                String sharegoodsId = "" + entitiesEntity.getShareGoodsId();
                Log.e("sharegoodsId", sharegoodsId);
                Intent intent = new Intent(FindSearchActivity.this, ShareGoodsDetailActivity.class);
                intent.putExtra("sharegoodsId", sharegoodsId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // No request is made. A background thread sleeps two seconds, then on the UI thread stops
        // the refresh indicator and shows a toast.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    FindSearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeToLoadLayout.setRefreshing(false);
                            toastshort("已是最新数据");
                        }
                    });
                } catch (InterruptedException e) {
                    // On interruption only the stack trace is printed, and the UI step is skipped.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        // Same pattern as onRefresh, but it ends the load-more indicator instead.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                    FindSearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeToLoadLayout.setLoadingMore(false);
                            toastshort("没有更多的数据");
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
