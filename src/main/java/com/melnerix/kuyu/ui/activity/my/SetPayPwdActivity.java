/*
 * Screen where the user enters a new payment code twice and submits it. init wires the commit
 * button to setPassword. setPassword first checks that the two fields match, then calls
 * updatePaymentCode off the main thread and handles the reply on it. On success it broadcasts an
 * intent with action "close" and finishes; any other status shows the server's message. A failed
 * request logs the error and shows a network-error toast.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 设置支付密码
 */
public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_commit_btn)
    TextView    tv_commit_btn;
    @BindView(R.id.et_pwd)
    EditText    et_pwd;
    @BindView(R.id.et_repwd)
    EditText    et_repwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle() {
        // Sets the title bar to the payment-code title.
        setTitleText("设置支付密码");
    }

    @Override
    protected void init() {
        tv_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
    }

    /**
     * Sends the new payment code, once both fields agree, with the stored userId and token ("" when
     * absent).
     */
    public void setPassword(){
        // Plain string comparison, so two empty fields count as matching and are sent.
        if (!et_pwd.getText().toString().equals(et_repwd.getText().toString())) {
            toastLong("两次密码不一致");
            return;
        }
        // The repeated field is sent, which equals the first one after the check above. The
        // subscription is passed to addSubscription.
        Subscription s = kuyuApi.getInstance().updatePaymentCode(sp.getString("userId", ""), sp.getString("token", ""),
                et_repwd.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).doAfterTerminate(new Action0() {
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
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            toastLong("设置成功");
                            Intent intent=new Intent();
                            intent.setAction("close");
                            // The "close" broadcast reaches any receiver registered for that
                            // action before this screen finishes.
                            sendBroadcast(intent);
                            finish();
                        } else if ("302".equals(entity.getStatus().getCode())){
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }

                    }
                });
        addSubscription(s);
    }
}
