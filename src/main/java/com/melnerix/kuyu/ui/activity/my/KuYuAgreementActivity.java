/*
 * Shows the registration agreement in a web view whose address comes from the backend. init
 * configures the web view for wide, zoomable pages with scripts enabled, then calls getAgreement.
 * getAgreement asks the API for the protocol URL on an io thread and handles the answer on the
 * main thread. A blocking progress dialog is shown on subscribe and dismissed on terminate as well
 * as in each callback. If the request fails, or succeeds without data, a fixed path under the API
 * base URL is loaded instead; a non-200 status only shows the server's message.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.AgreementEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 用户须知
 */
public class KuYuAgreementActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuyu_agreement);
        ButterKnife.bind(this);
    }

    @Override
    public void setTitle() {
        setTitleText("酷余协议");
    }

    @Override
    protected void init() {
        // init reads webView, so it needs ButterKnife.bind to have run before it is called.
        WebSettings webSettings = webView.getSettings();
        // Together with overview mode, the page is laid out at its declared viewport width and
        // then zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        getAgreement();
    }


    public void getAgreement() {
        Subscription mSubscription = kuyuApi.getInstance().regisProtocol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The final false makes the dialog non-cancelable, so the user waits until
                        // the request terminates.
                        progressManager.showProgress(mContext, "加载中，请等待...", null, false);
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doAfterTerminate runs after either onCompleted or onError, so the dialog
                        // is dismissed whichever way the request ends; the cancel calls inside the
                        // callbacks repeat this.
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<AgreementEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,e.toString());
                        // On a network or parse error, the server's static agreement page is
                        // loaded so the web view is not left blank.
                        webView.loadUrl(kuyuApi.BASE_URL + "web/app.php/registerProtocol");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<AgreementEntity> response) {
                        // Comparing with the constant first means a null code goes to the error
                        // branch instead of throwing.
                        if ("200".equals(response.getStatus().getCode())) {
                            if (response.getData() != null) {
                                // 返回正确
                                webView.loadUrl(response.getData().getRegisterProtocolUrL());
                            } else {
                                // A success without a payload still shows the agreement, taken
                                // from the same fixed path used on error.
                                webView.loadUrl(kuyuApi.BASE_URL + "web/app.php/registerProtocol");
                            }

                        } else {
                            // 返回错误
                            toastLong(response.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }

                });

        addSubscription(mSubscription);
    }


}
