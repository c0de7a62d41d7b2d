/*
 * Lets the user either change the login password or start setting a payment password, depending on
 * the "type" extra read in init. Every click on the three show/hide checkboxes and the commit
 * button reaches onClick. For show/hide clicks, setType switches how the matching field is
 * displayed. For commit clicks, onClick validates the fields in a fixed order and shows a toast
 * for the first failure. Payment-password mode passes the entered values on to
 * SettingUserInfoActivity, while login-password mode calls changePwd, which posts the change to
 * the server and closes the screen on a "200" status.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
 * 作用：修改登录密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.tv_original_left)
    TextView tvOriginalLeft;
    @BindView(R.id.et_original_password)
    EditText etOriginalPassword;
    @BindView(R.id.tv_new_left)
    TextView tvNewLeft;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_repeat_left)
    TextView tvRepeatLeft;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.iv_original_show)
    CheckBox ivOriginalShow;
    @BindView(R.id.iv_new_show)
    CheckBox ivNewShow;
    @BindView(R.id.iv_repeat_show)
    CheckBox ivRepeatShow;
    @BindView(R.id.tv_commit_btn)
    TextView tvCommitBtn;

    /**
     * Only the exact value "payPassword" selects payment-password mode; null or any other value
     * leaves the screen in change-login-password mode.
     */
    private String type;//密码类型  用于判断 设置支付密码还是修改登录密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");

        // The null check comes first so that a missing extra falls through to the login-password
        // branch instead of throwing.
        if (type != null && type.equals("payPassword")) {
            setTitleText("设置支付密码");
            tvCommitBtn.setText("下一步");
            tvOriginalLeft.setText("登录密码");
        } else {
            setTitleText("修改密码");
        }
    }

    @OnClick({R.id.iv_original_show, R.id.iv_new_show, R.id.iv_repeat_show, R.id.tv_commit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_original_show:
                setType(ivOriginalShow, etOriginalPassword);
                break;
            case R.id.iv_new_show:
                setType(ivNewShow, etNewPassword);
                break;
            case R.id.iv_repeat_show:
                setType(ivRepeatShow, etRepeatPassword);
                break;
            case R.id.tv_commit_btn:
                // In payment-password mode the checks run in order: login password empty, login
                // password not equal to the value stored under "pwd" in sp, new password empty,
                // repeat empty, new and repeat differ. Only the first failing check shows a toast.
                if (type != null && type.equals("payPassword")) {
                    if ("".equals(etOriginalPassword.getText().toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!sp.getString("pwd", "").equals(etOriginalPassword.getText().toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "登录密码不正确", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(etNewPassword.getText().toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if ("".equals(etRepeatPassword.getText().toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "重复密码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!etNewPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
                        Toast.makeText(ChangePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both passwords go forward as extras and this screen finishes, so nothing
                        // is sent to the server from here in this mode.
                        Intent intent = new Intent(this, SettingUserInfoActivity.class);
                        intent.putExtra("loginPwd", etOriginalPassword.getText().toString());
                        intent.putExtra("newPwd", etNewPassword.getText().toString());
                        startActivity(intent);
                        finish();
                    }
                } else if ("".equals(etNewPassword.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!etNewPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    changePwd();
                }
                break;
        }
    }

    /**
     * The field is set from the checkbox's current checked state rather than toggled, so it always
     * matches the box. The parameter is used for whichever of the three fields onClick passes in.
     */
    public void setType(CheckBox checkBox, EditText etNewPassword) {
        //如果选中，显示密码
        if (checkBox.isChecked()) {
            HideReturnsTransformationMethod hideReturnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
            etNewPassword.setTransformationMethod(hideReturnsTransformationMethod);
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            etNewPassword.setSelection(etNewPassword.length());
        } else {
            //否则隐藏密码
            PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
            etNewPassword.setTransformationMethod(passwordTransformationMethod);
            etNewPassword.setSelection(etNewPassword.length());
        }
    }

    /**
     * 功能:修改密码
     * 传参:userId,token,originPwd,newPwd
     */
    public void changePwd() {
        // Credentials come from sp; a missing key gives an empty string, which is sent as is.
        String userId = sp.getString("userId", "");
        String token = sp.getString("token", "");
        String originPwd = etOriginalPassword.getText().toString();
        String newPwd = etNewPassword.getText().toString();
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // toasts and finish() are allowed.
        Subscription subscribe = kuyuApi.getInstance().updateLoginCode(userId, token, originPwd, newPwd)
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
                        // Runs after either onCompleted or onError, so the progress dialog is
                        // dismissed on success and on failure.
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures land here and show a generic failure toast.
                        // Server-side rejections instead arrive in onNext with a non-"200" code.
                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Success means the status code is exactly the string "200"; any other
                        // code shows the server's own message and keeps the screen open.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            Toast.makeText(ChangePasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, baseEntity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // Registered with the base activity's addSubscription instead of being kept locally.
        addSubscription(subscribe);
    }
}
