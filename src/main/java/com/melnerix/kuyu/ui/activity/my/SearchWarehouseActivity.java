/*
 * Runs a warehouse search from the text box and shows the results in a pull-to-refresh list. The
 * search button and a pull-down both go through search(), which calls the service on an IO thread
 * and delivers the answer on the main thread. A progress dialog shows while the request runs, and
 * both the dialog and the list header close when it ends. The result rows live in one ArrayList
 * shared with KuCunAdapter and are refilled in place, so the adapter shows them after
 * notifyDataSetChanged. A tap on a row passes its name and id to AddWarehouseMemberActvity, and
 * loading more does nothing.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.KuCunAdapter;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.widgets.view_list.OnRefreshListener;
import com.melnerix.kuyu.widgets.view_list.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 搜索仓库：按仓库名称或编号搜索，点击结果进入加入仓库（AddWarehouseMemberActvity 的加入模式）。
 */
public class SearchWarehouseActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {

    /**
     * Bound by ButterKnife.bind in onCreate; its click handler is set by hand in initView.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_product)
    EditText etProduct;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rlv_list)
    RefreshListView rlvList;
    private KuCunAdapter adapter;
    /**
     * The adapter keeps this list; results replace its contents in place.
     */
    private List<MyWarehouseEntity.DataEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_warehouse);
        // Must follow setContentView so the annotated views exist, and initView relies on those
        // fields being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        adapter = new KuCunAdapter(this, list);
        rlvList.setAdapter(adapter);
        // The activity is both item and refresh listener, so onItemClick, onDownPullRefresh and
        // onLoadingMore receive the list's events.
        rlvList.setOnItemClickListener(this);
        rlvList.setOnRefreshListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.tv_search)
    public void onClick() {
        // The text is trimmed, so input of only spaces counts as empty and is rejected without a
        // request.
        String name = etProduct.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toastshort("搜索内容不能为空");
            return;
        }
        search(name);
    }

    /**
     * 搜索仓库. "200" replaces the results, "302" opens login (userId and token are read again in
     * onStart when this screen comes back), any other code shows the server's message.
     */
    private void search(String name) {
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) brings
        // onNext and onError back so they can touch views.
        Subscription s = KuYuApp.getInstance().service.searchWarehouse(userId, token, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Placed after subscribeOn, doOnSubscribe runs on the thread that calls
                        // subscribe, here the main thread, so the dialog can be shown from it.
                        progressManager.showProgress(SearchWarehouseActivity.this, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate runs after either onCompleted or onError, so the dialog
                        // and the pull header close on success and on failure alike.
                        progressManager.cancelProgress();
                        rlvList.hideHeaderView();
                    }
                }).subscribe(new Observer<MyWarehouseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list keeps its previous results.
                        toastshort("网络或者服务器错误");
                    }

                    @Override
                    public void onNext(MyWarehouseEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Cleared before adding so a new search replaces the rows rather than
                            // appending; a null data field yields an empty list and the not-found
                            // toast.
                            list.clear();
                            if (entity.getData() != null) {
                                list.addAll(entity.getData());
                            }
                            adapter.notifyDataSetChanged();
                            if (list.isEmpty()) {
                                toastshort("没有找到相关仓库");
                            }
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            startActivityForResult(new Intent(SearchWarehouseActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(s);
    }

    /**
     * Opens the join mode of AddWarehouseMemberActvity: a "warehouseName" and "warehouseId" without
     * "state". Clicks on the list's refresh header or footer give no item and are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MyWarehouseEntity.DataEntity) {
            MyWarehouseEntity.DataEntity warehouse = (MyWarehouseEntity.DataEntity) item;
            Intent intent = new Intent(this, AddWarehouseMemberActvity.class);
            intent.putExtra("warehouseName", warehouse.getName());
            // The id is sent as a String, so the receiving screen has to read it with
            // getStringExtra.
            intent.putExtra("warehouseId", warehouse.getId() + "");
            startActivity(intent);
        }
    }

    /**
     * Pull-down runs the current search again; with no search text the header just closes.
     */
    @Override
    public void onDownPullRefresh() {
        String name = etProduct.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // Closes the header without a request, since otherwise only search() closes it through
            // doAfterTerminate.
            rlvList.hideHeaderView();
        } else {
            search(name);
        }
    }

    /**
     * The search answers in one page, so there is nothing more to load.
     */
    @Override
    public void onLoadingMore() {
        rlvList.hideFooterView();
    }
}
