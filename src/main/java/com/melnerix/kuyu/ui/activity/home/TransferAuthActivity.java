/*
 * Lets the user pick a warehouse member and hand warehouse management over to them. When the
 * intent carries a "warehouseId", initData fetches the members. The response fills list: first the
 * managers whose groups value is not "1", in server order, then the ordinary members converted and
 * sorted by SortBean, which also attaches the adapter. Pressing OK confirms the checked row in a
 * ChangeNameDialog, whose confirm button calls transAuto with the houseId saved by initData. On
 * success finishActivity closes the registered activities. A "302" status from either request
 * opens LoginActivity with request code 3.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.TransAutoAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.WareHouseComparator;
import com.melnerix.kuyu.ui.entity.WarehouseMemberEntty;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.ChangeNameDialog;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 仓库转让管理权
 */

public class TransferAuthActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.lv_user)
    ListView lvUser;//员工
    @BindView(R.id.btn_Ok)
    TextView btnOk;
    private String warehouseId;
    /**
     * Taken from the member response, not the intent; it stays 0 until initData succeeds, and
     * transAuto sends it as text.
     */
    private int houseId;//仓库Id
    /**
     * User id from the member response, handed to TransAutoAdapter along with the rows.
     */
    private int user_Id;
    /**
     * Backing list of the adapter, so its indexes match ListView positions; onClick reads the
     * chosen member by the checked position.
     */
    private ArrayList<WarehouseMemberEntty.ManagerEntity> list = new ArrayList<>();
    private TransAutoAdapter adapter;
    private ChangeNameDialog dialog;
    private KuYuApp kuYuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_auth);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        // If the extra is missing no request is made, list stays empty, and OK only shows the
        // "nobody to transfer to" toast.
        warehouseId = getIntent().getStringExtra("warehouseId");
        // Session values from the shared preferences sp, defaulting to "" when absent; both
        // requests send them.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        if (warehouseId != null) {
            initData();
        }
        titleBackIv.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    private void initData() {
        Subscription subscribe = kuyuApi.getInstance()
                .getWarehouseMember(userId, token, warehouseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(TransferAuthActivity.this, "正在获取...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<WarehouseMemberEntty>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<WarehouseMemberEntty> warehouseMemberEnttyBaseEntity) {
                        if ("200".equals(warehouseMemberEnttyBaseEntity.getStatus().getCode())) {
                            // Cleared first so that a repeated response does not add its rows
                            // twice.
                            list.clear();
                            //仓库Id
                            houseId = warehouseMemberEnttyBaseEntity.getData().getHouseId();
                            user_Id = warehouseMemberEnttyBaseEntity.getData().getUserId();
                            for (int i = 0; i < warehouseMemberEnttyBaseEntity.getData().getManager().size(); i++) {
                                // Managers whose groups value is "1" are left out, so they cannot
                                // be chosen as the new owner.
                                if (!warehouseMemberEnttyBaseEntity.getData().getManager().get(i).getGroups().equals("1")) {
                                    list.add(warehouseMemberEnttyBaseEntity.getData().getManager().get(i));
                                }
                            }
                            // Array sized to the ordinary members so Arrays.sort can order them
                            // before they are appended.
                            WarehouseMemberEntty.ManagerEntity[] entity = new WarehouseMemberEntty.ManagerEntity[warehouseMemberEnttyBaseEntity.getData().getConmon().size()];

                            for (int i = 0; i < warehouseMemberEnttyBaseEntity.getData().getConmon().size(); i++) {
                                // Each ordinary member is copied field by field into a
                                // ManagerEntity, so both kinds of member share one row type in
                                // list.
                                WarehouseMemberEntty.ManagerEntity conmonEntity = new WarehouseMemberEntty.ManagerEntity();
                                String useId = warehouseMemberEnttyBaseEntity.getData().getConmon().get(i).getUserId();
                                conmonEntity.setUserId(useId);
                                conmonEntity.setCard_name(warehouseMemberEnttyBaseEntity.getData().getConmon().get(i).getCard_name());
                                conmonEntity.setGroups(warehouseMemberEnttyBaseEntity.getData().getConmon().get(i).getGroups());
                                conmonEntity.setIsVip(warehouseMemberEnttyBaseEntity.getData().getConmon().get(i).getIsVip());
                                String nick_name = warehouseMemberEnttyBaseEntity.getData().getConmon().get(i).getNick_name();
                                // An empty nickname becomes a placeholder, so the row and the
                                // confirmation text always show a name.
                                if (TextUtil.isEmpty(nick_name)) {
                                    conmonEntity.setNick_name("暂未添加昵称");
                                } else {
                                    conmonEntity.setNick_name(nick_name);
                                }
                                conmonEntity.setPic(warehouseMemberEnttyBaseEntity.getData().getConmon().get(i).getPic());
                                entity[i] = conmonEntity;
                            }
                            // num is the manager count minus one: with 3 managers in the response,
                            // 2 is passed to the adapter.
                            SortBean(entity, user_Id, warehouseMemberEnttyBaseEntity.getData().getManager().size() - 1);

                        } else if ("302".equals(warehouseMemberEnttyBaseEntity.getStatus().getCode())) {
                            toastLong(warehouseMemberEnttyBaseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(TransferAuthActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(warehouseMemberEnttyBaseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 员工排序:仓库转让管理权界面
     */
    private void SortBean(WarehouseMemberEntty.ManagerEntity[] entity, int user_Id, int num) {

        // Only the ordinary members are sorted; the managers already in list keep their server
        // order ahead of them.
        Arrays.sort(entity, new WareHouseComparator());
        for (int i = 0; i < entity.length; i++) {
            list.add(entity[i]);
        }
        adapter = new TransAutoAdapter(list, user_Id, num);
        lvUser.setAdapter(adapter);
        // Row 0 is checked in advance, so OK has a position to read even if the user taps nothing.
        lvUser.setItemChecked(0, true);
    }

    @Override
    protected void init() {
        setTitleText("选择仓主");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.btn_Ok:
                // With no rows the confirmation is skipped and only a toast is shown.
                if (list.size() != 0) {
                    int position = lvUser.getCheckedItemPosition();//获取选中的item的索引
                    WarehouseMemberEntty.ManagerEntity entity = list.get(position);
                    String s = entity.getNick_name();
                    // Captured as final for the anonymous dialog below; it hides the field userId,
                    // which still holds the session user.
                    final String userId = entity.getUserId();
                    // The rename dialog is reused as a confirmation: overriding setSureBtn makes
                    // its confirm button start the transfer.
                    dialog = new ChangeNameDialog(this) {
                        @Override
                        public void setSureBtn() {
                            transAuto(userId);
                        }
                    };
                    dialog.show();//展示自定义的dialog
                    // After show(), the dialog's edit field is hidden and its hint text is set to
                    // the question naming the chosen member.
                    dialog.hiddenEditText();
                    dialog.setBgColor();
                    dialog.setisShowTishi(true);
                    dialog.setTextTishi("确定把仓库管理权移交给" + s + "吗?" + "\n移交后将不能收回。");
                    dialog.setChangeTitle("提示");
                } else {
                    toastshort("当前没有可移交仓库权限的人员");
                }
                break;
            default:
                break;
        }
    }

    /***
     * 转让管理权
     *
     * @param user_Id
     */
    private void transAuto(String user_Id) {
        // Sends the session userId and token, the numeric houseId turned into text, and the chosen
        // member's id.
        Subscription subscribe = kuyuApi.getInstance()
                .transferAuth(userId, token, houseId + "", user_Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(TransferAuthActivity.this, "正在移交...", null, false);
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
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("移交成功");
                            // On success, finishActivity runs instead of finish() so the other
                            // registered screens close too.
                            finishActivity();
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(TransferAuthActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * 返回关闭Activity
     */
    private void finishActivity() {
        // Walks the activities registered in KuYuApp, this one included, and finishes every one
        // whose package-relative class name is not "ui.MainActivity", leaving the main screen on
        // top.
        for (int i = 0; i < kuYuApp.activitys.size(); i++) {
            Log.e(TAG, kuYuApp.activitys.get(i).getLocalClassName());
            if (!(kuYuApp.activitys.get(i).getLocalClassName().equals("ui.MainActivity"))) {
                kuYuApp.activitys.get(i).finish();
            }
        }
    }
}
