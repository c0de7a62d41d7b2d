/*
 * Shows one warehouse's settings, taken from the launching Intent, and lets the user rename it,
 * change its card name, change its password, hand over management, or delete or leave it. initView
 * reads the extras and uses the groups role code to choose a member view ("2" or "3", which can
 * only leave) or a manager view with edit listeners. onClick sends each tap to a confirmation
 * dialog whose sure button calls updateWarehouse, outWarehouse or deleteWarehouse. Each of these
 * runs a kuyuApi request on the IO scheduler, shows progress on the main thread and branches on
 * the returned status code. Password changes go through another screen and come back through
 * onActivityResult under request code 1.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.AddWarehouseMemberActvity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.ChangeNameDialogTwo;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WarehouseMoreActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.tv_wareHousename)
    TextView tvWareHousename;
    @BindView(R.id.tv_cardname)
    TextView tvCardname;
    @BindView(R.id.layout_remove)
    LinearLayout layoutRemove;
    @BindView(R.id.layout_pwd)
    LinearLayout layoutPwd;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.layout_edit_warehousename)
    LinearLayout layoutEditWarehousename;
    @BindView(R.id.layout_edit_warehousecardname)
    LinearLayout layoutEditWarehousecardname;
    @BindView(R.id.tv_now_housepwd)
    TextView tvNowHousepwd;
    @BindView(R.id.layout_update_pwd)
    LinearLayout layoutUpdatePwd;
    /**
     * Holds the most recent two-field dialog for editing the name and card name; each tap on the
     * name row builds a new one.
     */
    private ChangeNameDialogTwo dialogTwo;
    /**
     * Kept as a field because the password screen is also given the warehouse name.
     */
    private String houseName;
    private String useId;
    /**
     * Identifies the warehouse in every request and in every outgoing Intent.
     */
    private String houseId;
    private KuYuApp kuYuApp;
    /**
     * Role code string; it picks the layout in initView and chooses between leave and delete in
     * onClick.
     */
    private String groups;
    /**
     * Shared by the card-name edit and the leave/delete confirmation; each tap replaces whatever
     * dialog it held.
     */
    private ChangeNameDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_more);
        // Binding must come after setContentView so the views exist, and before initView, which
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        kuYuApp = (KuYuApp) getApplication();
        // Registering puts this activity in kuYuApp.activitys, the list that finishActivity walks
        // to close screens after a leave or delete.
        kuYuApp.addActivity(this);
        Intent intent = getIntent();
        houseName = intent.getStringExtra("houseName");
        String myCardName = intent.getStringExtra("myCardName");
        String warehousePassword = intent.getStringExtra("warehousePassword");
        useId = intent.getStringExtra("userId");
        houseId = intent.getStringExtra("houseId");
        groups = intent.getStringExtra("groups");
        // With null or empty groups neither branch runs, so the name and password keep their
        // layout defaults and the edit rows get no listener.
        if (!TextUtil.isEmpty(groups)){
            // Codes "3" and "2" get the member view: the transfer and password rows are hidden and
            // the delete button is relabelled to leave.
            if (groups.equals("3")||groups.equals("2")){
                layoutRemove.setVisibility(View.GONE);
                tvName.setText("仓库权限");
                tvWareHousename.setText("无");
                tvDelete.setText("退出该仓库");
                layoutPwd.setVisibility(View.GONE);
            }else {
                if (TextUtil.isEmpty(houseName)) {
                    tvWareHousename.setHint("未设置");
                } else {
                    tvWareHousename.setText(houseName);
                }
                tvDelete.setText("删除该仓库");
                tvNowHousepwd.setText(warehousePassword);
                layoutEditWarehousename.setOnClickListener(this);
                layoutEditWarehousecardname.setOnClickListener(this);
                // Only the manager branch wires the name, card and password rows, so in the member
                // view tapping them does nothing.
                layoutUpdatePwd.setOnClickListener(this);
            }
        }

        // The card name is filled for every role, including when groups is empty.
        if (TextUtil.isEmpty(myCardName)) {
            tvCardname.setHint("未设置");
        } else {
            tvCardname.setText(myCardName);
        }
        titleBackIv.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        // These three listeners are set for every role; layoutRemove is hidden in the member view,
        // so members cannot reach it.
        layoutRemove.setOnClickListener(this);

    }

    @Override
    protected void init() {
        // Overrides the base class hook to set the screen title.
        setTitleText("更多");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                this.finish();
                break;
            case R.id.layout_edit_warehousename:
                // The anonymous subclass overrides setSureBtn, the dialog's confirm callback. The
                // trimmed name must be 1 to 9 characters and the card name non-empty, e.g. a name
                // that is 13 characters long after trimming is rejected with a toast. Only valid
                // input sends the request and dismisses; otherwise the dialog stays open.
                dialogTwo = new ChangeNameDialogTwo(this) {
                    @Override
                    public void setSureBtn() {
                        String changeNametitle = changeName.getText().toString().trim();
                        String changePasswords=changePassword.getText().toString().trim();
                        if (changeNametitle == null || changeNametitle.length() == 0) {
                            toastshort("仓库名称仓库在1~9之间");
                        }else if (changeNametitle.length()>9){
                            toastshort("仓库名称仓库在1~9之间");
                        }else  if (changePasswords == null || changePasswords.length() == 0) {
                            toastshort("仓库名片不能为空");
                        } else {
                            //请求网络修改仓库信息数据!!!!

                            updateWarehouse(changeNametitle,changePasswords);
                            dismiss();
                        }
                    }
                };
                dialogTwo.show();
                dialogTwo.setChangeTitle("确定修改仓库名称和仓库名片?");
                break;
            case R.id.layout_edit_warehousecardname:
                // Because updateWarehouse always takes both values, the card-only edit sends the
                // name currently shown in tvWareHousename together with the new card name.
                dialog = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        String changeNametitle = changeName.getText().toString().trim();
                        if (changeNametitle == null || changeNametitle.length() == 0) {
                            toastshort("仓库名片不能为空");
                        } else {
                            //请求网络修改仓库信息数据!!!!
                            updateWarehouse(tvWareHousename.getText().toString().trim(),changeNametitle);
                            dismiss();
                        }
                    }
                };
                dialog.show();
                dialog.setChangeTitle("确定修改仓库名片?");

                break;
            case R.id.layout_update_pwd:
                // Opens the password screen for a result under request code 1, which
                // onActivityResult handles.
                upDateWarehousePwd();
                break;
            case R.id.layout_remove:
                removeWarehouse();
                break;
            case R.id.tv_delete:
                // This uses the same role test as initView: members leave, other known roles delete.
                // Both paths confirm through a dialog with its input hidden.
                if ("3".equals(groups)||"2".equals(groups)){
                    dialog=new ChangeNameDialog(WarehouseMoreActivity.this) {
                        @Override
                        public void setSureBtn() {
                            //请求网络退出仓库
                            outWarehouse();
                        }
                    };
                    dialog.show();
                    // Hiding the input turns the name dialog into a plain confirmation; its sure
                    // button calls outWarehouse without reading text or dismissing the dialog
                    // itself.
                    dialog.hiddenEditText();
                    dialog.setChangeTitle("确定退出该仓库?");
                }else if (!TextUtil.isEmpty(groups)){
                    dialog=new ChangeNameDialog(WarehouseMoreActivity.this) {
                        @Override
                        public void setSureBtn() {
                            //请求网络删除仓库
                            deleteWarehouse();
                        }
                    };
                    dialog.show();
                    dialog.hiddenEditText();
                    dialog.setChangeTitle("确定删除该仓库?");

                }

                break;
        }
    }

    /*获取仓库ID修改仓库密码*/
    private void upDateWarehousePwd() {
        // Sends the id, the name and the state "update"; request code 1 ties the reply to
        // onActivityResult, which reads its "updatePwd" extra.
        Intent intent=new Intent(WarehouseMoreActivity.this, AddWarehouseMemberActvity.class);
        intent.putExtra("warehouseId",houseId);
        intent.putExtra("warehouseName",houseName);
        intent.putExtra("state","update");
        startActivityForResult(intent,1);

    }

    /*重命名仓库和仓库名片*/
    private void updateWarehouse(String warehousename,String warehousecardname) {
        // doOnSubscribe shows progress before the request starts and doAfterTerminate hides it
        // after success or error. onCompleted, onError and onNext also cancel it, so
        // cancelProgress can run more than once per request.
        Subscription subscription = kuyuApi.getInstance().updateWarehouse(userId, token,houseId,warehousename,warehousecardname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(WarehouseMoreActivity.this, "正在修改...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                       progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        // On "200" the activity returns RESULT_OK to its caller and closes. On
                        // "302" it shows the server message and opens LoginActivity under request
                        // code 3, which onActivityResult does not handle. Any other code only
                        // shows the message.
                        if ("200".equals(baseEntity.getStatus().getCode())){
                            toastshort("修改成功");

                            setResult(RESULT_OK,new Intent());
                            finish();
                        }else if ("302".equals(baseEntity.getStatus().getCode())){
                            toastLong(baseEntity.getStatus().getMessage());
                           startActivityForResult(new Intent(WarehouseMoreActivity.this,LoginActivity.class),3);
                        }else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscription);
    }
    /*退出仓库*/
    private void outWarehouse() {
        // Same pipeline as updateWarehouse, but on "200" it calls finishActivity instead of
        // setResult, closing this screen and the other registered screens.
        Subscription subscription = kuyuApi.getInstance().leaveOutWarehouse(userId, token,houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(WarehouseMoreActivity.this, "正在退出...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())){
                            toastshort("退出成功");
                            finishActivity();
                        }else if ("302".equals(baseEntity.getStatus().getCode())){
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(WarehouseMoreActivity.this,LoginActivity.class),3);
                        }else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscription);
    }
    /*删除仓库*/
    private void deleteWarehouse() {
        // Matches outWarehouse except for the endpoint and the messages shown.
        Subscription subscription = kuyuApi.getInstance().deleteWarehouse(userId, token,houseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(WarehouseMoreActivity.this, "正在删除...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())){
                            toastshort("删除成功");
                            finishActivity();
                        }else if ("302".equals(baseEntity.getStatus().getCode())){
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(WarehouseMoreActivity.this,LoginActivity.class),3);
                        }else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password screen's reply (code 1 with RESULT_OK) is handled; an empty
        // "updatePwd" leaves the shown password unchanged.
        if(requestCode==1&&resultCode==RESULT_OK){
            String updatePwd = data.getStringExtra("updatePwd");
            if (!TextUtils.isEmpty(updatePwd)){
                tvNowHousepwd.setText(updatePwd);
            }
        }
    }
/*
* 移交管理权*/
    private void removeWarehouse() {
        // Started without a result, so this screen is not refreshed after a transfer of
        // management.
        Intent intent=new Intent(this,TransferAuthActivity.class);
        intent.putExtra("warehouseId",houseId);
        startActivity(intent);
    }

    private void finishActivity() {
        // Walks the app's activity list by index, logging each local class name and finishing
        // every activity whose name is not "ui.MainActivity". Because this activity registered
        // itself in initView, it is finished as well.
        for (int i = 0; i < kuYuApp.activitys.size(); i++) {
            Log.e(TAG, kuYuApp.activitys.get(i).getLocalClassName());
            if (!kuYuApp.activitys.get(i).getLocalClassName().equals("ui.MainActivity")) {
                kuYuApp.activitys.get(i).finish();
            }
        }
    }
}
