/*
 * Shows the details of one goods item, loaded by id, and lets the user add it to the outbound
 * list. init reads goodsId from the intent; when it is present, init shows the add button, hides
 * the about section and requests the details. A 200 reply fills the image pager, the text rows and
 * the branch grid in initData. The add button posts the loaded GoodsDetailEntity on the EventBus
 * for ChuKuActivity, then finishes an open ChuKuSearchActivity along with this screen. A 302 reply
 * opens LoginActivity under code 3, and a successful login reloads the credentials and fetches
 * again.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.AutoBrachAdapter;
import com.melnerix.kuyu.ui.adapter.MyPageAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.GoodsDetailEntity;
import com.melnerix.kuyu.ui.entity.TestEntity;
import com.melnerix.kuyu.view.ProgressManager;
import com.melnerix.kuyu.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChuKuDetailActivity extends BaseActivity {
    @BindView(R.id.mViewPager)
    ViewPager pager;
    @BindView(R.id.sgv)
    ScrollGridView gridView;
    private AutoBrachAdapter adapter;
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
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_autoBrach)
    LinearLayout layoutAutoBrach;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.tv_autoBrach)
    TextView tvAutoBrach;
    /**
     * Branch names shown by the grid adapter; initData appends to this list.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Pager pages, one per picture, or one blank page when the item has none.
     */
    private List<TestEntity> mDatas = new ArrayList<>();
    private String goodsId;
    /**
     * Null until a 200 reply arrives; while it is null the add button does nothing.
     */
    private GoodsDetailEntity data;
    @BindView(R.id.btn_addChuku)
    Button btnAddChuku;
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_lookNum)
    TextView tvLookNum;
    @BindView(R.id.layout_pic)
    FrameLayout layoutPic;
    private MyPageAdapter pageAdapter;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_share_details);
        ButterKnife.bind(this);

    }

    @Override
    protected void init() {
        // Both view-count views are hidden on this screen, although initData still writes a value
        // into one of them.
        tvLookNum.setVisibility(View.GONE);
        lookNum.setVisibility(View.GONE);
        progressManager = ProgressManager.getInstance();
        goodsId = getIntent().getStringExtra("goodsId");
        Log.e("Test", goodsId);
        adapter = new AutoBrachAdapter(list);
        gridView.setAdapter(adapter);
        setTitleText("详情");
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
                // position starts at zero, so the first of three pages reads "1/3".
                tv_no.setText( position + 1 + "/" + mDatas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without a goodsId nothing is fetched, and the add button and about section keep their
        // layout visibility.
        if (!TextUtils.isEmpty(goodsId)) {
            btnAddChuku.setVisibility(View.VISIBLE);
            layoutAbout.setVisibility(View.GONE);
            getGoodsDetail();
        }
    }

    private void getGoodsDetail() {
        Subscription subscribe = kuyuApi.getInstance().getGoodsDetail(userId, token, goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity<GoodsDetailEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<GoodsDetailEntity> goodsDetailEntityBaseEntity) {
                        // 200 fills the screen, 302 shows the message and opens login under code
                        // 3, and other codes only show the message.
                        if ("200".equals(goodsDetailEntityBaseEntity.getStatus().getCode())) {
                            initData(goodsDetailEntityBaseEntity);
                        } else if ("302".equals(goodsDetailEntityBaseEntity.getStatus().getCode())) {
                            toastshort(goodsDetailEntityBaseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(ChuKuDetailActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(goodsDetailEntityBaseEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscribe);
    }

    private void initData(BaseEntity<GoodsDetailEntity> goodsDetailEntityBaseEntity) {
        data = goodsDetailEntityBaseEntity.getData();
        List<GoodsDetailEntity.GoodsPicEntity> pics = data.getGoodsPic();
        // The list is cleared first so a repeated fetch does not duplicate the pages.
        mDatas.clear();
        if (pics.size() != 0) {
            for (int i = 0; i < pics.size(); i++) {
                TestEntity entity = new TestEntity();
                entity.setImage(pics.get(i).getPic());
                mDatas.add(entity);
            }
        } else {
            // An item with no pictures still gets one empty page so the pager and counter have an
            // entry, giving "1/1", and the picture frame is hidden.
            TestEntity entity = new TestEntity();
            entity.setImage("");
            mDatas.add(entity);
            layoutPic.setVisibility(View.GONE);
        }
        // The counter is reset to the first page because the pager data was just replaced.
        tv_no.setText( "1" + "/" + mDatas.size());
        pageAdapter.notifyDataSetChanged();
        etDetailName.setText(data.getName());
        String price = data.getPrice();
        tvPrice.setText(price);
        // This local starts as null, so the view count always shows "0" here.
        String lookNum = null;
        if (lookNum == null) {
            this.lookNum.setText("0");
        } else {
            if (this.lookNum.equals("")) {
                this.lookNum.setText("0");
            } else {
                this.lookNum.setText(lookNum);
            }
        }
        // Also null at this point, so the creation-time row always shows its no-record text.
        String createTime = null;
        if (createTime == null) {
            tvTime.setText("创建时间没有记录");
        } else {
            if (createTime.equals("")) {
                tvTime.setText("创建时间没有记录");
            } else {
                tvTime.setText(createTime);
            }
        }
        tvDili.setText(data.getDili());
        String model = data.getModel();
        tvModel.setText(model);
        // The server count is shown with a unit suffix appended, for example 3 becomes "3件".
        tvNumber.setText(data.getNum() + "件");
        tvWareHousename.setText(data.getWarehouseName());
        String location = data.getStorageLocation();
        String code = data.getCode();
        String content = data.getContent();
        String share = data.getShare();
        // Rows for location, code, content and share are hidden when their value is empty or null
        // instead of showing blank.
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

        if (!TextUtils.isEmpty(share)) {
            // Only "1" shows yes; any other non-empty value shows no.
            if (share.equals("1")) {
                tvShare.setText("是");
            } else {
                tvShare.setText("否");
            }
        } else {
            layoutShare.setVisibility(View.GONE);
        }


        List<GoodsDetailEntity.GoodsBrachEntity> goodsBrach = data.getGoodsBrach();
        //分支
        if (goodsBrach != null && goodsBrach.size() != 0) {
            for (int i = 0; i < goodsBrach.size(); i++) {
                list.add(goodsBrach.get(i).getBrach());
            }
            adapter.notifyDataSetChanged();
        } else {
            gridView.setVisibility(View.GONE);
            layoutAutoBrach.setVisibility(View.GONE);
        }
        toastshort("获取成功");
    }

    @OnClick(R.id.btn_addChuku)
    public void onClick() {
        // Nothing is posted until a detail reply has set data.
        if (EventBus.getDefault() != null) {
            if (data != null) {
                EventBus.getDefault().post(data);
                for (int i = 0; i < KuYuApp.getInstance().activitys.size(); i++) {
                    // getLocalClassName gives the name relative to the app package, so this
                    // matches the search screen in this package. This screen finishes only when
                    // that screen is found in the app's activity list.
                    if (KuYuApp.getInstance().activitys.get(i).getLocalClassName().equals("ui.activity.home.ChuKuSearchActivity")) {
                        KuYuApp.getInstance().activitys.get(i).finish();
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login from code 3 reloads the credentials and repeats the detail
        // request.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
            getGoodsDetail();

        }
    }
}
