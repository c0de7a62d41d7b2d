/*
 * Runs the checkout screen for buying or renewing a membership plan. It loads plans and usable
 * coupons from kuyuApi, lets the user pick a plan, a payment method and coupons, and shows the
 * amount still due. The coupon total submoney and the due amount needMoney are recomputed on each
 * plan click or coupon confirmation. The commit button creates a vipOrder when isVip is 1 and a
 * renewOrder otherwise; the new order number then goes to one of four flows chosen by the method
 * label: balance payment after a password check, weixin, PayDemoActivity, or coupon-only payment
 * when nothing is due. Every request runs on the io scheduler, delivers on the main thread and is
 * registered with addSubscription.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.alipay.PayDemoActivity;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.CouponAdapter;
import com.melnerix.kuyu.ui.adapter.VipPlanAdapter;
import com.melnerix.kuyu.ui.adapter.ZhifuMethodAdapter;
import com.melnerix.kuyu.ui.entity.AddOrderEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.CouponEntity;
import com.melnerix.kuyu.ui.entity.WXEntity;
import com.melnerix.kuyu.ui.entity.ZhifuEntity;
import com.melnerix.kuyu.ui.entity.ZhifuMethodEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.CustomDialog;
import com.melnerix.kuyu.view.MyGridView;
import com.melnerix.kuyu.view.ZhifuDialog;
import com.melnerix.kuyu.widgets.ScrollListView;
import com.melnerix.kuyu.wxapi.PayActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Both list clicks (plan grid and payment list) and plain clicks (coupon row, commit button, popup
 * footer row) come through the single onItemClick and onClick, each switching on the view id.
 */
