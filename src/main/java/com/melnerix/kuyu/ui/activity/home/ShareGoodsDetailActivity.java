/*
 * Shows the detail page of one shared goods item whose id arrives as the "sharegoodsId" intent
 * extra. initView wires the listeners, hides unused sections and, when online, calls getGoodsData.
 * getGoodsData fetches the item on an IO thread and hands a successful result on the main thread
 * to initData, which fills the image pager and the text fields. The stored response and the seller
 * phone stay null until a "200" reply arrives, and the call and message rows depend on them. A
 * "302" status from either request opens LoginActivity with request code 3, and onActivityResult
 * refetches after a successful login.
 */
package com.melnerix.kuyu.ui.activity.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.MyPageAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.ShareGoodsDetailEntity;
import com.melnerix.kuyu.ui.entity.StrangerEntity;
import com.melnerix.kuyu.ui.entity.TestEntity;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.ShareDialog;
import com.melnerix.kuyu.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ShareGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.sgv)
    ScrollGridView gridView;
    @BindView(R.id.tv_no)
    TextView tv_no;//图片几分之几
    @BindView(R.id.mViewPager)
    ViewPager pager;
    @BindView(R.id.etDetailName)
    TextView etDetailName;//标题
    @BindView(R.id.tv_price) //单价
            TextView tvPrice;
    @BindView(R.id.lookNum)//点击率
            TextView lookNum;
    @BindView(R.id.tv_time)//创建时间
            TextView tvTime;
    @BindView(R.id.tv_dili)//地理位置
            TextView tvDili;
    @BindView(R.id.tv_model)
    TextView tvModel;//型号
    @BindView(R.id.tv_number)
    TextView tvNumber;//数量

    @BindView(R.id.tv_wareHousename)
    TextView tvWareHousename;//仓库名称
    @BindView(R.id.tv_location)
    TextView tvLocation;//位置

    @BindView(R.id.tv_code)
    TextView tvCode;//产品代码
    @BindView(R.id.tv_content)
    TextView tvContent;//简介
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
    LinearLayout layoutAutoBrach;//尽量付
    @BindView(R.id.tv_autoBrach)
    TextView tvAutoBrach;//尽量付
    @BindView(R.id.layout_about)
    LinearLayout layoutAbout;//关于我
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.layout_call)
    LinearLayout layoutCall;
    @BindView(R.id.layout_send)
    LinearLayout layoutSend;
    @BindView(R.id.getPrice)
    TextView getPrice;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.title_left_layout)
    RelativeLayout title_left_layout;
    /**
     * Progress dialog for the detail request; it is dismissed in initData, in the other status
     * branches and in onError, independently of the base class progressManager.
     */
    private ProgressDialog dialog;


    /**
     * Id of the item to show, read from the intent; when it is absent no request is made.
     */
    private String sharegoodsId;
    private MyPageAdapter pageAdapter;
    /**
     * Last response whose status was "200"; while it is null the message row does nothing.
     */
    private BaseEntity<ShareGoodsDetailEntity> detailEntity;
    /**
     * Seller phone from the last successful response; the call row dials only once this is
     * non-null.
     */
    private String userPhone;

    //广告页面数据
    private List<TestEntity> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be inflated before ButterKnife.bind, which looks up each bound id in it,
        // and initView needs the bound fields.
        setContentView(R.layout.activity_share_details1);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sharegoodsId = getIntent().getStringExtra("sharegoodsId");
        titleBackIv.setOnClickListener(this);
        layoutCall.setOnClickListener(this);
        layoutSend.setOnClickListener(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取数据");

        // These sections are hidden up front, and nothing in this class shows them again.
        gridView.setVisibility(View.GONE);
        layoutAutoBrach.setVisibility(View.GONE);
        layoutCode.setVisibility(View.GONE);
        layoutShare.setVisibility(View.GONE);
        layoutLocation.setVisibility(View.GONE);

        //------------广告栏-------------
        pageAdapter = new MyPageAdapter(mContext, mDatas, new MyPageAdapter.ViewPagerOnClick() {
            @Override
            public void viewPagerOnClick() {

            }
        });
        // pageAdapter is built over mDatas, which initData later clears and refills before calling
        // notifyDataSetChanged.
        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based and the int addition runs before the string
                // concatenation, so with three images, selecting position 2 shows "3/3".
                tv_no.setText(position + 1 + "/" + mDatas.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Without network, the call and message rows are made unclickable and nothing is fetched.
        // With a missing id nothing is fetched either, and the rows keep the clickable state that
        // setOnClickListener gave them.
        if (sharegoodsId != null) {
            if (Utils.isNetworkAvailable(this)) {
                isClick(true);
                getGoodsData();
            } else {
                toastshort("暂时没有网络");
                isClick(false);
            }
        }
        title_left_layout.setVisibility(View.VISIBLE);
        //title分享
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setImageDrawable(getResources().getDrawable(R.drawable.top_ico_share));
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is read back from the views at click time, so before the detail
                // loads it holds whatever the layout shows; the link is url followed by the item
                // id.
                ShareDialog dialog = new ShareDialog(ShareGoodsDetailActivity.this, etDetailName.getText().toString(),
                        "名称：" + etDetailName.getText().toString()+ "\n型号："+tvModel.getText().toString()
                        + "\n数量：" +tvNumber.getText().toString()+ "\n地址："+tvDili.getText().toString(),
                        url + sharegoodsId);
                dialog.show();
            }
        });

    }

    /**
     * Field initializers run before onCreate, so url is already set when the share listener uses
     * it, even though it is declared after initView.
     */
    private String url = kuyuApi.BASE_URL + "web/app.php/found/share_goods_info?stype=1&down=1&id=";

    /**
     * Only changes whether the send and call rows react to taps; their visibility stays the same.
     */
    private void isClick(boolean click) {
        layoutSend.setClickable(click);
        layoutCall.setClickable(click);
    }


    /**
     * Setup for this screen happens in initView, called from onCreate, so this hook is left empty.
     */
    @Override
    protected void init() {

    }

    private void getGoodsData() {
        // Shown before subscribing; dismissed at the end of initData for "200", directly for other
        // codes, and in onError.
        dialog.show();
        // Uses the userId and token held by the base class; onActivityResult reloads both from sp
        // before calling this again.
        Subscription sub = kuyuApi.getInstance().FindshareGoodsDet(userId, token, sharegoodsId)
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
                .subscribe(new Observer<BaseEntity<ShareGoodsDetailEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        progressManager.cancelProgress();
                        dialog.dismiss();
                        // On failure the call and message rows are disabled, even if an earlier
                        // load had filled userPhone.
                        isClick(false);
                    }

                    @Override
                    public void onNext(BaseEntity<ShareGoodsDetailEntity> shareGoodsDetailEntityBaseEntity) {
                        // Status codes are compared as strings: "200" stores the entity and fills
                        // the page, "302" shows the server message and opens login with request
                        // code 3, and any other code only shows the message.
                        if ("200".equals(shareGoodsDetailEntityBaseEntity.getStatus().getCode())) {
                            detailEntity = shareGoodsDetailEntityBaseEntity;
                            initData(shareGoodsDetailEntityBaseEntity);
                        } else if ("302".equals(shareGoodsDetailEntityBaseEntity.getStatus().getCode())) {
                            toastLong(shareGoodsDetailEntityBaseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(ShareGoodsDetailActivity.this, LoginActivity.class), 3);
                            dialog.dismiss();
                        } else {
                            toastLong(shareGoodsDetailEntityBaseEntity.getStatus().getMessage());
                            dialog.dismiss();
                        }
                    }
                });
        addSubscription(sub);
    }

    private void initData(BaseEntity<ShareGoodsDetailEntity> shareGoodsDetailEntityBaseEntity) {
        // getData() is dereferenced without a check, but the pic list itself may be null or empty.
        List<ShareGoodsDetailEntity.PicEntity> PicEntityList = shareGoodsDetailEntityBaseEntity.getData().getPic();
        userPhone = shareGoodsDetailEntityBaseEntity.getData().getUserPhone();
        // Success re-enables the rows, including after an earlier failure or an offline start
        // disabled them.
        isClick(true);

        // Cleared first so that a refetch after login does not append a second set of images.
        mDatas.clear();
        // With a null or empty list, one placeholder entry is still added so the pager has a page,
        // and the picture frame is hidden; the counter then reads "1/1".
        if (PicEntityList != null) {
            if (PicEntityList.size() != 0) {
                for (int i = 0; i < PicEntityList.size(); i++) {
                    TestEntity adInfo = new TestEntity();
                    adInfo.setImage(PicEntityList.get(i).getPicUrl());
                    mDatas.add(adInfo);
                }
            } else {
                TestEntity adInfo = new TestEntity();
                adInfo.setImage("");
                mDatas.add(adInfo);
                layoutPic.setVisibility(View.GONE);

            }
        } else {
            TestEntity adInfo = new TestEntity();
            adInfo.setImage("");
            mDatas.add(adInfo);
            layoutPic.setVisibility(View.GONE);
        }

        // The counter restarts at the first page, e.g. "1/4" for four pictures.
        tv_no.setText("1/" + mDatas.size());
        pageAdapter.notifyDataSetChanged();

        etDetailName.setText(shareGoodsDetailEntityBaseEntity.getData().getName());

        String price = shareGoodsDetailEntityBaseEntity.getData().getPrice();
        // TextUtils.isEmpty covers null too; in that case tvPrice gets a label and getPrice gets a
        // pending note in red, otherwise tvPrice shows the price and getPrice keeps its layout
        // text.
        if (TextUtils.isEmpty(price)) {
            tvPrice.setTextColor(getResources().getColor(R.color.smallTextColor));
            getPrice.setTextColor(getResources().getColor(R.color.red));
            tvPrice.setText("单价");
            getPrice.setText("待定");
        } else {
            tvPrice.setText(price);
        }
        String lookNumS = shareGoodsDetailEntityBaseEntity.getData().getLookNum();
        // Null and empty both show zero.
        if (lookNumS == null) {
            lookNum.setText("0");
        } else if (lookNumS.equals("")) {
            lookNum.setText("0");
        } else {
            lookNum.setText(lookNumS);
        }

        String createTime = shareGoodsDetailEntityBaseEntity.getData().getCreateTime();
        // Null and empty both get the same fallback text in place of a time.
        if (createTime == null) {
            tvTime.setText("创建时间没有记录");
        } else if (createTime.equals("")) {
            tvTime.setText("创建时间没有记录");
        } else {
            tvTime.setText(createTime);
        }
        tvDili.setText(shareGoodsDetailEntityBaseEntity.getData().getDili());

        tvModel.setText(shareGoodsDetailEntityBaseEntity.getData().getModel());
        // shareNum is shown with a unit suffix appended.
        tvNumber.setText(shareGoodsDetailEntityBaseEntity.getData().getShareNum() + "件");

        tvWareHousename.setText(shareGoodsDetailEntityBaseEntity.getData().getWarehouse());

        String content = shareGoodsDetailEntityBaseEntity.getData().getContent();
        // Without content, both the text and its whole section are hidden rather than left blank.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
            layoutContent.setVisibility(View.GONE);
        }
        toastshort("获取成功");
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.layout_call: //电话
                // userPhone is set only by initData, so before a successful load this case does
                // nothing; ACTION_DIAL opens the dialer with the number filled in and does not
                // place the call.
                if (userPhone != null) {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }
                break;
            case R.id.layout_send:  //发信息
                // Nothing to message until a "200" response has been stored.
                if (detailEntity == null) {
                    break;
                }
                // This local userId is the seller's and hides the inherited field, so the next
                // line uses this.userId for the signed-in user.
                String userId = detailEntity.getData().getUserId();
                if (!userId.equals(this.userId)) {
                    stepChat(userId);
                } else {
                    toastshort("不能给自己发消息");
                }

                break;
        }
    }

    private void stepChat(String userId) {
        // When the base class flag isHxLogin is 0, loginHuanXin is called first; the request below
        // follows in either case.
        if (isHxLogin == 0) {
            loginHuanXin();
        }

        Subscription subscribe = kuyuApi.getInstance().getStranger(this.userId, token, userId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Progress is shown on subscribe and cancelled after termination as well
                        // as in onCompleted, onError and onNext, so cancelProgress runs more than
                        // once per request.
                        progressManager.showProgress(ShareGoodsDetailActivity.this, "正在获取...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<StrangerEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<StrangerEntity> baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            Intent intent = new Intent(ShareGoodsDetailActivity.this, ChatActivity.class);
                            // The "user_id" extra carries the server user id, while the "userId"
                            // extra carries the chat account, not the server id.
                            intent.putExtra("user_id", "" + baseEntity.getData().getUserId());
                            intent.putExtra("userId", baseEntity.getData().getHxAccount());
                            intent.putExtra("nickname", baseEntity.getData().getNickName());
                            intent.putExtra("headPic", baseEntity.getData().getUserPic());
                            intent.putExtra("realPhoneNum", baseEntity.getData().getUserPhone());
                            startActivity(intent);
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(ShareGoodsDetailActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one both "302" branches use for LoginActivity; only a successful
        // login reloads the credentials from sp and refetches, so the message row then compares
        // against the new userId.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                userId = sp.getString("userId", "");
                token = sp.getString("token", "");
                getGoodsData();
            }
        }
    }
}
