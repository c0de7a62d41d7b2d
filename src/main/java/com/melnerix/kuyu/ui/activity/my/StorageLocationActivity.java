/*
 * Manages the user's list of storage locations: it loads them through HaisanService into a
 * RecyclerView, offers a delete mode with per-row checkboxes and select-all, and adds new names
 * from a dialog. strings is the adapter's backing list and is refilled by getLocation, and list
 * collects the entries chosen for deletion. Deleting sends one request per selected id, and each
 * successful delete or add clears strings and reloads the whole list. A "302" status from any
 * request opens LoginActivity.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.StorageLocationAdapter;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;
import com.melnerix.kuyu.ui.entity.SaveTypeEntity;
import com.melnerix.kuyu.view.ChangeNameDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StorageLocationActivity extends BaseActivity {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.rl_delet_layout)
    RelativeLayout rlDeletLayout;
    @BindView(R.id.tv_add_btn)
    TextView tvAddBtn;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    private KuYuApp kuYuApp;
    private StorageLocationAdapter adapter;
    private ChangeNameDialog mChangeNameDialog;
    /**
     * Holds the trimmed name typed in the add dialog; saveType reads it from this field rather
     * than from a parameter.
     */
    private String addType;
    /**
     * token and userId are filled by getData from sp and sent with every request in this class.
     */
    private String token;
    private String userId;
    private HaisanService service;
    /**
     * The checkbox of the row that was last clicked, looked up again on each click.
     */
    private CheckBox mRadioButton;

    /**
     * strings is the list passed to StorageLocationAdapter; this class changes it only in place,
     * with clear and addAll, and then calls notifyDataSetChanged.
     */
    private List<MyStorageLocationEntity.DataEntity> strings = new ArrayList<>();
    /**
     * Entries selected for deletion; select-all replaces it with the adapter's getListData result.
     */
    private List<MyStorageLocationEntity.DataEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_location);
        ButterKnife.bind(this);

        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        // initData creates and attaches the adapter before getData starts the request, so the
        // response's notifyDataSetChanged has an adapter to refresh.
        initData();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getData() {
        // Credentials are read once here, and later delete and add requests reuse these fields.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        getLocation();
    }

    private void getLocation() {
        Subscription subscription = service.getMyStorageLocation(userId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyStorageLocationEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("获取存放位置失败");
                    }

                    @Override
                    public void onNext(MyStorageLocationEntity myStorageLocationEntity) {
                        // Status codes are compared as strings: "200" replaces the list, "302"
                        // opens login, and any other code shows the server message.
                        if (myStorageLocationEntity.getStatus().getCode().equals("200")) {
                            List<MyStorageLocationEntity.DataEntity> data = myStorageLocationEntity.getData();
                            // The response replaces the current entries, so overlapping reloads
                            // do not make entries appear twice.
                            strings.clear();
                            strings.addAll(data);
                            adapter.notifyDataSetChanged();
                        } else if (myStorageLocationEntity.getStatus().getCode().equals("302")) {
                            startActivity(new Intent(StorageLocationActivity.this, LoginActivity.class));
                        } else {
                            toastshort(myStorageLocationEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscription);
    }

    private void initData() {
        adapter = new StorageLocationAdapter(strings);
        rcList.setLayoutManager(new LinearLayoutManager(this));
        rcList.setAdapter(adapter);
        //条目的点击事件
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            // The position i indexes strings directly, so a click toggles the row's checkbox and
            // adds or removes that same entry in list. Example: tapping unchecked row 2 checks it
            // and appends strings.get(2), and tapping it again unchecks it and removes that entry.
            @Override
            public void onItemClick(View view, int i) {
                // The row checkbox holds the selection state. list is changed only here, by
                // select-all and by a delete, which empties it.
                mRadioButton = (CheckBox) view.findViewById(R.id.tv_address);

                if (mRadioButton.isChecked()) {
                    mRadioButton.setChecked(false);
                    //删除数据
                    list.remove(strings.get(i));

                } else {
                    mRadioButton.setChecked(true);
                    //添加数据
                    list.add(strings.get(i));

                }

            }
        });
    }

    @Override
    protected void init() {
        tvAddBtn.setText("添加存放位置");

        setTitleText("存放位置");
        setRightText("删除");
        setRightClickListener(new View.OnClickListener() {
            // The current right-hand text decides the mode: while it reads 删除, a click turns on
            // the adapter's selection state, shows the delete bar and hides the add button;
            // otherwise the reverse is applied and the text returns to 删除.
            @Override
            public void onClick(View view) {

                //修改右侧布局的内容
                if (titleRightText.getText().equals("删除")) {
                    //修改图片隐藏显示
                    adapter.getStatus(true);
                    setRightText("完成");
                    rlDeletLayout.setVisibility(View.VISIBLE);
                    tvAddBtn.setVisibility(View.GONE);
                } else {
                    tvAddBtn.setVisibility(View.VISIBLE);
                    rlDeletLayout.setVisibility(View.GONE);
                    adapter.getStatus(false);

                    setRightText("删除");
                }
            }
        });
    }

    @OnClick({R.id.cb_select_all, R.id.tv_delet_btn, R.id.tv_add_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:
                // The checkbox's state after the click is passed to setSelectAll, and the deletion
                // set is then taken from the adapter rather than built from row taps.
                if (cbSelectAll.isChecked()) {

                    adapter.setSelectAll(true);

                } else {
                    adapter.setSelectAll(false);
                }
                list = adapter.getListData();
                break;
            case R.id.tv_delet_btn:
                // One delete request is sent per selected entry, with its numeric id as a string,
                // and an empty selection sends none. Each success reloads the list by itself, so
                // deleting three entries reloads three times.
                for (int i = 0; i < list.size(); i++) {
                    int id = list.get(i).getId();
                    String deleteId = id + "";
                    deleteLocation(deleteId);

                }
                // The selection is reset as soon as the requests are sent, before any response
                // arrives, so a failed delete does not stay selected.
                list = new ArrayList<>();

                break;
            case R.id.tv_add_btn:
                //添加对话框
                mChangeNameDialog = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        super.setSureBtn();
                        addType = mChangeNameDialog.changeName.getText().toString().trim();
                        if (!TextUtils.isEmpty(addType)) {
                            saveType();
                        } else {
                            toastshort("请输入类型的名称");
                        }

                    }
                };
                mChangeNameDialog.show();
                mChangeNameDialog.setChangeTitle("添加新存放位置");
                break;
        }
    }

    //删除存放位置的接口
    private void deleteLocation(String deleteId) {
        // On "200" the list is emptied and fetched again, "302" opens login, and other codes show
        // the server message.
        Subscription subscription = service.deleteMyStorageLocation(userId, token, deleteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveTypeEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("删除失败");
                    }

                    @Override
                    public void onNext(SaveTypeEntity saveTypeEntity) {
                        if (saveTypeEntity.getStatus().getCode().equals("200")) {
                            toastshort("删除成功");

                            // Clearing before getLocation empties the list at once. Every
                            // successful delete reloads the whole list.
                            strings.clear();
                            adapter.notifyDataSetChanged();

                            getLocation();
                        } else if (saveTypeEntity.getStatus().getCode().equals("302")) {
                            startActivity(new Intent(StorageLocationActivity.this, LoginActivity.class));
                        } else {
                            toastshort(saveTypeEntity.getStatus().getMessage());

                        }
                    }
                });
        addSubscription(subscription);
    }

    private void saveType() {
        // This repeats the dialog's emptiness check, so saveType also refuses an empty addType if
        // it is reached another way.
        if (TextUtils.isEmpty(addType)) {
            toastshort("名字不能为空");
        } else {
            // flag ends true only when no existing entry's content equals addType, compared
            // case-sensitively. Example: with entries "Fridge" and "Shelf", adding "Shelf" sets
            // flag true at i=0 and false at i=1, so nothing is sent.
            boolean flag = false;
            for (int i = 0; i < strings.size(); i++) {
                if (addType.equals(strings.get(i).getContent())) {
                    toastshort("已存在该存放位置");
                    flag = false;
                    // a duplicate was found; later entries must not re-enable saving
                    break;
                } else {
                    flag = true;
                }
            }
            // The loop never runs for an empty list, so this lets the very first location be
            // saved.
            if (strings.size() == 0) {
                flag = true;
            }
            //保存数据
            if (flag) {
                Subscription subscription = service.savaMyStorageLocation(userId, token, addType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SaveTypeEntity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                toastshort("新建失败");
                            }

                            @Override
                            public void onNext(SaveTypeEntity saveTypeEntity) {
                                if (saveTypeEntity.getStatus().getCode().equals("200")) {
                                    toastshort("新建成功");
                                    // Cleared as after a delete, then reloaded by
                                    // getLocation.
                                    strings.clear();
                                    adapter.notifyDataSetChanged();

                                    getLocation();
                                } else if (saveTypeEntity.getStatus().getCode().equals("302")) {
                                    startActivity(new Intent(StorageLocationActivity.this, LoginActivity.class));
                                } else {
                                    // Codes other than "200" and "302" show the same toast as a
                                    // request error rather than the server message.
                                    toastshort("新建失败");
                                }
                            }
                        });
                addSubscription(subscription);
            }

        }
    }

}
