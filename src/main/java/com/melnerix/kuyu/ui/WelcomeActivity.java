/*
 * Shows a fading splash image, records the device location, and after three seconds opens either
 * the guide or the main screen. onCreate builds the view, may reset the first-run flag, and starts
 * a location client whose listener writes latitude and longitude into the "lat" preferences.
 * BaseActivity calls init from onStart, and init posts the delayed routing; onDestroy cancels that
 * post and stops the location client. login signs in with stored credentials, saves the returned
 * profile into "userInfo" and then opens the main screen.
 */
package com.melnerix.kuyu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.UserInfoEntitys;
import com.melnerix.kuyu.utils.HXLoginUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {


    private ImageView ivWelcome;
    private AlphaAnimation alphaAnimation;
    private String latitude;
    private String longitude;
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;
    private Handler handler;
    private SharedPreferences sp;
    /**
     * Value of the "first" intent extra, -1 when the extra is absent; it is passed on to
     * GuideActivity unchanged.
     */
    private int first;
    private boolean isNeedCheck = true;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ivWelcome = (ImageView) findViewById(R.id.iv_welcome);
        setAnimation();
        first = getIntent().getIntExtra("first",-1);
        // Only an extra of 1 forces the first-run flag back to true, so isFirst then reports a
        // first run; e.g. first=1 stores FIRST=true, and three seconds later routing opens
        // GuideActivity with first=1.
        if(first == 1){
            SharedPreferences settings = getSharedPreferences("headlines", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("FIRST", true);
            editor.commit();
        }

        // This private field hides BaseActivity's public sp; both open the same "userInfo" file.
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        Intent intent1 = new Intent();
        intent1.setAction("refresh");
        sendBroadcast(intent1);
        //fetch lat and lng
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setPriority(2);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        mLocationClient.registerLocationListener(mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null result falls back to fixed coordinate strings, so the stored values are
                // never null.
                if (bdLocation == null) {
                    latitude = "30.5123458";
                    longitude = "104.1211054";
                } else {
                    latitude = "" + bdLocation.getLatitude();
                    longitude = "" + bdLocation.getLongitude();
                }
                Log.e("lat===", latitude + "===" + longitude);
                // Coordinates go to the separate "lat" preferences file, not to "userInfo"; commit
                // writes synchronously on each fix.
                SharedPreferences preferences = getSharedPreferences("lat", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("lat", latitude);
                editor.putString("lng", longitude);
                editor.commit();
            }
        });
    }

    /**
     * Fades the splash image from transparent to opaque over 3000 ms, matching init's 3000 ms
     * delay; fill-after keeps it opaque once done.
     */
    private void setAnimation() {
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        ivWelcome.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // handler is null until init runs; removing all its callbacks keeps the delayed routing
        // from starting activities after this one is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
        super.onDestroy();
    }


    @Override
    protected void init() {
        // init runs on every onStart, so the handler is reused but each start posts another
        // delayed routing task.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {


            @Override
            public void run() {
                // isFirst also consumes the flag, so this branch is taken once per flag reset.
                if (isFirst()) {
                    Intent intent = new Intent(mContext, GuideActivity.class);
                    intent.putExtra("first", first);
                    startActivity(intent);
                    finish();
                } else {
                    // The chat login is started only when both userId and token are non-empty, and
                    // this activity moves on to MainActivity without waiting for its result.
                    if(!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))){
                        loginHuanXin();
                    }
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            }
        }, 3000);
    }

    /*自动登录账号密码*/
    private void login() {
        // Sends the stored "userNmae" and "password" values with fixed coordinate strings; the
        // request runs on the IO scheduler and its results arrive on the main thread.
        Subscription subscription = kuyuApi.getInstance().login(sp.getString("userNmae", ""), sp.getString("password", ""),
                "30.1", "104.101").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<UserInfoEntitys>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A request error still opens MainActivity, so the splash is left either way.
                Log.e(TAG, e.toString());
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onNext(BaseEntity<UserInfoEntitys> baseEntity) {
                // Success is recognised only by the status code string "200"; any other code logs
                // the message and opens MainActivity.
                if ("200".equals(baseEntity.getStatus().getCode())) {
                    SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("token", baseEntity.getData().getToken());
                    editor.putString("userId", baseEntity.getData().getUserInfo().getUser_id() + "");
                    editor.putString("userNmae", "酷余" + baseEntity.getData().getUserInfo().getUser_name());
                    editor.putString("headPic", baseEntity.getData().getUserInfo().getUser_pic());
                    // hxName is what loginHuanXin reads; e.g. user_id 42 becomes "hxkuyu42".
                    editor.putString("hxName", "hxkuyu" + baseEntity.getData().getUserInfo().getUser_id());
                    editor.putString("remainder", baseEntity.getData().getUserInfo().getRemainder());
                    editor.putString("points", baseEntity.getData().getUserInfo().getPoints());
                    editor.putString("bankCount", baseEntity.getData().getOtherInfo().getBankCount());
                    editor.putString("userCount", baseEntity.getData().getOtherInfo().getUserCount() + "");
                    // These lat and lng keys live in "userInfo" and hold the server's values,
                    // separate from the device fix kept in the "lat" file.
                    editor.putString("lat", baseEntity.getData().getUserInfo().getLatitude());
                    editor.putString("lng", baseEntity.getData().getUserInfo().getLongitude());
                    editor.putString("nickName", baseEntity.getData().getUserInfo().getNick_name());
                    editor.putString("member", baseEntity.getData().getUserInfo().getMember()+"");
                    editor.putString("sex",String.valueOf(baseEntity.getData().getUserInfo().getSex()));
                    editor.commit();

                    HXLoginUtils loginUtils = new HXLoginUtils();
                    loginUtils.login(WelcomeActivity.this);
                    // A worker thread waits one second and then hands the navigation to the UI
                    // thread through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {

                            try {
                                Thread.sleep(1000);        //睡眠一秒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            //使用runOnUiThread方法执行UI变更的操作–在新线程中更新UI
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            });
                        }
                    }).start();
                } else {
                    Log.e(TAG, baseEntity.getStatus().getMessage());
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Registering the subscription lets BaseActivity's onDestroy unsubscribe it if this
        // activity goes away before the reply arrives.
        addSubscription(subscription);
    }

    /**
     * Reads FIRST with true as default and flips it to false on a true read, so it returns true
     * once: a fresh install with no key returns true, and later calls return false until FIRST is
     * set to true again.
     */
    private boolean isFirst() {
        boolean isFirst_Enter = false;
        SharedPreferences settings = getSharedPreferences("headlines", MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        boolean user_first = settings.getBoolean("FIRST", true);
        // 判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
        if (user_first) {// 第一次
            settings.edit().putBoolean("FIRST", false).commit();
            isFirst_Enter = true;
        } else {
            isFirst_Enter = false;
        }
        return isFirst_Enter;
    }


}
