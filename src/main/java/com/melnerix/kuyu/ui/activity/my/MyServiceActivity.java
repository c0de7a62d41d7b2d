/*
 * Shows the user's VIP details and three service entries, loading both from kuyuApi when the
 * screen is created. onCreate binds the views, makes this activity the listener of the three
 * service buttons, then starts two independent requests. initView fills the cover picture,
 * nickname and validity dates. getServiceList keeps the reply in data and fills the three entries
 * from list positions 3, 4 and 5. Both requests run on an io thread, deliver on the main thread,
 * share one progress indicator and are registered with addSubscription. A "302" reply from either
 * opens LoginActivity at most once, and a button click opens MyVipDetailsActivity with the id of
 * the entry it shows.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.MyVipEntity;
import com.melnerix.kuyu.ui.entity.ServiceListEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The activity is itself the click listener of the three service buttons, and onClick tells them
 * apart by view id.
 */
public class MyServiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by ButterKnife.bind through MyServiceActivity_ViewBinding, so these fields must not
     * be private and stay null until bind runs.
     */
    @BindView(R.id.iv_scan_pic)
    ImageView ivScanPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.img_unvip)
    ImageView imgUnvip;
    @BindView(R.id.layout_vip)
    RelativeLayout layoutVip;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.tv44)
    TextView tv44;
    @BindView(R.id.tv55)
    TextView tv55;
    @BindView(R.id.tv66)
    TextView tv66;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_excel)
    TextView tvExcel;
    @BindView(R.id.tv_warehouse)
    TextView tvWarehouse;
    @BindView(R.id.mf_data_btn)
    LinearLayout mfDataBtn;
    @BindView(R.id.mf_excel_btn)
    LinearLayout mfExcelBtn;
    @BindView(R.id.mf_warehouse_btn)
    LinearLayout mfWarehouseBtn;
    /**
     * Null until a "200" service-list reply arrives. onClick treats null as "not loaded yet" and
     * ignores taps.
     */
    private BaseListEntity<ServiceListEntity> data;
    /** Set once a login screen has been opened for a "302" reply, so the other request opens no second one. */
    private boolean loginShown;

    /**
     * The order matters: the content view must exist before bind looks up ids, and bind must run
     * before setOnclick, or the button fields would still be null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        ButterKnife.bind(this);
        setOnclick();
        initView();
        getServiceList();
    }

    private void setOnclick() {
        mfDataBtn.setOnClickListener(this);
        mfExcelBtn.setOnClickListener(this);
        mfWarehouseBtn.setOnClickListener(this);
    }

    /**
     * Hook from BaseActivity; here it only sets the title text.
     */
    @Override
    protected void init() {
        setTitleText("我的服务");
    }

    /**
     * 请求VIP信息
     *
     */
    private void initView() {
        // userId and token are fields shared with getServiceList. Both methods reread them from sp
        // on every call instead of relying on a value read earlier.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        // subscribeOn keeps the network call off the main thread, and observeOn brings the reply
        // back to it so the callbacks may touch views.
        Subscription subscribe = kuyuApi.getInstance().getMyVip(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscription time, on the thread that subscribes. Both requests
                        // call showProgress, since onCreate starts them back to back.
                        progressManager.showProgress(MyServiceActivity.this, "正在获取...", true);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Observer<BaseEntity<MyVipEntity>>() {
                    @Override
                    public void onCompleted() {
                        // Hides the progress after onNext has finished handling the reply.
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On any failure the progress is hidden and a short "network or server
                        // error" toast is shown. The fields keep whatever they held before.
                        progressManager.cancelProgress();
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseEntity<MyVipEntity> myVipEntityBaseEntity) {
                        // The status code is compared as a string. Calling equals on the literal
                        // avoids a NullPointerException when the code is null.
                        if ("200".equals(myVipEntityBaseEntity.getStatus().getCode())) {
                            // The cover is loaded only when a URL is present; the logo drawable is
                            // used both while loading and when loading fails.
                            if (myVipEntityBaseEntity.getData().getCoverPic() != null)
                                Glide.with(MyServiceActivity.this).load(myVipEntityBaseEntity.getData().getCoverPic())
                                        .placeholder(R.drawable.luyu_logo)
                                        .error(R.drawable.luyu_logo).into(ivScanPic);
                            tvName.setText(myVipEntityBaseEntity.getData().getNickName());
                            tvStartTime.setText(myVipEntityBaseEntity.getData().getStartTime());
                            tvEndTime.setText(myVipEntityBaseEntity.getData().getEndTime());
                        } else if ("302".equals(myVipEntityBaseEntity.getStatus().getCode())) {
                            toastLong(myVipEntityBaseEntity.getStatus().getMessage());
                            // loginShown is shared with getServiceList. If both replies are "302",
                            // the first opens LoginActivity and the second only shows its toast.
                            if (!loginShown) {
                                loginShown = true;
                                startActivityForResult(new Intent(MyServiceActivity.this, LoginActivity.class), 3);
                            }
                            // Progress is cancelled here as well as in onCompleted; hiding it
                            // twice is harmless for the flow shown.
                            progressManager.cancelProgress();
                        } else {
                            toastLong(myVipEntityBaseEntity.getStatus().getMessage());
                            progressManager.cancelProgress();
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Same request pattern as initView, but the reply is a list; only positions 3 to 5 are shown,
     * so the list needs at least six entries.
     */
    public void getServiceList() {
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        Subscription subscribe = kuyuApi.getInstance().getServiceList(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MyServiceActivity.this, "正在获取...", true);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Observer<BaseListEntity<ServiceListEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseListEntity<ServiceListEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // The reply is stored before the views are filled, which enables
                            // clicks as soon as this branch runs.
                            data = entity;
                            // Each position feeds one image, title and comment trio: position 3
                            // goes to iv4/tvData/tv44, 4 to iv5/tvExcel/tv55, and 5 to
                            // iv6/tvWarehouse/tv66.
                            Glide.with(MyServiceActivity.this).load(entity.getData().get(3).getImg())
                                    .error(R.drawable.default_image)
                                    .placeholder(R.drawable.default_image)
                                    .into(iv4);
                            tvData.setText(entity.getData().get(3).getTitle());
                            tv44.setText(entity.getData().get(3).getComment());

                            Glide.with(MyServiceActivity.this).load(entity.getData().get(4).getImg())
                                    .error(R.drawable.default_image)
                                    .placeholder(R.drawable.default_image)
                                    .into(iv5);
                            tvExcel.setText(entity.getData().get(4).getTitle());
                            tv55.setText(entity.getData().get(4).getComment());
                            Glide.with(MyServiceActivity.this).load(entity.getData().get(5).getImg())
                                    .error(R.drawable.default_image)
                                    .placeholder(R.drawable.default_image)
                                    .into(iv6);
                            tvWarehouse.setText(entity.getData().get(5).getTitle());
                            tv66.setText(entity.getData().get(5).getComment());
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            // Same re-login handling as in initView, sharing the loginShown flag
                            // so only one login screen is started.
                            toastLong(entity.getStatus().getMessage());
                            if (!loginShown) {
                                loginShown = true;
                                startActivityForResult(new Intent(MyServiceActivity.this, LoginActivity.class), 3);
                            }
                            progressManager.cancelProgress();
                        } else {
                            toastLong(entity.getStatus().getMessage());
                            progressManager.cancelProgress();
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Taps before the first successful list reply do nothing, because data is still null.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        if (data == null) {
            return;
        }
        // The button-to-position map matches getServiceList. For example, if entry 4 has id 17,
        // tapping mf_excel_btn starts MyVipDetailsActivity with extra "id" = "17".
        switch (v.getId()) {
            case R.id.mf_data_btn:
                intent = new Intent(this, MyVipDetailsActivity.class);
                // Appending "" turns the id into a String, so the details screen receives it as a
                // string extra, not a number.
                intent.putExtra("id", data.getData().get(3).getId() + "");
                startActivity(intent);
                break;
            case R.id.mf_excel_btn:
                intent = new Intent(this, MyVipDetailsActivity.class);
                intent.putExtra("id", data.getData().get(4).getId() + "");
                startActivity(intent);
                break;

            case R.id.mf_warehouse_btn:
                intent = new Intent(this, MyVipDetailsActivity.class);
                intent.putExtra("id", data.getData().get(5).getId() + "");
                startActivity(intent);
                break;

        }
    }
}
