/*
 * Shows a list of nearby users. onCreate binds the ListView and reads the user id and token from
 * the shared preferences. Each onResume then asks the server for the nearby list on an IO thread
 * and handles the reply on the main thread. A success status fills the list with a new adapter, a
 * 302 status opens the login screen, and any other status or failure is shown as a toast.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.NearbyPeopleAdapter;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.NearbuPeopleEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 附近的人
 */
public class NearByPeopleActivity extends BaseActivity{
    private List<NearbuPeopleEntity> list=new ArrayList<>();
    private NearbyPeopleAdapter adapter;
    @BindView(R.id.lv_nearby)
    ListView lv_nearby;
    protected String userId;
    protected String token;
    protected String lat;
    protected String lng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_people);
        ButterKnife.bind(this);
        // A missing preference key yields an empty string rather than null, so the request below
        // is still sent with an empty id or token.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        lat = sp.getString("lat", "");
        lng = sp.getString("lng", "");

    }




    @Override
    protected void init() {

    }


    @Override
    public void setTitle() {
        setTitleText("附近的人");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the list is fetched again every
        // time; onCreate has already set userId and token by then.
        getNearPeople();
    }




    //加载附近的人数据
    private  void getNearPeople()  {
        // The coordinates come from the preference file "lat" (both keys, as WelcomeActivity keeps
        // them), not from the lat and lng fields set in onCreate. When a key is absent, the fixed
        // coordinates below are sent instead.
        Subscription mSubscription=kuyuApi.getInstance().getNearPeople(userId,token,getSharedPreferences("lat", MODE_PRIVATE).getString("lat","30.5524971")
                ,getSharedPreferences("lat", MODE_PRIVATE).getString("lng","104.0724123"))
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
                .subscribe(new Observer<BaseListEntity<NearbuPeopleEntity>>() {

                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // Failures of the request itself land here and get a generic toast instead
                        // of a server message.
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseListEntity<NearbuPeopleEntity> entity) {
                        // A 200 status replaces the whole adapter with one built on the new data.
                        // A 302 status opens LoginActivity and still shows the server's message.
                        // Every other code only shows that message.
                        if ("200".equals(entity.getStatus().getCode())) {
                            adapter=new NearbyPeopleAdapter(NearByPeopleActivity.this,entity.getData());
                            lv_nearby.setAdapter(adapter);
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(mSubscription);
    }

}
