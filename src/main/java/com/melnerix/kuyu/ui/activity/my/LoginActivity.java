/*
 * Signs a user in with phone and password, saves the returned profile in the "userInfo"
 * preferences and hands userId and token back to the caller through setResult. The login button
 * starts the request with saved or default coordinates. A "200" reply whose nickname, picture,
 * contact phone and sex are all filled ends sign-in at once; otherwise a LoginPerfectInfoView
 * dialog collects them. Picking a picture goes through a storage permission request (17) and the
 * image selector, whose result comes back through onActivityResult into the dialog. Submitting
 * uploads the picture if there is one and then calls PerfectInfo, which ends sign-in with the same
 * broadcast, loginHuanXin, getAllUser and first-login steps.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.WelcomeActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.FindUserEntity;
import com.melnerix.kuyu.ui.entity.PerfectInfoEntity;
import com.melnerix.kuyu.ui.entity.UserInfoEntitys;
import com.melnerix.kuyu.utils.ACache;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.LoginPerfectInfoView;
import com.melnerix.kuyu.view.ProgressManager;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Both checkboxes share onCheckedChanged, which tells them apart by view id.
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_delete)
    CheckBox ivDelete;
    @BindView(R.id.iv_original_show)
    CheckBox ivOriginalShow;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    /**
     * Filled in onCreate only when a location permission is already granted, and left null
     * otherwise.
     */
    private Location locate;
    private String latitude, longitude;
    private LocationManager locationManager;
    private Intent intent;
    private KuYuApp instance1;
    /**
     * Holds the latest login subscription, which is also registered through addSubscription.
     */
    private Subscription mSubscription = null;
    private ProgressManager progressManager;
    /**
     * Stays null until a login reply lacks profile fields; onActivityResult checks it before
     * passing the chosen picture to it.
     */
    private LoginPerfectInfoView infoView;
    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;
    private String urls;
    /**
     * The current picture selection, passed to launchSelector as the prior choice and replaced on
     * each non-empty selector result.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Rebuilt from scratch on every successful getAllUser reply.
     */
    private JSONArray jsonArray;
    private ACache aCache;
    private LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        progressManager = ProgressManager.getInstance();
        instance1 = KuYuApp.getInstance();
        // Must run after ButterKnife.bind, because it attaches listeners to the bound checkboxes
        // and back icon.
        initData();
        aCache = ACache.get(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation needs fine or coarse location permission, so it is only called when
        // either one is granted; it can still return null when the GPS provider has no fix.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    private void initData() {
        // Limits the selector to one picture in a 4-column grid, then initializes the shared
        // ImageSelector with it; onRequestPermissionsResult calls init again with this same
        // configuration before launching.
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(1)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        ivOriginalShow.setOnCheckedChangeListener(this);
        ivDelete.setOnCheckedChangeListener(this);
        // The back icon goes through onBackPressed, so it blanks the stored credentials and sets
        // the result the same way as the system back key.
        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void init() {
        setTitleText("登录");
    }

    @OnClick({R.id.tv_login_btn, R.id.tv_register_left,
            R.id.tv_feedback_password_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_btn:
                // Both preference objects open the "lat" file, with latitude under key "lat" and
                // longitude under "lng", and each falls back to a fixed default when absent. The
                // login reply itself writes its coordinates to "userInfo", not to this file.
                SharedPreferences latPref = getSharedPreferences("lat", MODE_PRIVATE);
                String lat = latPref.getString("lat", "30.552497");
                SharedPreferences lngPref = getSharedPreferences("lat", MODE_PRIVATE);
                String lng = lngPref.getString("lng", "104.0724");
                login(lat, lng);
                break;
            // Registration is started for result with request code 1, so onActivityResult can fill
            // in the returned userName and password.
            case R.id.tv_register_left:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("status", "register");
                startActivityForResult(intent, 1);
                break;
            // Password recovery opens the same screen in "getback" mode and expects no result.
            case R.id.tv_feedback_password_right:
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("status", "getback");
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends the phone and password exactly as typed, untrimmed. The request runs on the io
     * scheduler and is observed on the main thread so the callbacks can touch views. The progress
     * dialog appears on subscribe and is cancelled after onCompleted or onError.
     */
    private void login(String lat, String lng) {
        mSubscription = kuyuApi.getInstance().login(etUserPhone.getText().toString(),
                etPassword.getText().toString(), lat, lng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(mContext, "正在登录", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<UserInfoEntitys>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("登录失败");
                    }

                    @Override
                    public void onNext(final BaseEntity<UserInfoEntitys> entity) {
                        // Only status code "200" counts as success; any other code shows the
                        // server's message and leaves the activity open.
                        if ("200".equals(entity.getStatus().getCode())) {
                            // Everything is written to "userInfo" and committed synchronously, so
                            // it is on disk before the broadcast and finish. The password is
                            // stored twice, trimmed under "password" and raw under "pwd". "member"
                            // and "isvip" get the same value. The chat name is "hxkuyu" plus the
                            // user id, so user 42 gives "hxkuyu42".
                            Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
                            editor.putString("token", entity.getData().getToken());
                            editor.putString("userId", entity.getData().getUserInfo().getUser_id() + "");
                            editor.putString("phone", entity.getData().getUserInfo().getUser_name());
                            editor.putString("lat", entity.getData().getUserInfo().getLatitude());
                            editor.putString("lng", entity.getData().getUserInfo().getLongitude());
                            editor.putString("hxName", "hxkuyu" + entity.getData().getUserInfo().getUser_id());
                            editor.putString("password", etPassword.getText().toString().trim());
                            editor.putString("member", entity.getData().getUserInfo().getMember() + "");
                            editor.putString("email", entity.getData().getUserInfo().getEmail());
                            editor.putString("isvip", entity.getData().getUserInfo().getMember() + "");
                            editor.putString("qrCode", entity.getData().getUserInfo().getQr_code());
                            editor.putString("real_name", entity.getData().getUserInfo().getReal_name());
                            editor.putString("remainder", entity.getData().getUserInfo().getRemainder());
                            editor.putString("points", entity.getData().getUserInfo().getPoints());
                            editor.putString("bankCount", entity.getData().getOtherInfo().getBankCount());
                            editor.putString("userCount", entity.getData().getOtherInfo().getUserCount() + "");
                            editor.putString("headPic", entity.getData().getUserInfo().getUser_pic());
                            editor.putString("user_tel", entity.getData().getUserInfo().getUser_tel());
                            editor.putString("nickName", entity.getData().getUserInfo().getNick_name());
                            editor.putString("userNmae", entity.getData().getUserInfo().getUser_name());
                            editor.putString("sex", entity.getData().getUserInfo().getSex() + "");
                            editor.putString("email", entity.getData().getUserInfo().getEmail());
                            editor.putString("birth_time", entity.getData().getUserInfo().getBirth_time());
                            editor.putString("pwd", etPassword.getText().toString());
                            editor.putString("address", entity.getData().getUserInfo().getAddress());
                            editor.putString("firstSetPayCode", entity.getData().getFirstSetPayCode() + "");
                            editor.putString("is_kefu", entity.getData().getUserInfo().getIs_kefu());
                            editor.commit();
                            //头像、昵称、号码、性别都已填写时直接登录
                            if(!TextUtil.isEmpty(entity.getData().getUserInfo().getNick_name()) &&
                                    !TextUtil.isEmpty(entity.getData().getUserInfo().getUser_pic()) &&
                                    !TextUtil.isEmpty(entity.getData().getUserInfo().getContact_pho()) &&
                                    !TextUtil.isEmpty(entity.getData().getUserInfo().getSex())){
                                // On this direct path the "loginHX" broadcast goes out before
                                // loginHuanXin is called.
                                Intent brodCast = new Intent();
                                brodCast.setAction("loginHX");
                                sendBroadcast(brodCast, null);
                                toastLong("登录成功");
                                loginHuanXin();
                                Intent intent = new Intent();
                                intent.putExtra("userId", entity.getData().getUserInfo().getUser_id() + "");
                                intent.putExtra("token", entity.getData().getToken());
                                // The userId and token extras are what callers such as
                                // MajorActivity read back under their request code.
                                setResult(RESULT_OK, intent);
                                // Starts fetching the user list before this activity finishes,
                                // using the new id and token.
                                getAllUser(entity.getData().getUserInfo().getUser_id() + "", entity.getData().getToken());
                                // When getFirstLogin is 1, WelcomeActivity is opened with extra
                                // first=1 and instance1.exit() is called before this activity's
                                // own finish.
                                if(entity.getData().getFirstLogin() == 1){
                                    Intent intent2 = new Intent(LoginActivity.this,WelcomeActivity.class);
                                    intent2.putExtra("first",1);
                                    startActivity(intent2);
                                    instance1.exit();
                                }
                                finish();
                            }else{
                                //完善资料
                                LoginPerfectInfo(entity);
                            }
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * The dialog's three hooks are defined here. Cancelling closes the dialog and this activity
     * without calling setResult, although the profile has already been saved to preferences. The
     * picture hook only asks for storage permission; the selector opens from the grant callback.
     * Submitting passes the dialog's current nickname, sex, picture path and phone to upLoadImg.
     */
    private void LoginPerfectInfo(final BaseEntity<UserInfoEntitys> entity) {
        infoView = new LoginPerfectInfoView(LoginActivity.this, null) {
            @Override
            public void disCancel() {
                dismiss();
                LoginActivity.this.finish();
            }

            @Override
            public void selectUserPic() {
                ActivityCompat.requestPermissions(LoginActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
            }

            @Override
            public void loginIn() {
                upLoadImg(entity,getNickName(), selectSex, getuserPath(), getUserphone());
            }
        };
        // Taps outside the dialog do not dismiss it, so the user must submit or cancel.
        infoView.setCanceledOnTouchOutside(false);
        infoView.show();
    }

    /**
     * s is the chosen picture path. An empty path skips the upload and calls PerfectInfo with
     * user_pic "1". A non-empty path with no file behind it sends nothing and shows no message.
     */
    private void upLoadImg(final BaseEntity<UserInfoEntitys> entity, final String nickName, final String selectSex, String s, final String userphone) {
        if (!"".equals(s)) {
            File file = new File(s);
            if (file.exists()) {
                progressManager.showProgress(LoginActivity.this, "正在修改", false);
                // Multipart POST of the single file under part name "file1". The progress shown
                // here stays up through PerfectInfo, which cancels it, while each failure branch
                // below cancels it itself.
                OkHttpUtils.post()
                        .url(kuyuApi.BASE_URL + "web/app.php/picture/upload")
                        .addFile("file1", file.getName(), file)
                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Request request, Exception e) {
                                progressManager.cancelProgress();
                                toastshort("服务器或者网络错误");
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The "status" field is read as text and parsed again as its
                                    // own JSON object to get code and message.
                                    JSONObject object = new JSONObject(response);
                                    String status = object.optString("status");
                                    JSONObject obje = new JSONObject(status);
                                    String code = obje.optString("code");
                                    String message = obje.optString("message");
                                    if (code.equals("200")) {
                                        // The "data" array is joined with commas into the user_pic
                                        // value, e.g. ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg"; a
                                        // single upload gives a single name.
                                        StringBuilder sb = new StringBuilder();
                                        String data = object.optString("data");
                                        JSONArray jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            sb.append(jsonArray.optString(i));
                                            if (i != jsonArray.length() - 1) {
                                                sb.append(",");
                                            }
                                        }
                                        String string = sb.toString();
                                        LoginActivity.this.PerfectInfo(entity,nickName, selectSex, string, userphone);
                                    } else {
                                        progressManager.cancelProgress();
                                        toastshort(message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressManager.cancelProgress();
                                    toastshort("服务器或者网络错误");
                                }
                            }
                        });
            }
        } else {
            LoginActivity.this.PerfectInfo(entity, nickName, selectSex, "1", userphone);
        }
    }
    /**
     * 完善资料
     */
    public void  PerfectInfo(final BaseEntity<UserInfoEntitys> entity,String nickName, String sex, String user_pic, String contactpho) {
        final Editor editor = getSharedPreferences("userInfo",
                MODE_PRIVATE).edit();
        Subscription subscribe = kuyuApi.getInstance().perfectInfo(etUserPhone.getText().toString().trim(),
                user_pic, nickName, sex, contactpho)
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
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<PerfectInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        toastshort("服务器或者网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity<PerfectInfoEntity> baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("修改成功");
                            // Overwrites the four profile keys with the values the server returns;
                            // contact phone goes under "contactpho".
                            editor.putString("headPic",baseEntity.getData().getUser_pic());
                            editor.putString("contactpho",baseEntity.getData().getContact_pho());
                            editor.putString("nickName",baseEntity.getData().getNick_name());
                            editor.putString("sex",baseEntity.getData().getSex()+"");
                            editor.commit();
                            // The dialog is dismissed before the sign-in steps below, which repeat
                            // login's direct-success branch using the original login entity's id
                            // and token.
                            infoView.dismiss();
                            Intent brodCast = new Intent();
                            brodCast.setAction("loginHX");
                            sendBroadcast(brodCast, null);
                            toastLong("登录成功");
                            loginHuanXin();
                            Intent intent = new Intent();
                            intent.putExtra("userId", entity.getData().getUserInfo().getUser_id() + "");
                            intent.putExtra("token", entity.getData().getToken());
                            setResult(RESULT_OK, intent);
                            getAllUser(entity.getData().getUserInfo().getUser_id() + "", entity.getData().getToken());
                            if(entity.getData().getFirstLogin() == 1){
                                Intent intent2 = new Intent(LoginActivity.this,WelcomeActivity.class);
                                intent2.putExtra("first",1);
                                startActivity(intent2);
                                instance1.exit();
                            }
                            finish();
                        } else {
                            // A non-200 reply keeps both the dialog and the activity open so the
                            // user can retry.
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * iv_delete clears the phone field on every toggle, whether checking or unchecking;
     * iv_original_show switches the password between plain and masked text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.iv_delete:
                etUserPhone.setText("");
                break;
            case R.id.iv_original_show:
                //如果选中，显示密码
                if (ivOriginalShow.isChecked()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }
    /**
     * Asks searchUser for the list with the given id and token and a fixed third argument "1".
     * Errors are only logged, and a "302" reply is ignored.
     */
    public void getAllUser(String userId,String token){
        Subscription mSubscription = kuyuApi.getInstance().searchUser(userId,token,"1")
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
                .subscribe(new Observer<BaseListEntity<FindUserEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(BaseListEntity<FindUserEntity> baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())){
                            jsonArray = new JSONArray();
                            // Each field is turned into a string by appending "", so a null
                            // nickName is cached as the text "null". An entry whose put throws is
                            // skipped while the loop continues.
                            for (int i = 0;i<baseEntity.getData().size();i++){
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("userId", baseEntity.getData().get(i).getUserId() + "");
                                    jsonObject.put("sex", baseEntity.getData().get(i).getSex() + "");
                                    jsonObject.put("loginTime", baseEntity.getData().get(i).getLoginTime()+ "");
                                    jsonObject.put("userPic", baseEntity.getData().get(i).getUserPic() + "");
                                    jsonObject.put("latitude", baseEntity.getData().get(i).getLatitude() + "");
                                    jsonObject.put("longitude", baseEntity.getData().get(i).getLongitude()+ "");
                                    jsonObject.put("hxAccount", baseEntity.getData().get(i).getHxAccount()+"");
                                    jsonObject.put("member",baseEntity.getData().get(i).getMember()+"");
                                    jsonObject.put("nickName",baseEntity.getData().get(i).getNickName()+"");
                                    jsonArray.put(jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The whole array replaces whatever was cached under "all_user".
                            aCache.put("all_user",jsonArray);
                        }else if ("302".equals(baseEntity.getStatus().getCode())){
                        }
                    }
                });
        addSubscription(mSubscription);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 66 and 68 carry the picture selection in "outputList". An empty or missing list
        // returns early, leaving imageList and the dialog unchanged.
        if ((requestCode == 68 || requestCode == 66) && null != data) {
            ArrayList<String> outputList = data.getStringArrayListExtra("outputList");
            if (outputList == null || outputList.size() == 0) {
                return;
            }
            //清除原来存储
            imageList.clear();
            imageList.addAll(outputList);

            // Only the first path is used, which matches the selector's one-picture limit.
            String path = outputList.get(0);
            if (infoView != null) {
                infoView.setUserPic(path);
            }
        }
        // Code 1 is the registration started above; its returned account and password fill both
        // fields so the user can log in straight away.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String userName = data.getStringExtra("userName");
            String password = data.getStringExtra("password");
            etUserPhone.setText(userName);
            etPassword.setText(password);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 17 is the storage request from the dialog. Only the first grant result is checked
        // because only one permission is asked for, and a denial is only logged.
        if (requestCode == 17) {
            //权限被允许
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("CMCC", "权限被允许");
                instance.init(configuration);
                instance.launchSelector(LoginActivity.this,imageList);
            } else {//权限被拒绝
                Log.i("CMCC", "权限被拒绝");
            }
        }
    }
    /**
     * Writes empty userId and token values, then returns RESULT_OK with an Intent that has no
     * userId or token extras.
     */
    @Override
    public void onBackPressed() {
        Editor editor = sp.edit();
        editor.putString("userId","");
        editor.putString("token","");
        editor.commit();
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image selector instance initialized in initData.
        if (instance != null) {
            instance.destroy();
        }
    }
}
