/*
 * Runs one screen for two flows chosen by the "status" intent extra: registering a new account
 * ("register") or resetting a password ("getback"). Tapping the code button checks the phone
 * format, then setCountDown sends the matching code request. A 200 reply stores the returned
 * session id in session and starts a 60-second countdown. Tapping the submit button validates the
 * form, then toRegister or forgetPassword builds a one-off Retrofit client whose SetCookie
 * interceptor carries that session id. The runningThree flag, shared by the timer and both code
 * callbacks, stops code requests from overlapping.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.RegisterCodeEntity;
import com.melnerix.kuyu.utils.MatcherUtils;
import com.melnerix.kuyu.widgets.SetCookie;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click and check listener; onClick and onCheckedChanged dispatch on the id of the
 * view that fired.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.cb_clear)
    CheckBox cbClear;
    @BindView(R.id.et_yanzheng)
    EditText etYanzheng;
    @BindView(R.id.tv_yanzheng)
    TextView tvYanzheng;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.cb_new_password)
    CheckBox cbNewPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;
    @BindView(R.id.cb_repeat_password)
    CheckBox cbRepeatPassword;
    @BindView(R.id.et_autobrach_number)
    EditText etAutobrachNumber;
    @BindView(R.id.tv_register_btn)
    TextView tvRegisterBtn;
    @BindView(R.id.tv_kuyu_protocol)
    TextView tvKuyuProtocol;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    /**
     * Flow selector read from the intent in initView; only "register" and "getback" are acted on.
     */
    private String status;

    @BindView(R.id.layout_yanzheng)
    LinearLayout layoutYanzheng;
    @BindView(R.id.layout_kuyu_protocol)
    LinearLayout layoutKuyuProtocol;
    /**
     * Server session id taken from a successful code reply; it stays null until then, and both
     * submit requests pass it to SetCookie.
     */
    public String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer write to tvYanzheng once the
        // activity is being destroyed.
        downTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void init() {
        // A null status changes no text or visibility, and any non-null value other than
        // "register" gets the retrieve-password setup.
        if (status != null) {
            if (status.equals("register")) {
                setTitleText("注册");
                tvRegisterBtn.setText("立即注册");
            } else {
                setTitleText("找回密码");
                // In retrieve mode the layouts bound to layout_kuyu_protocol and layout_yanzheng
                // are removed from the screen.
                layoutKuyuProtocol.setVisibility(View.GONE);
                layoutYanzheng.setVisibility(View.GONE);
                tvRegisterBtn.setText("立即找回");

            }
        }
    }

    private void initView() {
        // Read before any listener is attached, since onClick and setCountDown both branch on the
        // flow.
        status = getIntent().getStringExtra("status");
        // cbClear is wired as a click listener, not a check listener, so every tap clears the
        // phone field whatever its checked state.
        cbClear.setOnClickListener(this);
        cbNewPassword.setOnCheckedChangeListener(this);
        cbRepeatPassword.setOnCheckedChangeListener(this);
        tvRegisterBtn.setOnClickListener(this);
        tvYanzheng.setOnClickListener(this);
        tvKuyuProtocol.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv: {
                finish();
                break;
            }
            case R.id.cb_clear: {//清空手机号
                etUserPhone.setText("");
                break;
            }
            case R.id.tv_yanzheng: {//获取验证码
                // The format check runs on the untrimmed text, while setCountDown later sends the
                // trimmed number.
                if (MatcherUtils.phoneVerification(etUserPhone.getText().toString())) {
                    setCountDown();
                } else {
                    Toast.makeText(mContext, "您输入的手机号码格式不对", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.tv_register_btn: {//提交注册或找回密码
                // Two separate checks on status; a value matching neither makes the submit button
                // do nothing.
                if (status != null) {
                    if (status.equals("register")) {
                        initRegister();
                    }
                    if (status.equals("getback")) {//找回密码
                        initGetBack();
                    }
                }
                break;
            }
            case R.id.tv_kuyu_protocol: {
                startActivity(new Intent(this, KuYuAgreementActivity.class));
            }
            break;
        }
    }

    //第一步：获取验证码
    private void getIdentifyCode(String phoneNum) {
        // Subscribes on the io scheduler and observes on the main thread, so the callbacks below
        // may update views and show toasts.
        Subscription subscribe = kuyuApi
                .getInstance()
                .getIdentifyCode(phoneNum)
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
                .subscribe(new Observer<BaseEntity<RegisterCodeEntity>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the guard so the user can request a code again after a network or
                        // server failure.
                        runningThree = false;
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity<RegisterCodeEntity> baseEntity) {
                        // Any non-200 reply, including 302, clears the guard so a new request is
                        // allowed; on 200 it stays set and the timer keeps it true.
                        if (!"200".equals(baseEntity.getStatus().getCode())) runningThree = false;
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastLong("发送成功");
                            // Saved for the later submit; forgetPassword refuses to send while
                            // this is empty.
                            session = baseEntity.getData().getPhpsessid();
                            downTimer.start();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            // Code 302 opens LoginActivity for a result with request code 3 and
                            // also shows the server's message.
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                            toastLong(baseEntity.getStatus().getMessage());
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                    }
                });
        // Passed to BaseActivity's addSubscription, like every request started on this screen.
        addSubscription(subscribe);
    }

    //第一步：获取验证码
    private void forGetVerCode(String phoneNum) {
        // Same reply handling as getIdentifyCode, but it calls the forgot-password code request.
        Subscription subscribe = kuyuApi
                .getInstance()
                .forGetVerCode(phoneNum)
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
                .subscribe(new Observer<BaseEntity<RegisterCodeEntity>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        runningThree = false;
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity<RegisterCodeEntity> baseEntity) {
                        if (!"200".equals(baseEntity.getStatus().getCode())) runningThree = false;
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastLong("发送成功");
                            session = baseEntity.getData().getPhpsessid();
                            downTimer.start();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                            toastLong(baseEntity.getStatus().getMessage());
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Only a form that
     * passes all five reaches forgetPassword. Example: a 5-character password fails the length
     * check, while 6 characters pass.
     */
    private void initGetBack() {
        if (TextUtils.isEmpty(etUserPhone.getText().toString())) {
            toastshort("手机号不能为空");
        } else if (TextUtils.isEmpty(etYanzheng.getText().toString())) {
            toastshort("验证码不能为空");
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            toastshort("密码不能为空");
        } else if (etNewPassword.getText().toString().length() < 6) {
            toastshort("密码不能少于6位数");
        } else if (!etNewPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
            toastshort("两次输入密码不一致");
        } else {
            forgetPassword();
        }
    }

    /**
     * Same validation chain as initGetBack; on success it calls toRegister, which sends without
     * checking whether session has been set.
     */
    private void initRegister() {
        if (TextUtils.isEmpty(etUserPhone.getText().toString())) {
            toastshort("手机号不能为空");
        } else if (TextUtils.isEmpty(etYanzheng.getText().toString())) {
            toastshort("验证码不能为空");
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            toastshort("密码不能为空");
        } else if (etNewPassword.getText().toString().length() < 6) {
            toastshort("密码不能少于6位数");
        } else if (!etNewPassword.getText().toString().equals(etRepeatPassword.getText().toString())) {
            toastshort("两次输入密码不一致");
        } else {
            toRegister();
        }
    }

    /**
     * True from the moment a code request is sent until that request fails or the countdown
     * finishes; setCountDown reads it to ignore repeat taps.
     */
    private boolean runningThree;
    //验证码倒计时
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            runningThree = true;
            // Integer division truncates; for example, 45300 ms left shows 45 followed by the
            // seconds suffix.
            tvYanzheng.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Frees the button for another request and switches its label to the resend text.
            runningThree = false;
            tvYanzheng.setText("重新发送");
        }
    };

    /**
     * 请求验证码，倒计时未结束时不重复请求
     */
    private void setCountDown() {
        String UserPhone = etUserPhone.getText().toString().trim();
        // The guard is set before the reply arrives, so taps during the round trip are ignored
        // too.
        if (!runningThree) {
            runningThree = true;
            // Reads the status extra from the intent again rather than the status field; both come
            // from the same extra.
            if ("register".equals(getIntent().getStringExtra("status"))) {
                getIdentifyCode(UserPhone);
            }
            if ("getback".equals(getIntent().getStringExtra("status"))) {
                forGetVerCode(UserPhone);
            }
        }
    }

    //注册
    public void toRegister() {
        // A fresh OkHttp client and Retrofit instance are built on each call so that the
        // interceptor carries the current session value.
        Interceptor interceptor = new SetCookie(session);
        //创建OkHttpClient
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        //创建retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(kuyuApi.BASE_URL)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        //创建访问API的接口
        HaisanService service = retrofit.create(HaisanService.class);
        Log.e("注册信息：", etUserPhone.getText().toString() + "==" + etAutobrachNumber.getText().toString());
        // Sends the repeat-password text as the password; validation has already required it to
        // equal the new-password field.
        Subscription s = service.regiConfirm(etUserPhone.getText().toString(), etRepeatPassword.getText().toString(), etYanzheng.getText().toString(),
                etAutobrachNumber.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shown on subscribe and closed in doAfterTerminate, which runs after
                        // onCompleted or onError, so the dialog closes on success and on failure.
                        progressManager.showProgress(mContext, "正在注册", null, false);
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
                        Log.e("注册", e.toString());
                        toastLong("注册失败");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            Toast.makeText(mContext, "注册成功", Toast.LENGTH_LONG).show();
                            // Sends a broadcast with action "loginHX" before returning the
                            // credentials to the caller.
                            Intent brodCast = new Intent();
                            brodCast.setAction("loginHX");
                            sendBroadcast(brodCast, null);

                            Intent intent = new Intent();
                            // The phone and password returned with RESULT_OK are trimmed, while
                            // the form was validated on untrimmed text.
                            intent.putExtra("userName", etUserPhone.getText().toString().trim());
                            intent.putExtra("password", etNewPassword.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toast.makeText(mContext, baseEntity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        addSubscription(s);
    }

    //找回密码
    public void forgetPassword() {
        // Without a session from a successful code reply, the reset request is not sent.
        if (TextUtils.isEmpty(session)) {
            toastLong("请先获取验证码");
        } else {
            Interceptor interceptor = new SetCookie(session);
            //创建OkHttpClient
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();

            //创建retrofit对象
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(kuyuApi.BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            //创建访问API的接口
            HaisanService service = retrofit.create(HaisanService.class);

            // Sends the phone, the repeat-password text and the code; etAutobrachNumber is not
            // sent in this flow.
            Subscription s = service.forgotPassword(etUserPhone.getText().toString(), etRepeatPassword.getText().toString(), etYanzheng.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            progressManager.showProgress(mContext, "", null, false);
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
                            Log.e(TAG, e.toString());
                            Toast.makeText(mContext, "密码修改失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(BaseEntity baseEntity) {
                            // A 200 reply closes the screen without setting a result; any other
                            // code shows the server message and leaves the form as it is.
                            if ("200".equals(baseEntity.getStatus().getCode())) {
                                toastLong("密码修改成功");
                                finish();
                            } else {
                                Toast.makeText(mContext, baseEntity.getStatus().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            addSubscription(s);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked box shows its field as plain text and an unchecked box masks it; each box
        // toggles only its own field.
        switch (buttonView.getId()) {
            case R.id.cb_new_password:
                if (cbNewPassword.isChecked()) {
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.cb_repeat_password:
                if (cbRepeatPassword.isChecked()) {
                    etRepeatPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etRepeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }
}
