/*
 * Drives an identity check before the user continues to SetPayPwdActivity, in one of two modes
 * picked by the "status" intent extra: "1" shows ll_change and checks a password plus an SMS code,
 * while "2" shows ll_find and checks name, ID number and code. Either code button asks the server
 * to send an SMS to the phone stored in preferences, keeps the returned session, and starts a
 * 60-second countdown. The next button then sends the form through a Retrofit client that attaches
 * that session through SetCookie, so the code must be requested before verification will carry a
 * session. A "close" broadcast finishes the screen.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class SurePeopleActivity extends BaseActivity{

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.ll_change)
    LinearLayout ll_change;

    @BindView(R.id.ll_find)
    LinearLayout ll_find;

    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_yanzheng)
    TextView tv_yanzheng;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_idnum)
    EditText et_idnum;

    @BindView(R.id.et_code1)
    EditText et_code1;

    @BindView(R.id.tv_yz)
    TextView tv_yz;

    /**
     * Filled only by a successful send-code response; until then it stays null and is what
     * SetCookie receives when the verification client is built.
     */
    public String session;

    /**
     * Guards against duplicate SMS requests: true from the click that starts a request until an
     * error, a non-200 reply, or the end of the countdown clears it.
     */
    private boolean runningThree; //当前是否已经在倒计时


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_people);
        ButterKnife.bind(this);

        // Each status check reads the same extra, so a value other than "1" or "2" leaves both
        // layouts at their XML visibility and the next button does nothing.
        if ("1".equals(getIntent().getStringExtra("status"))){
            ll_change.setVisibility(View.VISIBLE);
            ll_find.setVisibility(View.GONE);
        }
        if ("2".equals(getIntent().getStringExtra("status"))){
            ll_change.setVisibility(View.GONE);
            ll_find.setVisibility(View.VISIBLE);
        }
        setOnclick();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close");
        registerReceiver(receiver,intentFilter);
    }

    /**
     * Both code buttons share the same logic; which request is sent is decided later by status,
     * not by which button was tapped.
     */
    private void setOnclick() {
        tv_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from saved preferences, not from a field on this screen, so a
                // bad stored number shows a toast and the user cannot correct it here.
                String phone = sp.getString("phone","");
                if (MatcherUtils.phoneVerification(phone)) {
                    setCountDown();
                }else {
                    Toast.makeText(mContext, "您输入的手机号码格式不对", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_yz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = sp.getString("phone","");
                if (MatcherUtils.phoneVerification(phone)) {
                    setCountDown();
                }else {
                    Toast.makeText(mContext, "您输入的手机号码格式不对", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void setTitle() {
        setTitleText("身份验证");
    }

    @Override
    protected void init() {
        // Routes the next button to the verification call matching the mode, reading the extra at
        // click time.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(getIntent().getStringExtra("status"))) {
                    checkPayment();
                }
                if ("2".equals(getIntent().getStringExtra("status"))) {
                    findPaymentCode();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to views of a destroyed activity; cancel on
        // a timer that never started is harmless.
        downTimer.cancel();
        unregisterReceiver(receiver);
    }

    /**
     * Sets the flag before the request starts, so a second tap while the network call is still in
     * flight is ignored even though the timer has not started yet.
     */
    private void setCountDown() {
        if (!runningThree) {
            runningThree = true;
            if ("1".equals(getIntent().getStringExtra("status"))) {
                getIdentifyCode();
            }
            if ("2".equals(getIntent().getStringExtra("status"))) {
                getFindCode();
            }
        }
    }

    /**
     * Counts down 60 seconds with one tick per second; it starts only after a send-code reply with
     * code "200".
     */
    private CountDownTimer downTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            runningThree = true;
            if ("1".equals(getIntent().getStringExtra("status"))) {
                // Integer division truncates, e.g. 45300 ms left shows "45秒"; only the button for
                // the current mode shows the count.
                tv_yanzheng.setText((millisUntilFinished / 1000) + "秒");
            }
            if ("2".equals(getIntent().getStringExtra("status"))) {
                tv_yz.setText((millisUntilFinished / 1000) + "秒");
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag here is what allows the next tap to request a new code.
            runningThree = false;
            if ("1".equals(getIntent().getStringExtra("status"))) {
                tv_yanzheng.setText("重新发送");
            }
            if ("2".equals(getIntent().getStringExtra("status"))) {
                tv_yz.setText("重新发送");
            }
        }
    };

    /**
     * Requests an SMS code for mode "1" using userId, token and phone from preferences, runs on
     * the IO scheduler and delivers results on the main thread; the subscription is handed to
     * addSubscription.
     */
    private void getIdentifyCode() {
        Subscription subscription = kuyuApi.getInstance().sendUpdateCode(sp.getString("userId", ""),
                sp.getString("token", ""), sp.getString("phone", ""))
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
                        // A network or parse failure releases the guard so the user can tap again
                        // without waiting out a timer that never started.
                        runningThree = false;
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity<RegisterCodeEntity> data) {
                        // Any code other than "200" releases the guard immediately, since no
                        // countdown will follow.
                        if (!"200".equals(data.getStatus().getCode())) runningThree = false;
                        if ("200".equals(data.getStatus().getCode())) {
                            toastLong("发送成功");
                            // The session from this reply is what checkPayment and findPaymentCode
                            // later send as a cookie.
                            session = data.getData().getPhpsessid();
                            downTimer.start();
                        } else if ("302".equals(data.getStatus().getCode())) {
                            toastLong(data.getStatus().getMessage());
                        } else {
                            toastLong(data.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Same flow as getIdentifyCode, but calls sendFindCode for mode "2"; the session it stores is
     * used by findPaymentCode.
     */
    private void getFindCode() {
        Log.e("userid==", sp.getString("userId", ""));
        Log.e("phone==", sp.getString("phone", ""));
        Subscription subscription = kuyuApi.getInstance().sendFindCode(sp.getString("userId", ""),
                sp.getString("token", ""), sp.getString("phone", ""))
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
                    public void onNext(BaseEntity<RegisterCodeEntity> data) {
                        if (!"200".equals(data.getStatus().getCode())) runningThree = false;
                        if ("200".equals(data.getStatus().getCode())) {
                            toastLong("发送成功");
                            session = data.getData().getPhpsessid();
                            downTimer.start();
                        } else if ("302".equals(data.getStatus().getCode())) {
                            toastLong(data.getStatus().getMessage());
                        } else {
                            toastLong(data.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Checks that the password and code fields are not empty, then verifies them with the server
     * and opens SetPayPwdActivity on success.
     */
    public void checkPayment(){
        // Only an empty string is rejected; whitespace-only input passes here, though the code is
        // trimmed before sending.
        if ("".equals(et_pwd.getText().toString())){
            Toast.makeText(SurePeopleActivity.this,"原密码不能为空",Toast.LENGTH_SHORT).show();
        }else if ("".equals(et_code.getText().toString())){
            Toast.makeText(SurePeopleActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
        }else {
            // A fresh client is built on each tap so the interceptor carries whatever session is
            // current at that moment.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor
                    (new SetCookie(session)).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(kuyuApi.BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            HaisanService haisanService = retrofit.create(HaisanService.class);
            Log.e("changInfo==", sp.getString("userId", ""));
            Log.e("changInfo==", sp.getString("phone", ""));

            // Argument order must match HaisanService.checkPayment: userId, token, code, phone,
            // password.
            Subscription subscription = haisanService.checkPayment(sp.getString("userId", ""), sp.getString("token", "" ),
                    et_code.getText().toString().trim(), sp.getString("phone", ""), et_pwd.getText().toString())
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
                            // Unlike the send-code calls, errors here touch no state, so the user
                            // can simply tap next again.
                            Log.e(TAG, e.toString());
                            toastLong("服务器或网络错误");
                        }

                        @Override
                        public void onNext(BaseEntity data) {
                            // Only "200" moves forward; every other code shows the server's
                            // message and stays on this screen.
                            if ("200".equals(data.getStatus().getCode())) {
                                Intent intent = new Intent(SurePeopleActivity.this, SetPayPwdActivity.class);
                                startActivity(intent);
                            } else if ("302".equals(data.getStatus().getCode())) {
                                toastLong(data.getStatus().getMessage());
                            } else {
                                toastLong(data.getStatus().getMessage());
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Mode "2" counterpart of checkPayment: requires name, ID number and code, none of them
     * trimmed, and sends them with the stored session cookie.
     */
    public void findPaymentCode(){
        if ("".equals(et_name.getText().toString())){
            Toast.makeText(SurePeopleActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
        }else if ("".equals(et_idnum.getText().toString())){
            Toast.makeText(SurePeopleActivity.this,"身份证号不能为空",Toast.LENGTH_SHORT).show();
        }else if ("".equals(et_code1.getText().toString())){
            Toast.makeText(SurePeopleActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
        }else {

            OkHttpClient client = new OkHttpClient.Builder().addInterceptor
                    (new SetCookie(session)).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(kuyuApi.BASE_URL)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            HaisanService haisanService = retrofit.create(HaisanService.class);
            // Argument order must match HaisanService.findPaymentCode: userId, token, name, ID
            // number, code, phone.
            Subscription subscription = haisanService.findPaymentCode(sp.getString("userId", ""), sp.getString("token", "" ),
                    et_name.getText().toString(),et_idnum.getText().toString(),et_code1.getText().toString(),sp.getString("phone", ""))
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
                            Log.e(TAG, e.toString());
                            toastLong("服务器或网络错误");
                        }

                        @Override
                        public void onNext(BaseEntity data) {
                            // Success leads to the same SetPayPwdActivity as mode "1".
                            if ("200".equals(data.getStatus().getCode())) {
                                Intent intent = new Intent(SurePeopleActivity.this, SetPayPwdActivity.class);
                                startActivity(intent);
                            } else if ("302".equals(data.getStatus().getCode())) {
                                toastLong(data.getStatus().getMessage());
                            } else {
                                toastLong(data.getStatus().getMessage());
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Lets another screen close this one by broadcasting "close", e.g. once the new payment
     * password is set.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getAction();
            // The filter registers only "close", so the switch never sees another action.
            switch (message) {
                case "close":
                    finish();
                    break;
            }
        }
    };
}
