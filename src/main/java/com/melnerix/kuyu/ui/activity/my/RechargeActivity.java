/*
 * Takes a recharge amount and a payment method, asks the server to create a top-up order, then
 * hands that order to a payment screen. A tap on the recharge button runs toRecharge, whose
 * success callback either starts PayDemoActivity with the order number and amount, or calls
 * wxPayOrder, which requests payment parameters and passes them to PayActivity. Both requests
 * follow one pattern: work on the IO scheduler, results on the main thread, a progress dialog from
 * subscription to termination, and the Subscription handed to addSubscription. The radio buttons
 * are shared state, read both at tap time and when responses arrive.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.alipay.PayDemoActivity;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.AddOrderEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.WXEntity;
import com.melnerix.kuyu.wxapi.PayActivity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @BindView(R.id.rb_wxin_pay)
    RadioButton rbWxinPay;
    @BindView(R.id.et_monney_number)
    EditText etMonneyNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
    }


    @Override
    protected void init() {
        setTitleText("充值");
    }

    @OnClick({R.id.rl_ali_pay, R.id.rl_wxin_pay, R.id.tv_rcharge_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping either row checks its radio button and unchecks the other, so the two rows
            // act as one choice.
            case R.id.rl_ali_pay://支付宝
                rbWxinPay.setChecked(false);
                rbAliPay.setChecked(true);
                break;
            case R.id.rl_wxin_pay://微信
                rbAliPay.setChecked(false);
                rbWxinPay.setChecked(true);
                break;
            case R.id.tv_rcharge_btn:
                // Each checked method runs its own check; only an exactly empty amount is
                // rejected, so text such as a single space is sent on, and if neither button is
                // checked the tap does nothing.
                if (rbAliPay.isChecked()) {
                    if ("".equals(etMonneyNumber.getText().toString())) {
                        toastshort("请输入充值金额");
                    } else {
                        toRecharge();
                    }
                }
                if (rbWxinPay.isChecked()) {
                    if ("".equals(etMonneyNumber.getText().toString())) {
                        toastshort("请输入充值金额");
                    } else {
                        toRecharge();
                    }
                }
                break;
        }
    }

    /**
     * 去充值
     */
    public void toRecharge() {


        // The user id and token are read from sp with empty-string defaults, and the amount is
        // sent as the raw field text.
        Subscription s = kuyuApi.getInstance().topUpOrder(sp.getString("userId", ""), sp.getString("token", ""), etMonneyNumber.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe sits after subscribeOn, so it runs on the thread that
                        // calls subscribe, here the UI thread from the click, and the dialog is
                        // shown from that thread.
                        progressManager.showProgress(mContext, "正在加载...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // Runs after onError or onCompleted, so the dialog closes on both success
                        // and failure.
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<AddOrderEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request ends here; the user sees only a generic
                        // recharge-failed toast.
                        Log.e("yyp", e.toString());
                        Toast.makeText(mContext, "充值失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(final BaseEntity<AddOrderEntity> entity) {
                        // Only code "200" counts as success; any other code shows the server's own
                        // message instead.
                        if ("200".equals(entity.getStatus().getCode())) {
                            Log.e("yyp", entity.getData().getOrderSn());


                            // 支付宝
                            if (rbAliPay.isChecked()) {
                                // The method is read again from the radio buttons when the
                                // response arrives, and the price from the field, so both reflect
                                // the screen at that moment rather than at the tap.
                                Intent intent = new Intent(RechargeActivity.this, PayDemoActivity.class);
                                intent.putExtra("orderNo", entity.getData().getOrderSn());
                                intent.putExtra("name", "酷余充值");
                                intent.putExtra("des", "酷余充值");
                                intent.putExtra("price", etMonneyNumber.getText().toString());
                                startActivity(intent);
                            }
                            // 微信
                            if (rbWxinPay.isChecked()) {
                                // The WeChat path passes this order number to a second request
                                // whose reply supplies the extras PayActivity is started with.
                                wxPayOrder(etMonneyNumber.getText().toString(), "酷余充值", entity.getData().getOrderSn());
                            }


                        } else {
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });

        addSubscription(s);
    }

    /**
     * @param fee     支付费用
     * @param body    支付名字
     * @param orderSn 订单号
     */
    public void wxPayOrder(final String fee, final String body, String orderSn) {

        // The last argument is always the fixed text "vipOrder", whatever the caller passes.
        Subscription s = kuyuApi.getInstance().wxOrder(sp.getString("userId", ""), sp.getString("token", ""), fee, body, orderSn, "vipOrder")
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
                        Toast.makeText(mContext, "充值失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(final BaseEntity<WXEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Each field of the reply is copied into an extra of the same name,
                            // with "package" taken from getPackageX; name and des both carry body,
                            // and type is fixed at "1".
                            Intent intent = new Intent(RechargeActivity.this, PayActivity.class);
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
                            // The "vip" preference file gets the value "3" as soon as the payment
                            // screen is started, without waiting for its result; commit writes
                            // synchronously on the UI thread.
                            SharedPreferences preferences = getSharedPreferences("vip", MODE_PRIVATE);

                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("vip", "3");
                            edit.commit();
                        } else {
                            Toast.makeText(mContext, entity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscription(s);
    }
}
