/*
 * Shows a banner carousel, tiles that open other screens, and a chat button that logs into the
 * Easemob chat server first. onCreateView inflates and binds the layout once, reads userId and
 * token from the preferences sp, and calls getBanner. getBanner fills arrayList for adView,
 * falling back to one default banner when there is no network, an error or a non-200 status. Tile
 * clicks check the network and the stored login, or else launch LoginActivity with request code 3,
 * whose result onActivityResult copies back. The static isHxLogin records the last chat login
 * outcome, and the dialog's confirm button retries that login.
 */
package com.melnerix.kuyu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.melnerix.kuyu.KuYuApp;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.ChuKuActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.home.RuKuChooseActivity;
import com.melnerix.kuyu.ui.activity.home.UseWayActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.ADInfoEntity;
import com.melnerix.kuyu.ui.entity.BannerEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.utils.ParseMD5;
import com.melnerix.kuyu.utils.ToastUtils;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.ProgressManager;
import com.melnerix.kuyu.widgets.view_ads.ImageCycleView;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 首页面
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Started in onResume, paused in onPause and onDestroy, and filled through setImageResources
     * with arrayList.
     */
    @BindView(R.id.ad_view)
    ImageCycleView adView;
    @BindView(R.id.ll_ruku)
    LinearLayout ll_ruku;
    @BindView(R.id.ll_kucun)
    LinearLayout ll_kucun;
    @BindView(R.id.ll_chuku)
    LinearLayout ll_chuku;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.iv_kefu)
    ImageView iv_kefu;
    @BindView(R.id.tv_use_way)
    TextView tv_use_way;

    private Intent intent;
    private String userId;
    private String token;
    private MainActivity activity;
    private ChangeNameDialog changeNameDialog;
    /**
     * Static, so it is shared by every HomeFragment: it is 0 until loginHuanXin's success callback
     * sets 1, and its error callback resets it to 0; stepChat reads it to decide whether to log in
     * first.
     */
    public static int isHxLogin;

    /**
     * Holds the last response with status "200" and non-empty data; it stays null until onNext
     * sees such a response.
     */
    private BaseListEntity<BannerEntity> entitys;
    private HaisanService service;
    private KuYuApp kuYuApp;
    /**
     * Backing list for adView; every path in getBanner clears it before refilling, so a refresh
     * replaces the banners.
     */
    ArrayList<ADInfoEntity> arrayList = new ArrayList<>();
    /**
     * Builds one ADInfoEntity per entry of entitys, using each entry's toString as the image URL,
     * and adds them to arrayList before handing it to adView; it reads entitys, so onNext must
     * have stored a response first.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //可以根据广告条的数量 产生对应数量的imageview 然后设置相关参数
            if (entitys.getData().size() != 0) {
                for (int i = 0; i < entitys.getData().size(); i++) {
                    ADInfoEntity adInfo = new ADInfoEntity();
                    adInfo.setId("1");
                    adInfo.setUrl(entitys.getData().get(i).toString());
                    arrayList.add(adInfo);
                }
                adView.setImageResources(arrayList, mAdCycleViewListener);
            }
            return true;
        }
    });

    /**
     * Runs before onCreateView, so activity, kuYuApp and the dialog exist before any click or
     * login callback uses them; the cast requires a MainActivity host.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        kuYuApp = activity.getApplications();
        // Overriding setSureBtn makes the dialog's confirm button retry the chat login after the
        // dialog's own handling; loginHuanXin's error callback shows this dialog.
        changeNameDialog = new ChangeNameDialog(activity) {
            @Override
            public void setSureBtn() {
                super.setSureBtn();
                loginHuanXin();
            }
        };
    }

    private boolean flag = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in the inherited view field across view recreation; if it is still
        // attached to an old parent it is detached first, because a view that has a parent cannot
        // be added to a new container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Only the first creation inflates, binds, wires listeners and loads banners;
            // getUserInfo must run before getBanner because the request sends the userId and token
            // it reads.
            view = inflater.inflate(R.layout.activity_home, null);
            ButterKnife.bind(this, view);
            initView();
            getUserInfo();
            getBanner();
        }
        return view;
    }
    private void initView() {
        ll_ruku.setOnClickListener(this);
        ll_chuku.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_kucun.setOnClickListener(this);
        iv_kefu.setOnClickListener(this);
        tv_use_way.setOnClickListener(this);
        // This local shadows the userId field; the kefu icon is hidden when the stored id equals
        // "125", the id stepChat sends as the chat partner's user_id.
        String userId = sp.getString("userId", "");
        if(userId.equals("125")){
            iv_kefu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Restarts the carousel and re-reads userId and token from preferences, so a login made
     * elsewhere is picked up when the fragment returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        adView.startImageCycle();
        getUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停轮播
        adView.pushImageCycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁广告条
        if (adView != null) {
            adView.pushImageCycle();
        }
    }

    private void getUserInfo() {
        token = sp.getString("token", "");
        userId = sp.getString("userId", "");
    }

    public void getBanner() {
        //是否有网络连接
        if (Utils.isNetworkAvailable(getActivity())) {
            // The request runs on an io thread and its callbacks on the main thread, so onNext and
            // onError can touch adView directly; the doOnSubscribe and doAfterTerminate hooks do
            // nothing.
            Subscription s = kuyuApi.getInstance().getBannerEntity(userId, token)
                    .subscribeOn(Schedulers.io())                    //请求数据的事件发生在io线程
                    .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程更显UI
                    .doOnSubscribe(new Action0() {                   //这个也是运行在主线程的
                        @Override
                        public void call() {
                        }
                    })
                    .doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribe(new Observer<BaseListEntity<BannerEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the request shows the same single default banner as
                            // the no-network branch.
                            arrayList.clear();
                            ADInfoEntity adInfo = new ADInfoEntity();
                            adInfo.setId("1");
                            adInfo.setUrl(kuyuApi.BASE_URL + "lunbo.png");
                            adInfo.setUrlPath(kuyuApi.BASE_URL + "web/app.php/sharingApp");
                            arrayList.add(adInfo);
                            adView.setImageResources(arrayList, mAdCycleViewListener);
                        }

                        @Override
                        public void onNext(BaseListEntity<BannerEntity> bannerEntity) {
                            arrayList.clear();
                            // Banners are used only when the code string is exactly "200" and data
                            // is non-empty: three banners, for example, give three items, each
                            // with the banner's pic as image and its url as link. Both other cases
                            // fall back to the default banner.
                            if ((bannerEntity.getStatus().getCode()).equals("200")) {
                                if (bannerEntity.getData().size() != 0) {
                                    entitys = bannerEntity;
                                    for (int i = 0; i < entitys.getData().size(); i++) {
                                        ADInfoEntity adInfo = new ADInfoEntity();
                                        adInfo.setId("1");
                                        adInfo.setUrl(entitys.getData().get(i).getPic());
                                        adInfo.setUrlPath(bannerEntity.getData().get(i).getUrl());
                                        arrayList.add(adInfo);
                                    }
                                    adView.setImageResources(arrayList, mAdCycleViewListener);
                                } else {
                                    ADInfoEntity adInfo = new ADInfoEntity();
                                    adInfo.setId("1");
                                    adInfo.setUrl(kuyuApi.BASE_URL + "lunbo.png");
                                    adInfo.setUrlPath(kuyuApi.BASE_URL + "web/app.php/sharingApp");
                                    arrayList.add(adInfo);
                                    adView.setImageResources(arrayList, mAdCycleViewListener);
                                }
                            } else {
                                arrayList.clear();
                                ADInfoEntity adInfo = new ADInfoEntity();
                                adInfo.setId("1");
                                adInfo.setUrl(kuyuApi.BASE_URL + "lunbo.png");
                                adInfo.setUrlPath(kuyuApi.BASE_URL + "web/app.php/sharingApp");
                                arrayList.add(adInfo);
                                adView.setImageResources(arrayList, mAdCycleViewListener);
                            }
                        }
                    });
            addSubscription(s);
        } else {
            // Default banner: lunbo.png under BASE_URL as the image and the sharingApp page as its
            // link, the same item used for errors and non-200 responses.
            arrayList.clear();
            ADInfoEntity adInfo = new ADInfoEntity();
            adInfo.setId("1");
            adInfo.setUrl(kuyuApi.BASE_URL + "lunbo.png");
            adInfo.setUrlPath(kuyuApi.BASE_URL + "web/app.php/sharingApp");
            arrayList.add(adInfo);
            adView.setImageResources(arrayList, mAdCycleViewListener);
        }

    }

    /**
     * 轮播图点击与图片加载回调
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfoEntity info, int postion, View imageView) {
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Glide loads each banner URL with a cross-fade, showing the lunbo drawable both while
            // loading and when the load fails.
            Glide.with(mContext).load(imageURL).crossFade().placeholder(R.drawable.lunbo).error(R.drawable.lunbo).into(imageView);
        }

    };

    /**
     * 在线咨询，跳转到聊天界面
     *
     * @param kefuId 客服Id，当前未使用
     */
    private void stepChat(String kefuId) {
        // 先登录环信聊天服务器， 判断isHxLogin的状态， == 0 说明未成功登录环信服务器
        if (isHxLogin == 0) {
            // Login is asynchronous, so when it is needed the chat screen below still opens at
            // once, before the login callback reports success or failure.
            loginHuanXin();
        }
        // These extras fix the chat partner on every call: the same ids, nickname, avatar under
        // BASE_URL and tp value "1".
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("user_id", "125");      // 用户ID
        intent.putExtra("userId", "hxkuyu125");      // 环信ID
        intent.putExtra("nickname", "在线咨询");
        intent.putExtra("headPic", kuyuApi.BASE_URL + "1487928992308.png");
        intent.putExtra("realPhoneNum", "13800000000");
        intent.putExtra("tp", "1");
        startActivity(intent);
    }

    public ProgressManager progressManager;

    @Override
    public void onClick(View view) {
        // Every tile except tv_use_way checks something before navigating: iv_kefu needs a stored
        // userId, and the four layout tiles need a network plus both userId and token in
        // preferences.
        switch (view.getId()) {
            case R.id.iv_kefu:
                String str = sp.getString("userId", "");
                if (str.equals("")) {
                    ToastUtils.showMessage(getActivity(), "您还没有登录");
                } else {
                    // Passes the userId field, which stepChat ignores; the login check above reads
                    // preferences, not that field.
                    stepChat(userId);
                }
                break;
            case R.id.tv_use_way:
                intent = new Intent(getActivity(), UseWayActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ruku:
                ll_ruku.setClickable(false);
                if (Utils.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
                        intent = new Intent(getActivity(), RuKuChooseActivity.class);
                        startActivity(intent);
                    } else {
                        // Without stored credentials the user goes to LoginActivity with request
                        // code 3, which onActivityResult matches to pick up the new userId and
                        // token.
                        startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        toastshort("需要登录");
                    }
                } else {
                    toastshort("没有可用网络");
                }
                ll_ruku.setClickable(true);
                break;
            case R.id.ll_share:
                ll_share.setClickable(false);
                if (Utils.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
                        intent = new Intent(getActivity(), KuCunActivity.class);
                        // The share tile and ll_kucun open the same KuCunActivity, told apart only
                        // by the status extra "share" or "kucun".
                        intent.putExtra("status", "share");
                        startActivity(intent);
                    } else {
                        startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        toastshort("需要登录");
                    }
                } else {
                    toastshort("没有可用网络");
                }
                ll_share.setClickable(true);
                break;
            case R.id.ll_chuku:
                ll_chuku.setClickable(false);
                if (Utils.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
                        intent = new Intent(getActivity(), ChuKuActivity.class);
                        startActivity(intent);
                    } else {
                        startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        toastshort("需要登录");
                    }
                } else {
                    toastshort("没有可用网络");
                }
                ll_chuku.setClickable(true);
                break;
            case R.id.ll_kucun:
                ll_kucun.setClickable(false);
                if (Utils.isNetworkAvailable(activity)) {
                    if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
                        intent = new Intent(getActivity(), KuCunActivity.class);
                        intent.putExtra("status", "kucun");
                        startActivity(intent);
                    } else {
                        startActivityForResult(new Intent(activity, LoginActivity.class), 3);
                        toastshort("需要登录");
                    }
                } else {
                    toastshort("没有可用网络");
                }
                ll_kucun.setClickable(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 3, the login launched from onClick, updates
        // userId and token; only the fields change, not the preferences, and onResume's
        // getUserInfo reloads both fields from preferences.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
        }
    }

    /**
     * 登录环信
     */
    public void loginHuanXin() {
        // The chat account name comes from preferences under hxName; when it is empty the user is
        // told to log in and no login is attempted.
        final String userName = sp.getString("hxName", "");
        if ("".equals(userName)) {
            Toast.makeText(getActivity(), "需要登录", Toast.LENGTH_SHORT).show();
        } else {
            // The password is the string ParseMD5.parseStrToMd5U32 derives from the user name
            // itself, so the name alone sets both credentials.
            EMChatManager.getInstance().login(userName, ParseMD5.parseStrToMd5U32(userName), new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    // After a successful login, groups and conversations are loaded before the
                    // flag marks the login as done.
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                    Log.d("main", "登录聊天服务器成功！");
                    isHxLogin = 1;
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, final String message) {
                    // The chat SDK calls back off the main thread: the toast and the dialog go to it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    Toast.makeText(getActivity(), "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
                    Log.d("main", "登录聊天服务器失败！" + message);
                    // Resetting the flag makes the next stepChat call try the login again; the
                    // dialog's confirm button offers an immediate retry through loginHuanXin.
                    isHxLogin = 0;
                    changeNameDialog.show();
                    changeNameDialog.setEnabled();
                    changeNameDialog.setTitle("聊天服务器连接失败");
                    changeNameDialog.setHint("是否继续连接?");
                        }
                    });
                }
            });
        }
    }
}
