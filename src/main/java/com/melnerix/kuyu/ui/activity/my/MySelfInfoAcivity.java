/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, sets up the one-image
 * selector and the progress dialog, and fills each row from the preferences held in sp. Clicking a
 * row opens a dialog or picker that changes only that row's TextView. The title's right button
 * then runs editUserInfo, which reads the TextViews back. If a new avatar was picked, uploadFile
 * posts it first and passes the returned name to commitUserInfo; otherwise commitUserInfo sends
 * the stored avatar name. A 302 reply opens LoginActivity with request code 3, and that result
 * supplies a new userId and token.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.home.ChooseAddressInfoActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.InfoEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.ChangeSexDialog;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.view.Datapicker_Dialog;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 个人资料
 */

public class MySelfInfoAcivity extends BaseActivity {
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.rl_head_pic)
    RelativeLayout rlHeadPic;
    @BindView(R.id.rl_nicke_name)
    RelativeLayout rlNickeName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_name)
    LinearLayout rlName;
    @BindView(R.id.rl_birth_date)
    RelativeLayout rlBirthDate;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.rl_address)
    LinearLayout rlAddress;
    @BindView(R.id.head_pic)
    CircularImage headPic;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_birth_date)
    TextView tvBirthDate;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;


    /**
     * A new dialog is built on every click of the sex row; its anonymous subclass writes 男 or 女
     * into tvSex, which commitUserInfo later maps to "1" or "2".
     */
    private ChangeSexDialog mChangeSexDialog;
    /**
     * Selector instance set up in initData with the shared configuration and released in
     * onDestroy; onRequestPermissionsResult launches it once storage access is granted.
     */
    private ImageSelector instance;
    /**
     * Avatar file name sent to the server: the last path segment of the stored headPic URL, or
     * after an upload the comma-joined names the server returned. editUserInfo refuses to submit
     * when this is empty and no new image is picked.
     */
    private String headPicName;

    /**
     * Local paths of newly picked images, replaced in full from each selector result; when
     * non-empty, editUserInfo routes through uploadFile before commitUserInfo.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Makes init set the right text to 完成 only on its first call.
     */
    private boolean flag = false;
    /**
     * One progress dialog is shared by both network steps; each error or reply branch dismisses
     * it.
     */
    private ProgressDialog dialog;
    private ImageSelectorConfiguration configuration;
    /**
     * Held as a field so the confirm listener created with it can read getTime() and dismiss it.
     */
    private Datapicker_Dialog datapicker_dialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_self_info);
        ButterKnife.bind(this);
        initData();
    }


    /**
     * The configuration must be built before instance.init receives it; the selector is limited to
     * one image in single-select mode.
     */
    private void initData() {
        setIsEditext(false);
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(1)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48)// 标题的高度
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在修改用户信息");
        dialog.setCanceledOnTouchOutside(false);
        inputData();
    }

    /**
     * Besides filling the rows, this loads userId and token into the inherited fields that
     * commitUserInfo sends with every edit.
     */
    private void inputData() {
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        String headPicpath = sp.getString("headPic", "");
        String nickName = sp.getString("nickName", "");
        String sex = sp.getString("sex", "");
        String userName = sp.getString("real_name", "");
        String userTel = sp.getString("user_tel", "");
        String email = sp.getString("email", "");
        String birth_time = sp.getString("birth_time", "");
        String address = sp.getString("address", "");

        Glide.with(this)
                .load(headPicpath)
                .error(R.drawable.mine_icon_default_avatar)
                .into(headPic);

        // Keeps only the file name, e.g. "a/b/x.jpg" split on "/" gives ["a","b","x.jpg"] and
        // headPicName becomes "x.jpg"; an empty path leaves headPicName null.
        if (!TextUtil.isEmpty(headPicpath)) {
            String[] split = headPicpath.split("/");
            headPicName = split[split.length - 1];
        }

        tvNickName.setText(nickName);
        // Only the stored value "1" shows 男; any other value, including an empty string, shows 女.
        if (sex.equals("1")) {
            tvSex.setText("男");
        } else {
            tvSex.setText("女");
        }
        tvName.setText(userName);
        tvPhone.setText(userTel);
        tvEmail.setText(email);
        tvBirthDate.setText(birth_time);
        tvAddress.setText(address);

    }

    /**
     * The listener toggles on the button text: 编辑 switches it to 完成, and anything else submits.
     * Because the first call sets 完成, the first press submits.
     */
    @Override
    protected void init() {
        setTitleText("个人资料");
        if (!flag) {
            flag = true;
            setRightText("完成");
        }
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleRightText.getText().equals("编辑")) {
                    setRightText("完成");
                    setIsEditext(true);
                } else {
                    setIsEditext(true);
                    editUserInfo();
                }
            }
        });


    }

    /**
     * Values come from the TextViews rather than the preferences, so whatever the row dialogs
     * wrote is what gets sent.
     */
    private void editUserInfo() {
        String NickName = tvNickName.getText().toString().trim();
        String email = tvEmail.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        String birthDate = tvBirthDate.getText().toString().trim();
        String phoneNum = tvPhone.getText().toString().trim();
        String address = tvAddress.getText().toString().trim();

        // A submission needs an avatar, either a freshly picked image or a name recovered from the
        // stored URL.
        if (imgPath.size() == 0 && TextUtil.isEmpty(headPicName)) {
            toastshort("请选择头像");
            return;
        }
        if (TextUtil.isEmpty(NickName)) {
            NickName = "";
        }
        // An empty sex defaults to 男, which commitUserInfo turns into "1".
        if (TextUtil.isEmpty(sex)) {
            sex = "男";
        }
        if (TextUtil.isEmpty(phoneNum)) {
            phoneNum = "";
        }
        if (TextUtil.isEmpty(name)) {
            name = "";
        }
        if (TextUtil.isEmpty(birthDate)) {
            birthDate = "";
        }
        if (TextUtil.isEmpty(email)) {
            email = "";
        }
        if (TextUtil.isEmpty(address)) {
            address = "";
        }


        // With a new image, the upload runs first and commits only after a 200 reply; otherwise
        // the dialog is shown here because commitUserInfo does not show it itself.
        if (imgPath.size() != 0) {
            uploadFile(NickName, sex, phoneNum, name, birthDate, email, address);
        } else {
            dialog.show();
            Log.e(TAG, headPicName);
            commitUserInfo(headPicName, NickName, sex, phoneNum, name, birthDate, email, address);
        }


    }

    /**
     * Each picked path is compressed through Utils.CompressorImage, and every resulting file that
     * exists becomes a form field named file1, file2 and so on, in list order.
     */
    private void uploadFile(final String NickName, final String sex, final String phoneNum, final String name, final String birthDate, final String email, final String address) {
        PostFormBuilder url = OkHttpUtils.post()//
                .url(kuyuApi.BASE_URL + "web/app.php/picture/upload");
        dialog.show();
        if (imgPath != null || imgPath.size() != 0) {
            for (int i = 0; i < imgPath.size(); i++) {
                File file = Utils.CompressorImage(mContext, imgPath.get(i));
                if (file.exists()) {
                    url.addFile("file" + (i + 1), file.getName(), file);
                }
            }
            // The callback leaves the dialog showing on the 200 path, because commitUserInfo's
            // stream dismisses it when it ends; every other branch dismisses it here.
            url.build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    dialog.dismiss();
                    toastLong("服务器或网络错误");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String status = object.optString("status");
                        // optString returns a nested object as its JSON text, so it is parsed
                        // again. A missing status yields "" and the constructor throws
                        // JSONException, which the catch below reports as a server or network
                        // error.
                        JSONObject reqObject = new JSONObject(status);
                        String code = reqObject.optString("code");
                        String message = reqObject.optString("message");


                        if (code.equals("200")) {
                            // The data array is joined with commas, e.g. ["a.jpg","b.jpg"] becomes
                            // "a.jpg,b.jpg"; a single upload gives just "a.jpg". This string
                            // becomes the new headPicName.
                            StringBuilder sb = new StringBuilder();
                            String data = object.optString("data");
                            JSONArray jsonArray = new JSONArray(data);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                sb.append(jsonArray.optString(i));
                                if (i != jsonArray.length() - 1) {
                                    sb.append(",");
                                }
                            }
                            headPicName=sb.toString();
                           commitUserInfo(headPicName,NickName,sex,phoneNum,name,birthDate,email,address);

                        } else if (code.equals("302")) {
                            // Request code 3 brings the login result back to onActivityResult,
                            // which replaces userId and token; the edit is not resent
                            // automatically.
                            startActivityForResult(new Intent(MySelfInfoAcivity.this, LoginActivity.class), 3);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            toastLong(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        toastLong("服务器或网络错误");
                    }
                }
            });

        }
    }

    /**
     * Sends every profile field in one call using the userId and token held in the activity. The
     * request runs on the io scheduler and its result is handled on the main thread.
     */
    private void commitUserInfo(
                                String headPic,
                                String nickName,
                                String sex,
                                String contEctPhone,
                                String realName,
                                String birth_time,
                                String eMail,
                                String address) {

     //  1表示男，2表示女
        String userSex=null;
        // Only the exact label 男 maps to "1"; every other label becomes "2".
        if(sex.equals("男")){
            userSex="1";
        }else{
           userSex="2";
        }

        Subscription sr = kuyuApi.getInstance()
                .editUserInfo(userId, token, headPic, nickName, userSex, contEctPhone, realName, eMail, birth_time, address)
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
                        dialog.dismiss();
                    }
                })
                .subscribe(new Observer<BaseEntity<InfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        toastLong("服务器或网络错误");
                        setIsEditext(false);
                    }

                    @Override
                    public void onNext(BaseEntity<InfoEntity> userInfoEntity) {
                        // On success the preferences are overwritten with the profile the server
                        // returned, not the values sent. Sex is stored as text so inputData's
                        // check against "1" still works on the next open.
                        if ("200".equals(userInfoEntity.getStatus().getCode())) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("headPic", userInfoEntity.getData().getUser_pic());
                            editor.putString("user_tel", userInfoEntity.getData().getUser_tel());
                            editor.putString("nickName", userInfoEntity.getData().getNick_name());
                            editor.putString("real_name", userInfoEntity.getData().getReal_name());
                            editor.putString("sex", userInfoEntity.getData().getSex()+"");
                            editor.putString("email", userInfoEntity.getData().getEmail());
                            editor.putString("birth_time", userInfoEntity.getData().getBirth_time());
                            editor.putString("contactpho", userInfoEntity.getData().getContact_pho());
                            editor.putString("address", userInfoEntity.getData().getAddress());
                            editor.commit();

                            toastshort("修改成功");
                            setIsEditext(false);
                            // The caller receives RESULT_OK and this screen closes only on this
                            // success path; a 302 or other code keeps the screen open.
                            setResult(RESULT_OK, new Intent());
                            finish();
                        } else if ("302".equals(userInfoEntity.getStatus().getCode())) {
                            toastLong(userInfoEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(MySelfInfoAcivity.this, LoginActivity.class), 3);
                            setIsEditext(false);
                        } else {
                            toastLong(userInfoEntity.getStatus().getMessage());
                        }
                        dialog.dismiss();
                    }
                });
        // The subscription is handed to BaseActivity's addSubscription rather than kept here.
        addSubscription(sr);

    }

    /**
     * Request code 17 matches the storage-permission request made from the avatar row; the
     * selector opens only if the first result is granted, and a denial is just logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("CMCC", "权限被允许");
                instance.launchSelector(this, imgPath);
            } else {
                Log.i("CMCC", "权限被拒绝");
            }
        }


    }

    /**
     * Every dialog here changes only its row's TextView; nothing reaches the server until the
     * right title button runs editUserInfo. The address row has its own handler below.
     */
    @OnClick({R.id.rl_head_pic, R.id.rl_nicke_name, R.id.rl_sex, R.id.rl_phone, R.id.rl_name, R.id.rl_birth_date, R.id.rl_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head_pic:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 17);
                break;

            case R.id.rl_nicke_name:
                ChangeNameDialog mChangeNameDialog = new ChangeNameDialog(MySelfInfoAcivity.this) {
                    @Override
                    public void setSureBtn() {
                        tvNickName.setText(getEditText());
                    }
                };
                mChangeNameDialog.show();
                mChangeNameDialog.setChangeTitle("编辑昵称");
                break;
            case R.id.rl_sex:
                mChangeSexDialog = new ChangeSexDialog(this) {
                    @Override
                    public void chooseMale() {
                        tvSex.setText("男");
                    }

                    @Override
                    public void chooseFemale() {
                        tvSex.setText("女");
                    }
                };
                mChangeSexDialog.show();

                break;
            case R.id.rl_phone:
                // A phone number failing Utils.isMobileNO gets a toast and leaves tvPhone
                // unchanged.
                final ChangeNameDialog mChangePhone = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        if (!Utils.isMobileNO(getEditText())) {
                            toastshort("手机号码格式不正确");
                        } else {
                            tvPhone.setText(getEditText());
                        }
                    }
                };
                mChangePhone.show();
                mChangePhone.setChangeTitle("编辑联系电话");

                break;
            case R.id.rl_name:
                ChangeNameDialog mUserName = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        tvName.setText(getEditText());
                    }
                };
                mUserName.show();
                mUserName.setChangeTitle("编辑姓名");
                break;
            case R.id.rl_birth_date:
                datapicker_dialog = new Datapicker_Dialog(MySelfInfoAcivity.this, new Datapicker_Dialog.PickerDialogButtonListener() {
                    @Override
                    public void onClick(View v) {
                        long selectTime = 0;
                        long currentTime = 0;
                        // The picked value is parsed as year and month, so "1990-05" means
                        // midnight local time on the first of May 1990. If parsing fails, both
                        // times stay 0, so 0 >= 0 rejects the choice with the toast.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        try {
                            selectTime = sdf.parse(datapicker_dialog.getTime()).getTime();
                            Log.i("selectTime:", selectTime + "");

                            currentTime = new Date().getTime();
                            Log.i("currentTime:", currentTime + "");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The current month parses to its first instant, which is earlier than
                        // now, so it is accepted; later months are rejected. The dialog closes
                        // only when a date is accepted.
                        if (selectTime >= currentTime) {
                            Toast.makeText(MySelfInfoAcivity.this, "出生日期不能大于当前时间", Toast.LENGTH_SHORT).show();
                        } else {
                            tvBirthDate.setText(datapicker_dialog.getTime());
                            datapicker_dialog.dismiss();

                        }

                    }
                });
                datapicker_dialog.show();
                break;
            case R.id.rl_email:
                ChangeNameDialog mChangeEmail = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        // An address failing Utils.isEmail gets a toast and leaves tvEmail
                        // unchanged.
                        if (!Utils.isEmail(getEditText())) {
                            toastshort("邮箱格式输入不正确");
                        } else {
                            tvEmail.setText(getEditText());
                        }

                    }
                };
                mChangeEmail.show();
                mChangeEmail.setChangeTitle("编辑邮箱");
                break;
        }
    }


    // The rows are always enabled; the argument is not consulted.
    private void setIsEditext(boolean b) {
        if (true) {
            rlHeadPic.setEnabled(true);
            rlNickeName.setEnabled(true);
            rlSex.setEnabled(true);
            rlPhone.setEnabled(true);
            rlName.setEnabled(true);
            rlBirthDate.setEnabled(true);
            rlEmail.setEnabled(true);
            rlAddress.setEnabled(true);
        } else {
            rlHeadPic.setEnabled(false);
            rlNickeName.setEnabled(false);
            rlSex.setEnabled(false);
            rlPhone.setEnabled(false);
            rlName.setEnabled(false);
            rlBirthDate.setEnabled(false);
            rlEmail.setEnabled(false);
            rlAddress.setEnabled(false);
        }


    }

    /**
     * Handles three results: a selector result under 68 or 66 carrying outputList, a login result
     * under 3, and an address result under 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 68 || requestCode == 66) && data != null) {
            ArrayList<String> newFiles = data.getStringArrayListExtra("outputList");
            if (newFiles != null && newFiles.size() != 0) {
                // A non-empty result replaces earlier picks, so editUserInfo uploads only the
                // latest choice and the avatar preview shows its first path.
                imgPath.clear();
                imgPath.addAll(newFiles);
                if (!TextUtil.isEmpty(newFiles.get(0))) {
                    String s = newFiles.get(0);
                    Glide.with(this)
                            .load(s)
                            .error(R.drawable.mine_icon_default_avatar)
                            .into(headPic);
                }
            }
            setRightText("完成");
            setIsEditext(true);
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            setRightText("完成");
            setIsEditext(true);
        }

        // cityName and proviceName are trimmed; equal names are shown once, otherwise joined, e.g.
        // "Hebei" and "Shijiazhuang" show "HebeiShijiazhuang". If both are empty, the row and the
        // title text are left unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            data.getIntExtra("cityId", 0);
            String cityName = data.getStringExtra("cityName").trim();
            String proviceName = data.getStringExtra("proviceName").trim();
            data.getStringExtra("proviceId");
            if (!TextUtils.isEmpty(proviceName) || !TextUtils.isEmpty(cityName)) {
                if (cityName.equals(proviceName)) {
                    tvAddress.setText(cityName);
                } else {
                    tvAddress.setText(proviceName + cityName);
                }

                setRightText("完成");
                setIsEditext(true);
            }
        }
    }

    /**
     * Releases the selector instance set up in initData, checking first that it exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance.destroy();
        }
    }

    /**
     * Opens the address chooser with request code 1; onActivityResult writes the chosen province
     * and city into tvAddress.
     */
    @OnClick(R.id.rl_address)
    public void onClick() {
        startActivityForResult(new Intent(MySelfInfoAcivity.this, ChooseAddressInfoActivity.class), 1);
    }

}
