/*
 * Shows the members of one warehouse and opens follow-up screens for them. On create it reads the
 * warehouse id from the launching intent and fetches members through the API on an IO thread,
 * handling the reply on the main thread. A successful reply fills the list with managers in server
 * order, then appends ordinary members after sorting them with a comparator, and binds a new
 * adapter. Fields saved from the reply are forwarded to the "more" screen and to member screens,
 * and results from those screens or from login trigger a new fetch.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.activity.my.MySelfInfoAcivity;
import com.melnerix.kuyu.ui.adapter.WareHouseMemberAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.WareHouseComparator;
import com.melnerix.kuyu.ui.entity.WarehouseMemberEntty;
import com.melnerix.kuyu.utils.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ManagerWarehouseActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.title_right_image)
    ImageView titleRightImage;
    @BindView(R.id.lv_user)
    ListView lvUser;

    /**
     * Comes from the "warehouseId" intent extra; when it is absent no fetch is made and the list
     * stays empty.
     */
    private String warehouseId;
    /**
     * Holds the managers first and then the sorted ordinary members; it is the list handed to the
     * adapter and is cleared at the start of each successful fetch.
     */
    private ArrayList<WarehouseMemberEntty.ManagerEntity> list = new ArrayList<>();
    private WareHouseMemberAdapter adapter;
    private KuYuApp kuYuApp;

    /**
     * These fields are set only by a "200" reply; until then the strings are null and the ints 0.
     */
    private String groups;
    private String warehousePassword;
    private String houseName;
    private String myCardName;
    private int houseId;
    /**
     * Not the inherited userId used for requests: this one comes from the reply and is compared
     * against member ids to find the viewer's own entry.
     */
    private int user_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_warehouse);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        warehouseId = getIntent().getStringExtra("warehouseId");
        // userId, token and sp are inherited; a missing preference yields an empty string.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");

        if (warehouseId != null) {
            initData();
        }

        titleBackIv.setOnClickListener(this);
        titleRightImage.setOnClickListener(this);
        lvUser.setOnItemClickListener(this);

    }

    private void initData() {
        // Shows progress when subscribed and cancels it after completion or error; the
        // subscription is handed to addSubscription.
        Subscription subscribe = kuyuApi.getInstance().getWarehouseMember(userId, token, warehouseId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(ManagerWarehouseActivity.this, "正在获取...", null, false);
                    }
                }).
                doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                }).
                subscribe(new Observer<BaseEntity<WarehouseMemberEntty>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and the list keeps whatever it held
                        // before.
                        toastLong("获取成员失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(BaseEntity<WarehouseMemberEntty> body) {
                        // "200" refreshes the data, "302" shows the message and opens login with
                        // request code 3, and any other code only shows the message.
                        if ("200".equals(body.getStatus().getCode())) {
                            // Clearing first keeps repeated fetches, such as those after returning
                            // from another screen, from duplicating entries.
                            list.clear();
                            warehousePassword = body.getData().getWarehousePassword();
                            // Trimmed because it is later compared with "3" by equals; a value of
                            // " 3 " would otherwise not match.
                            groups = body.getData().getGroups().trim();
                            houseName = body.getData().getHouseName();
                            myCardName = body.getData().getMyCardName();
                            houseId = body.getData().getHouseId();
                            user_Id = body.getData().getUserId();
                            // Managers are added unsorted, ahead of every ordinary member.
                            list.addAll(body.getData().getManager());

                            // Ordinary members are copied into ManagerEntity objects so both kinds
                            // can share one array type, comparator and adapter.
                            WarehouseMemberEntty.ManagerEntity entity[] = new WarehouseMemberEntty.ManagerEntity[body.getData().getConmon().size()];
                            for (int i = 0; i < body.getData().getConmon().size(); i++) {
                                WarehouseMemberEntty.ManagerEntity conmonEntity = new WarehouseMemberEntty.ManagerEntity();
                                String useId = body.getData().getConmon().get(i).getUserId();
                                conmonEntity.setUserId(useId);
                                conmonEntity.setCard_name(body.getData().getConmon().get(i).getCard_name());
                                conmonEntity.setGroups(body.getData().getConmon().get(i).getGroups());
                                conmonEntity.setIsVip(body.getData().getConmon().get(i).getIsVip());
                                String nick_name = body.getData().getConmon().get(i).getNick_name();
                                // An empty nickname is replaced with placeholder text before
                                // display.
                                if (TextUtil.isEmpty(nick_name)) {
                                    conmonEntity.setNick_name("暂未添加昵称");
                                } else {
                                    conmonEntity.setNick_name(nick_name);
                                }
                                conmonEntity.setPic(body.getData().getConmon().get(i).getPic());
                                entity[i] = conmonEntity;
                            }

                            // The manager count goes to the adapter as num: with 2 managers and 5
                            // members the list ends with 7 entries, and the first 2 are managers.
                            SortBean(entity, user_Id, body.getData().getManager().size());

                        } else if ("302".equals(body.getStatus().getCode())) {
                            toastLong(body.getStatus().getMessage());
                            // Request code 3 is handled in onActivityResult, which takes the new
                            // credentials and fetches again.
                            startActivityForResult(new Intent(ManagerWarehouseActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(body.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }


    /**
     * Sorts only the ordinary members, in place, then appends them after the managers already in
     * the list.
     */
    private void SortBean(WarehouseMemberEntty.ManagerEntity[] entity, int userId, int num) {


        Arrays.sort(entity, new WareHouseComparator());//对成员进行排序

        for (int i = 0; i < entity.length; i++) {
            list.add(entity[i]);
        }

        // A fresh adapter is created on every successful fetch instead of updating the existing
        // one.
        adapter = new WareHouseMemberAdapter(list, userId, num);
        lvUser.setAdapter(adapter);
    }


    @Override
    protected void init() {
        setTitleText("管理仓库");
        setRightImage(R.drawable.ic_dehaze);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv://返回键

                finish();
                break;
            case R.id.title_right_image://更多
                // Forwards the saved reply fields, turning the int ids into strings; request code
                // 1 refetches on RESULT_OK.
                Intent intent = new Intent(this, WarehouseMoreActivity.class);
                intent.putExtra("myCardName", myCardName);
                intent.putExtra("groups", groups);
                intent.putExtra("warehousePassword", warehousePassword);
                intent.putExtra("houseName", houseName);
                intent.putExtra("userId", user_Id + "");
                intent.putExtra("houseId", houseId + "");
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login, the new userId and token from the result replace the old ones before
        // fetching again.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            initData();
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initData();
        }
        // The own-profile screen (code 11) triggers a refetch whether it returns OK or canceled.
        if (requestCode == 11 && (resultCode == RESULT_CANCELED || resultCode == RESULT_OK)) {
            initData();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WarehouseMemberEntty.ManagerEntity managerEntity = (WarehouseMemberEntty.ManagerEntity) parent.getItemAtPosition(position);
        // Member ids are strings, so the int from the reply is turned into text: a user_Id of 42
        // matches "42" and opens the viewer's own profile.
        if (managerEntity.getUserId().equals("" + user_Id)) {
            Intent intent1 = new Intent(ManagerWarehouseActivity.this, MySelfInfoAcivity.class);
            startActivityForResult(intent1, 11);
        } else if (groups.equals("3")) {
            Intent intent = new Intent(this, MenberInfoActivity.class);
            intent.putExtra("myGroups", managerEntity.getGroups());
            intent.putExtra("userId", managerEntity.getUserId());
            intent.putExtra("groups", groups);
            intent.putExtra("myCardName", myCardName);
            intent.putExtra("houseName", houseName);
            intent.putExtra("houseId", houseId + "");
            intent.putExtra("IsVip", managerEntity.getIsVip() + "");
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(this, MenberInfoActivity.class);
            intent.putExtra("myGroups", managerEntity.getGroups());
            intent.putExtra("userId", managerEntity.getUserId());
            intent.putExtra("groups", groups);
            intent.putExtra("myCardName", myCardName);
            intent.putExtra("houseName", houseName);
            intent.putExtra("houseId", houseId + "");
            intent.putExtra("IsVip", managerEntity.getIsVip() + "");
            startActivityForResult(intent, 1);
        }


    }
}
