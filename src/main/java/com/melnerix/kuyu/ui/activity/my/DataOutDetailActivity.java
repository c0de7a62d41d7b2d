/*
 * Shows the details of one outbound batch: a list of goods, a grid of photos, a note and whether
 * the batch is a return. initData first sets up the image selector and the adapters over empty
 * lists. It then requests the batch named by the "batchId" Intent extra on an IO thread. The
 * response fills those lists on the main thread and notifies the adapters. Tapping a photo opens
 * the selector's preview over imgList, which onNext fills in step with the grid's imgPath, and
 * onDestroy releases the selector.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.DataOutDetailAdapter;
import com.melnerix.kuyu.ui.adapter.DynamicGridViewAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyOutMarehouseDetailInfoEntity;
import com.melnerix.kuyu.view.MyGridView;
import com.melnerix.kuyu.view.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DataOutDetailActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
    @BindView(R.id.rc_list)
    MyRecycleView rcList;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.my_gridview)
    MyGridView myGridview;
    @BindView(R.id.tv_is_return)
    TextView tvIsReturn;
    private String batchId;
    private DataOutDetailAdapter adapter;
    /**
     * Backing list shared with adapter; it is filled in place and never replaced, so the adapter
     * always sees the same list object.
     */
    private List<MyOutMarehouseDetailInfoEntity.GoodsEntity> strings = new ArrayList<>();
    /**
     * Backs the photo grid; grid position n shows element n of this list.
     */
    private List<MyOutMarehouseDetailInfoEntity.OutPicEntity> imgPath = new ArrayList<>();
    private DynamicGridViewAdapter mDynamicGridViewAdapter;
    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_out_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Photo paths kept in the same order as imgPath, so a grid position can be passed straight to
     * the preview as an index.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    private void initData() {
        // These builder values apply to the selector's own pages; this screen uses only its
        // preview.
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48.0F)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        // Names the outbound batch to request; it is sent to the API unchanged.
        batchId = getIntent().getStringExtra("batchId");
        // Credentials are read from the base class's preferences into inherited fields; an empty
        // string is sent for any value that was never stored.
        token=sp.getString("token","");
        userId=sp.getString("userId","");
        adapter = new DataOutDetailAdapter(strings, this);
        // Turns off vertical scrolling of the goods list itself, so it moves only with whatever
        // contains it.
        rcList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        Log.e(TAG,batchId);
        rcList.setAdapter(adapter);
        mDynamicGridViewAdapter = new DynamicGridViewAdapter(this, imgPath);
        myGridview.setAdapter(mDynamicGridViewAdapter);
        myGridview.setOnItemClickListener(this);
        // The call subscribes on the IO scheduler and delivers on the main thread, so onNext may
        // touch views and adapters directly.
        Subscription subscribe = kuyuApi.getInstance().getMyOutMarehouseDetailInfo(userId,token,batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(DataOutDetailActivity.this, "正在加载...", false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<MyOutMarehouseDetailInfoEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                    }

                    @Override
                    public void onNext(BaseEntity<MyOutMarehouseDetailInfoEntity> baseEntity) {
                        // Code "200" means success. "302" means the login has expired and opens
                        // LoginActivity with request code 3. Any other code shows the server's
                        // message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            // Goods and photos are each optional, and a null list leaves that part
                            // of the screen empty. The lists are appended to, so a second response
                            // would add to what is already shown.
                            if (baseEntity.getData().getGoods() != null) {
                                strings.addAll(baseEntity.getData().getGoods());
                                adapter.notifyDataSetChanged();
                            }
                            if(baseEntity.getData().getOutPic()!=null){
                                imgPath.addAll(baseEntity.getData().getOutPic());
                                mDynamicGridViewAdapter.notifyDataSetChanged();
                                // Copies each photo's path into imgList in the order of getOutPic,
                                // keeping imgList aligned with imgPath. For example, with three
                                // photos, grid positions 0 to 2 preview paths 0 to 2.
                                for (int i=0;i<baseEntity.getData().getOutPic().size();i++){
                                    imgList.add(baseEntity.getData().getOutPic().get(i).getPic());
                                }
                            }
                            tvContent.setText(baseEntity.getData().getContent());
                            // Only the exact string "1" shows yes; null or any other value shows
                            // no.
                            if ("1".equals(baseEntity.getData().getIsReturn())){
                                tvIsReturn.setText("是");
                            }else {
                                tvIsReturn.setText("否");
                            }
                            toastshort("加载成功");
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            // 登录失效，跳转到登录页
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(DataOutDetailActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);

    }


    @Override
    protected void init() {
        setTitleText("详情");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because instance is set only in initData.
        if (instance != null) {
            instance.destroy();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (instance != null) {
            instance.launchPreview(DataOutDetailActivity.this, imgList, position);

        }
    }
}
