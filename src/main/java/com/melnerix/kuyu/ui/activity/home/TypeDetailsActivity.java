/*
 * Shows the goods types inside one category. initView reads token and userId from preferences and
 * takes the app's service. initData then reads the "id" extra that TypesActivity sends as text and
 * calls getTypeList. A "200" response is shown through LeftTypesDetailsAdapter. Other status codes
 * and errors are ignored, so the list stays empty.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.LeftTypesAdapter;
import com.melnerix.kuyu.ui.adapter.LeftTypesDetailsAdapter;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.utils.MyGoodsType;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TypeDetailsActivity extends BaseActivity{

    private KuYuApp kuYuApp;
    private TextView title_text;
    private TextView title_right_text;
    private HaisanService service;
    private ListView lv_type;
    private LeftTypesAdapter adapter;
    private String token;
    private String userId;
    private List<MajorListEntity.DataEntity> leftList = new ArrayList<>();
    private List<MyGoodsType.DataEntity> typeData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_details);
        initView();
        // initView must run first because getTypeData relies on service, userId and token being
        // set.
        initData();
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        getTypeData(id);
    }

    private void initView() {
        token = sp.getString("token","");
        userId = sp.getString("userId","");
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        service = kuYuApp.service;
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("类别详情");
        lv_type = (ListView) findViewById(R.id.lv_type);
    }

    @Override
    protected void init() {

    }

    private void getTypeData(String id){
        // id is already a String; a missing extra arrives as null and the concatenation turns it
        // into the text "null".
        Subscription sb = service.getTypeList(userId,token,id+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyGoodsType>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyGoodsType myGoodsType) {
                        if (myGoodsType.getStatus().getCode().equals("200")){
                            // The rows are kept in typeData, while the adapter is given the
                            // response's own list.
                            typeData.addAll(myGoodsType.getData());
                            //设置adapter
                            lv_type.setAdapter(new LeftTypesDetailsAdapter(TypeDetailsActivity.this,myGoodsType.getData()));
                        }
                    }
                });
        addSubscription(sb);
    }
}
