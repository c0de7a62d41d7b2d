/*
 * Shows the outbound records of the warehouse chosen in the host DataInformationActivity as a
 * two-level ExpandableListView, paging through results from kuyuApi.getMyOutMarehouseInfo.
 * initData sends the request on an io thread and handles the reply on the main thread. There it
 * splits each returned entity into one group row (its first content entry) and child rows (the
 * remaining entries). The result goes into four collections that share one index: list1, strings
 * and batchs by position, and list2 keyed by that same position. Page "0" rebuilds these
 * collections and later pages append to them; refresh, search and a successful login restart at
 * page "0", while load-more asks for the next page until hasNext is 0. Tapping a group or a child
 * opens DataOutDetailActivity with that group's batch id.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.my.DataInformationActivity;
import com.melnerix.kuyu.ui.activity.my.DataOutDetailActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.DataOutAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.entity.OutWarehouseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.FooterView;
import com.melnerix.kuyu.view.HeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DataOutFragment extends BaseFragment implements
        ExpandableListView.OnGroupClickListener,
        AdapterView.OnItemClickListener,
        ExpandableListView.OnChildClickListener, OnRefreshListener, OnLoadMoreListener {


    /**
     * Filled in by DataOutFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set
     * back to null by its unbind.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_btn)
    TextView tvSearchBtn;
    @BindView(R.id.expand_list)
    ExpandableListView expandList;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    LinearLayout swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private ProgressDialog dialog;
    /**
     * Read once from the host activity in initView; its id is sent with every request.
     */
    private MyWarehouseEntity.DataEntity wareHouse;
    private String status;
    /**
     * Start from the inherited sp preferences and are replaced by the extras returned from
     * LoginActivity in onActivityResult, so later requests use the new credentials.
     */
    private String token;
    private String userId;
    /**
     * Built over list1, list2 and strings; initData changes these same list objects in place
     * rather than replacing them, then calls notifyDataSetChanged.
     */
    private DataOutAdapter adapter;
    //每组的颜色
    private List<String> strings = new ArrayList<>();
    //每组的批次ID
    private List<String> batchs = new ArrayList<>();
    //第一层条目数据
    private List<OutWarehouseEntity.EntitiesEntity.ContentEntity> list1 = new ArrayList<>();
    //第二层条目数据
    private Map<Integer, List<OutWarehouseEntity.EntitiesEntity.ContentEntity>> list2 = new HashMap<>();
    /**
     * The host activity cast to DataInformationActivity, so this fragment only works inside that
     * activity; any other host fails the cast in initView.
     */
    private DataInformationActivity informationActivity;
    /**
     * Copied from the last successful response's pagination; 0 means there are no more pages.
     */
    private int hasNext = 0;
    /**
     * Page number reported by the server in the last successful response; onLoadMore requests
     * currentPage + 1.
     */
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the inherited view field and reused when the fragment's
        // view is created again. It is first detached from its old parent, because a view that
        // still has a parent cannot be added to a new one. Binding, setup and the first load
        // therefore happen only once.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_data_in, null);
            // Binding must come before initView, which uses the bound views.
            ButterKnife.bind(this, view);
            initView();
            // First load: no search text, page "0".
            initData("", "0");
        }
        return view;
    }

    /**
     * Reads userId, token and the warehouse before any request is made, so it has to run before
     * initData.
     */
    private void initView() {
        informationActivity = (DataInformationActivity) getActivity();
        wareHouse = informationActivity.getWareHouse();
        status = informationActivity.getStatus();
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        dialog = new ProgressDialog(informationActivity);
        dialog.setMessage("正在加载...");
        adapter = new DataOutAdapter(list1, list2, strings);
        expandList.setAdapter(adapter);
        //expandable 相关
        expandList.setOnGroupClickListener(this);
        expandList.setGroupIndicator(null);//不显示分组指示图标
        expandList.setOnItemClickListener(this);
        expandList.setOnChildClickListener(this);

        // The pull-to-refresh header and load-more footer call back into onRefresh and onLoadMore.
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The empty-state view starts hidden and is added to the list's parent, because
        // setEmptyView only switches the visibility of a view that is already in the layout. The
        // list then shows it whenever the adapter has no groups.
        View viewById = informationActivity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) viewById.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu = (TextView) viewById.findViewById(R.id.tv_miaoshu);
        TextView tvAdd = (TextView) viewById.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_ruku);
        tvMiaoshu.setText("你还没有出库记录额");
        tvAdd.setText("快去添加新商品出库吧");
        viewById.setVisibility(View.GONE);
        ((ViewGroup) expandList.getParent()).addView(viewById);
        expandList.setEmptyView(viewById);
    }

    /**
     * goodsName is the trimmed search text or an empty string, and page is the page number as a
     * string. Page "0" replaces the current rows and any other page appends to them.
     */
    private void initData(String goodsName, String page) {
        // The warehouse id is turned into a string by concatenation, because the API call takes
        // string arguments.
        Subscription subscribe = kuyuApi.getInstance().getMyOutMarehouseInfo(userId, token, goodsName, "" + wareHouse.getId(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Observer<BaseEntity<OutWarehouseEntity>>() {
                    // Each terminal callback stops both swipe indicators, so whichever way the
                    // request ends, the header and footer stop spinning.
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
                    public void onNext(BaseEntity<OutWarehouseEntity> outWarehouseEntity) {
                        // Only a "200" status updates pagination and the rows; other codes leave
                        // hasNext and currentPage unchanged.
                        if ("200".equals(outWarehouseEntity.getStatus().getCode())) {
                            hasNext = outWarehouseEntity.getData().getPagination().getHasNext();
                            currentPage = outWarehouseEntity.getData().getPagination().getCurrentPage();
                            // All four collections are cleared together so that group indices
                            // restart at 0 and stay aligned across list1, strings, batchs and
                            // list2.
                            if ("0".equals(page)) {
                                list2.clear();
                                list1.clear();
                                strings.clear();
                                batchs.clear();
                                List<OutWarehouseEntity.EntitiesEntity> entities = outWarehouseEntity.getData().getEntities();
                                for (int i = 0; i < entities.size(); i++) {
                                    List<OutWarehouseEntity.EntitiesEntity.ContentEntity> content = entities.get(i).getContent();
                                    Log.e(TAG, content.toString());
                                    // The first content entry becomes the group row and the
                                    // remaining entries become its children. Color and batch id
                                    // are added once for every entity that has a group row.
                                    if (content.isEmpty() || content.get(0) == null) {
                                        continue;
                                    }
                                    list1.add(content.get(0));
                                    String color = entities.get(i).getColor();
                                    strings.add(color);
                                    batchs.add(entities.get(i).getBatchId() + "");
                                    List<OutWarehouseEntity.EntitiesEntity.ContentEntity> data = new ArrayList<>();

                                    for (int j = 1; j < content.size(); j++) {
                                        if (content.get(j) != null) {
                                            data.add(content.get(j));
                                        }
                                    }
                                    // Children are keyed by group position, the same index used
                                    // in strings and batchs.
                                    list2.put(strings.size() - 1, data);
                                }

                                // Every group is expanded so its children show at once. This is
                                // needed because onGroupClick consumes taps, so the user cannot
                                // expand a group by hand.
                                for (int i = 0; i < strings.size(); i++) {
                                    expandList.expandGroup(i);
                                }
                            } else {
                                List<OutWarehouseEntity.EntitiesEntity> entities = outWarehouseEntity.getData().getEntities();
                                // 新一页的分组接在已有分组之后
                                int offset = strings.size();
                                for (int i = 0; i < entities.size(); i++) {
                                    List<OutWarehouseEntity.EntitiesEntity.ContentEntity> content = entities.get(i).getContent();
                                    Log.e(TAG, content.toString());
                                    if (content.isEmpty() || content.get(0) == null) {
                                        continue;
                                    }
                                    list1.add(content.get(0));
                                    String color = entities.get(i).getColor();
                                    strings.add(color);
                                    batchs.add(entities.get(i).getBatchId() + "");
                                    List<OutWarehouseEntity.EntitiesEntity.ContentEntity> data = new ArrayList<>();

                                    for (int j = 1; j < content.size(); j++) {
                                        if (content.get(j) != null) {
                                            data.add(content.get(j));
                                        }
                                    }
                                    list2.put(strings.size() - 1, data);
                                }

                                for (int i = offset; i < strings.size(); i++) {
                                    expandList.expandGroup(i);
                                }
                            }

                            adapter.notifyDataSetChanged();
                            toastshort("加载成功");
                        } else if ("302".equals(outWarehouseEntity.getStatus().getCode())) {
                            toastLong(outWarehouseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(informationActivity, LoginActivity.class), 3);
                        } else {
                            toastLong(outWarehouseEntity.getStatus().getMessage());
                        }
                        // The indicators are also stopped here, as in onCompleted.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * The first load happens in onCreateView rather than in these visibility hooks.
     */
    @Override
    protected void onFirstUserVisible() {

    }


    @Override
    protected void onUserVisible() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * batchs.get(groupPosition) finds the right batch because an entity that is skipped adds to
     * none of the lists. Returning true consumes the tap, so the group neither collapses nor
     * expands.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        Intent intent = new Intent(informationActivity, DataOutDetailActivity.class);
        intent.putExtra("batchId", batchs.get(groupPosition));
        startActivity(intent);
        return true;//改成true让ExpandableListView不在执行点击操作
    }


    /**
     * Opens the detail screen without any extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //ExpandableListView既然是ListView的子类，下面的方法也是可用的。
        startActivity(new Intent(informationActivity, DataOutDetailActivity.class));
    }

    /**
     * A child passes its group's batch id, so every child of a group opens the same batch.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(informationActivity, DataOutDetailActivity.class);
        intent.putExtra("batchId", batchs.get(groupPosition));
        startActivity(intent);
        return true;
    }

    /**
     * Searches with the trimmed text from page "0". Empty text only shows a toast and sends no
     * request.
     */
    @OnClick(R.id.tv_search_btn)
    public void onClick() {
        if (!TextUtil.isEmpty(etSearch.getText().toString().trim())) {
            initData(etSearch.getText().toString().trim(), "0");
            adapter.notifyDataSetChanged();
        } else {
            toastshort("商品名称不能为空");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the login started for a "302" reply: it takes the new userId and token from the
        // result and reloads page "0", keeping any current search text.
        if (requestCode == 3 && resultCode == informationActivity.RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            if (TextUtil.isEmpty(etSearch.getText().toString().trim())) {
                initData("", "0");
            } else {
                initData(etSearch.getText().toString().trim(), "0");
            }
        }
    }

    /**
     * Pull-to-refresh reloads page "0" with the current search text, which replaces all rows.
     */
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
        // No request is made when hasNext is 0, so the indicators must be stopped here or the
        // footer keeps spinning. Otherwise, for example, currentPage 2 requests page "3".
        if (hasNext == 0) {
            toastshort("已加载完数据");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        } else {
            if (TextUtil.isEmpty(etSearch.getText().toString().trim())) {
                initData("", (currentPage + 1) + "");
            } else {
                initData(etSearch.getText().toString().trim(), (currentPage + 1) + "");
            }
        }
    }
}
