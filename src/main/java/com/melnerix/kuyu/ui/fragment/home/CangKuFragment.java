/*
 * Shows the user's warehouses as a pick list inside ChooseCankuActivity and posts the chosen one
 * on EventBus. onCreate caches the HTTP service and the host activity, and onCreateView builds the
 * list with an empty-state panel. The visibility hooks re-read the credentials and call initView,
 * which requests the warehouses and refills the shared list. A "302" reply opens LoginActivity,
 * and a RESULT_OK return from it reloads. Tapping a row posts that row's entity and closes the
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
import android.widget.AdapterView;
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
import com.melnerix.kuyu.ui.activity.my.AddWarehouseMemberActvity;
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

public class CangKuFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    @BindView(R.id.lv_choose_manager)
    ListView lv_choose_manager;
    @BindView(R.id.bt_sure)
    Button bt_sure;
   /**
    * Rows shown by the adapter; the same list object is refilled in place, so every adapter that
    * initView creates wraps the current rows.
    */
   private List<ChooseAddressInfoEntity> list = new ArrayList<>();
    private KuYuApp instance;
    private HaisanService service;
    private String token;
    private String userId;
    private int role = 1;
    private View emptyView;
    private ChooseAddressInfoAdapter adapter;
    /**
     * Set in onCreate by a cast, so this fragment must be hosted by ChooseCankuActivity or the
     * cast throws ClassCastException.
     */
    private ChooseCankuActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = KuYuApp.getInstance();
        service = instance.service;
        activity = (ChooseCankuActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is reused when the fragment's view is requested again. It is first detached from
        // its old parent, because a View can have only one parent and adding it again would throw
        // IllegalStateException.
        if (null != view) {
            ViewGroup group = (ViewGroup) view.getParent();
            if (null != group) {
                group.removeView(view);
            }
            return view;
        }

        view = inflater.inflate(R.layout.fragment_manager, null);
        ButterKnife.bind(this, view);
        // The empty-state panel is added to the ListView's own parent. setEmptyView then shows it
        // only while the adapter has no rows, so it starts GONE.
        emptyView = activity.getLayoutInflater().inflate(R.layout.layout_empty,null);
        ImageView imgEmpty = (ImageView) emptyView.findViewById(R.id.imgEmpty);
        TextView tvMiaoshu = (TextView) emptyView.findViewById(R.id.tv_miaoshu);
        TextView tvAdd = (TextView) emptyView.findViewById(R.id.tv_add);
        imgEmpty.setImageResource(R.drawable.message_icon_list_cangku);
        tvMiaoshu.setText("暂时没有可选仓库额");
        tvAdd.setText("添加属于自己的仓库吧");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) lv_choose_manager.getParent()).addView(emptyView);
        lv_choose_manager.setEmptyView(emptyView);
        // onClick compares the button text with this exact string, so changing one without the
        // other stops the button from opening the add screen.
        bt_sure.setText("新建仓库");
        lv_choose_manager.setOnItemClickListener(this);
        return view;
    }



    /**
     * Results pass through observeOn(AndroidSchedulers.mainThread()), which posts them to the main
     * looper. They therefore run only after this method has returned, by which time the adapter
     * below is set.
     */
    private void initView() {
        // Each call sends a new request with role sent as "1". A successful reply replaces the
        // rows, so showing the tab again doesn't repeat them.
        Subscription sb = service.getMyWarehouse(userId, token, role + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyWarehouseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("获取仓库失败，请稍后重试");
                    }

                    @Override
                    public void onNext(MyWarehouseEntity myWarehouseEntity) {
                        // Status codes are compared as strings. "200" rebuilds the rows from each
                        // item's name and its id turned into text; for example, a reply with two
                        // warehouses leaves exactly two rows. "302" opens LoginActivity with
                        // request code 3, and any other code toasts the server message.
                        if (myWarehouseEntity.getStatus().getCode().equals("200")) {
                            List<MyWarehouseEntity.DataEntity> data = myWarehouseEntity.getData();
                            list.clear();
                            for (int i=0;i<data.size();i++) {
                                ChooseAddressInfoEntity chooseAddressInfoEntity = new ChooseAddressInfoEntity();
                                chooseAddressInfoEntity.setName(data.get(i).getName());
                                chooseAddressInfoEntity.setId(data.get(i).getId()+"");
                                list.add(chooseAddressInfoEntity);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (myWarehouseEntity.getStatus().getCode().equals("302")) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),3);
                        } else {
                            toastshort(myWarehouseEntity.getStatus().getMessage());
                        }
                    }
                });

        addSubscription(sb);
        adapter = new ChooseAddressInfoAdapter(getActivity(),list);
        lv_choose_manager.setAdapter(adapter);
    }


    @Override
    protected void onFirstUserVisible() {
        // Credentials are read through sp on every visibility callback rather than once in
        // onCreate, so a request made after logging in uses the values stored then.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        initView();
    }

    @Override
    protected void onUserVisible() {

        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
        initView();
    }

    @OnClick(R.id.bt_sure)
    public void onClick() {
        if (bt_sure.getText().toString().trim().equals("新建仓库")) {
            startActivityForResult(new Intent(getActivity(), AddWarehouseMemberActvity.class), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the login screen opened on a "302" reply. Only a RESULT_OK return
        // reloads; otherwise the list keeps its current rows.
        if (requestCode == 3&&resultCode== Activity.RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
            initView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the ListView's checked item position. Its entity goes to the
        // default EventBus, and the host activity is finished to close the chooser.
        int checkedPos = lv_choose_manager.getCheckedItemPosition();
        ChooseAddressInfoEntity entity = list.get(checkedPos);
        EventBus.getDefault().post(entity);
        getActivity().finish();
    }
}
