/*
 * Lists the goods types for the majorId given in the intent, loaded through the app's shared
 * HaisanService, and lets the user either pick one type or manage the list. When the intent extra
 * "statu" is "11", the screen works as a picker: tapping a row returns that type's id, and the add
 * and edit controls stay hidden. Otherwise tapping a row toggles its check box and adds or removes
 * the type in list. The title button switches edit mode on and off, delete sends one request per
 * collected type, and add opens a name dialog that saves a new type. strings backs the adapter,
 * and each successful save or delete reloads it through getType.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.app.Activity;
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
import com.melnerix.kuyu.ui.adapter.TypeAdapter;
import com.melnerix.kuyu.ui.entity.SaveTypeEntity;
import com.melnerix.kuyu.utils.MyGoodsType;
import com.melnerix.kuyu.view.ChangeNameDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类型列表
 */
public class TypeActivity extends BaseActivity {
    @BindView(R.id.title_right_text)
    TextView titleRightText;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.tv_add_btn)
    TextView tvAddBtn;
    private TypeAdapter adapter;
    /**
     * Latest load subscription, also handed to addSubscription.
     */
    private Subscription sb;
    /**
     * Read from the intent, with 0 when the extra is absent.
     */
    private int majorId;
    private String addType;
    private HaisanService service;
    private ChangeNameDialog mChangeNameDialog;
    /**
     * Check box of the row that was toggled last.
     */
    private CheckBox mRadioButton;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.rl_delet_layout)
    RelativeLayout rlDeletLayout;

    /**
     * Rows shown by the adapter; click positions index into this list.
     */
    List<MyGoodsType.DataEntity> strings = new ArrayList<>();
    private MyGoodsType myGoods = new MyGoodsType();
    /**
     * Types collected for deletion. Select-all replaces this reference with the adapter's status
     * list.
     */
    private List<MyGoodsType.DataEntity> list = new ArrayList<>();
    private KuYuApp kuYuApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_location);
        ButterKnife.bind(this);
        getUserInfo();//获取用户信息
    }

    /**
     * 获取用户登录信息
     */
    private void getUserInfo() {
        //获取用户信息
        token = sp.getString("token", "");
        // Both values are read before initData, because getType and every later request send them.
        userId = sp.getString("userId", "");
        initData();
    }

    private void initData() {
        // The service comes from the application object, so all screens share one instance.
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        majorId = getIntent().getIntExtra("majorId", 0);
        // The request is asynchronous and delivers results on the main thread, so onNext runs only
        // after this method returns, by which point adapter has been created below.
        getType();
        adapter = new TypeAdapter(strings);
        //设置布局管理器
        rcList.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        rcList.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The mode is read again from the intent on each click.
                if ("11".equals(getIntent().getStringExtra("statu"))) {
                    Intent intent = new Intent();
                    // The id is returned as a string under "tid", with result code 10002.
                    intent.putExtra("tid", "" + strings.get(i).getId());
                    setResult(10002, intent);
                    finish();
                } else {
                    // The selection state lives on the row's own check box view. A checked row is
                    // unchecked and its type removed from list; otherwise it is checked and added.
                    mRadioButton = (CheckBox) view.findViewById(R.id.cb_type);
                    if (mRadioButton.isChecked()) {
                        mRadioButton.setChecked(false);
                        list.remove(strings.get(i));
                    } else {
                        mRadioButton.setChecked(true);
                        list.add(strings.get(i));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the types for majorId. On "200" it replaces strings and refreshes the list, on "302"
     * it opens login, and on any other code it toasts the server message. Errors show a failure
     * toast.
     */
    private void getType() {
        if (TextUtils.isEmpty("" + majorId)) {
            return;
        }
        // The request runs on the IO scheduler and its results come back on the main thread, where
        // the adapter can be touched. The subscription is registered with addSubscription.
        sb = service.getTypeList(userId, token, "" + majorId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyGoodsType>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("加载失败");
                    }

                    @Override
                    public void onNext(MyGoodsType myGoodsType) {
                        if (myGoodsType.getStatus().getCode().equals("200")) {
                            // strings is cleared and refilled in place, so the same list object
                            // given to the adapter in initData is the one that changes.
                            strings.clear();
                            for (int i = 0; i < myGoodsType.getData().size(); i++) {
                                strings.add(myGoodsType.getData().get(i));
                            }
                            adapter.notifyDataSetChanged();
                        } else if (myGoodsType.getStatus().getCode().equals("302")) {
                            Intent intent = new Intent(TypeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            toastshort(myGoodsType.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(sb);
    }

    @Override
    protected void init() {
        // Picker mode hides the add button and the right title layout. Otherwise the title, the
        // right text and its click handler are set up.
        if ("11".equals(getIntent().getStringExtra("statu"))) {
            tvAddBtn.setVisibility(View.GONE);
            setRightLayoutVisiable(false);
        } else {
            tvAddBtn.setVisibility(View.VISIBLE);
            setRightLayoutVisiable(true);
            tvAddBtn.setText("新建类型");
            setTitleText("类型");
            setRightText("编辑");

            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current right-hand text acts as the mode flag. "编辑" enters edit mode: it
                    // shows the delete bar, hides add and changes the text to "完成". Any other text
                    // reverses all three steps, so the next tap enters edit mode again.
                    if (titleRightText.getText().equals("编辑")) {
                        adapter.getStatus(true);
                        setRightText("完成");
                        rlDeletLayout.setVisibility(View.VISIBLE);
                        tvAddBtn.setVisibility(View.GONE);
                    } else {
                        tvAddBtn.setVisibility(View.VISIBLE);
                        rlDeletLayout.setVisibility(View.GONE);
                        adapter.getStatus(false);
                        setRightText("编辑");
                    }
                }
            });
        }

    }

    /**
     * One handler serves select-all, delete and add, and switches on the view id.
     */
    @OnClick({R.id.cb_select_all, R.id.tv_delet_btn, R.id.tv_add_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all://全选
                if (cbSelectAll.isChecked()) {
                    adapter.setSelectAll(true);
                } else {
                    adapter.setSelectAll(false);
                }
                // After select-all or select-none, list takes whatever the adapter reports as
                // selected, so delete acts on that.
                list = adapter.getStatusList();
                break;
            case R.id.tv_delet_btn://删除
                // Each selected type gets its own independent request. With three selected, three
                // requests run, and each success or failure triggers its own reload.
                for(int i=0;i<list.size();i++){
                    deleteType(""+list.get(i).getId());
                }

                break;
            case R.id.tv_add_btn://新建
                // The dialog's confirm hook is overridden. After super runs, it reads the trimmed
                // name. An empty name shows a prompt, a duplicate shows a toast, and any other
                // name is saved.
                mChangeNameDialog = new ChangeNameDialog(this) {
                    @Override
                    public void setSureBtn() {
                        super.setSureBtn();
                        addType = mChangeNameDialog.changeName.getText().toString().trim();
                        if (!TextUtils.isEmpty(addType)) {
                            boolean flag = false;
                            // The name is checked against the shown types. A match shows a
                            // toast instead of saving.
                            for (int i = 0; i < strings.size(); i++) {
                                // The match is exact after trimming. For example, "  A " becomes
                                // "A" and matches an existing type named "A".
                                if (strings.get(i).getName().equals(addType)) {
                                    flag = true;
                                }
                            }
                            if (flag) {
                                toastshort("已存在该类型");
                            } else {
                                saveType();
                            }
                        } else {
                            toastshort("请输入类型的名称");
                        }
                    }
                };
                // The dialog is shown before its title is set.
                mChangeNameDialog.show();
                mChangeNameDialog.setChangeTitle("添加类别");
                break;
        }
    }

    /**
     * 类型管理-删除方法
     */
    private void deleteType(String typeId) {
        Subscription subscription = service.deleteMyGoodsType(userId, token, typeId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SaveTypeEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("删除失败");
                        // A failed delete still reloads, to bring the list back in line with the
                        // server.
                        getType();
                    }

                    @Override
                    public void onNext(SaveTypeEntity saveTypeEntity) {
                        if (saveTypeEntity.getStatus().getCode().equals("200")) {
                            toastshort("删除成功");
                            // list is emptied so that types already deleted are not sent again.
                            // strings is emptied before the reload.
                            list.clear();
                            strings.clear();
                            adapter.notifyDataSetChanged();
                            getType();
                        } else if (saveTypeEntity.getStatus().getCode().equals("302")) {
                            Intent intent = new Intent(TypeActivity.this, LoginActivity.class);
                            // Login is started with request code 3 so that onActivityResult can
                            // take the new credentials.
                            startActivityForResult(intent, 3);
                        } else {
                            toastshort("删除失败");
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 类型管理-保存类型方法
     */
    private void saveType() {
        // addType is set by the dialog just before this is called. The new type is saved under the
        // current majorId.
        Subscription subscription = service.SaveType(userId, token, "" + majorId, addType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SaveTypeEntity>() {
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
                            // The list is cleared and redrawn right away, so it appears empty
                            // until getType's response refills it.
                            strings.clear();
                            adapter.notifyDataSetChanged();
                            getType();
                        } else if (saveTypeEntity.getStatus().getCode().equals("302")) {
                            Intent intent = new Intent(TypeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            toastshort(saveTypeEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only login results with RESULT_OK and non-null data are used. The credentials come from
        // the returned intent, and initData runs again, which builds a new adapter and reloads the
        // types.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                userId = data.getStringExtra("userId");
                token = data.getStringExtra("token");
                initData();
            }
        }
    }
}
