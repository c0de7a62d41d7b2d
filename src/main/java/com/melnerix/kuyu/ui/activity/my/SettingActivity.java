/*
 * Settings screen for the signed-in user. It shows the app version, whether a payment code has
 * been set, and a logout row that is hidden when no userId or token is stored. onCreate loads the
 * credentials into the userId and token fields before isFirstSetPwd(0) uses them for a silent
 * status check; tapping the payment-password row calls isFirstSetPwd(1), which also navigates.
 * Logging out ends the chat session, clears the stored user values, finishes each MainActivity and
 * starts a new one. A login started from here returns through onActivityResult with request code
 * 3.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.update.UpdateResponse;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.SetPwdEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.on_and_off)
    RadioButton     onAndOff;
    @BindView(R.id.layoutexits)
    LinearLayout    layoutexits;
    @BindView(R.id.tv_exitext_login)
    TextView        tvExitextLogin;
    @BindView(R.id.tv_pay_password)
    TextView        tvPayPassword;
    @BindView(R.id.rl_pay_password)
    RelativeLayout  rl_pay_password;
    @BindView(R.id.tv_version)
    TextView        tvVersion;
    /**
     * Mirrors the checked state of the on/off button; each click flips both together.
     */
    private boolean isSwitch = false;
    public static String APPID = "YOUR_BMOB_APP_ID";

    UpdateResponse ur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initData();
        // Must follow initData, which sets the userId and token this check sends.
        isFirstSetPwd(0);
    }

    private void initData() {
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        // Either value missing means no signed-in user, so the logout row is hidden.
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(token)){
            layoutexits.setVisibility(View.GONE);
        }
        tvVersion.setText(getVersion().toString());
    }

    @Override
    protected void init() {
        setTitleText("设置");
    }

    @OnClick({2131559032, 2131559033, 2131559034, 2131559036, 2131559038, 2131559039, 2131559041, 2131559037})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reads the credentials from preferences rather than from the fields. Without them the
            // login screen opens with request code 3, which onActivityResult handles.
            case R.id.rl_add_type:
                if (TextUtils.isEmpty(sp.getString("userId", ""))||
                        TextUtils.isEmpty(sp.getString("token", ""))){
                    startActivityForResult(new Intent(this,LoginActivity.class),3);
                }else {
                    startActivity(new Intent(this, MajorActivity.class));
                }
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_pay_password:
                // Type 1 refreshes the label and also opens the matching payment-password screen.
                isFirstSetPwd(1);
                break;
            case R.id.on_and_off:
                if (isSwitch) {
                    isSwitch = false;
                    onAndOff.setChecked(false);
                } else {
                    isSwitch = true;
                    onAndOff.setChecked(true);
                }
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutKuYuActivity.class));
                break;

        }
    }

    @OnClick(R.id.layoutexits)
    public void onClick() {

        // Stored user values are cleared only after the chat logout succeeds. On failure the user
        // stays signed in and sees a toast.
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // 清空 SharedPreferences数据
                SharedPreferences share = getSharedPreferences("userInfo", MODE_PRIVATE);
                // Each user key is overwritten with an empty string, which initData treats as
                // signed out.
                SharedPreferences.Editor editor = share.edit();
                editor.putString("token", "");
                editor.putString("userId", "");
                editor.putString("userNmae", "");
                editor.putString("headPic", "");
                editor.putString("hxName", "");
                editor.putString("password", "");
                editor.commit();

                // Existing MainActivity instances are finished first, so the one started next is
                // the only one left.
                finishActivity();
                startActivity(new Intent(SettingActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
                toastshort("退出登录失败");
            }
        });


    }

    /**
     * Walks the application's activity list and finishes each entry that is a MainActivity,
     * leaving other activities running.
     */
    private void finishActivity() {
        for (int i = 0; i < KuYuApp.getInstance().activitys.size(); i++) {
            if (KuYuApp.getInstance().activitys.get(i) instanceof MainActivity)
                KuYuApp.getInstance().activitys.get(i).finish();

        }
    }

    /**
     * Asks the server whether a payment code is set and stores the answer under firstSetPayCode.
     * Type 0 only updates the label and flag; type 1 also opens a screen. A data value of 1 means
     * not set (flag "1"); any other value means set (flag "2"). Example: type 1 with data 1 stores
     * "1" and opens ChangePasswordActivity with type "payPassword", while type 1 with data 2
     * stores "2" and opens PayManagerActivity.
     */
    public void isFirstSetPwd(final int type) {
        Subscription s = kuyuApi.getInstance().checkIsFirstSetPayCode(userId, token)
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
                .subscribe(new Observer<SetPwdEntity>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("e==", String.valueOf(e.getMessage()), e);
                        // Only the user-triggered check (type 1) shows a toast; the check from
                        // onCreate only logs the error.
                        if (type == 1) {
                            toastshort("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onNext(SetPwdEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            SharedPreferences.Editor edit = sp.edit();
                            if (type == 0) {
                                if (1 == entity.getData()) {
                                    tvPayPassword.setText("未设置");
                                    edit.putString("firstSetPayCode", "1");
                                } else {
                                    tvPayPassword.setText("已设置");
                                    edit.putString("firstSetPayCode", "2");
                                }
                            }
                            if (type == 1) {
                                if (1 == entity.getData()) {
                                    tvPayPassword.setText("未设置");
                                    edit.putString("firstSetPayCode", "1");
                                    // 修改密码页面
                                    Intent mIntent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                                    mIntent.putExtra("type", "payPassword");
                                    startActivity(mIntent);
                                } else {
                                    edit.putString("firstSetPayCode", "2");
                                    tvPayPassword.setText("已设置");
                                    // 进入支付密码界面
                                    Intent mIntent = new Intent(SettingActivity.this, PayManagerActivity.class);
                                    startActivity(mIntent);
                                }
                            }
                            // The flag is written only for a "200" status. Other codes leave the
                            // stored value untouched and show the server's message.
                            edit.commit();

                        } else if ("302".equals(entity.getStatus().getCode())) {
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }

                    }
                });
        addSubscription(s);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A login result from request 3 updates the userId and token that isFirstSetPwd sends and
        // shows the logout row again once they are set. The label is not refreshed here.
        if (requestCode==3&&resultCode==RESULT_OK){
            if (data!=null){
                userId = data.getStringExtra("userId");
                token = data.getStringExtra("token");
            }
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                layoutexits.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Reads the versionName of this app's own package; returns null when the lookup throws.
     */
    public String getVersion() {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        String version =null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;

    }

}
