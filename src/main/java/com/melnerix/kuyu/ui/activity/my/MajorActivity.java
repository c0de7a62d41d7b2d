/*
 * Shows the list of majors for the stored user and, on a tap, opens TypeActivity with the chosen
 * major's id and the "statu" extra. getUserInfo reads the credentials, then initData requests the
 * list and sets up the adapter. A "302" reply opens LoginActivity with request code 3, and the
 * userId and token it returns rerun initData. A TypeActivity result of 10002 passes its "tid" on
 * to this screen's caller with code 10003 and finishes.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.MajorAdapter;
import com.melnerix.kuyu.ui.entity.MajorListEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MajorActivity extends BaseActivity {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rc_list)
    RecyclerView rcList;

    private MajorAdapter adapter;
    /**
     * Handed to the adapter as the same list object, so onNext clears and refills it in place
     * before notifyDataSetChanged.
     */
    private List<String> strings = new ArrayList<>();
    private Subscription majorSubscription;
    private HaisanService service;
    private String statu,token,userId;
    private KuYuApp kuYuApp;
    /**
     * Starts empty and is replaced by each "200" reply; row i of strings matches getData().get(i)
     * here, which is how a tap finds its id.
     */
    private MajorListEntity majorList = new MajorListEntity();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_list_comment);
        ButterKnife.bind(this);
        getUserInfo();
    }

    private void getUserInfo() {
        statu = getIntent().getStringExtra("statu");
        token = sp.getString("token","");
        userId = sp.getString("userId","");
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void init() {
        setTitleText("专业");
    }

    /**
     * The adapter is created after subscribing. onNext is posted to the main thread, so it runs
     * only after this method returns and adapter has been set. Each call makes a new subscription
     * and a new adapter.
     */
    private void initData(){
        kuYuApp = (KuYuApp) getApplication();
        service = kuYuApp.service;
        majorSubscription = service.getMajorList(userId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MajorListEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("加载失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(MajorListEntity majorListEntity) {
                        if (majorListEntity.getStatus().getCode().equals("200")){
                            strings.clear();
                            majorList = majorListEntity;
                            for (int i = 0;i<majorListEntity.getData().size();i++){
                                strings.add(majorListEntity.getData().get(i).getName());
                            }
                            adapter.notifyDataSetChanged();
                        }else if (majorListEntity.getStatus().getCode().equals("302")){
                            Intent intent = new Intent(MajorActivity.this,LoginActivity.class);
                            startActivityForResult(intent,3);
                        }else{
                            toastshort(majorListEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(majorSubscription);
        adapter = new MajorAdapter(strings);
        rcList.setLayoutManager(new LinearLayoutManager(this));
        rcList.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Intent intent = new Intent(mContext ,TypeActivity.class);
                // The tapped position indexes majorList's data, e.g. a tap on row 2 sends the id
                // of the third major.
                int id = majorList.getData().get(i).getId();
                intent.putExtra("majorId",id);
                intent.putExtra("statu",statu);
                startActivityForResult(intent, 10001);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the login request reloads the list, using the credentials from
        // its extras.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            initData();
        }
        // This checks only the result code, not which request it answers, and passes the tid on as
        // 10003 before finishing.
        if (10002 == resultCode){
            String tid = data.getExtras().getString("tid");
            Intent data1 = new Intent();
            data1.putExtra("tid",tid);
            setResult(10003, data1);
            finish();
        }
    }
}
