/*
 * Final step of setting a payment code: the user enters a name and ID card number. These are sent
 * together with the stored userId and token and the loginPwd and newPwd extras from the launching
 * intent. The request runs off the main thread, with a progress dialog shown on subscribe and
 * cancelled when the request ends. On a "200" status, firstSetPayCode is stored as "2", the value
 * SettingActivity writes when a code exists, and the screen closes. Otherwise the server message
 * or a failure toast is shown.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
 * 设置密码的时候输入姓名和身份证
 */

public class SettingUserInfoActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText        et_name;
    @BindView(R.id.et_idcard)
    EditText        et_idcard;
    @BindView(R.id.tv_next)
    TextView    tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_info);
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle() {
        setTitleText("设置支付密码");
    }

    @Override
    protected void init() {
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePwd();
            }
        });
    }

    public void changePwd(){
        // If the launching intent lacks loginPwd or newPwd, getStringExtra passes null for them.
        // The name and ID card text are sent as typed, with no local check.
        Subscription s = kuyuApi.getInstance().setPaymentCode(sp.getString("userId", ""), sp.getString("token", ""),
                et_name.getText().toString(), et_idcard.getText().toString(), getIntent().getStringExtra("loginPwd"),getIntent().getStringExtra("newPwd") )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(mContext, "正在加载...", null, false);

                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate runs after both onCompleted and onError, so the dialog
                        // closes whatever the outcome.
                        progressManager.cancelProgress();

                    }
                })
                .subscribe(new Observer<BaseEntity>() {

                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, "密码设置失败", Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onNext(BaseEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("firstSetPayCode", "2");
                            // commit writes synchronously, so the flag is stored before the screen
                            // closes.
                            edit.commit();
                            Toast.makeText(SettingUserInfoActivity.this,"密码设置成功",Toast.LENGTH_SHORT).show();
                            

                            finish();
                        } else {
                            Toast.makeText(mContext,entity.getStatus().getMessage(),Toast.LENGTH_LONG).show();
                        }

                    }
                });
        addSubscription(s);
    }
}
