/*
 * Lists the current user's warehouses as choices and hands the chosen one back to whoever listens
 * on the default EventBus. onCreate takes the shared HaisanService and the host activity, and
 * onCreateView builds the view and empty placeholder once and then reuses them. Every time the
 * fragment becomes visible, initView asks getMyWarehouse for role 2 and rebuilds the shared list.
 * A 302 reply opens LoginActivity with request code 3, and onActivityResult reloads the saved
 * credentials and runs initView again. The confirm button posts the checked row and closes the
 * host.
 */
package com.melnerix.kuyu.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.home.ChooseCankuActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.ChooseAddressInfoAdapter;
import com.melnerix.kuyu.ui.entity.ChooseAddressInfoEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ManagerFragment extends BaseFragment {
    @BindView(R.id.lv_choose_manager)
    ListView lv_choose_manager;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    /**
     * Backing list that the adapter wraps. A successful load clears and refills it, so it only
     * ever holds the latest reply.
     */
    private List<ChooseAddressInfoEntity> list = new ArrayList<>();
    private View emptyView;
    private HaisanService service;
    private ChooseAddressInfoAdapter adapter;
    private String userId, token;
    private KuYuApp instance;
    //host activity
    private ChooseCankuActivity activity;
    /**
     * Sent to getMyWarehouse as the string "2" through role + "".
     */
    private int role = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = KuYuApp.getInstance();
        service = instance.service;   //初始化网络请求
        // The cast throws ClassCastException unless the host is a ChooseCankuActivity; only its
        // layout inflater is used afterwards.
        activity = (ChooseCankuActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view comes from BaseFragment and survives view recreation, so a second call only
        // detaches it from its old parent, because a View cannot be added to two parents.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_manager, null);
            ButterKnife.bind(this, view);
            emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty, null);
            ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
            TextView tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
            TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
            imgEmpty.setImageResource(R.drawable.message_icon_list_cangku);
            tvMiaoshu.setText("暂时没有可选仓库额");
            tvAdd.setText("赶快去加入仓库吧");
            // The placeholder starts hidden and is added next to the list in the same parent.
            // After that, ListView.setEmptyView shows it whenever the adapter reports no rows and
            // hides it otherwise.
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) lv_choose_manager.getParent()).addView(emptyView);
            lv_choose_manager.setEmptyView(emptyView);
            // Credentials are read once, when the view is first built, and are read again only
            // after a successful login result.
            token = sp.getString("token", "");
            userId = sp.getString("userId", "");
        }
        return view;
    }

    /**
     * Starts a fresh request and installs a new adapter on the same list every time it is called.
     * Callers are the two visibility hooks and a login result.
     */
    private void initView() {

        // The request runs on an io thread and its callbacks are posted to the main thread, so
        // they run after this method returns and after the adapter below has been set.
        Subscription sb = service.getMyWarehouse(userId, token, role + "")    //获取仓主仓库
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyWarehouseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the list keeps whatever rows it
                        // already had.
                        toastshort("仓库加载失败，请重试");
                    }

                    @Override
                    public void onNext(MyWarehouseEntity myWarehouseEntity) {
                        // "200" rebuilds the rows, "302" sends the user to log in with request
                        // code 3, and any other code shows the server's own message.
                        if (myWarehouseEntity.getStatus().getCode().equals("200")) {
                            List<MyWarehouseEntity.DataEntity> data = myWarehouseEntity.getData();
                            list.clear();
                            // Copies only the name and id of each row; the id is turned into a
                            // string, for example 15 becomes "15".
                            for (int i = 0; i < data.size(); i++) {
                                ChooseAddressInfoEntity entity = new ChooseAddressInfoEntity();
                                entity.setName(data.get(i).getName());
                                entity.setId(data.get(i).getId() + "");
                                list.add(entity);
                            }
                            adapter.notifyDataSetChanged();

                            // The button is hidden while there are no rows and shown again when there are.
                            if (list.size() == 0) {
                                bt_sure.setVisibility(View.GONE);
                            } else {
                                bt_sure.setVisibility(View.VISIBLE);
                            }
                        } else if (myWarehouseEntity.getStatus().getCode().equals("302")) {
                            // 未登录
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                        } else {

                            toastshort(myWarehouseEntity.getStatus().getMessage());
                        }
                    }
                });
        // Hands the subscription to BaseFragment so it can be tracked alongside the fragment's
        // other requests.
        addSubscription(sb);
        // The new adapter wraps the same list object that onNext fills, so the
        // notifyDataSetChanged call there refreshes this adapter.
        adapter = new ChooseAddressInfoAdapter(getActivity(), list);
        lv_choose_manager.setAdapter(adapter);
    }

    @Override
    protected void onFirstUserVisible() {
        // The first time the fragment becomes visible, the warehouses are loaded.
        initView();
    }

    @Override
    protected void onUserVisible() {
        // Every later return to visibility reloads the warehouses, so changes made elsewhere are
        // picked up.
        initView();
    }

    @OnClick(R.id.bt_sure)
    public void onClick() {
        // getCheckedItemPosition returns -1 when no row is checked, and then only a prompt
        // appears. If row 2 is checked, list.get(2) is posted instead.
        if (lv_choose_manager.getCheckedItemPosition() != -1) {
            int checkedItemPosition = lv_choose_manager.getCheckedItemPosition();
            ChooseAddressInfoEntity entity = list.get(checkedItemPosition);
            // The entity goes to every subscriber of the default bus before the host activity is
            // finished.
            EventBus.getDefault().post(entity);
            //finish
            getActivity().finish();
        } else {
            toastshort("请选择仓库");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen opened with code 3 triggers a reload,
        // using the credentials that login saved.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
            initView();
        }
    }
}
