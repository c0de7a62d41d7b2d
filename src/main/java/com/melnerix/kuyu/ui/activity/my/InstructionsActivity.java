/*
 * Fetches the usage instructions from the backend when the screen is created and shows the first
 * returned entry's content, rendered as HTML, in a text view. onCreate inflates the layout and
 * binds views before getData runs, so the bound text view exists when the response arrives.
 * getData reads the stored token and user id from the shared preferences and sends them with the
 * request. The subscription is registered with the base activity, and a failed request shows a
 * short toast.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.directionUseEntity;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InstructionsActivity extends BaseActivity {

    @BindView(R.id.direction_use)
    TextView directionUse;
    private String userId;
    private String token;
    private KuYuApp kuYuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instructions);
        // Binding must follow setContentView so that the annotated field can be found in the
        // inflated layout.
        ButterKnife.bind(this);

        /**
         * 获取使用说明
         */
        getData();
    }

    private void getData() {
        // Credentials are read on each call rather than kept from an earlier one, so the latest
        // stored values go with the request.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");

        kuYuApp = (KuYuApp) getApplication();
        HaisanService haisanService = kuYuApp.service;
        // The request runs on the io scheduler and its callbacks run on the main thread, which
        // lets onNext set the text view directly.
        addSubscription(haisanService.getDirectionUse(userId, token)                            //获取使用说明
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<directionUseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(InstructionsActivity.this, "获取使用说明失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(directionUseEntity body) {
                        String code = body.getStatus().getCode();
                        // Only a status code of "200" updates the text; any other code leaves the
                        // view as it was and shows no message.
                        if (code.equals("200")) {

                            List<directionUseEntity.DataEntity> data = body.getData();
                            // Only the first element of the data list is displayed; any further
                            // entries are ignored.
                            String string = data.get(0).getContent();
                            directionUse.setText(Html.fromHtml(string));

                        }
                    }
                }));
    }


    @Override
    protected void init() {
        // The request is started from onCreate, so this hook only sets the title.
        setTitleText("使用说明");

    }


}
