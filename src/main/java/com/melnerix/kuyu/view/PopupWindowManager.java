/*
 * Builds and shows full-screen list popups for picking a major, a type under a major, or a trade
 * entry, loading the first two lists from the app's HaisanService. initCityList and initTypeList
 * share one lazily built window and RecyclerView. Each call shows that window and then swaps in a
 * new adapter over a field list, which the network callback refills on the main thread. Tapping a
 * row posts the chosen entity on the default EventBus and closes the window. The window's dismiss
 * callback is passed on to the PopupGetName given to the constructor.
 */
package com.melnerix.kuyu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.MajorAdapter;
import com.melnerix.kuyu.ui.adapter.TypeAdapter;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.utils.MyGoodsType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PopupWindowManager implements DismissListenerPopupWindow.DismissListener {
    private PopupGetName popupGetName;
    /**
     * Set on the first initView call and null before it.
     */
    public RelativeLayout layoutPopup;
    /**
     * Shared by the major and type lists and built once, on the first initView call.
     */
    private DismissListenerPopupWindow cityPopupWindow;
    private DismissListenerPopupWindow tradePopupWindow;
    private Activity mContext;
    private View rootView;
    private RecyclerView mRecyclerView;

    private TypeAdapter typeAdapter;
    private MajorAdapter adapter;

    /**
     * Entities from the last successful major reply. Row clicks index into it, so its order
     * matches strings.
     */
    private List<MajorListEntity.DataEntity> data;
    /**
     * Backing list of the TypeAdapter. It is cleared and refilled in place, so a
     * notifyDataSetChanged is enough for the adapter to show new rows.
     */
    private List<MyGoodsType.DataEntity> stringss = new ArrayList<>();
    /**
     * Names shown by the MajorAdapter, in the same order as data.
     */
    private List<String> strings = new ArrayList<>();

    private SharedPreferences sp;

    private MyGoodsType.DataEntity dataEntity;
    private MajorListEntity.DataEntity dataEntity1;

    private HaisanService service;
    private ProgressManager progressManager;
    private KuYuApp kuYuApp;
    private ChangeNameDialog mChangeNameDialog;
    private SharedPreferences.Editor editor;
    private LinearLayout layout;
    private TextView tvNotify;
    private ProgressBar mProgressBar;

    //userid
    private String userId;
    //token
    private String token;

    /**
     * userId and token are sent with each list request. mContext must be an Activity whose
     * application is a KuYuApp, or the cast below throws a ClassCastException.
     */
    public PopupWindowManager(Activity mContext, PopupGetName popupGetName, String userId, String token) {
        this.mContext = mContext;
        this.popupGetName = popupGetName;
        sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        progressManager = ProgressManager.getInstance();
        kuYuApp = (KuYuApp) mContext.getApplication();
        service = kuYuApp.service;
        getUserInfo();
        this.token = token;
        this.userId=userId;
    }

    private void getUserInfo() {
    }

    /**
     * 初始化专业筛选列表
     */
    public void initCityList(View view, int height, int width) {
        // Passing "major" hides the notice text, then the major list is requested.
        initView(view,height,"major");
        getType();
    }


    /**
     * 初始化类型筛选列表
     */
    public void initTypeList(View view, int height, int width, int majorId) {
        // Any value other than "major" shows the notice text, then the types for majorId are
        // requested.
        initView(view, height, "type");
        getMajor(majorId);
    }

    /**
     * The first call inflates the layout and sets up a focusable full-screen popup that closes on
     * an outside touch. Later calls reuse the same views and only switch the notice visibility
     * before showing the window.
     */
    private void initView(View view,int height,String notify){
        if (cityPopupWindow == null) {
            cityPopupWindow = new DismissListenerPopupWindow(mContext, this);
            rootView = View.inflate(mContext, R.layout.popupwindow_listview, null);
            mProgressBar=(ProgressBar)rootView.findViewById(R.id.mProgressBar) ;
            layoutPopup = (RelativeLayout) rootView.findViewById(R.id.layout_popupwindow);
            mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
            tvNotify = (TextView) rootView.findViewById(R.id.tv_notify);
            layout = (LinearLayout) rootView.findViewById(R.id.popup_layout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // The inner layout wraps its content, so the list only takes the rows it needs inside
            // the full-screen window.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setLayoutParams(layoutParams);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
            cityPopupWindow.setContentView(rootView);
            cityPopupWindow.setFocusable(true);
            cityPopupWindow.setOutsideTouchable(true);
            // The popup needs a non-null background for outside touches to dismiss it on older
            // platform versions.
            cityPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            cityPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            cityPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }
        // notify "major" hides tvNotify, and every other value shows it.
        if(notify.equals("major")){
            tvNotify.setVisibility(View.GONE);
        }else{
            tvNotify.setVisibility(View.VISIBLE);
        }
        cityPopupWindow.showAsDropDown(view);
        cityPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void getMajor(int majorId) {
        if (!TextUtils.isEmpty(majorId + "")) {
            // The id goes out as a string, together with the userId and token from the
            // constructor.
            service.getTypeList(userId, token, majorId + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<MyGoodsType>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                            cityPopupWindow.dismiss();
                        }

                        @Override
                        public void onNext(MyGoodsType myGoodsType) {
                            // Code "200" fills the list. Code "302" opens LoginActivity for result
                            // with request code 3 and closes the popup. Any other code shows the
                            // server message and closes the popup.
                            if (myGoodsType.getStatus().getCode().equals("200")) {
                                // Rows are copied into the list the adapter already holds, so no
                                // new adapter is needed. An empty reply leaves the list empty and
                                // shows a toast.
                                stringss.clear();
                                for (int i = 0; i < myGoodsType.getData().size(); i++) {
                                    stringss.add(myGoodsType.getData().get(i));
                                }
                                if (myGoodsType.getData().size() == 0) {
                                    Toast.makeText(mContext, "没有相关专业", Toast.LENGTH_SHORT).show();
                                }
                                typeAdapter.notifyDataSetChanged();
                            } else if (myGoodsType.getStatus().getCode().equals("302")) {
                                mContext.startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                                cityPopupWindow.dismiss();
                            } else {
                                Toast.makeText(mContext, myGoodsType.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                                cityPopupWindow.dismiss();
                            }
                        }
                    });
            // The adapter is created after subscribing. The reply is delivered through the
            // main-thread scheduler, so when this method runs on the main thread, onNext finds
            // this adapter already set.
            typeAdapter = new TypeAdapter(stringss);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(typeAdapter);
            typeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Posts the MyGoodsType.DataEntity at the tapped row to EventBus subscribers.
                    EventBus.getDefault().post(stringss.get(position));
                    cityPopupWindow.dismiss();
                }
            });
        }

    }

    /**
     * 获取专业分类
     */

    private void getType() {
        // Fetches the major list on an io thread and handles the reply on the main thread.
        service.getMajorList(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MajorListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        cityPopupWindow.dismiss();
                    }

                    @Override
                    public void onNext(MajorListEntity majorListEntity) {
                        if (majorListEntity.getStatus().getCode().equals("200")) {
                            // Only a "200" reply hides the progress bar and shows the list. On an
                            // error or any other code the popup closes instead.
                            mProgressBar.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            strings.clear();
                            for (int i = 0; i < majorListEntity.getData().size(); i++) {
                                // data is the reply's own list, and strings gets each name in the
                                // same order, so one row position indexes both.
                                data = majorListEntity.getData();
                                strings.add(data.get(i).getName());
                            }
                            adapter.notifyDataSetChanged();
                        } else if (majorListEntity.getStatus().getCode().equals("302")) {
                            mContext.startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                            cityPopupWindow.dismiss();
                        } else {
                            Toast.makeText(mContext, majorListEntity.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            cityPopupWindow.dismiss();
                        }
                    }
                });

        // Same pattern as getMajor: the adapter is built right after subscribing and is filled
        // later through notifyDataSetChanged.
        adapter = new MajorAdapter(strings);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Posts the MajorListEntity.DataEntity behind the tapped name.
                EventBus.getDefault().post(data.get(position));
                cityPopupWindow.dismiss();
            }
        });
    }

    /**
     * Uses its own window, built once, with its own list and progress views. It leaves the
     * shared mRecyclerView and mProgressBar fields to the major and type popup.
     */
    public void initTradeList(View view, int height, int width) {
        if (tradePopupWindow == null) {
            tradePopupWindow = new DismissListenerPopupWindow(mContext, this);
            View rootView = View.inflate(mContext, R.layout.popupwindow_listview, null);
            RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
            ProgressBar mProgressBar=(ProgressBar)rootView.findViewById(R.id.mProgressBar) ;
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.popup_layout);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // A height of 0 makes the inner layout fill the window. Any other value is taken as
            // pixels, so 600 gives a 600 px list area.
            if (height == 0) {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.height = height;
            }
            layout.setLayoutParams(layoutParams);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
            tradePopupWindow.setContentView(rootView);
            tradePopupWindow.setFocusable(true);
            tradePopupWindow.setOutsideTouchable(true);
            tradePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            tradePopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            tradePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }
        tradePopupWindow.showAsDropDown(view);
        tradePopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Reads the "getClassify" string from the userInfo preferences, or an empty string when it
        // is absent.
        final String data = sp.getString("getClassify", "");
        if (!TextUtils.isEmpty(data)) {


        }
    }


    @Override
    public void dismissListener() {
        // Forwards the window's dismiss callback to the host.
        popupGetName.dismissListener();
    }

    /**
     * Implemented by the host. Of its two methods, this class only ever calls dismissListener.
     */
    public interface PopupGetName {
        void getSelect(String city, int id, String... typeName);

        void dismissListener();
    }

    /**
     * true makes the popup root visible, and false leaves it unchanged. rootView is set by
     * initView, so initCityList or initTypeList must run first.
     */
    public void isShow(boolean kaiguan) {
        if (kaiguan) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

}
