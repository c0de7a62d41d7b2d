/*
 * Shows the app's name, contact email, version and phone on an About screen, fetched from the
 * server each time the screen resumes. onResume reads the user id and token from the shared
 * preferences sp and calls initData, which requests the data on an IO thread and fills the four
 * text views on the main thread. A successful reply is written back to sp under the keys name,
 * aboutEmail, version and aboutPhone, so later failures can show the last good values. Tapping the
 * about layout opens the phone dialer with the number on screen.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.AboutKuYu;
import com.melnerix.kuyu.view.ViewDemo;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutKuYuActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.viewdemo)
    ViewDemo viewdemo;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.aboutLayout)
    RelativeLayout aboutLayout;
    private KuYuApp kuYuApp;
    private HaisanService service;
    private String token;
    private String userId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_about_kuyu);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are read on every resume rather than once in onCreate, so each request uses the
        // values stored at that moment. A missing key gives an empty string, which is sent as is.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        initData();
    }

    private void initData() {
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        // subscribeOn moves the network call to an IO thread, and observeOn brings every callback
        // back to the main thread, which the setText calls below need. The subscription is handed
        // to addSubscription rather than kept here.
        Subscription subscription = service.AboutKuyu(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AboutKuYu>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This uses the same keys and fallback literals as the non-200 branch of
                        // onNext, so both failure paths show identical text.
                        appName.setText(sp.getString("name", "示例"));
                        tvEmail.setText(sp.getString("aboutEmail", "service@app.example"));
                        tvVersion.setText(sp.getString("version", "V1.1.0"));
                        tvPhone.setText(sp.getString("aboutPhone", "000-00000000"));
                    }

                    // Status "200" shows the data and caches it. "302" sends the user to log in.
                    // Any other code shows the server message and the cached values, or the
                    // built-in defaults if nothing was cached yet. On a transport error (onError)
                    // the cached values or built-in defaults are shown.
                    @Override
                    public void onNext(AboutKuYu aboutKuYu) {
                        if (aboutKuYu.getStatus().getCode().equals("200")) {
                            SharedPreferences.Editor edit = sp.edit();
                            String name = aboutKuYu.getData().getName();
                            String email = aboutKuYu.getData().getEmail();
                            String version = aboutKuYu.getData().getVersion();
                            String phone = aboutKuYu.getData().getPhone();
                            appName.setText(name);
                            tvEmail.setText(email);
                            tvVersion.setText(version);
                            tvPhone.setText(phone);
                            edit.putString("name", name);
                            edit.putString("aboutEmail", email);
                            edit.putString("version", version);
                            edit.putString("aboutPhone", phone);
                            // commit writes synchronously and its boolean result is ignored. The
                            // values are already on screen, so a failed write only affects what
                            // later fallbacks show.
                            edit.commit();
                        } else if (aboutKuYu.getStatus().getCode().equals("302")) {
                            // No finish() follows, so this screen stays on the back stack under
                            // the login screen.
                            startActivity(new Intent(AboutKuYuActivity.this, LoginActivity.class));
                        } else {
                            toastshort(aboutKuYu.getStatus().getMessage());
                            String name = sp.getString("name", "示例");
                            String email = sp.getString("aboutEmail", "service@app.example");
                            String version = sp.getString("version", "V1.1.0");
                            String phone = sp.getString("aboutPhone", "000-00000000");
                            appName.setText(name);
                            tvEmail.setText(email);
                            tvVersion.setText(version);
                            tvPhone.setText(phone);
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void init() {
        setTitleText("关于示例");
    }

    @OnClick({R.id.aboutLayout})
    public void onClick() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call. The
        // number is whatever tvPhone shows, so a cached or default value is offered just as
        // readily as a fresh one.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText().toString()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
