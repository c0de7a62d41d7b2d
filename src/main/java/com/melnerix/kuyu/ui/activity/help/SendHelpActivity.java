/*
 * Builds and submits a help request: the user fills in text fields, picks up to five photos, a
 * province and city, and a begin and end date, then commits. Submission takes two network steps.
 * uploadImage posts the compressed photos as a multipart form, joins the returned entries with
 * commas and hands them to sendHelp, which sends the form fields through kuyuApi. State shared
 * across callbacks lives in fields: imgPath feeds both the photo grid and the upload, cityData
 * comes back from ChooseAddressInfoActivity, and beginTime/endTime hold the picked dates in
 * milliseconds. The commit button stays unclickable while a submission is in flight, and the
 * callbacks that end it turn it back on.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseAddressInfoActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ImagePathAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.CityListEntity;
import com.melnerix.kuyu.utils.DateUtil;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.TimeSelector;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.MyGridView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 发布救助
 */
public class SendHelpActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.et_help_theme)
    EditText etHelpTheme;
    @BindView(R.id.tv_help_content)
    EditText tvHelpContent;
    @BindView(R.id.help_address)
    EditText helpAddress;
    @BindView(R.id.help_phone)
    EditText helpPhone;
    @BindView(R.id.et_dili)
    TextView etDili;
    @BindView(R.id.layout_dili)
    LinearLayout layoutDili;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.layout_begin_time)
    LinearLayout layoutBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_end_time)
    LinearLayout layoutEndTime;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.gv_photoImg)
    MyGridView gvPhotoImg;
    /**
     * The adapter renders this same list instance. onActivityResult replaces its contents in place
     * and never reassigns it, so the grid and the upload always see the same list.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    private int select = 0;
    /**
     * Stays null until a place comes back from ChooseAddressInfoActivity; initData refuses to
     * submit while it is null.
     */
    private CityListEntity.DataEntity cityData;
    private ImageSelectorConfiguration configuration;
    private ImagePathAdapter imgPathAdapter;
    private ImageSelector instance;
    private TimeSelector timeSelector;
    /**
     * Epoch milliseconds parsed from the picked dates. A value of 0 means not chosen, and initData
     * treats that as missing.
     */
    private long beginTime = 0;
    private long endTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_help);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the shared ImageSelector singleton for at most five images in a four-column grid. It
     * routes clicks on the back arrow, the date rows, the place row and the commit button to
     * onClick, and binds the photo grid to imgPath through ImagePathAdapter.
     */
    private void initView() {
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48.0F)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);

        btnCommit.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);

        layoutBeginTime.setOnClickListener(this);
        layoutEndTime.setOnClickListener(this);
        layoutDili.setOnClickListener(this);
        gvPhotoImg.setOnItemClickListener(this);
        imgPathAdapter = new ImagePathAdapter(imgPath, this);
        gvPhotoImg.setAdapter(imgPathAdapter);
    }

    @Override
    public void setTitle() {
        setTitleText("发布救助");
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv://返回
                finish();
                break;

            case R.id.layout_begin_time:
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH); //注：月份要加一
                int day = calendar.get(Calendar.DATE);
                // The begin picker's range starts today. Calendar.MONTH counts from 0, hence the
                // +1, and no zero padding is added: month index 2 and day 5 give "...-3-5".
                initTimePicker("begin", year + "-" + (month + 1) + "-" + day, "选择求助起始时间", tvBeginTime);
                break;

            case R.id.layout_end_time:
                // The end picker's range starts at whatever the begin row shows. Until a begin
                // date is picked that text is empty, and initTimePicker refuses with a toast.
                initTimePicker("end", tvBeginTime.getText().toString().trim(), "选择求助结束时间", tvEndTime);
                break;

            case R.id.layout_dili://选择地点
                // Request code 1 is matched in onActivityResult, where the returned city fills
                // cityData and etDili.
                startActivityForResult(new Intent(this, ChooseAddressInfoActivity.class), 1);
                break;

            case R.id.btn_commit://发布求助
                initData();
                break;
        }
    }

    /**
     * 选择器
     */
    private void initTimePicker(String seTime, String startTime, String title, TextView textView) {
        // seTime chooses what the handler writes. "begin" stores beginTime and shows the date;
        // "end" stores and shows the date only if it is within ten days of beginTime. startTime is
        // passed as the start of the selectable range.
        if (!TextUtil.isEmpty(startTime)) {
            timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {
                    if (seTime.equals("begin")) {
                        // An endTime accepted earlier is not rechecked when the begin date
                        // changes; initData repeats the order and ten-day checks before
                        // submitting.
                        beginTime = DateUtil.stringToDate(time, "yyyy-MM-dd").getTime();
                        textView.setText(time);
                    }
                    if (seTime.equals("end")) {
                        long end = DateUtil.stringToDate(time, "yyyy-MM-dd").getTime();
                        // 240 h × 60 × 60 × 1000 = 864,000,000 ms, which is 10 days and still fits
                        // in an int. The span is measured against beginTime as currently stored; a
                        // rejected end is neither shown nor kept.
                        if (end - beginTime > 240 * 60 * 60 * 1000) {
                            toastshort("终止时间不可超过10天");
                        } else {
                            endTime = end;
                            textView.setText(time);
                        }
                    }
                }
            }, startTime, "2200-12-31");

            /**
             * 第一个参数为当前TimePicker的Context；
             * 第二个参数为ResultHandler的实例对象；
             * 第三个参数为可选的时间范围起点；
             * 第四个参数为可选的时间范围终点。
             */
            timeSelector.show(); //显示
            timeSelector.setTitle(title);
            timeSelector.setIsLoop(true);  //设置为开启滚动模式
        } else {
            toastshort("起始时间不能为空");
        }
    }

    /**
     * Checks the form in a fixed order and reports only the first failure. The failure appears
     * either as an error on the field, with focus moved there, or as a toast. Progress is shown
     * and the upload starts only when every check passes.
     */
    private void initData() {
        String etTheme = etHelpTheme.getText().toString().trim();
        String etHelpContent = tvHelpContent.getText().toString().trim();
        String etHelpAddress = helpAddress.getText().toString().trim();
        String etHelpPhone = helpPhone.getText().toString().trim();
        String beginTime = tvBeginTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        if (TextUtils.isEmpty(etTheme)) {
            etHelpTheme.setError("求助主题不能为空");
            etHelpTheme.requestFocus();
        } else if (TextUtils.isEmpty(etHelpContent)) {
            tvHelpContent.setError("急救说明不能为空");
            tvHelpContent.requestFocus();
        } else if (imgPath.size() == 0 || imgPath.size() > 5) {
            toastshort("求助照片数量不能为0张或大于5张");

        } else if (TextUtils.isEmpty(etHelpAddress)) {
            helpAddress.setError("求助地址不能为空");
            helpAddress.requestFocus();

        } else if (TextUtils.isEmpty(etHelpPhone)) {
            helpPhone.setError("求助电话不能为空");
            helpPhone.requestFocus();

        } else if (cityData == null) {
            toastshort("求助地理信息不能为空");

        } else if (TextUtils.isEmpty(beginTime) || this.beginTime == 0) {
            toastshort("起始时间不能为空");

        } else if (TextUtils.isEmpty(endTime) || this.endTime == 0) {
            toastshort("结束时间不能为空");

        } else if (this.beginTime > this.endTime) {
            toastshort("结束时间小于起始时间");
        } else if (this.endTime - this.beginTime > 240 * 60 * 60 * 1000) {
            toastshort("终止时间不可超过10天");
        } else {
            progressManager.showProgress(this, "正在发布求助...", true);
            uploadImage();
        }

    }

    /**
     * 批量上传照片
     */
    private void uploadImage() {
        // Turned off here and turned back on by whichever callback ends the attempt, so a second
        // tap cannot start another upload meanwhile.
        btnCommit.setClickable(false);
        PostFormBuilder url = OkHttpUtils
                .post()
                .url(kuyuApi.BASE_URL + "web/app.php/picture/upload");
        List<File> list = Utils.CompressorImage(this, imgPath);
        for (int i = 0; i < list.size(); i++) {
            // Each compressed file becomes form part file1, file2 and so on, in list order, under
            // its own file name.
            url.addFile("file" + (i + 1), list.get(i).getName(), list.get(i));
        }
        url.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                        btnCommit.setClickable(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            // The status value is read as a string and then parsed as its own JSON
                            // object. Code 200 means the upload succeeded and data holds the array
                            // whose entries are joined below.
                            JSONObject statusJson = new JSONObject(status);
                            String code = statusJson.optString("code");
                            String message = statusJson.optString("message");
                            if (code.equals("200")) {
                                StringBuilder sb = new StringBuilder();
                                String data = json.optString("data");
                                JSONArray array = new JSONArray(data);

                                // Joins the entries with commas and no trailing comma, so
                                // ["a","b","c"] becomes "a,b,c". Progress stays visible and the
                                // button stays off, because sendHelp finishes the submission.
                                for (int i = 0; i < array.length(); i++) {
                                    sb.append(array.optString(i));
                                    if (!(i == (array.length() - 1))) {
                                        sb.append(",");
                                    }
                                }
                                String imageUrls = sb.toString();
                                sendHelp(imageUrls);
                            } else if (code.equals("302")) {
                                btnCommit.setClickable(true);
                                // Request code 3 is matched in onActivityResult, which reloads
                                // userId and token; the user then has to commit again.
                                startActivityForResult(new Intent(SendHelpActivity.this, LoginActivity.class), 3);
                                toastshort(message);
                                progressManager.cancelProgress();
                            } else {
                                btnCommit.setClickable(true);
                                toastshort(message);
                                progressManager.cancelProgress();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON ends the attempt with only a stack trace: progress is
                            // closed and the button restored, and no toast is shown.
                            e.printStackTrace();
                            progressManager.cancelProgress();
                            btnCommit.setClickable(true);
                        }
                    }
                });
    }

    /**
     * 提交求助
     */
    private void sendHelp(String imageUrls) {
        String etTheme = etHelpTheme.getText().toString().trim();
        String etHelpContent = tvHelpContent.getText().toString().trim();
        String etHelpAddress = helpAddress.getText().toString().trim();
        String etHelpPhone = helpPhone.getText().toString().trim();
        String begin = beginTime + "";
        // Drops the last three digits of the milliseconds, turning them into whole seconds as
        // text: 1700000000000 becomes "1700000000". initData only gets here with both values
        // nonzero.
        String subBegin = begin.substring(0, begin.length() - 3);
        String edn = endTime + "";
        String subEnd = edn.substring(0, edn.length() - 3);
        // The request runs on the IO scheduler and delivers on the main thread so the callbacks
        // can touch views. The subscription is handed to addSubscription.
        Subscription subscribe = kuyuApi.getInstance()
                .sendHelp(userId, token, etTheme, etHelpContent, imageUrls, etHelpAddress, etHelpPhone,
                        cityData.getCityId() + "", subBegin, subEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // 网络访问之前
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
                        // Runs after onNext when the stream finishes normally. It closes the
                        // progress dialog, which onNext does not.
                        progressManager.cancelProgress();
                        btnCommit.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                        btnCommit.setClickable(true);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // Code 200 returns RESULT_OK to the caller and closes this screen. Code
                        // 302 opens LoginActivity with request code 3, as in the upload step. Any
                        // other code only shows the server's message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort(baseEntity.getStatus().getMessage());
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();

                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                            toastshort(baseEntity.getStatus().getMessage());
                        } else {
                            toastshort(baseEntity.getStatus().getMessage());
                        }
                        btnCommit.setClickable(true);
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 选择照片
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tap on the grid asks for storage read permission first. The selector is launched
        // only from the permission result with code 0X11 (17).
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0X11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0X11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户被允许改权限
                Log.i("CMCC", "权限被允许");
                // init runs again before launching, and the current imgPath is passed to the
                // selector.
                instance.init(configuration);
                instance.launchSelector(this, imgPath);

            } else {
                Log.i("CMCC", "权限被拒绝");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 68 and 66 carry the picked images. A non-null "outputList" replaces imgPath
        // entirely rather than adding to it. setAdapter is called again so the grid redraws, even
        // when nothing came back.
        if (requestCode == 68 || requestCode == 66) {
            if (data != null) {
                ArrayList<String> newFiles = data.getStringArrayListExtra("outputList");
                if (newFiles != null) {
                    imgPath.clear();
                    imgPath.addAll(newFiles);
                }
            }
            gvPhotoImg.setAdapter(imgPathAdapter);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // After LoginActivity returns RESULT_OK, the credentials are read again from sp for
            // the next submission.
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
        }

        if (requestCode == 1 && resultCode == RESULT_OK) {
            // cityId defaults to 0 when the extra is absent. The province and city names are shown
            // joined with no separator, and the province name itself is not stored in cityData.
            int cityId = data.getIntExtra("cityId", 0);
            String cityName = data.getStringExtra("cityName");
            String proviceName = data.getStringExtra("proviceName");
            String proviceId = data.getStringExtra("proviceId");

            cityData = new CityListEntity.DataEntity();
            cityData.setCityId(cityId);
            cityData.setCityName(cityName);
            cityData.setProviceId(proviceId);
            etDili.setText(proviceName + cityName);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the selector singleton set up in initView.
        if (instance != null) {
            instance.destroy();
        }
    }
}