public class CheckstandActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.tv_submoney)
    TextView tvSubmoney;
    @BindView(R.id.tv_submoney_type)
    TextView tvSubmoneyType;
    @BindView(R.id.tv_needmoney)
    TextView tvNeedmoney;
    @BindView(R.id.lv_zhifu)
    ScrollListView lvZhifu;
    @BindView(R.id.tv_allmoney)
    TextView tvAllmoney;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_commit_btn)
    TextView tvCommitBtn;
    @BindView(R.id.gv_vip)
    MyGridView gvVip;
    @BindView(R.id.layout_zhifu)
    LinearLayout layoutZhifu;
    @BindView(R.id.layout_couponPay)
    LinearLayout layoutCouponPay;
    /**
     * Checkbox in the coupon popup's footer row. When it is checked at confirmation, the OK
     * handler drops every coupon selection and charges the full plan price.
     */
    private CheckBox cbSelect;
    @BindView(R.id.layout_all)
    LinearLayout layoutAll;
    @BindView(R.id.tv_daijinquanNum)
    TextView tvDaijinquanNum;
    /**
     * Currently selected plan, null until the plan list arrives. It is set to the first plan on
     * load and replaced on each grid click; its price drives the due amount and its id goes into
     * order creation.
     */
    private ZhifuEntity zhifuEntity;
    /**
     * Label of the chosen payment method, set from the clicked entry's label. It starts as the
     * zhifubao label to match row 0, which initView preselects, and it is compared with the
     * resource strings by the order-type methods.
     */
    private String methods;
    /**
     * submoney is the summed value of the confirmed coupons. needMoney is the plan price minus
     * submoney, set to 0 when that difference is 0 or less. A positive needMoney sends commit
     * through a real payment method; 0 means the coupons cover the plan.
     */
    private double submoney, needMoney;
    private List<String> strings = new ArrayList<>();
    private List<ZhifuEntity> list = new ArrayList<>();
    private List<ZhifuMethodEntity> entityList = new ArrayList<>();
    private VipPlanAdapter adapter;
    private ZhifuMethodAdapter methodAdapter;
    /**
     * view is the coupon popup content. footView and emptyView are two separate inflations of the
     * same footer layout: one becomes the list footer and the other the list's empty view, which
     * is why each has its own findViewById lookups.
     */
    private View view, footView, emptyView;
    private PopupWindow pop;
    private CustomDialog.InputDialogListener inputDialogListener;
    private ZhifuDialog zhifuDialog;

    private CouponAdapter couponadapter;
    /**
     * Usable coupons from getCouponList, shown in the popup through couponadapter.
     */
    private ArrayList<CouponEntity> couponEntities = new ArrayList<>();
    /**
     * Coupons confirmed with the popup's OK button. Their ids are joined into the comma list sent
     * with order creation and with couponPay.
     */
    private ArrayList<CouponEntity> arrayList = new ArrayList<>();
    private String nickName, payPwd;
    /**
     * Payment-password setup flag read from preferences. "1" sends the balance flow to
     * ChangePasswordActivity, and "2" asks for the password in a dialog. It is reread in onResume,
     * so a password set on that screen is seen on return.
     */
    private String firstSetPayCode;
    private LinearLayout layoutSelect, layoutSelectEmpty;
    private CheckBox cbSelectEmpty;
    /**
     * Parsed from the "isvip" preference in initView. A value of 1 routes commit to vipOrder, and
     * any other value routes it to renewOrder. Successful coupon payments and zhifubao payments
     * write "2" back to that preference.
     */
    private int isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkstand);
        ButterKnife.bind(this);
        // initView must run before initPopwindow, which uses the popup views and couponadapter
        // created there. The two requests start last so their callbacks find the adapters already
        // set.
        initView();
        initPopwindow();
        getVipPlanData();
        getCouponPayData();
    }


    /**
     * 获取优惠券列表  (拿到可用的优惠券)
     */
    private void getCouponPayData() {
        // Requests the user's coupons, reading the credentials straight from preferences and
        // passing the fixed argument "1". A failure only shows a toast.
        Subscription s = kuyuApi.getInstance().getCouponList(sp.getString("userId", ""),
                sp.getString("token", ""),
                "1")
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
                .subscribe(new Observer<BaseListEntity<CouponEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "获取优惠券失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseListEntity<CouponEntity> entity) {
                        // On "200" the coupon list is replaced in place and the popup adapter is
                        // notified. Any other code keeps the previous coupons and shows the server
                        // message.
                        if ("200".equals(entity.getStatus().getCode())) {
                            couponEntities.clear();
                            couponEntities.addAll(entity.getData());
                            couponadapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The count label is refreshed on both branches, so after a rejected reply
                        // it still reflects the last list: "3张可用" for three coupons, "暂无" for
                        // none.
                        if (couponEntities.size() == 0) {
                            tvDaijinquanNum.setText("暂无");
                        } else {
                            tvDaijinquanNum.setText(couponEntities.size() + "张可用");
                        }

                    }
                });
        addSubscription(s);
    }


    private void initView() {
        // The stored "isvip" string must be an integer; Integer.parseInt throws
        // NumberFormatException on anything else, including the empty default.
        isVip = Integer.parseInt(sp.getString("isvip", ""));
        // The popup content is inflated with no parent so it can later become the PopupWindow's
        // content view.
        view = getLayoutInflater().inflate(R.layout.item_couponpay_pop, null);
        footView = getLayoutInflater().inflate(R.layout.item_lv_footview, null);
        emptyView = getLayoutInflater().inflate(R.layout.item_lv_footview, null);
        layoutSelect = (LinearLayout) footView.findViewById(R.id.layout_select);
        cbSelect = (CheckBox) footView.findViewById(R.id.cb_select);
        layoutSelectEmpty = (LinearLayout) emptyView.findViewById(R.id.layout_select);
        cbSelectEmpty = (CheckBox) emptyView.findViewById(R.id.cb_select);
        layoutSelect.setOnClickListener(this);
        // The empty-view copy of the footer toggles its own checkbox here. The footer copy toggles
        // through onClick's R.id.layout_select case, and only that cbSelect is read by the popup's
        // OK handler.
        layoutSelectEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbSelectEmpty.isChecked()) {
                    cbSelectEmpty.setChecked(false);
                } else {
                    cbSelectEmpty.setChecked(true);
                }
            }
        });

        // userId and token are inherited fields used by the plan, order and payment requests.
        // onActivityResult replaces them after a login.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        nickName = sp.getString("nickName", "");
        tvSubmoneyType.setText(getResources().getString(R.string.noUse));
        tvUsername.setText(getResources().getString(R.string.nowAccount) + nickName);

        adapter = new VipPlanAdapter(list);
        methodAdapter = new ZhifuMethodAdapter(entityList);
        couponadapter = new CouponAdapter(couponEntities);

        gvVip.setAdapter(adapter);
        lvZhifu.setAdapter(methodAdapter);

        // Matches the payment row checked at index 0 below, so committing without touching the
        // list pays with that method.
        methods = getResources().getString(R.string.zhifubao);

        // The three methods are added in a fixed order: zhifubao, weixin, then yuezhifu balance
        // with empty hint text. Row positions in lvZhifu follow this order.
        ZhifuMethodEntity entity1 = new ZhifuMethodEntity();
        entity1.setImgPath(R.drawable.pay_pic_zhifubao);
        entity1.setMethods(getResources().getString(R.string.zhifubao));
        entity1.setTishi(getResources().getString(R.string.zhifubaotishi));

        ZhifuMethodEntity entity2 = new ZhifuMethodEntity();
        entity2.setImgPath(R.drawable.pay_pic_weixin);
        entity2.setMethods(getResources().getString(R.string.weixin));
        entity2.setTishi(getResources().getString(R.string.weixintishi));

        ZhifuMethodEntity entity3 = new ZhifuMethodEntity();
        entity3.setImgPath(R.drawable.pay_pic_balance);
        entity3.setMethods(getResources().getString(R.string.yuezhifu));
        entity3.setTishi("");

        entityList.add(entity1);
        entityList.add(entity2);
        entityList.add(entity3);
        methodAdapter.notifyDataSetChanged();
        // Preselects the first plan and the first payment method. The plan grid is still empty
        // here, so getVipPlanData checks row 0 again once the plans arrive.
        gvVip.setItemChecked(0, true);
        lvZhifu.setItemChecked(0, true);

        gvVip.setOnItemClickListener(this);
        lvZhifu.setOnItemClickListener(this);
        layoutCouponPay.setOnClickListener(this);
        tvCommitBtn.setOnClickListener(this);
    }


    /**
     * Loads the plans and makes the first one current. The coupon deduction resets to 0, so
     * needMoney becomes the full price: a first plan priced "30" shows ￥30.0 due, -￥0.0 off and
     * ￥30.0 total, since the amounts are plain double concatenation.
     */
    private void getVipPlanData() {
        Subscription subscribe = kuyuApi.getInstance().getPlan(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress appears on subscribe and is closed in onNext, onCompleted or
                        // onError; doAfterTerminate does nothing here.
                        progressManager.showProgress(CheckstandActivity.this, "正在获取vip套餐...", true);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseListEntity<ZhifuEntity>>() {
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
                    public void onNext(BaseListEntity<ZhifuEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // A success reply must carry at least one plan; get(0) throws
                            // IndexOutOfBoundsException on an empty list.
                            zhifuEntity = entity.getData().get(0);
                            submoney = 0.00;
                            needMoney = Double.parseDouble(entity.getData().get(0).getPrice());

                            tvNeedmoney.setText("￥" + (Double.parseDouble(zhifuEntity.getPrice()) - submoney));
                            list.clear();
                            list.addAll(entity.getData());
                            adapter.notifyDataSetChanged();
                            gvVip.setItemChecked(0, true);
                            tvSubmoney.setText("-￥" + submoney);
                            tvAllmoney.setText("￥" + Double.parseDouble(list.get(0).getPrice()));
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            toastshort(entity.getStatus().getMessage());
                            startActivityForResult(new Intent(CheckstandActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(entity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();

                    }
                });
        addSubscription(subscribe);
    }

    @Override
    protected void init() {
        // firstSetPayCode is read here and reread in onResume, so the balance flow always checks a
        // current value.
        setTitleText("收银台");
        firstSetPayCode = sp.getString("firstSetPayCode", "");
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id tells the plan grid from the payment list, since both share this
        // listener.
        switch (parent.getId()) {
            case R.id.gv_vip:
                // Changing plan keeps the current coupon deduction. For example, price 30 with
                // submoney 10 gives money 20.0: the due amount becomes 20.0 and the payment
                // methods show. Price 30 with submoney 35 gives -5, so needMoney becomes 0 and
                // layoutZhifu is hidden.
                zhifuEntity = (ZhifuEntity) parent.getItemAtPosition(position);
                double money = Double.parseDouble(zhifuEntity.getPrice()) - submoney;
                if (money <= 0) {
                    needMoney = 0;
                    tvNeedmoney.setText("￥0.0");
                    layoutZhifu.setVisibility(View.GONE);
                } else {
                    tvNeedmoney.setText("￥" + money);
                    needMoney = money;
                    layoutZhifu.setVisibility(View.VISIBLE);
                }
                tvAllmoney.setText("￥" + Double.parseDouble(zhifuEntity.getPrice()));
                break;
            case R.id.lv_zhifu:
                // Only the method label is stored; no order is created until commit.
                ZhifuMethodEntity entity = (ZhifuMethodEntity) parent.getItemAtPosition(position);
                methods = entity.getMethods();
                break;
        }
    }

    /**
     * Renewal path. When money is still due, it creates a renewOrder for the chosen method, but
     * balance payment first needs a payment password to be set up or checked. When nothing is due,
     * it creates a coupon-only order typed "代金券". sb carries the comma-joined coupon ids.
     */
    private void XFCreateOrderType(StringBuffer sb) {
        Log.e(TAG, needMoney + "=========");
        if (needMoney > 0) {
            if (methods.equals(getResources().getString(R.string.zhifubao))) {
                XFcreateOrder(needMoney, getResources().getString(R.string.zhifubao), sb);
            } else if (methods.equals(getResources().getString(R.string.weixin))) {
                XFcreateOrder(needMoney, getResources().getString(R.string.weixin), sb);
            } else if (methods.equals(getResources().getString(R.string.yuezhifu))) {
                // "1" sends the user to set a payment password; no order is created on this click.
                if ("1".equals(firstSetPayCode)) {
                    toastshort("你还没设置支付密码...");
                    Intent mIntent = new Intent(this, ChangePasswordActivity.class);
                    mIntent.putExtra("type", "payPassword");
                    startActivity(mIntent);
                } else if ("2".equals(firstSetPayCode)) {
                    // The password is read in a CustomDialog. Empty input is ignored; otherwise
                    // checkPaymentCode verifies it and only then creates the balance order,
                    // reusing the same sb.
                    CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
                    inputDialogListener = new CustomDialog.InputDialogListener() {
                        @Override
                        public void onOK(String text) {
                            if (!TextUtil.isEmpty(text)) {
                                payPwd = text;
                                checkPaymentCode(sb);
                            }
                        }
                    };
                    dialog.setListener(inputDialogListener);
                    dialog.show();
                }
            }
        } else {
            // Nothing is left to pay, so the order is typed "代金券" and paid through couponPay once
            // the server returns its number.
            XFcreateOrder(needMoney, "代金券", sb);
        }

    }

    /**
     * 续费
     */
    private void XFcreateOrder(double needMoney, final String OrderType, StringBuffer sb) {
        // Creates a renewal order for the current plan with the due amount and the coupon id list.
        // The needMoney parameter shadows the field, so the weixin and zhifubao steps below use
        // the value passed in.
        Subscription subscribe = kuyuApi.getInstance().renewOrder(userId, token, String.valueOf(needMoney), zhifuEntity.getId() + "", sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(CheckstandActivity.this, "正在创建订单...", true);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate also closes the progress after an error, where onNext
                        // never runs.
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<AddOrderEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseEntity<AddOrderEntity> baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            // On success the order number goes to the flow matching OrderType:
                            // balance to remainderPay, weixin to wxPayOrder, zhifubao to
                            // PayDemoActivity, and "代金券" to couponPay. An unmatched type does
                            // nothing.
                            if (OrderType.equals(getResources().getString(R.string.yuezhifu))) {
                                remainderPay(baseEntity.getData().getOrderSn());
                            } else if (OrderType.equals(getResources().getString(R.string.weixin))) {
                                wxPayOrder(needMoney + "", "酷余会员续费", baseEntity.getData().getOrderSn());
                            } else if (OrderType.equals(getResources().getString(R.string.zhifubao))) {
                                Intent intent = new Intent(CheckstandActivity.this, PayDemoActivity.class);
                                intent.putExtra("orderNo", baseEntity.getData().getOrderSn());
                                intent.putExtra("name", "酷余会员续费");
                                intent.putExtra("des", "酷余会员续费");
                                intent.putExtra("price", needMoney + "");
                                // Request code 100 is handled in onActivityResult, which shows the
                                // success dialog only when the returned status is "success".
                                startActivityForResult(intent, 100);
                            } else if (OrderType.equals("代金券")) {
                                couponPay(baseEntity.getData().getOrderSn());
                            }
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(CheckstandActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 余额支付
     */
    private void remainderPay(final String orderSn) {
        Log.e(TAG, userId);
        Log.e(TAG, needMoney + "");
        Log.e(TAG, orderSn);
        // Pays the order from the balance, using the needMoney field rather than an argument.
        Subscription subscribe = kuyuApi.getInstance().remainderPay(userId, token, orderSn, needMoney + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This progress dialog is shown with false as its last argument, unlike
                        // the plan and order dialogs which pass true.
                        progressManager.showProgress(mContext, "正在支付...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            toastshort("支付成功");
                            // On success, the dialog's Back ends the activity with RESULT_OK and
                            // status "success" for the caller.
                            zhifuDialog = new ZhifuDialog(CheckstandActivity.this) {
                                @Override
                                public void Back() {
                                    Intent intent = new Intent();
                                    intent.putExtra("status", "success");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            };
                            zhifuDialog.show();
                            zhifuDialog.setTvPayTitle("支付成功");
                            zhifuDialog.setTvPayTishi("恭喜你已经支付成功");
                            zhifuDialog.setLayoutPaySuccess(false);
                            zhifuDialog.setImgStatus(true);
                            zhifuDialog.setTvBackStatus(true);
                        } else {
                            toastshort(entity.getStatus().getMessage());
                            // On failure, the dialog's Repay calls remainderPay again with the
                            // same order number; no new order is created.
                            zhifuDialog = new ZhifuDialog(CheckstandActivity.this) {
                                @Override
                                public void Repay() {
                                    remainderPay(orderSn);
                                }
                            };
                            zhifuDialog.show();
                            zhifuDialog.setTvPayTitle("支付失败");
                            zhifuDialog.setTvPayTishi("支付遇到问题，请重新支付");
                            zhifuDialog.setImgStatus(false);
                            zhifuDialog.setTvBackStatus(false);
                            zhifuDialog.setLayoutPaySuccess(true);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 微信支付
     */
    public void wxPayOrder(final String fee, final String body, String orderSn) {
        // Asks the server to prepare a weixin payment for the order, tagged "vipOrder". Every
        // field of the reply goes to PayActivity, together with the display text, the price and
        // type "1".
        Subscription s = kuyuApi.getInstance().wxOrder(sp.getString("userId", ""), sp.getString("token", ""),
                fee, body,
                orderSn, "vipOrder")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<WXEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("yyp", e.toString());
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseEntity<WXEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            Intent intent = new Intent(CheckstandActivity.this, PayActivity.class);
                            intent.putExtra("appid", entity.getData().getAppid());
                            intent.putExtra("partnerid", entity.getData().getPartnerid());
                            intent.putExtra("noncestr", entity.getData().getNoncestr());
                            intent.putExtra("timestamp", entity.getData().getTimestamp());
                            intent.putExtra("package", entity.getData().getPackageX());
                            intent.putExtra("sign", entity.getData().getSign());
                            intent.putExtra("prepayid", entity.getData().getPrepayid());
                            intent.putExtra("name", body);
                            intent.putExtra("des", body);
                            intent.putExtra("price", fee);
                            intent.putExtra("type", "1");
                            startActivity(intent);

                            // Writes "vip" = "3" into the separate "vip" preference file right
                            // after PayActivity is started, before any payment result comes back.
                            // commit writes synchronously.
                            SharedPreferences pref = getSharedPreferences("vip", MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("vip", "3");
                            editor.commit();

                        } else {
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                });
        addSubscription(s);
    }

    /**
     * 支付优惠券
     */
    private void couponPay(String orderSn) {
        // Joins the confirmed coupon ids with commas and no trailing comma: ids 5 and 9 give
        // "5,9", and an empty selection gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            if (i != arrayList.size() - 1) {

                sb.append(arrayList.get(i).getCouponId() + ",");
            } else {
                sb.append(arrayList.get(i).getCouponId());
            }
        }
        Subscription subscribe = kuyuApi.getInstance().couponPay(userId, token, sb.toString(), orderSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseEntity<Boolean> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Only a true data flag counts as paid. Then "isvip" becomes "2" and
                            // the activity finishes with RESULT_OK and status "success"; false
                            // leaves the screen open with no message.
                            if (entity.getData()) {
                                toastshort("支付成功");
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("isvip", "2");
                                editor.commit();
                                Intent intent = new Intent();
                                intent.putExtra("status", "success");
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            toastshort(entity.getStatus().getMessage());
                        }
                    }

                });
        addSubscription(subscribe);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_couponPay:
                // Shows the coupon popup anchored to the bottom centre of the root layout.
                pop.showAtLocation(layoutAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_commit_btn:
                // Same comma join as couponPay, built at commit so the coupon ids travel with
                // order creation.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i != arrayList.size() - 1) {
                        sb.append(arrayList.get(i).getCouponId() + ",");
                    } else {
                        sb.append(arrayList.get(i).getCouponId());
                    }
                }
                // isVip 1 creates a purchase (vipOrder), and any other value a renewal
                // (renewOrder). Both paths share the method dispatch and the coupon-only case.
                if (isVip != 1) {
                    XFCreateOrderType(sb);
                } else if (isVip == 1) {
                    VipCreateOrderType(sb);
                }
                break;
            case R.id.layout_select:
                // Toggles the footer checkbox when its row is tapped, as the row takes the click.
                if (cbSelect.isChecked()) {
                    cbSelect.setChecked(false);
                } else {
                    cbSelect.setChecked(true);
                }
                break;
        }
    }


    /**
     * Purchase counterpart of XFCreateOrderType. For balance it first shows the method label, and
     * any firstSetPayCode other than "1" or "2" is treated like "1", leading to the password setup
     * screen.
     */
    private void VipCreateOrderType(StringBuffer sb) {
        Log.e(TAG, needMoney + "=========");
        if (needMoney > 0) {
            if (methods.equals(getResources().getString(R.string.zhifubao))) {
                VipcreateOrder(needMoney, getResources().getString(R.string.zhifubao), sb);
            } else if (methods.equals(getResources().getString(R.string.weixin))) {
                VipcreateOrder(needMoney, getResources().getString(R.string.weixin), sb);
            } else if (methods.equals(getResources().getString(R.string.yuezhifu))) {
                toastshort(getResources().getString(R.string.yuezhifu));

                if ("1".equals(firstSetPayCode)) {
                    toastshort("你还没设置支付密码...");
                    Intent mIntent = new Intent(this, ChangePasswordActivity.class);
                    mIntent.putExtra("type", "payPassword");
                    startActivity(mIntent);
                } else if ("2".equals(firstSetPayCode)) {
                    CustomDialog dialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
                    inputDialogListener = new CustomDialog.InputDialogListener() {
                        @Override
                        public void onOK(String text) {
                            if (!TextUtil.isEmpty(text)) {
                                payPwd = text;
                                checkPaymentCode(sb);
                            }
                        }
                    };
                    dialog.setListener(inputDialogListener);
                    dialog.show();
                } else {
                    toastshort("你还没设置支付密码...");
                    Intent mIntent = new Intent(this, ChangePasswordActivity.class);
                    mIntent.putExtra("type", "payPassword");
                    startActivity(mIntent);
                }
            }
        } else {
            // The toast shows the amount as a double, for example "代金券支付:0.0元".
            toastshort("代金券支付:" + needMoney + "元");
            VipcreateOrder(needMoney, "代金券", sb);
        }
    }

    private void checkPaymentCode(final StringBuffer sb) {
        // Verifies payPwd, which the dialog sets just before this call. No progress is shown.
        Subscription subscribe = kuyuApi.getInstance().checkPaymentCode(userId, token, payPwd)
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
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            // same order type as chosen in onClick
                            if (isVip != 1) {
                                XFcreateOrder(needMoney, getResources().getString(R.string.yuezhifu), sb);
                            } else {
                                VipcreateOrder(needMoney, getResources().getString(R.string.yuezhifu), sb);
                            }

                        } else if ("300".equals(baseEntity.getStatus().getCode())) {
                            // "300" only asks the user to retry. Other non-success codes and
                            // errors create no order and show nothing beyond the error toast.
                            toastshort("密码输入错误,请重新输入");
                        }
                    }

                });
        addSubscription(subscribe);
    }

    /**
     * 创建订单信息
     */
    private void VipcreateOrder(double needMoney, final String OrderType, StringBuffer sb) {
        // Same flow as XFcreateOrder, but it calls vipOrder and passes the purchase description,
        // not the renewal one, to the weixin and zhifubao steps.
        Subscription subscribe = kuyuApi.getInstance().vipOrder(userId, token, String.valueOf(needMoney), zhifuEntity.getId() + "", sb.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(CheckstandActivity.this, "正在创建订单...", true);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<AddOrderEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("网络错误或者服务器问题");
                    }

                    @Override
                    public void onNext(BaseEntity<AddOrderEntity> baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            if (OrderType.equals(getResources().getString(R.string.yuezhifu))) {
                                remainderPay(baseEntity.getData().getOrderSn());
                            } else if (OrderType.equals(getResources().getString(R.string.weixin))) {
                                wxPayOrder(needMoney + "", "酷余会员购买", baseEntity.getData().getOrderSn());
                            } else if (OrderType.equals(getResources().getString(R.string.zhifubao))) {
                                Intent intent = new Intent(CheckstandActivity.this, PayDemoActivity.class);
                                intent.putExtra("orderNo", baseEntity.getData().getOrderSn());
                                intent.putExtra("name", "酷余会员购买");
                                intent.putExtra("des", "酷余会员购买");
                                intent.putExtra("price", needMoney + "");
                                startActivityForResult(intent, 100);
                            } else if (OrderType.equals("代金券")) {
                                couponPay(baseEntity.getData().getOrderSn());
                            }
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(CheckstandActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }

                });
        addSubscription(subscribe);
    }

    /**
     * Holds the coupon popup's list, cancel view and OK view, bound by Butter Knife from the view
     * passed in.
     */
    static class ViewHolder {
        @BindView(R.id.tv_coupon)
        ListView tvCoupon;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_ok)
        TextView tvOk;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void initPopwindow() {
        // Built once from the popup view inflated in initView, so it must run after initView.
        final ViewHolder viewHolder = new ViewHolder(view);
        // The footer row with the no-coupon checkbox sits under the coupon rows.
        viewHolder.tvCoupon.addFooterView(footView);
        // setEmptyView only toggles visibility, so the empty view must already sit in the layout;
        // it is added to the list's parent, starting hidden. The getParent check stops addView
        // from throwing on a view that already has a parent.
        if (emptyView.getParent() == null) {
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) viewHolder.tvCoupon.getParent()).addView(emptyView);
        }
        viewHolder.tvCoupon.setEmptyView(emptyView);
        couponadapter.notifyDataSetChanged();
        viewHolder.tvCoupon.setAdapter(couponadapter);
        couponadapter.notifyDataSetChanged();
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);

        viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        viewHolder.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK rebuilds the selection from scratch: the deduction and the chosen coupons
                // reset before the checkboxes are read.
                submoney = 0.00;
                arrayList.clear();
                // A checked footer box means no coupon is used: the full price is due and the
                // payment methods are shown again.
                if (cbSelect.isChecked()) {
                    tvSubmoneyType.setText("未使用");
                    tvSubmoney.setText("-￥" + submoney);
                    if (zhifuEntity != null) {
                        tvNeedmoney.setText("￥" + (Double.parseDouble(zhifuEntity.getPrice()) - submoney));
                        needMoney = Double.parseDouble(zhifuEntity.getPrice());
                    }
                    if (layoutZhifu.getVisibility() == View.GONE) {
                        layoutZhifu.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (zhifuEntity != null) {
                        needMoney = Double.parseDouble(zhifuEntity.getPrice());
                    }
                    // getCheckedItemPositions can keep false entries for rows that were later
                    // unchecked, so each value is tested. Checked positions index couponadapter
                    // directly, since the list has no header rows.
                    SparseBooleanArray array = viewHolder.tvCoupon.getCheckedItemPositions();
                    int count = array.size();
                    for (int i = 0; i < count; i++) {
                        int key = array.keyAt(i);
                        if (array.get(key)) {
                            arrayList.add((CouponEntity) couponadapter.getItem(key));
                            Log.e(TAG, key + ": true");
                        } else {
                            Log.e(TAG, key + ": false");
                        }
                    }
                    // For example, coupons worth "10" and "5" give submoney 15.0. Against a plan
                    // price of 30 that leaves needMoney 15.0; against a price of 12 the difference
                    // -3 gives needMoney 0 and hides the payment methods.
                    if (arrayList.size() != 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            submoney = submoney + Double.parseDouble(arrayList.get(i).getMoney());
                        }
                        tvSubmoneyType.setText("-￥" + submoney);
                        tvSubmoney.setText("-￥" + submoney);
                    } else {
                        tvSubmoneyType.setText("未使用");
                        tvSubmoney.setText("-￥" + submoney);
                    }
                    if (zhifuEntity != null) {
                        if ((Double.parseDouble(zhifuEntity.getPrice()) - submoney) <= 0) {
                            layoutZhifu.setVisibility(View.GONE);
                            tvNeedmoney.setText("￥0.0");
                            needMoney = 0;
                        } else {
                            layoutZhifu.setVisibility(View.VISIBLE);
                            tvNeedmoney.setText("￥" + (Double.parseDouble(zhifuEntity.getPrice()) - submoney));
                            needMoney = (Double.parseDouble(zhifuEntity.getPrice()) - submoney);
                        }
                    }
                }
                // The popup closes after either branch; the new amounts show on the main screen.
                pop.dismiss();
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a payment password set in ChangePasswordActivity, which the balance flow opens
        // without waiting for a result.
        firstSetPayCode = sp.getString("firstSetPayCode", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3 is the login started on a "302" reply. The returned userId and token replace
        // the current ones and the plans and coupons reload. data is read without a null check, so
        // this needs an Intent with RESULT_OK.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            getVipPlanData();
            getCouponPayData();
        }
        // Request 100 is the PayDemoActivity payment. Only a status extra equal to "success" shows
        // the success dialog; its Back stores "isvip" = "2" and finishes with RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null != data) {
                String status = data.getStringExtra("status");
                if (!TextUtil.isEmpty(status) && status.equals("success")) {
                    zhifuDialog = new ZhifuDialog(CheckstandActivity.this) {
                        @Override
                        public void Back() {
                            Intent intent = new Intent();
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("isvip", "2");
                            editor.commit();
                            intent.putExtra("status", "success");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    };
                    zhifuDialog.show();
                    zhifuDialog.setTvPayTitle("支付成功");
                    zhifuDialog.setTvPayTishi("恭喜你已经支付成功");
                    zhifuDialog.setLayoutPaySuccess(false);
                    zhifuDialog.setImgStatus(true);
                    zhifuDialog.setTvBackStatus(true);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open coupon popup; only the next press leaves the screen.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
