/*
 * Shows the user's storage locations in a list, lets the user add a new one through a name dialog,
 * and posts the tapped location on EventBus before closing. onCreate binds views, then getData
 * reads token, userId and the service, then initData fetches the locations, copies each into a
 * display row in list and attaches the adapter. A successful save in saveType calls initData again
 * to reload. In both requests a status code of "200" means success, "302" opens LoginActivity, and
 * any other code shows the server's message as a toast.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ChooseAddressInfoAdapter;
import com.melnerix.kuyu.ui.entity.ChooseAddressInfoEntity;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;
import com.melnerix.kuyu.ui.entity.SaveTypeEntity;
import com.melnerix.kuyu.view.ChangeNameDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加存放位置
 */
public class SaveAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_choose_address)
    ListView lv_choose_address;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    /**
     * Rows shown by the ListView; this same list object is handed to the adapter, so clearing it,
     * refilling it and calling notifyDataSetChanged changes what is on screen.
     */
    private List<ChooseAddressInfoEntity> list = new ArrayList<>();
    private ChooseAddressInfoAdapter adapter;
    private ChangeNameDialog mChangeNameDialog;

    private KuYuApp kuYuApp;
    private HaisanService service;

    /**
     * Entities from the last successful load, kept so a tapped row can be posted as its full
     * entity; null until the first load, but list has no rows before then either.
     */
    private List<MyStorageLocationEntity.DataEntity> data;
    /**
     * Trimmed name typed in the add dialog, which saveType sends to the server.
     */
    private String addType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_address);
        // Views must be bound before getData, which sets bt_sure's text, and getData must run
        // before initData, which needs service, userId and token.
        ButterKnife.bind(this);
        getData();
        initData();

    }

    private void initData() {
        // Results are delivered on the main thread after this method has returned, so adapter
        // below is already set when onNext calls notifyDataSetChanged.
        Subscription s = service.getMyStorageLocation(userId, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyStorageLocationEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                toastshort("加载失败，请检查网络");
            }

            @Override
            public void onNext(MyStorageLocationEntity myStorageLocationEntity) {
                if (myStorageLocationEntity.getStatus().getCode().equals("200")) {
                    data = myStorageLocationEntity.getData();
                    // Cleared first because initData runs again after each save; without it the
                    // reloaded locations would be appended after the old ones.
                    list.clear();
                    for (int i = 0; i < data.size(); i++) {
                        ChooseAddressInfoEntity entity = new ChooseAddressInfoEntity();
                        entity.setName(data.get(i).getContent());
                        // The numeric id becomes a string by concatenation, so an id of 7 is
                        // stored as "7".
                        entity.setId("" + data.get(i).getId());
                        list.add(entity);
                    }
                    adapter.notifyDataSetChanged();
                } else if (myStorageLocationEntity.getStatus().getCode().equals("302")) {
                    startActivity(new Intent(SaveAddressActivity.this, LoginActivity.class));
                } else {
                    toastshort(myStorageLocationEntity.getStatus().getMessage());
                }
            }
        });
        addSubscription(s);
        adapter = new ChooseAddressInfoAdapter(this, list);
        lv_choose_address.setAdapter(adapter);
        lv_choose_address.setOnItemClickListener(this);
    }

    @Override
    public void setTitle() {
        setTitleText("存放位置");
    }

    private void getData() {
        bt_sure.setText("添加存放位置");
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so requests started after returning from LoginActivity use the
        // new credentials.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
    }

    @Override
    protected void init() {

    }

    @OnClick(R.id.bt_sure)
    public void onClick() {

        // The dialog's setSureBtn is overridden to read the typed name; input that is empty or
        // only spaces trims to "", shows a toast and sends no request.
        mChangeNameDialog = new ChangeNameDialog(this) {
            @Override
            public void setSureBtn() {
                super.setSureBtn();
                SaveAddressActivity.this.addType = SaveAddressActivity.this.mChangeNameDialog.changeName.getText().toString().trim();
                if (!TextUtils.isEmpty(SaveAddressActivity.this.addType)) {
                    SaveAddressActivity.this.saveType();
                } else {
                    SaveAddressActivity.this.toastshort("请输入类型的名称");
                }
            }
        };

        mChangeNameDialog.show();
        mChangeNameDialog.setChangeTitle("添加新存放位置");


    }

    private void saveType() {
        // Repeats the dialog's check so saveType never sends an empty name.
        if (TextUtils.isEmpty(addType)) {
            toastshort("名字不能为空");
        } else {
            Subscription subscription = service.savaMyStorageLocation(userId, token, addType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SaveTypeEntity>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    toastshort("保存失败，请检查网络");
                }

                @Override
                public void onNext(SaveTypeEntity saveTypeEntity) {
                    if (saveTypeEntity.getStatus().getCode().equals("200")) {
                        toastshort("新建成功");
                        // Reloads the whole list from the server so the new location appears.
                        initData();
                    } else if (saveTypeEntity.getStatus().getCode().equals("302")) {
                        startActivity(new Intent(SaveAddressActivity.this, LoginActivity.class));
                    } else {
                        toastshort(saveTypeEntity.getStatus().getMessage());
                    }

                }
            });
            addSubscription(subscription);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getCheckedItemCount stays 0 when the ListView has no choice mode, and then each tap only
        // shows this toast.
        if (lv_choose_address.getCheckedItemCount() == 0) {
            toastshort("请选择存放位置");
        } else {
            // The checked position indexes list, whose order matches data because both are filled
            // in the same loop.
            int checkedItemPosition = lv_choose_address.getCheckedItemPosition();
            String name = list.get(checkedItemPosition).getName();
            // If no entity has the chosen name, nothing is posted and the screen stays open.
            for (int i = 0; i < data.size(); i++) {
                // The chosen row is matched back to data by its display name. The first matching
                // entity is posted on EventBus and the screen closes.
                if (data.get(i).getContent().equals(name)) {
                    EventBus.getDefault().post(data.get(i));
                    finish();
                    break;
                }
            }
        }
    }
}
