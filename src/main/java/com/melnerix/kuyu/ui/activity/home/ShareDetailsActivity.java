/*
 * Shows the details of one goods item. onCreate reads goodsId, share and wareHouseType from the
 * launching Intent. init wires the picture pager and, when goodsId is present, requests the item
 * from one of two server paths; the "200" response fills the pager, text rows and tag grid, and
 * hides any row whose value is empty. A "302" status opens LoginActivity, and onActivityResult
 * stores the returned userId and token and repeats the request. setTitle adds edit and share
 * actions, and an edit that returns RESULT_OK makes back navigation report RESULT_OK to this
 * screen's caller.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.EditGoodsActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.AutoBrachAdapter;
import com.melnerix.kuyu.ui.adapter.MyPageAdapter;
import com.melnerix.kuyu.ui.entity.DataDetailEntity;
import com.melnerix.kuyu.ui.entity.TestEntity;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.ShareDialog;
import com.melnerix.kuyu.widgets.ScrollGridView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShareDetailsActivity extends BaseActivity {

    @BindView(R.id.sgv)
    ScrollGridView gridView;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.mViewPager)
    ViewPager pager;
    @BindView(R.id.etDetailName)
    TextView etDetailName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.lookNum)
    TextView lookNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_dili)
    TextView tvDili;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_wareHousename)
    TextView tvWareHousename;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.layout_pic)
    FrameLayout layoutPic;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_autoBrach)
    LinearLayout layoutAutoBrach;
    @BindView(R.id.tv_autoBrach)
    TextView tvAutoBrach;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.getPrice)
    TextView getPrice;
    @BindView(R.id.tv_lookNum)
    TextView tvLookNum;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    /**
     * Tag strings shown by gridView. AutoBrachAdapter is built over this exact list instance, so
     * each response clears and refills it in place rather than replacing it.
     */
    private List<String> list = new ArrayList<>();
    private AutoBrachAdapter adapter;
    /**
     * One entry per pager page, owned jointly with MyPageAdapter; its size is also the total in
     * the "n/total" counter text.
     */
    private ArrayList<TestEntity> mDatas = new ArrayList<TestEntity>();

    private DataDetailEntity detailEntity;
    private MyPageAdapter pageAdapter;
    private ArrayList<String> imgPath = new ArrayList<String>();
    private ChangeNameDialog mChangeNameDialog;
    private String goodsId;
    /**
     * Becomes true only when EditGoodsActivity (request code 1) returns RESULT_OK; onBackPressed
     * reads it.
     */
    private boolean isEdit = false;
    /**
     * Intent extra; the value "share" selects the shared-goods endpoint and hides the share and
     * tag sections, and the raw value is forwarded to the editor as "status".
     */
    private String share;
    @BindView(R.id.title_right_image)
    ImageView title_right_image;
    /**
     * Base of the link handed to ShareDialog; goodsId is appended when the dialog opens, so the
     * link always uses the id this screen was started with.
     */
    private String url = kuyuApi.BASE_URL + "web/app.php/found/share_goods_info?stype=2&down=1&id=";
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * The value "member" hides the title bar's right-side actions in setTitle; any other value or
     * null keeps them.
     */
    private String wareHouseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_details2);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        share = intent.getStringExtra("share");
        wareHouseType = intent.getStringExtra("wareHouseType");
        // 为GridView添加数据适配器
        adapter = new AutoBrachAdapter(list);
        gridView.setAdapter(adapter);
        KuYuApp.getInstance().addActivity(this);
        // Requires the "share" extra to be set; the share-flag row and tag section start hidden
        // for shared items, before any data arrives.
        if (share.equals("share")) {
            layoutShare.setVisibility(View.GONE);
            layoutAutoBrach.setVisibility(View.GONE);
        }

    }

    /**
     * Posts userId, token and goodsId to BASE_URL plus the given path. A network failure only
     * shows a toast; a parsed status "200" fills the screen, "302" starts login with request code
     * 3, and any other code changes nothing on screen.
     */
    private void getShareDetailData(String path) {
        OkHttpUtils.post()
                .url(kuyuApi.BASE_URL + path)
                .addParams("userId", userId)
                .addParams("token", token)
                .addParams("goodsId", goodsId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        toastshort("获取失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<DataDetailEntity>() {
                        }.getType();
                        // Kept in a field so the edit action can pass the last parsed entity on to
                        // EditGoodsActivity.
                        detailEntity = gson.fromJson(response, type);
                        if (detailEntity.getStatus().getCode().equals("200")) {
                            // 轮播图
                            List<DataDetailEntity.DataEntity.GoodsPicEntity> goodsPic = detailEntity.getData().getGoodsPic();
                            // Clearing first keeps a repeated request, such as the one after
                            // login, from doubling the pages.
                            mDatas.clear();
                            // Each picture URL becomes one page; with three pictures the counter
                            // reads "1/3". With none, a single page with an empty image is still
                            // added so the pager and counter ("1/1") stay consistent, while the
                            // picture frame itself is hidden.
                            if (goodsPic.size() != 0) {
                                for (int i = 0; i < goodsPic.size(); i++) {
                                    TestEntity adInfo = new TestEntity();
                                    adInfo.setImage(goodsPic.get(i).getPic());
                                    mDatas.add(adInfo);
                                    imgPath.add(goodsPic.get(i).getPic());
                                }
                            } else {
                                TestEntity adInfo = new TestEntity();
                                adInfo.setImage("");
                                mDatas.add(adInfo);
                                layoutPic.setVisibility(View.GONE);
                            }
                            // Resets the counter to the first page because the pager's data was
                            // just rebuilt.
                            tv_no.setText("1" + "/" + mDatas.size());
                            // The adapter is created in init; it must be notified because mDatas
                            // was changed in place.
                            pageAdapter.notifyDataSetChanged();
                            etDetailName.setText(detailEntity.getData().getName());
                            String price = detailEntity.getData().getPrice();
                            // With no price, tvPrice becomes a small grey "单价" label and getPrice
                            // shows a red "待定". Otherwise, for example, price "12" with unit "个"
                            // shows "12" followed by "元/个".
                            if (TextUtils.isEmpty(price)) {
                                tvPrice.setText("单价");
                                tvPrice.setTextSize(14);
                                getPrice.setTextSize(14);
                                tvPrice.setTextColor(getResources().getColor(R.color.smallTextColor));
                                getPrice.setTextColor(getResources().getColor(R.color.red));
                                getPrice.setText("待定");
                            } else {
                                tvPrice.setText(price);
                                getPrice.setText("元/" + detailEntity.getData().getUnit());
                            }
                            String lookNumS = detailEntity.getData().getLookNum();
                            // A missing view count displays as "0" rather than an empty field.
                            if (TextUtils.isEmpty(lookNumS)) {
                                lookNum.setText("0");
                            } else {
                                lookNum.setText(lookNumS);
                            }
                            String createTime = detailEntity.getData().getCreateTime();
                            if (TextUtils.isEmpty(createTime)) {
                                tvTime.setText("创建时间没有记录");
                            } else {
                                tvTime.setText(createTime);
                            }

                            tvDili.setText(detailEntity.getData().getDili());
                            tvModel.setText(detailEntity.getData().getModel());
                            // The count gets the "件" suffix, for example 5 becomes "5件".
                            tvNumber.setText(detailEntity.getData().getNum() + "件");
                            tvWareHousename.setText(detailEntity.getData().getWarehouseName());
                            String location = detailEntity.getData().getStorageLocation();
                            String code = detailEntity.getData().getCode();
                            String content = detailEntity.getData().getContent();
                            // This local value shadows the share field and holds the item's own
                            // sharing flag from the server: "1" shows "是", any other non-empty
                            // value shows "否", and empty hides the row.
                            String share = detailEntity.getData().getShare();
                            List<DataDetailEntity.DataEntity.GoodsBrachEntity> goodsBrach = detailEntity.getData().getGoodsBrach();
                            // A null or empty tag list hides both the grid and its section; only a
                            // non-empty list replaces the grid's contents.
                            if (goodsBrach != null) {
                                if (goodsBrach.size() != 0) {
                                    list.clear();
                                    for (int i = 0; i < goodsBrach.size(); i++) {
                                        list.add(goodsBrach.get(i).getBrach());
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    gridView.setVisibility(View.GONE);
                                    layoutAutoBrach.setVisibility(View.GONE);
                                }
                            } else {
                                gridView.setVisibility(View.GONE);
                                layoutAutoBrach.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(share)) {
                                if (share.equals("1")) {
                                    tvShare.setText("是");
                                } else {
                                    tvShare.setText("否");
                                }
                            } else {
                                layoutShare.setVisibility(View.GONE);
                            }
                            // Location, code and content are optional rows; each is hidden when
                            // its value is empty instead of showing a blank line.
                            if (!TextUtils.isEmpty(location)) {
                                tvLocation.setText(location);
                            } else {
                                layoutLocation.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(code)) {
                                tvCode.setText(code);
                            } else {
                                layoutCode.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(content)) {
                                tvContent.setText(content);
                            } else {
                                tvContent.setVisibility(View.GONE);
                                layoutContent.setVisibility(View.GONE);
                            }
                            toastshort("获取成功");
                        } else if (detailEntity.getStatus().getCode().equals("302")) {
                            Intent loginIntent = new Intent(ShareDetailsActivity.this, LoginActivity.class);
                            startActivityForResult(loginIntent, 3);
                        }
                    }
                });
    }

    /**
     * Titles the screen. For the "member" warehouse type the right-side actions are hidden;
     * otherwise the edit icon and share icon get their click handlers.
     */
    @Override
    public void setTitle() {
        setTitleText("详情");
        if (wareHouseType != null && wareHouseType.equals("member")) {
            setRightLayoutVisiable(false);
        } else {
            title_right_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ShareDetailsActivity.this, EditGoodsActivity.class);
                    Bundle bundle = new Bundle();
                    // The editor receives whatever detailEntity the last response held, plus this
                    // screen's share extra as "status"; request code 1 is checked in
                    // onActivityResult.
                    bundle.putSerializable("detailEntity", detailEntity);
                    intent.putExtra("status", share);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            });
            iv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared text is read from the views at click time, so it reflects the
                    // loaded values. It is a multi-line summary of name, model, count (with its
                    // "件" suffix) and address.
                    ShareDialog dialog = new ShareDialog(ShareDetailsActivity.this, etDetailName.getText().toString(), "名称：" + etDetailName.getText().toString() + "\n型号：" + tvModel.getText().toString() + "\n数量：" + tvNumber.getText().toString() + "\n地址：" + tvDili.getText().toString(), url + goodsId);
                    dialog.show();
                }
            });
        }

    }

    /**
     * Builds the pager adapter over mDatas before any data exists, so the response only has to
     * fill the list and notify the adapter.
     */
    @Override
    protected void init() {
        // 轮播图
        pageAdapter = new MyPageAdapter(mContext, mDatas, new MyPageAdapter.ViewPagerOnClick() {
            @Override
            public void viewPagerOnClick() {
            }
        });
        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five pages shows "3/5".
                tv_no.setText(position + 1 + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Without a goodsId no request is made and the screen keeps its empty layout; with one,
        // the share extra picks the endpoint path.
        if (!TextUtils.isEmpty(goodsId)) {
            // Logs the share extra at error level under TAG.
            Log.e(TAG, share);
            if (share.equals("share")) {
                getShareDetailData("web/app.php/getShareGoodsDetailXInfo");
            } else {
                getShareDetailData("web/app.php/getGoodsDetailXInfo");
            }
            layoutAbout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, the new userId and token replace the values getShareDetailData
        // posts, and the same endpoint choice as in init is repeated.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            if (!TextUtils.isEmpty(goodsId)) {
                if (share.equals("share")) {
                    getShareDetailData("web/app.php/getShareGoodsDetailXInfo");
                    layoutShare.setVisibility(View.GONE);
                    layoutAutoBrach.setVisibility(View.GONE);
                } else {
                    getShareDetailData("web/app.php/getGoodsDetailXInfo");
                }

                layoutAbout.setVisibility(View.GONE);
            }
        }
        // A successful edit is only recorded here; it takes effect when the user leaves the
        // screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isEdit = true;
        }
    }

    @Override
    public void onBackPressed() {
        // After an edit, RESULT_OK with an empty Intent goes back to the caller; otherwise the
        // default back handling runs and the caller gets no result from here.
        if (isEdit) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The title back icon goes through onBackPressed, so it also reports a completed edit.
     */
    @OnClick(R.id.title_back_iv)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
