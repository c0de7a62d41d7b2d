/*
 * Drives one screen that serves three warehouse actions, chosen from the launching intent: it
 * creates a warehouse when no warehouseName extra is given, joins one when a name is given without
 * a state extra, and changes a warehouse's password when both are given. initData sets the title,
 * hints and editable fields for that mode. saveMyWareHouser repeats the same test later to pick
 * saveWareHouse, addWareHouse or updatePwd. All three requests share the userId and token fields,
 * which are read from preferences at start and replaced when the login screen returns a result,
 * and each request's observer closes the progress dialog that saveMyWareHouser opened.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.SaveTypeEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements the checkbox listener itself so that the show-password box can switch the masking of
 * etPassword.
 */
public class AddWarehouseMemberActvity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login_btn)
    TextView tvLoginBtn;
    @BindView(R.id.et_warehouse_name)
    EditText etWarehouseName;
    @BindView(R.id.iv_original_show)
    CheckBox ivOriginalShow;
    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.iv_delete)
    CheckBox ivDelete;
    /**
     * 仓库名称
     */
    private String warehouseName;
    /**
     * state and warehouseId are read from the intent only when a warehouse name was passed; a
     * non-empty state turns the join screen into the change-password screen.
     */
    private String state;
    private HaisanService service;
    private String warehouseId;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    /**
     * Starts as an empty string and is set by initData; setTitle shows whatever value it holds
     * when it is called.
     */
    private String titleName = new String();
    private KuYuApp kuYuApp;
    /**
     * Sent with every request; empty when the key is missing from preferences, and replaced by
     * onActivityResult after a successful login.
     */
    private String token;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_warehouse_member_actvity);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, since initData writes to the bound views, which are
        // still null before binding.
        initData();
    }

    private void initData() {
        ivOriginalShow.setOnCheckedChangeListener(this);
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        // Missing keys yield empty strings, and those are sent to the server as they are.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        Intent intent = getIntent();
        warehouseName = intent.getStringExtra("warehouseName");
        // An empty or missing name selects create mode, where the name field stays editable and
        // the delete box that clears it is shown.
        if (TextUtils.isEmpty(warehouseName)) {
            //没有仓库名
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText("提示：仓库密码是其他用户加入仓库时的重要验证");
            titleName = "新建仓库";
            ivDelete.setVisibility(View.VISIBLE);
            etPassword.setHint("请输入仓库密码");
        } else {
            //有仓库名
            warehouseId = intent.getStringExtra("warehouseId");
            state = intent.getStringExtra("state");
            if (TextUtils.isEmpty(state)) {
                tvNotify.setVisibility(View.GONE);
                titleName = "加入仓库";

            } else {
                tvNotify.setVisibility(View.VISIBLE);
                tvNotify.setText("提示：仓库密码是其他用户加入仓库时的重要验证");
                titleName = "修改仓库密码";
            }
            // With a name given, the name is shown but made unfocusable and the delete box is
            // hidden, so the user can only enter the password.
            etWarehouseName.setFocusable(false);
            ivDelete.setVisibility(View.GONE);
            etWarehouseName.setText(warehouseName);
            etPassword.setHint("请输入仓库密码");
        }
    }

    /**
     * Left empty; this screen does its setup in initData, called from onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    public void setTitle() {
        setTitleText(titleName);
    }

    /**
     * Reached from the binding for both the submit text and the delete checkbox; the delete box
     * only clears the name field.
     */
    @OnClick({R.id.tv_login_btn, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                etWarehouseName.setText("");
                break;
            case R.id.tv_login_btn:
                saveMyWareHouser();
                break;
        }
    }

    /**
     * 提交：新建仓库、加入仓库或修改仓库密码
     */
    private void saveMyWareHouser() {
        // Hides the duplicate-name notice from an earlier attempt before validating again.
        tvTishi.setVisibility(View.GONE);
        // 判断所有项
        if (TextUtils.isEmpty(etWarehouseName.getText().toString().trim())) {
            etWarehouseName.setError("仓库名不能为空");
            etWarehouseName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            etPassword.setError("仓库密码不能为空");
            etPassword.requestFocus();
            return;
        }
        // 开始请求
        progressManager.showProgress(this, "请稍等...", true);
        // Uses the same mode test as initData, so the request matches the title the user saw.
        if (TextUtils.isEmpty(warehouseName)) {
            //没有仓库名
            saveWareHouse();
        } else {
            //有仓库名
            if (TextUtils.isEmpty(state)) {
                addWareHouse();
            } else {
                updatePwd();
            }
        }
    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        Subscription sb = kuyuApi.getInstance().updateWarePwd(userId, token, warehouseId, etPassword.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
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
                progressManager.cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                progressManager.cancelProgress();
                Log.e(TAG, e.toString());
                toastshort("服务器或网络错误");
            }

            @Override
            public void onNext(BaseEntity entity) {
                // On code "200" the new password goes back to the caller in the updatePwd extra
                // with RESULT_OK. On "302" the login screen opens with request code 3 and this
                // screen stays open, so the user must submit again to use the new credentials. Any
                // other code only shows the server message.
                if ("200".equals(entity.getStatus().getCode())) {
                    toastshort("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("updatePwd", etPassword.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if ("302".equals(entity.getStatus().getCode())) {
                    toastLong(entity.getStatus().getMessage());
                    startActivityForResult(new Intent(AddWarehouseMemberActvity.this, LoginActivity.class), 3);
                } else {
                    toastLong(entity.getStatus().getMessage());
                }
                progressManager.cancelProgress();
            }
        });
        addSubscription(sb);
    }

    /**
     * 申请加入仓库
     */
    private void addWareHouse() {
        Log.e(TAG, userId);
        Log.e(TAG, warehouseId);
        // Join sends the entered password as the check for warehouseId; note that the argument
        // order here puts the password before the id.
        Subscription sb = service.addWarehouseMember(userId, token, etPassword.getText().toString().trim(), warehouseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveTypeEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        toastshort("服务器或网络错误");
                    }

                    @Override
                    public void onNext(SaveTypeEntity saveTypeEntity) {
                        // Both branches finish the screen after a toast, so a rejected password
                        // closes it rather than allowing another try, and no result is set for the
                        // caller.
                        if (saveTypeEntity.getStatus().getCode().equals("200")) {
                            toastshort("加入仓库成功");
                            finish();
                        } else {
                            toastshort(saveTypeEntity.getStatus().getMessage().toString().trim());
                            finish();
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(sb);
    }

    private void saveWareHouse() {
        // Creates a warehouse from the trimmed password and name, in that argument order.
        Subscription sb = service.savaMyWarehouse(userId, token, etPassword.getText().toString().trim(), etWarehouseName.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveTypeEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                    }

                    @Override
                    public void onNext(SaveTypeEntity saveTypeEntity) {
                        // A "200" reply can still carry the "warehouse name already exists"
                        // message; in that case only tvTishi is shown and the screen stays open.
                        // Only a "200" with another message stores the password under
                        // warehousepwd, returns RESULT_OK and finishes.
                        if (saveTypeEntity.getStatus().getCode().equals("200")) {
                            toastshort(saveTypeEntity.getStatus().getMessage());
                            if ("已存在该仓库名".equals(saveTypeEntity.getStatus().getMessage().trim())) {
                                tvTishi.setVisibility(View.VISIBLE);
                            } else {
                                tvTishi.setVisibility(View.GONE);
                                setResult(RESULT_OK, new Intent());
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("warehousepwd", etPassword.getText().toString().trim());
                                // commit writes synchronously before finish, so the stored
                                // password is saved before the screen closes.
                                edit.commit();
                                finish();
                            }
                        } else if (saveTypeEntity.getStatus().getCode().equals("300")) {
                            if ("已存在该仓库名".equals(saveTypeEntity.getStatus().getMessage().trim())) {
                                tvTishi.setVisibility(View.VISIBLE);
                            }
                            toastshort(saveTypeEntity.getStatus().getMessage().toString().trim());
                        } else if (saveTypeEntity.getStatus().getCode().equals("302")) {
                            startActivityForResult(new Intent(AddWarehouseMemberActvity.this, LoginActivity.class), 3);
                        }
                        progressManager.cancelProgress();
                    }
                });

        addSubscription(sb);
    }

    /**
     * Reads the checkbox directly instead of isChecked, with the same result, because only
     * ivOriginalShow registers this listener; checked shows the password text and unchecked masks
     * it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //判断复选框状态
        if (ivOriginalShow.isChecked()) {
            //设置EditText文本为可见的
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //设置EditText文本为隐藏的
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the login screen opened from updatePwd or saveWareHouse; only
        // RESULT_OK replaces userId and token, which the next submission then uses.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
        }
    }
}
