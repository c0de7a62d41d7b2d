/*
 * Shows the signed-in user's account summary (balance, coupon count, bank card count, points,
 * membership label and expiry) and routes taps to the account screens. Each resume calls
 * getUserInfo, which reads the saved session from the "userInfo" preferences and paints the
 * header. It then calls getMyData, which fetches live figures with the stored userId and token and
 * overwrites the counters. A user counts as signed in only when both userId and token in
 * preferences are non-empty. When they are not, taps open LoginActivity with request code 3, and
 * onActivityResult reruns both loads once login returns. UserLayout's clickable state doubles as
 * the signed-out marker that the avatar listener reads.
 */
package com.melnerix.kuyu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.my.BankCardManagerActivity;
import com.melnerix.kuyu.ui.activity.my.CashCouponActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.activity.my.MyIntegralActivity;
import com.melnerix.kuyu.ui.activity.my.MySelfInfoAcivity;
import com.melnerix.kuyu.ui.activity.my.MyVipActivity;
import com.melnerix.kuyu.ui.activity.my.MyWalletActivity;
import com.melnerix.kuyu.ui.activity.my.SettingActivity;
import com.melnerix.kuyu.ui.activity.my.ShareActivity;
import com.melnerix.kuyu.ui.activity.my.StorageLocationActivity;
import com.melnerix.kuyu.ui.activity.my.UserFeedbackActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.MyData;
import com.melnerix.kuyu.ui.entity.UserInfoEntitys;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.CircularImage;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MyFragment extends BaseFragment {


    @BindView(R.id.tv_monney_number)
    TextView tvMonneyNumber;
    @BindView(R.id.tv_ticket_number)
    TextView tvTicketNumber;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @BindView(R.id.tv_vip_notise)
    TextView tvVipNotise;
    @BindView(R.id.head_pic)
    CircularImage headPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.my_wallet_layout)
    LinearLayout myWalletLayout;
    @BindView(R.id.UserLayout)
    RelativeLayout UserLayout;
    @BindView(R.id.tvVip)
    TextView tvVip;

    private MainActivity activity;
    private KuYuApp kuYuApp;
    private SharedPreferences sp;
    private String token;
    /**
     * Cached copies of preference values, filled by getUserInfo. userId and token are read by the
     * profile-edit click. memberEndTime is assigned only in getMyData's success branch and gates
     * the stock-data screen.
     */
    private String userId, userName, headPicPath, hxName, password, remainder, points, userCount, bankCount, isvip, memberEndTime;
    private Intent intent;
    /**
     * Set by getUserInfo to true when both userId and token are stored; it then decides whether
     * UserLayout is clickable and whether the membership label shows.
     */
    private boolean flag = false;
    private HaisanService service;
    private ImageSelectorConfiguration configuration;
    /**
     * Holds the avatar path for the full-screen preview. getUserInfo clears it before adding, so
     * it holds at most one entry.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * onResume reloads the user data only while this is true.
     */
    private boolean flag1 = true;

    /**
     * Image selector singleton. It is configured in onCreate, used by the avatar listener to
     * preview the head picture, and released in onDestroy.
     */
    private ImageSelector instance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        kuYuApp = activity.getApplications();
        // Allows up to 5 selections in a 4-column grid with a 48 title height. Initialising here
        // means the avatar listener usually finds the selector ready.
        configuration = new ImageSelectorConfiguration.Builder(activity)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is recreated. A View can have only
        // one parent, so it is detached from the old one before being returned again; otherwise
        // adding it to the new container throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Binding and listener setup run only on the first inflation, so the ButterKnife
            // fields and the avatar listener are wired once per cached view.
            view = inflater.inflate(R.layout.activity_my, null);
            ButterKnife.bind(this, view);
            initView();
        }

        return view;
    }

    private void initView() {


        headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserLayout is clickable only in the signed-out state set by getUserInfo or
                // getMyData. So this branch sends a signed-out user to login with code 3, and
                // onActivityResult reloads when login returns.
                if (UserLayout.isClickable()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);

                } else {
                    // With no stored avatar path the list is empty and the tap does nothing.
                    // Otherwise the preview opens at index 0, the single stored picture.
                    if (instance != null && list.size() != 0) {
                        if (instance.isInited()) {
                            instance.launchPreview(activity, list, 0);
                        } else {
                            // The selector may have been torn down, for example by destroy in
                            // onDestroy, so it is configured again before previewing.
                            instance.init(configuration);
                            instance.launchPreview(activity, list, 0);
                        }

                    }

                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Every entry except settings needs a stored userId and token. Without them it opens
     * LoginActivity with code 3, and onActivityResult refreshes after a successful login. Profile
     * edit and points use code 1 so returning from them also refreshes.
     */
    @OnClick({R.id.iv_editext_btn, R.id.rl_my_wallet, R.id.ll_monney_btn, R.id.ll_ticket_btn, R.id.ll_card_btn, R.id.ll_integral_btn, R.id.rl_my_data, R.id.rl_my_vip, R.id.rl_my_warehouse, R.id.rl_my_location, R.id.rl_my_share, R.id.rl_my_feedback, R.id.rl_my_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_editext_btn://个人信息编辑
                // Unlike the other cases, this checks the cached fields from the last getUserInfo
                // call rather than reading preferences again.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    startActivityForResult(new Intent(mContext, MySelfInfoAcivity.class), 1);
                }

                break;
            case R.id.rl_my_wallet://钱包
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    startActivity(new Intent(mContext, MyWalletActivity.class));
                }
                break;
            case R.id.ll_monney_btn://余额
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    startActivity(new Intent(mContext, MyWalletActivity.class));
                }
                break;
            case R.id.ll_ticket_btn://代金券
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    startActivity(new Intent(mContext, CashCouponActivity.class));
                }
                break;
            case R.id.ll_card_btn://银行卡
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    startActivity(new Intent(mContext, BankCardManagerActivity.class));
                }
                break;
            case R.id.ll_integral_btn://积分
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    startActivityForResult(new Intent(mContext, MyIntegralActivity.class), 1);
                }
                break;
            case R.id.rl_my_data://库存数据
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    // The stock-data screen is members only. An empty memberEndTime or "0" means
                    // no membership and shows the membership notice instead. The value comes from
                    // the last successful getMyData response.
                    if (TextUtil.isEmpty(memberEndTime) || memberEndTime.equals("0")) {
                        toastshort(getString(R.string.VipNotify));
                    } else {
                        intent = new Intent(getActivity(), KuCunActivity.class);
                        // The "status" extra set to "data" is what separates this entry from the
                        // warehouse entry below, which opens the same KuCunActivity without an
                        // extra.
                        intent.putExtra("status", "data");
                        startActivity(intent);
                    }

                }

                break;
            case R.id.rl_my_vip://会员中心
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    intent = new Intent(mContext, MyVipActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.rl_my_warehouse://我的库存
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    intent = new Intent(getActivity(), KuCunActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_my_location://存放地址
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    intent = new Intent(mContext, StorageLocationActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_my_share://分享好友
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    intent = new Intent(mContext, ShareActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_my_feedback://用户反馈
                if (TextUtils.isEmpty(sp.getString("userId", "")) || TextUtils.isEmpty(sp.getString("token", ""))) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 3);
                } else {
                    intent = new Intent(mContext, UserFeedbackActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_my_setting://设置
                // Settings is reachable without signing in.
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    private void getMyData() {
        // Reads the sp field, so getUserInfo must have run first to assign it; onResume and
        // onActivityResult keep that order.
        if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
            // The header is switched to the signed-in state before the response arrives. The "302"
            // branch reverts it if the server rejects the session.
            UserLayout.setClickable(false);
            tvVip.setVisibility(View.VISIBLE);
            // The request runs on the IO scheduler and results are delivered on the main thread,
            // so the view updates in onNext happen on the UI thread.
            Subscription subscribe = kuyuApi.getInstance().getMyData(sp.getString("userId", ""), sp.getString("token", "")).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    doOnSubscribe(new Action0() {
                        @Override
                        public void call() {

                        }
                    }).
                    doAfterTerminate(new Action0() {
                        @Override
                        public void call() {

                        }
                    })
                    .subscribe(new Observer<BaseEntity<MyData>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, so the counters keep whatever getUserInfo
                            // or an earlier response put there.
                            Log.e(TAG, e.toString());
                        }

                        @Override
                        public void onNext(BaseEntity<MyData> myData) {
                            // Code "200" fills the counters, "302" is treated as an expired
                            // session and resets the screen to signed out, and any other code
                            // shows the server's message.
                            if ("200".equals(myData.getStatus().getCode())) {
                                String remainder = myData.getData().getRemainder();
                                int userCount = myData.getData().getUserCount();
                                String bankCount = myData.getData().getBankCount();
                                String points = myData.getData().getPoints();
                                memberEndTime = myData.getData().getMemberEndTime();
                                tvMonneyNumber.setText(remainder);
                                tvTicketNumber.setText(userCount + "");
                                tvCardNumber.setText(bankCount);
                                tvIntegralNumber.setText(points);
                                if (TextUtil.isEmpty(memberEndTime) || memberEndTime.equals("0")) {
                                    tvVipNotise.setText("");
                                    tvVip.setCompoundDrawables(null,null,null,null);
                                    tvVip.setText("非会员");
                                } else {
                                    // memberEndTime is in seconds; appending "000" turns it into
                                    // milliseconds for Utils.times. For example "1234" becomes
                                    // 1234000.
                                    String times = Utils.times(Long.parseLong(memberEndTime + "000"));
                                    tvVipNotise.setText(times +"到期");
                                    Drawable drawable = getResources().getDrawable(R.drawable.mine_icon_vip2);
                                    // setCompoundDrawables draws nothing until the drawable has
                                    // bounds, so they are set to its minimum size first.
                                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                    tvVip.setCompoundDrawables(drawable,null,null,null);
                                    tvVip.setText("会员");
                                }
                                UserLayout.setClickable(false);
                                tvVip.setVisibility(View.VISIBLE);
                            } else if ("302".equals(myData.getStatus().getCode())) {
                                tvMonneyNumber.setText("0");
                                tvTicketNumber.setText("0");
                                tvCardNumber.setText("0");
                                tvIntegralNumber.setText("0");
                                tvVipNotise.setText("");
                                Glide.with(activity).load(R.drawable.mine_icon_default_avatar).into(headPic);
                                tvName.setText(R.string.login_register);
                                UserLayout.setClickable(true);
                                tvVip.setVisibility(View.GONE);
                                toastshort("需要登录");

                            } else {
                                toastshort(myData.getStatus().getMessage());
                            }
                        }
                    });
            addSubscription(subscribe);
        } else {
            // Signed-out state: counters zeroed, default avatar and login prompt shown, and
            // UserLayout made clickable so the avatar listener routes to login.
            tvMonneyNumber.setText("0");
            tvTicketNumber.setText("0");
            tvCardNumber.setText("0");
            tvIntegralNumber.setText("0");
            tvVipNotise.setText("");
            Glide.with(activity).load(R.drawable.mine_icon_default_avatar).into(headPic);
            tvName.setText(R.string.login_register);
            UserLayout.setClickable(true);
            tvVip.setVisibility(View.GONE);
        }

    }

    private void getUserInfo() {
        // When kuYuApp is null, it and activity are resolved again from the host activity before
        // the same reads are done.
        if (kuYuApp != null) {
            sp = kuYuApp.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            token = sp.getString("token", "");
            userId = sp.getString("userId", "");
            userName = sp.getString("nickName", "");
            headPicPath = sp.getString("headPic", "");
            hxName = sp.getString("hxName", "");
            password = sp.getString("password", "");
            remainder = sp.getString("remainder", "");
            points = sp.getString("points", "");
            bankCount = sp.getString("bankCount", "");
            userCount = sp.getString("userCount", "");
            isvip = sp.getString("isvip", "");
            points = sp.getString("points", "");
            // Bank and coupon counts are taken from the separate "bankNum" and "couponNum"
            // preferences, defaulting to "0". This replaces the values just read from "userInfo".
            bankCount = getActivity().getSharedPreferences("bankNum", Context.MODE_PRIVATE).getString("num", "0");
            userCount = getActivity().getSharedPreferences("couponNum", Context.MODE_PRIVATE).getString("num", "0");
        } else {
            activity = (MainActivity) getActivity();
            kuYuApp = activity.getApplications();
            sp = kuYuApp.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            token = sp.getString("token", "");
            userId = sp.getString("userId", "");
            userName = sp.getString("nickName", "");
            headPicPath = sp.getString("headPic", "");
            hxName = sp.getString("hxName", "");
            password = sp.getString("password", "");
            remainder = sp.getString("remainder", "");
            points = sp.getString("points", "");
            bankCount = sp.getString("bankCount", "");
            userCount = sp.getString("userCount", "");
            isvip = sp.getString("isvip", "");
            points = sp.getString("points", "");
            bankCount = getActivity().getSharedPreferences("bankNum", Context.MODE_PRIVATE).getString("num", "0");
            userCount = getActivity().getSharedPreferences("couponNum", Context.MODE_PRIVATE).getString("num", "0");
        }

        if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
            flag = true;
            tvName.setText(userName);
            Glide.with(activity).load(headPicPath).into(headPic);
            // isvip "1" shows the non-member label with no icon, and "2" shows the member label
            // with the VIP icon. Any other value leaves tvVip as it was.
            if(isvip.equals("1")){
                tvVip.setCompoundDrawables(null,null,null,null);
                tvVip.setText("非会员");
            } else if (isvip.equals("2")){
                Drawable drawable = getResources().getDrawable(R.drawable.mine_icon_vip2);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tvVip.setCompoundDrawables(drawable,null,null,null);
                tvVip.setText("会员");
            }
            // Only a non-empty path replaces the preview list, so a previous path stays when the
            // stored one is empty.
            if (!TextUtil.isEmpty(headPicPath)) {
                list.clear();
                list.add(headPicPath);
            }
        } else {
            Glide.with(activity).load(R.drawable.mine_icon_default_avatar).into(headPic);
            tvName.setText(R.string.login_register);
            flag = false;
            tvCardNumber.setText("0");
            tvIntegralNumber.setText("0");
            tvMonneyNumber.setText("0");
            tvTicketNumber.setText("0");
            tvVipNotise.setText("");
        }

        // A clickable UserLayout is the signed-out marker read by the avatar listener, and the
        // membership label is hidden in that state.
        if (flag) {
            UserLayout.setClickable(false);
            tvVip.setVisibility(View.VISIBLE);
        } else {
            UserLayout.setClickable(true);
            tvVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserInfo must come first: it assigns sp, which getMyData reads.
        if (flag1) {
            getUserInfo();
            getMyData();
        }
    }

    @OnClick(R.id.UserLayout)
    public void onClick() {
        startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Fetches the profile with the stored userId and token. On "200" it fills the avatar, name and
     * counters and saves the phone number to the "user" preferences. It reads the sp field, so
     * getUserInfo must already have run.
     */
    public void userInfo() {
        Subscription mSubscription = kuyuApi.getInstance().getInfo(sp.getString("userId", ""), sp.getString("token", ""))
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
                .subscribe(new Observer<BaseEntity<UserInfoEntitys>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());

                    }

                    @Override
                    public void onNext(BaseEntity<UserInfoEntitys> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {

                            Glide.with(getActivity()).load(entity.getData().getUserInfo().getUser_pic()).into(headPic);
                            tvName.setText(entity.getData().getUserInfo().getNick_name());
                            tvMonneyNumber.setText(entity.getData().getUserInfo().getRemainder());
                            tvIntegralNumber.setText(entity.getData().getUserInfo().getPoints());
                            tvTicketNumber.setText(entity.getData().getOtherInfo().getUserCount());
                            tvCardNumber.setText(entity.getData().getOtherInfo().getBankCount());
                            // This local editor shadows the sp field within onNext; commit writes
                            // synchronously.
                            SharedPreferences.Editor sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                            sp.putString("phone", entity.getData().getUserInfo().getUser_tel());
                            sp.commit();
                        } else if ("302".equals(entity.getStatus().getCode())) {

                        }
                    }
                });
        addSubscription(mSubscription);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the image selector; the avatar listener initialises it again if it is used
        // later.
        if (instance != null) {
            instance.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login (code 3) hands back userId and token. getUserInfo then reassigns both
        // from preferences, so the reload shows what the login stored there.
        if (requestCode == 3 && resultCode == activity.RESULT_OK && data != null) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            getUserInfo();
            getMyData();
        }

        // Returning from profile edit or points (code 1) with RESULT_OK reloads the header and
        // counters; no result data is needed.
        if (requestCode == 1 && resultCode == activity.RESULT_OK) {
            getUserInfo();
            getMyData();
        }

    }
}
