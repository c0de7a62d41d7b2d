/*
 * Shows the signed-in user's value-added service status together with a six-item service
 * catalogue. Each resume reads userId and token from sp and starts two independent requests:
 * initView for membership and getServiceList for the catalogue. Both requests run on the io
 * scheduler, deliver on the main thread, and register with addSubscription. The membership reply
 * switches between a member card and a non-member image. The catalogue reply fills six image,
 * title and comment slots and is kept in data, so that the three feature buttons can open details
 * for entries 3 to 5. A "302" code from either request opens login (request 3), guarded by
 * loginShown; login or a successful checkout (request 100) reloads membership.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.MyVipEntity;
import com.melnerix.kuyu.ui.entity.ServiceListEntity;
import com.melnerix.kuyu.utils.TextUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyVipActivity extends BaseActivity {
    @BindView(R.id.iv_scan_pic)
    ImageView ivScanPic;
    @BindView(R.id.layout_vip)
    RelativeLayout layoutVip;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_buy_vip_btn)
    TextView tvBuyVipBtn;
    @BindView(R.id.img_unvip)
    ImageView imgUnvip;
    @BindView(R.id.img_vip_data)
    ImageView imgVipData;
    @BindView(R.id.img_vip_exccel)
    ImageView imgVipExccel;
    @BindView(R.id.img_warehouse_vip)
    ImageView imgWarehouseVip;
    @BindView(R.id.mf_data_btn)
    LinearLayout mfDataBtn;
    @BindView(R.id.mf_excel_btn)
    LinearLayout mfExcelBtn;
    @BindView(R.id.mf_warehouse_btn)
    LinearLayout mfWarehouseBtn;
    @BindView(R.id.ml_share_btn)
    LinearLayout mlShareBtn;
    @BindView(R.id.ml_warehouse_manage_btn)
    LinearLayout mlWarehouseManageBtn;
    @BindView(R.id.ml_help_btn)
    LinearLayout mlHelpBtn;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv22)
    TextView tv22;
    @BindView(R.id.tv33)
    TextView tv33;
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
    /**
     * Null until the first "200" catalogue reply arrives, and replaced on each later one. onClick
     * reads positions 3, 4 and 5 from it, and while it is null the feature buttons do nothing.
     */
    private BaseListEntity<ServiceListEntity> data;
    /**
     * The id from the last non-null membership payload, passed to checkout as the "isVip" extra.
     * It keeps its previous value, 0 at first, when the payload is null, and it is not reset on
     * resume.
     */
    private int isvip;
    /**
     * Set once a login screen has been opened for a "302" response, so the other request does
     * not open a second one. Cleared on each resume before the reload.
     */
    private boolean loginShown;

    /**
     * Only inflates and binds views; all loading happens in onResume, so it repeats whenever the
     * screen returns to the front, for example after the login or checkout screens close.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        ButterKnife.bind(this);
    }

    /**
     * Android delivers onActivityResult before onResume, so a successful return from login or
     * checkout runs initView there and again here, alongside a fresh getServiceList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the "我的服务" action hidden until initData confirms a member.
        setRightLayoutVisiable(false);
        // Cleared before both requests start, so a new "302" in this round can open login again.
        loginShown = false;
        initView();
        getServiceList();
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * 获取我的VIP
     */
    private void initView() {
        // Overwrites the userId and token fields from sp, so the values onActivityResult copies
        // from the login result only decide whether this method is called.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        Subscription subscription = kuyuApi.getInstance().getMyVip(userId, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Both requests show the same progress text on subscribe. Each request
                        // cancels it on completion, on error and on a non-200 code, and initData
                        // also cancels it on the 200 path.
                        progressManager.showProgress(MyVipActivity.this, "正在获取...", true);
                    }
                })
                .doAfterTerminate(new Action0() {

                    @Override
                    public void call() {
                    }
                }).subscribe(new Observer<BaseEntity<MyVipEntity>>() {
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
                    public void onNext(BaseEntity<MyVipEntity> myVipEntity) {
                        // Codes are compared as strings: "200" renders the payload, "302" means
                        // the session was rejected and login is needed, and any other code only
                        // shows the server's message.
                        if ("200".equals(myVipEntity.getStatus().getCode())) {
                            initData(myVipEntity);
                        } else if ("302".equals(myVipEntity.getStatus().getCode())) {
                            toastLong(myVipEntity.getStatus().getMessage());
                            // loginShown is shared with getServiceList, so when both requests get
                            // "302" only the first one opens a login screen.
                            if (!loginShown) {
                                loginShown = true;
                                // Request code 3 is handled in onActivityResult, which reloads
                                // membership once the login returns a non-empty userId and token.
                                startActivityForResult(new Intent(MyVipActivity.this, LoginActivity.class), 3);
                            }
                            progressManager.cancelProgress();
                        } else {
                            toastLong(myVipEntity.getStatus().getMessage());
                            progressManager.cancelProgress();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * A null payload and a payload with an empty nickName lead to the same non-member layout, so
     * an empty nickName is what marks a non-member. For example, a payload with nickName "" and a
     * cover picture still shows the unvip image and the "购买增值服务" label.
     */
    private void initData(BaseEntity<MyVipEntity> myVipEntity) {
        if (myVipEntity.getData() != null) {
            toastshort("获取成功");
            // Set before the nickName check, so a non-member payload still updates the value later
            // sent to checkout.
            isvip = myVipEntity.getData().getId();
            if (TextUtil.isEmpty(myVipEntity.getData().getNickName())) {
                layoutVip.setVisibility(View.GONE);
                imgUnvip.setVisibility(View.VISIBLE);
                // The three feature badges switch to the off-state icon for non-members; the
                // member branch does not change them.
                imgVipData.setImageResource(R.drawable.vip_icon_off_state);
                imgVipExccel.setImageResource(R.drawable.vip_icon_off_state);
                imgWarehouseVip.setImageResource(R.drawable.vip_icon_off_state);
                Drawable image_drawable = getResources().getDrawable(R.drawable.vip_icon_shuju);
                Drawable excel_drawable = getResources().getDrawable(R.drawable.vip_icon_excel);
                Drawable cangku_drawable = getResources().getDrawable(R.drawable.vip_icon_cangku);
                image_drawable.setBounds(0, 0, image_drawable.getMinimumWidth(), image_drawable.getMinimumHeight());
                excel_drawable.setBounds(0, 0, excel_drawable.getMinimumWidth(), excel_drawable.getMinimumHeight());
                cangku_drawable.setBounds(0, 0, cangku_drawable.getMinimumWidth(), cangku_drawable.getMinimumHeight());
                tvBuyVipBtn.setText("购买增值服务");
                // Cleared so that an expiry text from an earlier member reply does not stay on
                // screen after the state changes.
                tv_time.setText("");
                setRightLayoutVisiable(false);
            } else {
                layoutVip.setVisibility(View.VISIBLE);
                imgUnvip.setVisibility(View.GONE);
                // The cover picture loads into ivScanPic, and qr_code is shown if the load fails.
                Glide.with(this).load(myVipEntity.getData().getCoverPic()).error(R.drawable.qr_code).into(ivScanPic);
                tvName.setText(myVipEntity.getData().getNickName());
                tvStartTime.setText(myVipEntity.getData().getStartTime());
                tvEndTime.setText(myVipEntity.getData().getEndTime());
                tvBuyVipBtn.setText("续费增值服务");
                // The expiry line is the raw end-time string from the payload followed by "到期",
                // with no date parsing or formatting.
                tv_time.setText(myVipEntity.getData().getEndTime() + "到期");
                // Only members get the "我的服务" action that init wires to MyServiceActivity.
                setRightLayoutVisiable(true);
            }
        } else {
            // Same non-member layout as the empty-nickName branch, used when the reply carries no
            // payload at all.
            layoutVip.setVisibility(View.GONE);
            imgUnvip.setVisibility(View.VISIBLE);
            imgVipData.setImageResource(R.drawable.vip_icon_off_state);
            imgVipExccel.setImageResource(R.drawable.vip_icon_off_state);
            imgWarehouseVip.setImageResource(R.drawable.vip_icon_off_state);
            Drawable image_drawable = getResources().getDrawable(R.drawable.vip_icon_shuju);
            Drawable excel_drawable = getResources().getDrawable(R.drawable.vip_icon_excel);
            Drawable cangku_drawable = getResources().getDrawable(R.drawable.vip_icon_cangku);
            image_drawable.setBounds(0, 0, image_drawable.getMinimumWidth(), image_drawable.getMinimumHeight());
            excel_drawable.setBounds(0, 0, excel_drawable.getMinimumWidth(), excel_drawable.getMinimumHeight());
            cangku_drawable.setBounds(0, 0, cangku_drawable.getMinimumWidth(), cangku_drawable.getMinimumHeight());
            tvBuyVipBtn.setText("购买增值服务");
            tv_time.setText("");
            setRightLayoutVisiable(false);
        }
        // Reached from every branch, so progress is cancelled even when no onCompleted follows.
        progressManager.cancelProgress();
    }

    @Override
    protected void init() {
        setTitleText("服务");
        setRightText("我的服务");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVipActivity.this, MyServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The three feature buttons map to fixed catalogue positions 3, 4 and 5, the same entries
     * shown in the iv4, iv5 and iv6 slots.
     */
    @OnClick({R.id.mf_data_btn, R.id.mf_excel_btn, R.id.mf_warehouse_btn, R.id.ml_share_btn,
            R.id.ml_warehouse_manage_btn, R.id.ml_help_btn, R.id.tv_buy_vip_btn})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mf_data_btn:

                Intent mfdataIntent = new Intent(MyVipActivity.this, MyVipDetailsActivity.class);
                if (data == null) break;
                // The id is sent as a string; for example, an entry at position 3 with id 17 is
                // sent as the extra "id" = "17".
                mfdataIntent.putExtra("id", data.getData().get(3).getId() + "");
                startActivity(mfdataIntent);

                break;
            case R.id.mf_excel_btn:

                Intent mfexcelIntent = new Intent(MyVipActivity.this, MyVipDetailsActivity.class);
                if (data == null) break;
                mfexcelIntent.putExtra("id", data.getData().get(4).getId() + "");
                startActivity(mfexcelIntent);
                break;
            case R.id.mf_warehouse_btn:
                Intent mfwarehouseIntent = new Intent(MyVipActivity.this, MyVipDetailsActivity.class);
                if (data == null) break;
                mfwarehouseIntent.putExtra("id", data.getData().get(5).getId() + "");
                startActivity(mfwarehouseIntent);
                break;
            case R.id.tv_buy_vip_btn:
                // Uses the userId and token fields last set by initView, getServiceList or
                // onActivityResult. If either is empty, the user goes to login (request 3) instead
                // of checkout (request 100).
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    Intent buyvipIntent = new Intent(MyVipActivity.this, CheckstandActivity.class);
                    // Checkout receives the membership id from the last membership reply so it can
                    // tell a purchase from a renewal, matching the "购买" and "续费" labels.
                    buyvipIntent.putExtra("isVip", isvip);
                    startActivityForResult(buyvipIntent, 100);
                } else {
                    startActivityForResult(new Intent(MyVipActivity.this, LoginActivity.class), 3);
                }
                break;
        }
    }


    /**
     * 获取服务列表
     */
    public void getServiceList() {
        // Re-reads the credentials for the same reason as initView, because the two requests run
        // independently and either may finish first.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        Subscription subscription = kuyuApi.getInstance().getServiceList(userId, token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(MyVipActivity.this, "正在获取...", true);
                    }
                })
                .doAfterTerminate(new Action0() {

                    @Override
                    public void call() {
                    }
                }).subscribe(new Observer<BaseListEntity<ServiceListEntity>>() {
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
                        // A "200" reply is expected to hold at least six entries at fixed
                        // positions 0 to 5. Positions 0 to 2 are display-only, and positions 3 to
                        // 5 also back the feature buttons.
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Stored before the views are filled so the feature buttons can be
                            // used as soon as this reply arrives.
                            data = entity;
                            // default_image is shown while each picture loads and if its load
                            // fails.
                            Glide.with(MyVipActivity.this).load(entity.getData().get(0).getImg()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(iv1);
                            tv1.setText(entity.getData().get(0).getTitle());
                            tv11.setText(entity.getData().get(0).getComment());

                            Glide.with(MyVipActivity.this).load(entity.getData().get(1).getImg()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(iv2);
                            tv2.setText(entity.getData().get(1).getTitle());
                            tv22.setText(entity.getData().get(1).getComment());

                            Glide.with(MyVipActivity.this).load(entity.getData().get(2).getImg()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(iv3);
                            tv3.setText(entity.getData().get(2).getTitle());
                            tv33.setText(entity.getData().get(2).getComment());

                            Glide.with(MyVipActivity.this).load(entity.getData().get(3).getImg()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(iv4);
                            tvData.setText(entity.getData().get(3).getTitle());
                            tv44.setText(entity.getData().get(3).getComment());

                            Glide.with(MyVipActivity.this).load(entity.getData().get(4).getImg()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(iv5);

                            tvExcel.setText(entity.getData().get(4).getTitle());
                            tv55.setText(entity.getData().get(4).getComment());

                            Glide.with(MyVipActivity.this).load(entity.getData().get(5).getImg()).error(R.drawable.default_image).placeholder(R.drawable.default_image).into(iv6);
                            tvWarehouse.setText(entity.getData().get(5).getTitle());
                            tv66.setText(entity.getData().get(5).getComment());
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            toastLong(entity.getStatus().getMessage());
                            // This shares the guard with initView's "302" branch, so whichever
                            // request reports the rejected session first opens login.
                            if (!loginShown) {
                                loginShown = true;
                                startActivityForResult(new Intent(MyVipActivity.this, LoginActivity.class), 3);
                            }
                            progressManager.cancelProgress();
                        } else {
                            toastLong(entity.getStatus().getMessage());
                            progressManager.cancelProgress();
                        }

                    }
                });

        addSubscription(subscription);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen returns userId and token as extras; if either is empty, the membership
        // reload is skipped.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                return;
            }
            initView();
        }
        // Checkout reports through a "status" extra, and only "success" triggers a membership
        // reload. The catalogue is reloaded by the onResume that follows, not here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                String status = data.getStringExtra("status");
                if ("success".equals(status)) {
                    initView();
                }
            }
        }
    }


}
