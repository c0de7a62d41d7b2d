/*
 * Entry screen offering two choices: ll_new_ruku opens NewRuKuActivity and ll_have_ruku opens
 * HaveRuKuActivity. Each tap first checks the network. It then treats the user as logged in when
 * both userId and token in sp are non-empty, and otherwise opens LoginActivity for a result with
 * request code 3. onActivityResult copies the userId and token returned by that login into fields.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.ShareKuYuEntity;
import com.melnerix.kuyu.utils.Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 入库选择入口页
 */
public class RuKuChooseActivity extends BaseActivity {
    /**
     * Both rows are bound in onCreate by ButterKnife.bind and must exist in activity_ruku_choose.
     */
    @BindView(R.id.ll_new_ruku)
    LinearLayout ll_new_ruku;
    @BindView(R.id.ll_have_ruku)
    LinearLayout ll_have_ruku;
    private KuYuApp kuYuApp;
    private HaisanService service;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruku_choose);
        ButterKnife.bind(this);
        // Listeners are attached only after binding, since they use the bound rows.
        setOnClickListener();
    }

    /**
     * Both listeners follow the same steps and differ only in the row and in the screen opened
     * when logged in.
     */
    private void setOnClickListener() {
        ll_new_ruku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network, a toast asking the user to check the phone's connection is
                // shown and nothing is opened.
                if (Utils.isNetworkAvailable(RuKuChooseActivity.this)){
                    // The row is disabled during the check, and every branch below re-enables it
                    // right after starting the next screen.
                    ll_new_ruku.setClickable(false);
                    // Logged in means both stored strings are non-empty; an empty default is used
                    // when a key is missing, so a missing key counts as logged out.
                    if (!TextUtils.isEmpty(sp.getString("userId",""))&&!TextUtils.isEmpty(sp.getString("token",""))) {
                        Intent intent = new Intent(RuKuChooseActivity.this, NewRuKuActivity.class);
                        startActivity(intent);
                        ll_new_ruku.setClickable(true);
                    } else {
                        Intent intent = new Intent(RuKuChooseActivity.this, LoginActivity.class);
                        // Request code 3 is the value onActivityResult matches to read the login
                        // result.
                        startActivityForResult(intent,3);
                        ll_new_ruku.setClickable(true);
                    }
                }else {
                    toastshort("请检查你的手机是否联网");
                    ll_new_ruku.setClickable(true);
                }
            }
        });
        ll_have_ruku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the new row, but the logged-in destination is HaveRuKuActivity.
                if (Utils.isNetworkAvailable(RuKuChooseActivity.this)) {
                    ll_have_ruku.setClickable(false);
                    if (!TextUtils.isEmpty(sp.getString("userId",""))&&!TextUtils.isEmpty(sp.getString("token",""))) {
                        Intent intent = new Intent(RuKuChooseActivity.this, HaveRuKuActivity.class);
                        startActivity(intent);
                        ll_have_ruku.setClickable(true);
                    }else {
                        Intent intent = new Intent(RuKuChooseActivity.this, LoginActivity.class);
                        startActivityForResult(intent,3);
                        ll_have_ruku.setClickable(true);
                    }
                }else {
                    toastshort("请检查你的手机是否联网");
                    ll_have_ruku.setClickable(true);
                }
            }
        });
    }

    @Override
    public void setTitle() {
        setTitleText("选择");
    }

    @Override
    protected void init() {

    }

    private void initData(final Intent intent, final LinearLayout layout) {
        //获取单例
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        token = sp.getString("token","");
        userId = sp.getString("userId","");
            //调用网络请求接口
            Subscription sb = service.shareKuyu(userId, token).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    //网络请求观察者
                    .subscribe(new Observer<ShareKuYuEntity>() {
                        @Override
                        public void onCompleted() {
                            layout.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            layout.setClickable(true);
                        }

                        @Override
                        public void onNext(ShareKuYuEntity shareKuYuEntity) {
                            //登录成功时
                            if (shareKuYuEntity.getStatus().getCode().equals("200")) {
                                startActivity(intent);
                                //登录失效
                            } else if (shareKuYuEntity.getStatus().getCode().equals("302")) {
                                startActivityForResult(new Intent(RuKuChooseActivity.this, LoginActivity.class),3);
                            }
                            layout.setClickable(true);
                        }
                    });
            addSubscription(sb);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3 is read; a cancelled login leaves userId and
        // token unchanged.
        if (requestCode == 3 && resultCode == RESULT_OK){
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
        }
    }
}
