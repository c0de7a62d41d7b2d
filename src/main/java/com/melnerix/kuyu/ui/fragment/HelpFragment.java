/*
 * Shows a paged list of help requests inside a pull-to-refresh container, filters it by city
 * through a province/city popup, and routes taps to login, sending, searching and detail screens.
 * getHelpData is the one method that loads the list. It records the city code, shows a progress
 * dialog and requests the current pageNum. Page 1 replaces the shared list and later pages append
 * new ids. The received entities are cached in shared preferences as JSON. initData shows that
 * cache before the first response arrives. pageNum, currentPage, hasNext and cityCode carry paging
 * state between refresh, load-more, city picks and activity results.
 */
package com.melnerix.kuyu.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.help.HelpDetailsActivity;
import com.melnerix.kuyu.ui.activity.help.MyHelpActivity;
import com.melnerix.kuyu.ui.activity.help.MyHelpDetaiActivity;
import com.melnerix.kuyu.ui.activity.help.SendHelpActivity;
import com.melnerix.kuyu.ui.activity.message.SearchUserActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.CityAdapter;
import com.melnerix.kuyu.ui.adapter.HelpAdapter;
import com.melnerix.kuyu.ui.adapter.ProvinceAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.CityEntity;
import com.melnerix.kuyu.ui.entity.HelpEntity;
import com.melnerix.kuyu.ui.entity.ProvinceEntity;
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
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class HelpFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.my_help)
    TextView my_help;

    @BindView(R.id.iv_send_help)
    ImageView iv_send_help;

    @BindView(R.id.iv_expand)
    ImageView iv_expand;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.rlv_list)
    ScrollListView rlv_list;

    /**
     * Shared with the adapter, so it is mutated in place and then notified. Later pages are
     * appended.
     */
    private LinkedList<HelpEntity.EntitiesEntity> list = new LinkedList<>();
    /**
     * Built in initData over the same list object, so every change to list is followed by
     * notifyDataSetChanged.
     */
    private HelpAdapter adapter;
    /**
     * Recreated each time showPopup runs; a tap in the city list dismisses it.
     */
    private PopupWindow popupWindow;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Both lists are handed to adapters in showPopup and are then cleared and refilled in place.
     * They keep their old contents between popups, so a reopened popup shows the previous data
     * until new responses arrive.
     */
    private List<ProvinceEntity> provinceList = new ArrayList<>();
    private List<CityEntity> cityList = new ArrayList<>();
    /**
     * The latest city request, kept so getCityData can unsubscribe it before starting another.
     */
    private Subscription citySubscription;

    /**
     * Views of the popup shown most recently; the province and city callbacks toggle its progress
     * bar.
     */
    private ViewHolder holder;
    private Intent intent;
    private ProgressDialog dialog;
    protected Activity mContext;
    private MainActivity activity;
    private View emptyView;
    /**
     * Read from sp in initData and re-read after a login result; both are sent with each list
     * request, and userId is compared with each row's owner in onItemClick.
     */
    private String token, userId;
    /**
     * hasNext is 1 when the server reports another page, and currentPage is the last page it
     * returned. When a response has no pagination, all of these keep their earlier values.
     * firstTotalEntity is copied from totalEntityNum only when hasNext is 1.
     */
    private int hasNext, currentPage, totalPageNum, totalEntityNum, firstTotalEntity;
    /**
     * The page getHelpData asks for. Refresh, a city pick and request 1 reset it to 1, and
     * load-more sets it to currentPage + 1.
     */
    private int pageNum = 1;
    /** The city of the last load ("" for all), kept for load-more. */
    private String cityCode = "";
    private String uid;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    /**
     * The fragment keeps its inflated view between calls. On a repeat call the view is detached
     * from its old parent, because a view can have only one parent. Binding, initData and
     * initListener therefore run once, on the first creation.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.activity_help, null);
            ButterKnife.bind(this, view);
            initData();
            initListener();
        }

        return view;
    }


    /**
     * The fragment is the click target for the title icons and the main list; showPopup registers
     * it for the popup lists too, and onItemClick tells them apart by the parent's id.
     */
    private void initListener() {
        my_help.setOnClickListener(this);
        iv_send_help.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_expand.setOnClickListener(this);
        rlv_list.setOnItemClickListener(this);
        swipeToLoadLayout.setRefreshHeaderView(swipeRefreshHeader);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * The adapter is attached before the cached rows are added so the notify call reaches it. The
     * network check comes last, so without a connection only the cache is shown.
     */
    private void initData() {

        activity = (MainActivity) getActivity();
        adapter = new HelpAdapter(activity, list);
        rlv_list.setAdapter(adapter);
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        dialog = new ProgressDialog(activity);
        dialog.setMessage("正在加载...");
        emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_empty);
        tvMiaoshu.setText("求助列表为空");
        tvAdd.setText("赶快添加求助信息吧");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) rlv_list.getParent()).addView(emptyView);
        rlv_list.setEmptyView(emptyView);
        // The JSON cache written by the last successful load is shown at once. The TypeToken
        // supplies the generic List type that Gson cannot see at runtime.
        String helpData = sp.getString("helpData", "");
        if (!TextUtil.isEmpty(helpData)) {
            Gson gson = new Gson();
            list.addAll(gson.fromJson(helpData, new TypeToken<List<HelpEntity.EntitiesEntity>>() {
            }.getType()));
            adapter.notifyDataSetChanged();
        }

        // With no network nothing is requested here; onFirstUserVisible and onUserVisible request
        // again later if the list is still empty.
        if (Utils.isNetworkAvailable(getActivity())) {
            getFirstData();
        } else {
            toastshort("没有可用网络");
        }
    }

    /**
     * Waits 100 ms on a plain background thread, then runs the first unfiltered load on the UI
     * thread, where getHelpData shows the dialog and subscribes.
     */
    private void getFirstData() {
        new Thread() {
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
                        getHelpData("");
                    }
                });
            }
        }.start();

    }

    /**
     * Callers set pageNum before calling, because it is sent unchanged. Storing cityCode lets
     * onLoadMore fetch later pages under the same filter, and "" asks for all cities. The request
     * runs on the io scheduler and its callbacks run on the main thread.
     */
    private void getHelpData(String cityCode) {
        this.cityCode = cityCode;
        dialog.show();
        Subscription subscribe = kuyuApi.getInstance().emgSeekHelp(userId, token, "", cityCode, pageNum).subscribeOn(Schedulers.io())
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
                .subscribe(new Observer<BaseEntity<HelpEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, String.valueOf(e));
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Only an error whose message contains this text clears the list and shows
                        // a toast; any other error keeps the current rows.
                        if (e!=null&&e.getMessage()!=null&&e.getMessage().contains("java.lang.IllegalStateException")) {
                            list.clear();
                            toastshort("暂无最新数据");
                            adapter.notifyDataSetChanged();
                        }
                        // Both swipe states are cleared because the same request serves a refresh
                        // and a load-more.
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                    }

                    @Override
                    public void onNext(BaseEntity<HelpEntity> response) {
                        // "200" is success. "302" shows the server message and opens login as
                        // request 3, and onActivityResult reloads after a successful login. Any
                        // other code only shows the server message.
                        if ("200".equals(response.getStatus().getCode())) {
                            if (response.getData().getPagination() != null) {
                                currentPage = response.getData().getPagination().getCurrentPage();
                                hasNext = response.getData().getPagination().getHasNext();
                                totalPageNum = response.getData().getPagination().getTotalPageNum();
                                totalEntityNum = response.getData().getPagination().getTotalEntityNum();
                            }
                            // Since hasNext can keep a stale value when pagination is absent, this
                            // copy can also be based on an earlier response.
                            if (hasNext == 1) {
                                firstTotalEntity = totalEntityNum;
                            }
                            // The cache is overwritten with only this response's entities, so
                            // after a load-more it holds that page alone.
                            if (response.getData().getEntities() != null) {
                                SharedPreferences.Editor editor = sp.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(response.getData().getEntities());
                                editor.putString("helpData", json);
                                editor.commit();
                                // Page 1 replaces the list. A later page is appended, skipping
                                // rows whose id is already listed; getId returns an int, so ==
                                // compares values. For example, with ids [5, 4, 3] shown and page
                                // 2 returning [3, 2, 1], 3 is skipped and the list becomes [5, 4,
                                // 3, 2, 1].
                                if (pageNum == 1) {
                                    list.clear();
                                    for (int i = 0; i < response.getData().getEntities().size(); i++) {
                                        list.add(response.getData().getEntities().get(i));
                                    }
                                } else {
                                    for (int i = 0; i < response.getData().getEntities().size(); i++) {
                                        boolean flag = true;
                                        for (int j = 0; j < list.size(); j++) {
                                            if (list.get(j).getId() == response.getData().getEntities().get(i).getId()) {
                                                flag = false;
                                            }
                                        }
                                        // Accepted entries go below the rows already shown.
                                        if (flag) {
                                            list.add(response.getData().getEntities().get(i));
                                        }
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            }
                        } else if ("302".equals(response.getStatus().getCode())) {
                            toastshort(response.getStatus().getMessage());
                            startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        } else {
                            toastshort(response.getStatus().getMessage());
                        }
                        if (swipeToLoadLayout.isRefreshing()) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (swipeToLoadLayout.isLoadingMore()) {
                            swipeToLoadLayout.setLoadingMore(false);
                        }
                        // Dismissed on every response; onError does the same.
                        dialog.dismiss();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Uses whatever pageNum is current and no city filter, and runs only while the list is empty.
     */
    @Override
    protected void onFirstUserVisible() {
        if (Utils.isNetworkAvailable(getActivity()) && list.size() == 0) {
            getHelpData("");
        }
    }

    @Override
    protected void onUserVisible() {
        if (Utils.isNetworkAvailable(getActivity()) && list.size() == 0) {
            getHelpData("");
        }

    }


    /**
     * Request 3 is login: credentials are re-read from sp, where the login screen leaves them.
     * Request 1 is sending or viewing one's own request. Both reload the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
            getHelpData("");
        }
        // Only request 1 resets pageNum; after a login the current page number is requested again.
        // Both reloads drop any city filter.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            pageNum = 1;
            getHelpData("");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.my_help:
                // My requests needs a network connection and a stored userId and token; without
                // them login opens as request 3.
                if (Utils.isNetworkAvailable(activity)) {
                    if (Utils.isNetworkAvailable(activity)) {
                        // Credentials are read from sp here rather than from the fields, so a
                        // login saved by another screen counts at once.
                        if (TextUtils.isEmpty(sp.getString("userId", "")) || (TextUtils.isEmpty(sp.getString("token", "")))) {
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                        } else {
                            intent = new Intent(getActivity(), MyHelpActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        toastshort("没有可用网络");
                    }
                } else {
                    toastshort("没有可用网络");
                }
                break;
            case R.id.iv_expand:
                showPopup(layoutTitle);
                break;
            // Sending is started as request 1, so a RESULT_OK return reloads the list from page 1.
            case R.id.iv_send_help:
                if (Utils.isNetworkAvailable(activity)) {
                    if (TextUtils.isEmpty(sp.getString("userId", "")) || (TextUtils.isEmpty(sp.getString("token", "")))) {
                        startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                    } else {
                        intent = new Intent(getActivity(), SendHelpActivity.class);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    toastshort("没有可用网络");
                }
                break;
            // Unlike the other buttons, search checks the stored credentials but not the network.
            case R.id.iv_search:
                if (TextUtils.isEmpty(sp.getString("userId", "")) || (TextUtils.isEmpty(sp.getString("token", "")))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    intent = new Intent(getActivity(), SearchUserActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each opening builds a new view, holder, popup and adapters. Provinces and the cities of
     * province id "110" are requested at once, and province row 0 is marked as checked. The popup
     * fills the screen below the title layout.
     */
    private void showPopup(View v) {
        View cityView = activity.getLayoutInflater().inflate(R.layout.city_popupwindow, null);
        holder = new ViewHolder(cityView);
        popupWindow = new PopupWindow(cityView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.lvProvince.setItemChecked(0, true);
        holder.lvProvince.setOnItemClickListener(this);
        holder.lvCity.setOnItemClickListener(this);
        provinceAdapter = new ProvinceAdapter(provinceList);
        cityAdapter = new CityAdapter(cityList);
        holder.lvProvince.setAdapter(provinceAdapter);
        holder.lvCity.setAdapter(cityAdapter);
        getProvinceData();
        getCityData("110");
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //要为popupWindow设置一个背景才有效
        popupWindow.showAsDropDown(v);
    }

    /**
     * A successful province response leaves the progress bar visible; the city response that
     * showPopup starts alongside hides it. Errors and non-200 codes hide it here.
     */
    private void getProvinceData() {
        holder.mProgressBar.setVisibility(View.VISIBLE);
        Subscription subscribe = kuyuApi.getInstance().getProvinceList().subscribeOn(Schedulers.io())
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
                .subscribe(new Observer<BaseListEntity<ProvinceEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        holder.mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseListEntity<ProvinceEntity> response) {
                        if ("200".equals(response.getStatus().getCode())) {
                            provinceList.clear();
                            provinceList.addAll(response.getData());
                            provinceAdapter.notifyDataSetChanged();
                        } else if ("302".equals(response.getStatus().getCode())) {
                            toastshort(response.getStatus().getMessage());
                            startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                            holder.mProgressBar.setVisibility(View.GONE);
                        } else {
                            toastshort(response.getStatus().getMessage());
                            holder.mProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    private void getCityData(String provinceId) {
        // A city request still on its way for another province is dropped, so its answer can't
        // replace this one's.
        if (citySubscription != null) {
            citySubscription.unsubscribe();
        }
        // The new subscription is stored before it is registered, so the next call can cancel
        // exactly this one.
        citySubscription = kuyuApi.getInstance().getCityList(provinceId).subscribeOn(Schedulers.io())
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
                .subscribe(new Observer<BaseListEntity<CityEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        holder.mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(BaseListEntity<CityEntity> response) {
                        if ("200".equals(response.getStatus().getCode())) {
                            cityList.clear();
                            cityList.addAll(response.getData());
                            cityAdapter.notifyDataSetChanged();
                        } else if ("302".equals(response.getStatus().getCode())) {
                            toastshort(response.getStatus().getMessage());
                            startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        } else {
                            toastshort(response.getStatus().getMessage());
                        }
                        // Hidden for every response code, which also covers the province request
                        // still pending.
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                });
        addSubscription(citySubscription);
    }

    /**
     * One handler serves the main list and both popup lists, chosen by the parent's id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.rlv_list:
                // The row's owner id is turned into a string with + "" before being compared with
                // userId. Your own request opens as request 1 with status "0", so changes made
                // there reload the list. Anyone else's request opens with the row's own status.
                if (userId.equals(list.get(position).getUserId() + "")) {
                    Intent intent = new Intent(getActivity(), MyHelpDetaiActivity.class);
                    HelpEntity.EntitiesEntity entitiesEntity = (HelpEntity.EntitiesEntity) parent.getItemAtPosition(position);
                    int helpDetailId = entitiesEntity.getId();
                    intent.putExtra("status", "0");
                    intent.putExtra("helpDetailId", helpDetailId + "");
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(activity, HelpDetailsActivity.class);
                    HelpEntity.EntitiesEntity entitiesEntity = (HelpEntity.EntitiesEntity) parent.getItemAtPosition(position);
                    String status = entitiesEntity.getStatus();
                    int helpDetailId = entitiesEntity.getId();
                    intent.putExtra("helpDetailId", helpDetailId + "");
                    intent.putExtra("status", status);
                    startActivity(intent);
                }
                break;
            case R.id.lv_province:
                ProvinceEntity provinceEntity = (ProvinceEntity) parent.getItemAtPosition(position);
                // Loads the tapped province's cities; getCityData cancels any city request still
                // pending.
                getCityData(provinceEntity.getProviceId());
                break;
            case R.id.lv_city:
                CityEntity cityEntity = (CityEntity) parent.getItemAtPosition(position);
                // The popup is closed before the filtered load starts from page 1.
                popupWindow.dismiss();
                pageNum = 1;
                // This id becomes cityCode inside getHelpData, so later load-more pages keep the
                // filter.
                String cityId = cityEntity.getCityId() + "";
                getHelpData(cityId);

                break;
        }
    }

    /**
     * A pull always reloads page 1 with no city filter, so it drops any city filter. Without a
     * network it only stops the spinners.
     */
    @Override
    public void onRefresh() {
        if (Utils.isNetworkAvailable(getActivity())) {
            pageNum = 1;
            getHelpData("");
        } else {
            toastshort("没有可用网络");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * Load-more asks for currentPage + 1 under the stored cityCode, and only when the last
     * response reported hasNext == 1. For example, currentPage 2 with hasNext 1 requests page 3.
     * Otherwise it shows a toast and stops the spinners.
     */
    @Override
    public void onLoadMore() {
        if (Utils.isNetworkAvailable(getActivity())) {
            if (hasNext == 1) {
                pageNum = currentPage + 1;
                getHelpData(cityCode);
            } else {
                toastshort("没有更多数据");
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                if (swipeToLoadLayout.isLoadingMore()) {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
        } else {
            toastshort("没有可用网络");
            if (swipeToLoadLayout.isRefreshing()) {
                swipeToLoadLayout.setRefreshing(false);
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }


    /**
     * Holds the popup's views. The constructor fills them through ButterKnife.bind, which uses the
     * generated HelpFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.lv_province)
        ListView lvProvince;
        @BindView(R.id.lv_city)
        ListView lvCity;
        @BindView(R.id.layout_city)
        LinearLayout layoutCity;
        @BindView(R.id.mProgressBar)
        ProgressBar mProgressBar;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


}
