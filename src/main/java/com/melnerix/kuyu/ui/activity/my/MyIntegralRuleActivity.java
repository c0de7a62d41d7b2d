/*
 * Shows the points rules as HTML-formatted text, fetched once when the screen is created. onCreate
 * binds the text view and then calls getData. getData reads the token and userId from shared
 * preferences and calls the rule endpoint through the service object held by the application. init
 * sets only the title.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.directionUseEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyIntegralRuleActivity extends BaseActivity {



    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    private String token;
    private String userId;
    private KuYuApp kuYuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rule);
        ButterKnife.bind(this);
        getData();
    }

    private void getData() {
        // A missing key yields an empty string, which is still sent with the request.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        // Uses the service instance stored on the application object rather than the kuyuApi
        // singleton used by the other screens.
        kuYuApp = (KuYuApp) getApplication();
        HaisanService service = kuYuApp.service;
        Subscription subscription = service.getIntegralRule(userId,token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<directionUseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so on failure the text view keeps whatever the layout
                    // gave it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(directionUseEntity directionUseEntity) {
                        // Only a "200" code fills the text, and only the content of the first data
                        // element is shown.
                        if(directionUseEntity .getStatus() .getCode() .equals("200")){
                            String s = directionUseEntity.getData().get(0).getContent();
                            // Html.fromHtml turns markup in the content into styled text.
                            tvUseContent.setText(Html.fromHtml(s));
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void init() {
      setTitleText("积分规则");
    }
}
