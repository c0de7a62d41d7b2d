/*
 * Collects feedback text and up to three chosen images, uploads the images, and then sends the
 * text together with the image paths the server returns. Tapping the grid requests storage read
 * permission. Once it is granted, the ImageSelector launches with the current paths, and its
 * result replaces strings, which backs the grid adapter. Submit requires non-empty text and at
 * least one image. It posts the compressed images as a multipart form, joins the returned array
 * with commas and passes that to feedBack. A "302" code at either step opens login with request
 * code 3.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.UserFeedbackAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.MyGridView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_pic_number)
    TextView tvPicNumber;
    @BindView(R.id.my_gridview)
    MyGridView myGridview;
    @BindView(R.id.tv_content)
    EditText tvContent;
    private UserFeedbackAdapter adapter;
    /**
     * Selected image paths. The same list is given to the selector as the current selection and to
     * the grid adapter.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Selection is capped at 3 images, shown in a grid of 4 columns.
        configuration = new ImageSelectorConfiguration.Builder(this).setMaxSelectNum(3)
                .setSpanCount(4).setSelectMode(1).setTitleHeight(48).build();
        // The selector is a singleton, set up with this configuration before it is first launched.
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        myGridview.setOnItemClickListener(this);
        adapter = new UserFeedbackAdapter(this, strings);
        myGridview.setAdapter(adapter);

    }

    @Override
    protected void init() {
        setTitleText("用户反馈");
    }

    @OnClick(R.id.tv_commit_btn)
    public void onClick() {
        String content = tvContent.getText().toString().trim();
        // Empty text marks the field with an error and focuses it instead of uploading.
        if (TextUtils.isEmpty(content)) {
            tvContent.setError("提交内容不能为空");
            tvContent.requestFocus();
        } else {
            upLoadImage();
        }

    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // Images are compressed first. If the result is empty, nothing is uploaded, because the
        // feedback requires images.
        List<File> files = Utils.CompressorImage(UserFeedbackActivity.this, strings);
        if (files.size() == 0) {
            toastshort("反馈图片不能为空");
        } else {
            progressManager.showProgress(UserFeedbackActivity.this, "正在提交...", true);
            // The progress dialog opened here is cancelled on every outcome of the upload and of
            // feedBack.
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/picture/upload");
            for (int i = 0; i < files.size(); i++) {
                // Form field names are numbered from 1; two images are sent as "file1" and
                // "file2".
                postFormBuilder.addFile("file" + (i + 1), files.get(i).getName(), files.get(i));
            }
            postFormBuilder.build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    toastshort("服务器或网络错误");
                    progressManager.cancelProgress();
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.optString("status");
                        // "status" is a nested object. It is read as a string and then parsed
                        // again to get its code and message.
                        JSONObject jsondata = new JSONObject(status);
                        String code = jsondata.optString("code");
                        String message = jsondata.optString("message");
                        if (code.equals("200")) {
                            StringBuilder sb = new StringBuilder();
                            String data2 = jsonObject.optString("data");
                            JSONArray array = new JSONArray(data2);

                            // The returned entries are joined with commas and no trailing comma;
                            // ["x","y","z"] becomes "x,y,z".
                            for (int i = 0; i < array.length(); i++) {
                                sb.append(array.optString(i));
                                if (i != array.length() - 1) {
                                    sb.append(",");
                                }
                            }

                            String s = sb.toString();
                            feedBack(s);
                        } else if (code.equals("302")) {
                            Intent intent = new Intent(UserFeedbackActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 3);
                            toastshort(message);
                            progressManager.cancelProgress();
                        } else {
                            toastshort(message);
                            progressManager.cancelProgress();
                        }
                    } catch (JSONException e) {
                        // Unparseable responses are reported as a server or network error, and the
                        // progress dialog is closed.
                        e.printStackTrace();
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                    }
                }
            });
        }

    }

    //提交反馈
    private void feedBack(String image) {
        // This sends the field's current text without trimming, along with the joined image
        // string.
        kuyuApi.getInstance().feedback(userId, token, tvContent.getText().toString(), image).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {

            }
        }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
            }
        }).subscribe(new Observer<BaseEntity>() {
            @Override
            public void onCompleted() {
                // Completion closes the progress dialog, which onNext has also just closed.
                progressManager.cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, e.toString());
                toastshort("服务器或网络错误");
                progressManager.cancelProgress();
            }

            @Override
            public void onNext(BaseEntity entity) {
                if ("200".equals(entity.getStatus().getCode())) {
                    toastshort(entity.getStatus().getMessage());
                    // Success closes this screen.
                    finish();
                } else if ("302".equals(entity.getStatus().getCode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 3);
                    toastshort(entity.getStatus().getMessage());
                } else {
                    toastshort(entity.getStatus().getMessage());
                }
                progressManager.cancelProgress();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.my_gridview://选择反馈图片
                // A tap on any cell only requests permission. The selector is launched from
                // onRequestPermissionsResult under request code 17.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 66 and 68 are treated as image selector results. A non-null "outputList"
        // replaces the selection, and the adapter is set again so the grid redraws.
        if (requestCode == 68 || requestCode == 66) { // 图片选择结果回调
            if (data != null) {
                ArrayList<String> newFiles = data.getStringArrayListExtra("outputList");//原图返回结果集合
                if (newFiles != null) {
                    strings.clear();
                    strings.addAll(newFiles);
                }
            }
            myGridview.setAdapter(adapter);
        }
        // After a successful login, the credentials are read again from sp rather than from the
        // returned intent.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            // Only the first grant result is checked, matching the single permission requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 权限请求成功
                Log.i("CMCC", "权限被允许");
                instance.launchSelector(UserFeedbackActivity.this, strings);
            } else {
                Log.i("CMCC", "权限被拒绝");
            }
        }
    }
}
