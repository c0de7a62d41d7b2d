/*
 * Shows one help request fetched by its id and lets the viewer call or chat with the poster or
 * offer to help. initView reads the id and a starting status from the launching intent, sets a
 * provisional button state, wires the listeners and calls getData. The response is kept in
 * baseEntity and rendered by initData, which sets the final button state and fills the image list
 * that the grid adapter and the preview share. Taps go through onClick to the dialer, stepChat or
 * RightaWayRecuse. Every login prompt uses request code 3, so onActivityResult can reload the
 * detail with the new credentials.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.netease.imageSelector.ImageSelector;
import com.netease.imageSelector.ImageSelectorConfiguration;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.adapter.IamgepathAdapter;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.HelpDetailEntity;
import com.melnerix.kuyu.ui.entity.StrangerEntity;
import com.melnerix.kuyu.utils.TextUtil;
import com.melnerix.kuyu.utils.Utils;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/*
* 求助详情
*
* */

public class HelpDetailsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.iv_headpic)
    CircularImage ivHeadpic;
    @BindView(R.id.iv_isVip)
    ImageView ivIsVip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_img)
    ScrollGridView gvImg;
    @BindView(R.id.help_address)
    TextView helpAddress;
    @BindView(R.id.tv_help_time)
    TextView tvHelpTime;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.btn_help)
    TextView btnHelp;
    /**
     * Last response from getData. The help button and stepChat read the poster's user id from it,
     * so both need a response to have arrived first.
     */
    private BaseEntity<HelpDetailEntity> baseEntity;
    private String helpDetailId;
    private IamgepathAdapter iamgepathAdapter;
    /**
     * The same list instance is given to the adapter and to launchPreview. It is changed in place
     * and never replaced, so a grid position is also the matching preview index.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Starts as the intent's status string. initData overwrites it with the server's status.
     */
    private String status;
    /**
     * Filled from the detail in initData. While it is null, the phone action shows a toast instead
     * of dialing.
     */
    private String userPhone;
    /**
     * Allows up to 5 images in 4 columns. This screen only calls launchPreview on the selector.
     */
    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;

    /**
     * Left empty because setup runs from onCreate through initView.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_details);
        // Has to run after setContentView so the bound fields resolve, since initView uses them
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //设置选择图片的配置
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)//图片选择最多张数
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48.0F)
                .build();
        instance = ImageSelector.getInstance();
        //初始化配置
        instance.init(configuration);
        Intent intent = getIntent();
        helpDetailId = intent.getStringExtra("helpDetailId");
        Log.e(TAG, helpDetailId);
        status = intent.getStringExtra("status");
        // Provisional button state shown before the server replies. "1" and "4" leave the button
        // clickable, and "2" and "3" disable it. initData replaces this state once data loads.
        if (!TextUtil.isEmpty(status)) {
            if (status.equals("1")) {
                btnHelp.setText("马上施救");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.app_color));
            }
            if (status.equals("2")) {
                btnHelp.setText("待回应");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                btnHelp.setClickable(false);
            }
            if (status.equals("3")) {
                btnHelp.setText("施救完成");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.orange));
                btnHelp.setClickable(false);
            }
            if (status.equals("4")) {
                btnHelp.setText("关闭");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.red));
            }
        }
        // userId, token and sp are declared outside this class. They are empty strings when nobody
        // is signed in, which makes getData send type "3".
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        iamgepathAdapter = new IamgepathAdapter(imgPath);
        gvImg.setAdapter(iamgepathAdapter);
        layoutMessage.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);
        gvImg.setOnItemClickListener(this);
        // isclick(true) clickable-enables btnHelp again even when the intent status disabled it.
        // Offline, all three actions are disabled and nothing is fetched.
        if (Utils.isNetworkAvailable(this)) {
            isclick(true);
            getData(helpDetailId);
        } else {
            toastshort("暂时没有网络");
            isclick(false);
        }

    }

    /**
     * Toggles only the phone, message and help actions. The back icon and the image grid stay
     * active.
     */
    private void isclick(boolean isclick) {
        layoutPhone.setClickable(isclick);

        layoutMessage.setClickable(isclick);

        btnHelp.setClickable(isclick);

    }

    //根据 求助详情id 获取 网络数据
    private void getData(String helpDetailId) {
        // Type is "2" only when both userId and token are non-empty, otherwise "3". initData
        // treats "3" as the case that always offers the rescue label.
        String type;
        if (!TextUtil.isEmpty(userId) && !TextUtil.isEmpty(token)) {
            type = "2";
        } else {
            type = "3";
        }
        // Request runs on the io scheduler and is observed on the main thread. The progress dialog
        // opens on subscribe and is cancelled on every terminal path as well as after onNext.
        Subscription subscribe = kuyuApi.getInstance().getHelpDetail(userId, token, helpDetailId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(HelpDetailsActivity.this, "正在获取...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity<HelpDetailEntity>>() {
                    @Override
                    public void onCompleted() {
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastshort("服务器或网络错误");
                        // After a failure the actions stay disabled until a later successful load,
                        // for example the reload after login.
                        isclick(false);
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<HelpDetailEntity> helpDetailEntity) {
                        // Stored before the code is checked, so a non-200 response also replaces
                        // the previous detail.
                        baseEntity = helpDetailEntity;
                        // Disabled here on purpose: only the "200" path turns the actions back on,
                        // through initData.
                        isclick(false);
                        if ("200".equals(helpDetailEntity.getStatus().getCode())) {
                            initData(helpDetailEntity, type);
                        } else if ("302".equals(helpDetailEntity.getStatus().getCode())) {
                            toastLong(helpDetailEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(HelpDetailsActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(helpDetailEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        // Hands the subscription to the base activity's addSubscription.
        addSubscription(subscribe);
    }

    //绑定数据
    private void initData(BaseEntity<HelpDetailEntity> helpDetailEntity, String type) {
        // The actions are enabled first, so the status below can disable the help button again.
        isclick(true);
        // Every value below comes from the data object of the response passed in.
        String title = helpDetailEntity.getData().getTitle();
        String content = helpDetailEntity.getData().getContent();
        String createTime = helpDetailEntity.getData().getCreateTime();
        String endTime = helpDetailEntity.getData().getEndTime();
        String loocNum = helpDetailEntity.getData().getLoocNum();
        String location = helpDetailEntity.getData().getLocation();
        String city = helpDetailEntity.getData().getCity();
        String userPic = helpDetailEntity.getData().getUserPic();
        userPhone = helpDetailEntity.getData().getUserPhone();
        int member = helpDetailEntity.getData().getMember();
        String startTime = helpDetailEntity.getData().getStartTime();
        List<String> pic = helpDetailEntity.getData().getPic();
        String nickName = helpDetailEntity.getData().getNickName();

        // Applies the final state for a signed-in viewer. "1" shows the awaiting-response label,
        // "2" shows the in-progress label, and "4" shows the failed label. "3" shows the completed
        // label when the result is "2" and the waiting-for-confirmation label when the result is
        // "1". Each of these disables the button. Any other status, or "3" with another result,
        // keeps the enabled state and the intent-based label. An empty status or type "3" gives
        // the clickable rescue label.
        status = helpDetailEntity.getData().getStatus();
        if (!TextUtil.isEmpty(status) && !type.equals("3")) {
            if (status.equals("1")) {
                btnHelp.setText("待回应");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                btnHelp.setClickable(false);
            }
            if (status.equals("2")) {
                btnHelp.setText("施救中");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                btnHelp.setClickable(false);
            }
            if (status.equals("3") && "2".equals(helpDetailEntity.getData().getResult())) {
                btnHelp.setText("施救完成");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.orange));
                btnHelp.setClickable(false);
            }
            if (status.equals("3") && "1".equals(helpDetailEntity.getData().getResult())) {
                btnHelp.setText("等待确认");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                btnHelp.setClickable(false);
            }
            if (status.equals("4")) {
                btnHelp.setText("施救失败");
                btnHelp.setBackgroundColor(getResources().getColor(R.color.pink));
                btnHelp.setClickable(false);
            }
        } else {
            btnHelp.setText("马上施救");
            btnHelp.setBackgroundColor(getResources().getColor(R.color.app_color));
            btnHelp.setClickable(true);
        }
        tvName.setText(nickName);
        helpAddress.setText(location);
        tvTitle.setText(title);
        tvContent.setText(content);
        // When startTime contains "-", the dashes in both times become dots. For example, "a-b-c"
        // and "d-e" give "a.b.c - d.e". endTime is split whatever its own format is. Otherwise
        // both times are joined raw around " - ".
        if (startTime.contains("-")) {
            String[] split = startTime.split("-");
            StringBuffer sb=new StringBuffer();
            for (int i = 0;i<split.length;i++){
                if(i!=(split.length-1)){
                    sb.append(split[i]+".");
                }else{
                    sb.append(split[i]);
                }
            }
            sb.append(" - ");
            String[] split1 = endTime.split("-");
            for (int i = 0;i<split1.length;i++){
                if(i!=(split1.length-1)){
                    sb.append(split1[i]+".");
                }else{
                    sb.append(split1[i]);
                }
            }

            tvHelpTime.setText(sb.toString());
        } else {
            tvHelpTime.setText(startTime + " - " + endTime);
        }
        tvTime.setText(createTime);
        tvNumber.setText(loocNum);

        tvAddress.setText(city);
        // Falls back to the first_aid_icon_release drawable if the avatar fails to load.
        Glide.with(this).load(userPic).error(R.drawable.first_aid_icon_release).into(ivHeadpic);
        // A member value of 2 loads the badge drawable into ivIsVip. Any other value hides the
        // badge.
        if (member == 2) {
            Glide.with(this).load(Integer.valueOf(R.drawable.first_aid_icon_vip)).into(ivIsVip);
        } else {
            ivIsVip.setVisibility(View.GONE);
        }
        // Refreshes the shared list in place and notifies the adapter, so the grid redraws without
        // a new adapter.
        imgPath.clear();
        imgPath.addAll(pic);
        iamgepathAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle() {
        // Sets this screen's header text through the base activity.
        setTitleText("求助详情");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every login launch here uses request code 3. The screen reloads only when login returns
        // RESULT_OK and both credentials are now stored. The refreshed userId and token are also
        // what later taps use.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = sp.getString("userId", "");
            token = sp.getString("token", "");
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {

                getData(helpDetailId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_phone://拨打电话
                if (userPhone != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    toastshort("该用户没有留下电话号码");
                }
                break;
            case R.id.layout_message://进入聊天页面
                // Chat needs both stored credentials. Otherwise the login screen opens with
                // request code 3.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                    //判断是否是求助用户自己
                    stepChat();
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 3);
                }

                break;
            case R.id.btn_help://马上施救开始
                //判断userId是否相同，如果相同就不能施救自己
                String useId = baseEntity.getData().getUserId();
                //判断是否是求助用户自己
                if (!TextUtils.isEmpty(useId) && !TextUtils.isEmpty(token)) {
                    // The viewer's own request is refused by comparing the signed-in userId with
                    // the poster's id.
                    if (userId.equals(useId)) {
                        toastshort("不能施救自己");
                    } else {
                        RightaWayRecuse();
                    }

                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 3);
                }

                break;
            case R.id.title_back_iv:
                finish();
                break;
        }
    }

    //施救者聊天，
    private void stepChat() {
        String useId = baseEntity.getData().getUserId();//求助者的id
        //判断是否是求助用户自己
        if (!userId.equals(useId)) {
            // When isHxLogin is 0, this tap only calls loginHuanXin and no chat opens. The profile
            // fetch runs only when isHxLogin is non-zero.
            if (isHxLogin == 0) {
                loginHuanXin();
            } else {
                // Fetches the poster's profile, with an empty string as the last argument, to
                // build the chat launch.
                Subscription subscribe = kuyuApi.getInstance().getStranger(userId, token, useId, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                progressManager.showProgress(HelpDetailsActivity.this, "正在获取...", null, false);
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
                                    Intent intent1 = new Intent(HelpDetailsActivity.this, ChatActivity.class);
                                    // "user_id" carries the app user id and "userId" carries the
                                    // hxAccount. ChatActivity reads these keys.
                                    intent1.putExtra("user_id", "" + baseEntity.getData().getUserId());
                                    intent1.putExtra("userId", baseEntity.getData().getHxAccount());
                                    intent1.putExtra("nickname", baseEntity.getData().getNickName());
                                    intent1.putExtra("headPic", baseEntity.getData().getUserPic());
                                    intent1.putExtra("realPhoneNum", baseEntity.getData().getUserPhone());
                                    startActivity(intent1);
                                } else if ("302".equals(baseEntity.getStatus().getCode())) {
                                    toastLong(baseEntity.getStatus().getMessage());
                                    startActivityForResult(new Intent(HelpDetailsActivity.this, LoginActivity.class), 3);
                                } else {
                                    toastLong(baseEntity.getStatus().getMessage());
                                }
                                progressManager.cancelProgress();
                            }
                        });
                addSubscription(subscribe);
            }

        } else {
            toastshort("不能给自己聊天");
        }
    }

    //马上救援
    private void RightaWayRecuse() {
        // Sends the viewer's offer to help with this request id. The progress dialog is handled
        // the same way as in getData.
        Subscription subscribe = kuyuApi.getInstance().RightaWayRecuse(userId, token, helpDetailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(HelpDetailsActivity.this, "正在施救...", null, false);
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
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
                    public void onNext(BaseEntity baseEntity) {
                        // On success the button changes locally to the awaiting-response state,
                        // the same label initData gives status "1", without fetching the detail
                        // again.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("施救成功，等待回应");

                            btnHelp.setText("待回应");
                            btnHelp.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                            btnHelp.setClickable(false);
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(HelpDetailsActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    @Override
    protected void onDestroy() {
        // Releases the image selector configured in initView.
        super.onDestroy();
        if (instance != null) {
            instance.destroy();
        }
    }

    //点击进入图片预览
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (instance != null) {
            // The position indexes imgPath directly because the grid adapter shows that same list.
            instance.launchPreview(this, imgPath, position);
        }
    }
}
