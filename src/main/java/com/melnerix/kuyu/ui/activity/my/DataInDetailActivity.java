/*
 * Shows the details of one stored batch, named by the "batchId" extra, and lets the user preview
 * its pictures. initView sets up the image selector and the picture grid, then requests the batch
 * detail from the server with userId and token from sp. initData fills the text rows from the
 * result and hides each optional row whose value is empty. It also fills two lists kept in the
 * same order: imgPath for the grid adapter and imgList of picture addresses for the preview. A
 * grid tap opens the preview at the tapped position, and onDestroy destroys the selector.
 */
package com.melnerix.kuyu.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.adapter.DataIndetailAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyInMarehouseDetailInfoEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DataInDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_major)
    TextView tvMajor;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_model)
    TextView tvGoodsModel;
    @BindView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    @BindView(R.id.tv_dili_info)
    TextView tvDiliInfo;
    @BindView(R.id.tv_wareHousename)
    TextView tvWareHousename;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_isShare)
    TextView tvIsShare;
    @BindView(R.id.my_gridview)
    MyGridView myGridview;
    @BindView(R.id.tv_autoBrach)
    TextView tvAutoBrach;
    @BindView(R.id.layout_ruku_num)
    LinearLayout layoutRukuNum;
    @BindView(R.id.layout_dili)
    LinearLayout layoutDili;
    @BindView(R.id.layout_warehouse)
    LinearLayout layoutWarehouse;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    @BindView(R.id.layout_goodsCode)
    LinearLayout layoutGoodsCode;
    @BindView(R.id.layout_goodsPrice)
    LinearLayout layoutGoodsPrice;
    @BindView(R.id.layout_isShare)
    LinearLayout layoutIsShare;
    @BindView(R.id.layout_imgPath)
    LinearLayout layoutImgPath;
    @BindView(R.id.layout_autoBrach)
    LinearLayout layoutAutoBrach;

    /**
     * Built once in initView and used only to initialise the shared selector instance.
     */
    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;
    private String batchId;
    private DataIndetailAdapter adapter;
    /**
     * The adapter holds this exact list, so it must be changed in place and followed by
     * notifyDataSetChanged; replacing it would leave the grid showing the old list.
     */
    private List<MyInMarehouseDetailInfoEntity.GoodsPicEntity> imgPath = new ArrayList<>();
    /**
     * Filled in the same order as imgPath, so a grid position is also a valid index here for the
     * preview.
     */
    private ArrayList<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_in_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Selector settings as given: up to 5 pictures, 4 columns, select mode 1, and a 48 title
        // height.
        configuration = new ImageSelectorConfiguration.Builder(DataInDetailActivity.this)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48.0F)
                .build();

        instance = ImageSelector.getInstance();
        instance.init(configuration);

        batchId = getIntent().getStringExtra("batchId");
        // token and userId are not declared in this class, so these assignments set inherited
        // fields.
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");

        // The adapter is attached before the request so the grid exists while empty and is
        // refreshed when pictures arrive.
        adapter = new DataIndetailAdapter(DataInDetailActivity.this, imgPath);
        myGridview.setAdapter(adapter);
        myGridview.setOnItemClickListener(this);

        Subscription subscribe = kuyuApi.getInstance().getMyInMarehouseDetailInfo(userId, token, batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(DataInDetailActivity.this, "正在加载...", false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<MyInMarehouseDetailInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        Log.e("DataInDetailActivity", "load detail failed", e);
                        Toast.makeText(DataInDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseEntity<MyInMarehouseDetailInfoEntity> baseEntity) {
                        // Each emitted response is rendered by initData; fields are read through
                        // getData() without a null check.
                        initData(baseEntity);
                    }
                });
        addSubscription(subscribe);
    }

    private void initData(BaseEntity<MyInMarehouseDetailInfoEntity> baseEntity) {
        tvMajor.setText(baseEntity.getData().getMajor());
        tvType.setText(baseEntity.getData().getType());
        tvGoodsName.setText(baseEntity.getData().getName());
        tvGoodsModel.setText(baseEntity.getData().getModel());
        // The amount and unit are joined with no space; a num of 10 and a unit of "kg" show
        // "10kg".
        tvGoodsNumber.setText(baseEntity.getData().getNum() + baseEntity.getData().getUnit());

        // Each optional row follows the same rule: hide the whole row when its value is empty,
        // otherwise set the text. Rows are only ever hidden and never made visible again here.
        if (TextUtil.isEmpty(baseEntity.getData().getDili())) {
            layoutDili.setVisibility(View.GONE);
        } else {
            tvDiliInfo.setText(baseEntity.getData().getDili());
        }

        if (TextUtil.isEmpty(baseEntity.getData().getWarehouseName())) {
            layoutWarehouse.setVisibility(View.GONE);
        } else {
            tvWareHousename.setText(baseEntity.getData().getWarehouseName());
        }

        if (TextUtil.isEmpty(baseEntity.getData().getStorageLocation())) {
            layoutLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setText(baseEntity.getData().getStorageLocation());
        }

        if (TextUtil.isEmpty(baseEntity.getData().getCode())) {
            layoutGoodsCode.setVisibility(View.GONE);
        } else {
            tvCode.setText(baseEntity.getData().getCode());
        }

        if (TextUtil.isEmpty(baseEntity.getData().getPrice())) {
            layoutGoodsPrice.setVisibility(View.GONE);
        } else {
            // A price of "12.5" is shown as "12.5元".
            tvPrice.setText(baseEntity.getData().getPrice() + "元");
        }

        if (TextUtil.isEmpty(baseEntity.getData().getContent())) {
            layoutContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(baseEntity.getData().getContent());
        }

        // Only the exact string "1" shows 是; null or any other value shows 否.
        if ("1".equals(baseEntity.getData().getShare())) {
            tvIsShare.setText("是");
        } else {
            tvIsShare.setText("否");
        }

        List<MyInMarehouseDetailInfoEntity.GoodsPicEntity> goodsPic = baseEntity.getData().getGoodsPic();
        // A null or empty picture list hides the picture row, and both lists stay empty.
        if (goodsPic == null || goodsPic.size() == 0) {
            layoutImgPath.setVisibility(View.GONE);
        } else {
            // The addresses are copied in list order so that imgList lines up index by index with
            // imgPath.
            for (int i = 0; i < goodsPic.size(); i++) {
                imgList.add(goodsPic.get(i).getPic());
            }
            imgPath.addAll(goodsPic);
            adapter.notifyDataSetChanged();
        }

        if (TextUtil.isEmpty(baseEntity.getData().getBrach())) {
            layoutAutoBrach.setVisibility(View.GONE);
        } else {
            tvAutoBrach.setText(baseEntity.getData().getBrach());
        }
    }

    @Override
    protected void init() {
        setTitleText("详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // instance is set only in initView, so this guard covers the case where it was never
        // created.
        if (instance != null) {
            instance.destroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (instance != null) {
            // The grid position indexes imgList directly, which holds because both lists are
            // filled from the same goodsPic in the same order.
            instance.launchPreview(DataInDetailActivity.this, imgList, position);
        }
    }
}
