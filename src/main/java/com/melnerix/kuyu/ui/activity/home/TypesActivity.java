/*
 * Top-level category screen. initView reads the session values and the app's service, then
 * initMajorData requests the major categories. On a "200" status the rows go to LeftTypesAdapter,
 * and tapping one opens TypeDetailsActivity with that category's id. Non-200 responses and errors
 * leave the list empty, with no message.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.LeftTypesAdapter;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.utils.MyGoodsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TypesActivity extends BaseActivity{

    private KuYuApp kuYuApp;
    private TextView title_text;
    private TextView title_right_text;
    private HaisanService service;
    private ListView lv_type;
    private LeftTypesAdapter adapter;
    private String token;
    private String userId;
    private List<MajorListEntity.DataEntity> leftList = new ArrayList<>();
    private Map<Integer,List<MyGoodsType.DataEntity>> typeData = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_types);
        initView();
        initData();
    }

    private void initData() {
        initMajorData();
    }

    private void initView() {
        token = sp.getString("token","");
        userId = sp.getString("userId","");
        kuYuApp = (KuYuApp) getApplication();
        kuYuApp.addActivity(this);
        service = kuYuApp.service;
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("类别");
        lv_type = (ListView) findViewById(R.id.lv_type);
    }

    @Override
    protected void init() {

    }

    private void initMajorData(){
        Subscription sb = service.getMajorList(userId,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MajorListEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final MajorListEntity majorListEntity) {
                        if (majorListEntity.getStatus().getCode().equals("200")){
                            leftList.addAll(majorListEntity.getData());
                            //设置adapter
                            lv_type.setAdapter(new LeftTypesAdapter(TypesActivity.this,majorListEntity.getData()));
                            // The click listener is set only once data has arrived; position
                            // indexes the same list the adapter shows, so the tapped row and the
                            // id sent agree.
                            lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(TypesActivity.this,TypeDetailsActivity.class);
                                    // Converted to text because TypeDetailsActivity reads it with
                                    // getStringExtra; an id of 5 is sent as "5".
                                    intent.putExtra("id",majorListEntity.getData().get(position).getId()+"");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
        addSubscription(sb);
    }
}
