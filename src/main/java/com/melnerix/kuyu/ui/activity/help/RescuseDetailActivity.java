/*
 * Shows one emergency-rescue request and lets the viewer act on it. onCreate binds the views, then
 * initView reads the request id and a status from the launching intent and wires the picture grid
 * and the phone and message rows. initData then fetches the details and hands them to addData,
 * which fills the screen and picks the button state from status. A delayed handler message later
 * rewrites the hint with the days left. Clicks dial the poster, open a chat through getStranger,
 * close the rescue, or, from the title menu when status is "2", delete it. Any answer with code
 * 302 opens LoginActivity with request code 3, and its result either refreshes the screen or
 * finishes it.
 */
package com.melnerix.kuyu.ui.activity.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melnerix.kuyu.view.ChangeNameDialog;
import com.melnerix.kuyu.view.CircularImage;
import com.melnerix.kuyu.widgets.ScrollGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * One instance serves as the listener for the picture grid items and for the phone, message and
 * help views, with onClick dispatching on the view id.
 */
public class

//紧急求助详情
        RescuseDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.user_pic)
    CircularImage userPic;
    @BindView(R.id.img_isvip)
    ImageView imgIsvip;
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
    @BindView(R.id.btn_help)
    RelativeLayout btnHelp;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.Imgrescuse)
    ImageView Imgrescuse;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.tv_rescuse)
    TextView tvRescuse;
    /**
     * The adapter and the preview both receive this very list object, so it is changed in place
     * and never reassigned.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    private IamgepathAdapter iamgepathAdapter;
    private ImageSelectorConfiguration configuration;
    private ImageSelector instance;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;

    /**
     * Arrives from the intent as "0", "1" or "2" and is read with equals in addData and init, so
     * it must be set before either of them runs.
     */
    private String status;
    /**
     * Request id from the intent, sent to both getHelpDetail and delRescueHelp.
     */
    private String rescuseId;
    /**
     * Poster's user id from the details; onClick compares it with userId to block messaging
     * oneself.
     */
    private String useId;
    /**
     * Stays null until the details arrive, and while it is null the phone row does nothing.
     */
    private String userPhone;
    private int emgyForHelpId;
    /**
     * year, month and day are filled from calendar only when the handler runs.
     */
    private int year;
    private int month;
    private int day;
    /**
     * End date string from the details; both the help-time line in addData and the countdown in
     * handler read it.
     */
    private String endTime;
    private ChangeNameDialog dialog;

    /**
     * setContentView and ButterKnife.bind must come before initView, which uses the bound gvImg,
     * layoutMessage and layoutPhone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescuse_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        Intent intent = getIntent();
        // Credentials come from the stored preferences, with an empty string when a key is absent.
        userId = sp.getString("userId", "");
        token = sp.getString("token", "");
        rescuseId = intent.getStringExtra("rescuseId");
        status = intent.getStringExtra("status");
        Log.e(TAG, "rescuseId:" + rescuseId + "status:" + status);

        iamgepathAdapter = new IamgepathAdapter(imgPath);
        gvImg.setAdapter(iamgepathAdapter);
        gvImg.setOnItemClickListener(this);

        // The selector is configured once here; onItemClick uses it only to preview pictures, and
        // onDestroy releases it.
        configuration = new ImageSelectorConfiguration.Builder(this)
                .setMaxSelectNum(5)
                .setSpanCount(4)
                .setSelectMode(1)
                .setTitleHeight(48)
                .build();
        instance = ImageSelector.getInstance();
        instance.init(configuration);
        layoutMessage.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
    }


    /**
     * Loads the details for rescuseId with the current credentials; onActivityResult calls it
     * again after a successful login. The progress dialog opens on subscribe and is cancelled
     * after termination as well as in onNext and onError. addSubscription keeps the request with
     * the activity's other subscriptions.
     */
    private void initData() {
        Subscription subscribe = kuyuApi.getInstance().getHelpDetail(userId, token, rescuseId, "2")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(RescuseDetailActivity.this, "正在获取...", null, false);

                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                }).subscribe(new Observer<BaseEntity<HelpDetailEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressManager.cancelProgress();
                        toastshort("获取失败");
                    }

                    @Override
                    public void onNext(BaseEntity<HelpDetailEntity> baseEntity) {
                        // Only code 200 fills the screen; 302 shows the message and asks for login
                        // with request code 3, and any other code only shows the server message.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            addData(baseEntity);
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastshort(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(RescuseDetailActivity.this, LoginActivity.class), 3);
                        } else {
                            toastshort(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Copies the response into the views and keeps emgyForHelpId, endTime, userPhone and useId for
     * the later click handlers and the countdown.
     */
    private void addData(BaseEntity<HelpDetailEntity> baseEntity) {
        if (baseEntity != null) {
            emgyForHelpId = baseEntity.getData().getId();
            Log.e(TAG, "" + emgyForHelpId);
            Log.e(TAG, baseEntity.getData().toString());
            tvAddress.setText(baseEntity.getData().getCity());
            tvContent.setText(baseEntity.getData().getContent());
            tvName.setText(baseEntity.getData().getNickName());
            tvNumber.setText(baseEntity.getData().getLoocNum());
            tvTitle.setText(baseEntity.getData().getTitle());
            tvTime.setText(baseEntity.getData().getCreateTime());
            endTime = baseEntity.getData().getEndTime();

            // A dash in startTime decides the format. Each part of startTime and then of endTime
            // is joined with dots, so "x-y-z" and "p-q-r" become "x.y.z - p.q.r". Without a dash,
            // both strings are shown as they are around " - ". endTime is split in the first
            // branch whatever its own form.
            if (baseEntity.getData().getStartTime().contains("-")) {
                String[] split = baseEntity.getData().getStartTime().split("-");
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < split.length; i++) {
                    if (i != split.length - 1) {
                        sb.append(split[i] + ".");
                    } else {
                        sb.append(split[i]);
                    }
                }
                sb.append(" - ");
                String[] split1 = endTime.split("-");

                for (int i = 0; i < split1.length; i++) {
                    if (i != split1.length - 1) {
                        sb.append(split1[i] + ".");
                    } else {
                        sb.append(split1[i]);
                    }
                }
                tvHelpTime.setText(sb.toString());
            } else {
                tvHelpTime.setText(baseEntity.getData().getStartTime() + " - " + endTime);
            }


            List<String> pic = baseEntity.getData().getPic();


            // Status "0" is still waiting for an answer: the label is grey and the hint is hidden.
            if (status.equals("0")) {
                tvRescuse.setText("待回应");
                tvTishi.setVisibility(View.GONE);
                tvRescuse.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
            } else if (status.equals("1")) {
                // For status "1", result "1" gives a grey waiting label and makes btnHelp
                // unclickable. Any other result gives an orange completed label, and this is the
                // only branch that registers the btnHelp click leading to closeMyrecuse.
                if ("1".equals(baseEntity.getData().getResult())) {//已领取待确认
                    tvRescuse.setText("等待确认");
                    tvRescuse.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                    btnHelp.setClickable(false);
                } else {
                    tvRescuse.setText("施救完成");
                    tvRescuse.setBackgroundColor(getResources().getColor(R.color.orange));
                    btnHelp.setOnClickListener(this);
                }
                tvTishi.setVisibility(View.VISIBLE);
                tvTishi.setText(baseEntity.getData().getNickName() + "用户已接受你的施救，尽快进行救助行动");
                // Posts message 1 after 2000 ms; the handler then replaces the hint set just above
                // with the days-left countdown.
                handler.sendEmptyMessageDelayed(1, 2000);

            } else if (status.equals("2")) {
                // Status "2" hides the hint and the button and shows a result badge. The success
                // image appears only when the request's own status is "3" and its result is "2";
                // every other pair shows the failure image.
                tvTishi.setVisibility(View.GONE);
                btnHelp.setVisibility(View.GONE);
                Imgrescuse.setVisibility(View.VISIBLE);
                if (baseEntity.getData().getStatus().equals("3") && baseEntity.getData().getResult().equals("2")) {//领取成功
                    Imgrescuse.setImageResource(R.drawable.first_aid_icon_shijiuchenggong);
                } else {
                    Imgrescuse.setImageResource(R.drawable.first_aid_icon_shijiushibai);
                }
            }

            // The pictures replace whatever imgPath already holds. The grid and
            // onItemClick share this list, so positions stay aligned.
            if (pic != null) {
                imgPath.clear();
                imgPath.addAll(pic);
                iamgepathAdapter.notifyDataSetChanged();
            }

            // Member value 2 shows the VIP badge; any other value hides it.
            if (baseEntity.getData().getMember() == 2) {
                imgIsvip.setVisibility(View.VISIBLE);
            } else {
                imgIsvip.setVisibility(View.GONE);
            }
            helpAddress.setText(baseEntity.getData().getLocation());
            userPhone = baseEntity.getData().getUserPhone();
            useId = baseEntity.getData().getUserId();
            // Glide loads the avatar asynchronously and shows default_avatar if the load fails.
            Glide.with(this).load(baseEntity.getData().getUserPic()).error(R.drawable.default_avatar).into(userPic);
        }
    }


    /**
     * Acts only on message 1 and only when endTime is non-empty. Both dates pass through
     * Utils.excute, and their difference is divided by 86,400,000, the milliseconds in a day. A
     * gap of 259,200,000 therefore shows 3. Integer division drops any part day, and an end date
     * already past gives zero or a negative count.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !TextUtil.isEmpty(endTime)) {
                long endtime = Long.parseLong(Utils.excute(endTime));

                year = calendar.get(calendar.YEAR);
                month = calendar.get(calendar.MONTH);
                day = calendar.get(calendar.DAY_OF_MONTH);

                // Calendar.MONTH counts from 0, hence the +1 before the date is built as
                // year-month-day.
                long nowtime = Long.parseLong(Utils.excute(year + "-" + (month + 1) + "-" + day));
                long subsecond = endtime - nowtime;
                Log.e(TAG, "结束时间" + endtime + "  现在时间：" + nowtime + "  相差时间：" + subsecond);

                tvTishi.setText("亲，还有" + subsecond / (1000 * 60 * 60 * 24) + "天施救即将过期，过期默认施救失败");

            }
        }
    };
    /**
     * Created once with the activity and never refreshed, so the countdown measures from that
     * moment, not from when the message runs.
     */
    Calendar calendar = Calendar.getInstance();


    /**
     * Sets the title. When status is "2" it also shows a delete icon whose click opens a
     * confirmation dialog, and only the dialog's sure button calls deleteMyrecuse.
     */
    @Override
    protected void init() {
        setTitleText("施救详情");
        //如果是我的求助显示右边菜单
        if (status.equals("2")) {//我的求助
            setRightImage(R.drawable.home_outbound_icon_delete);
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on every click of the icon, replacing the previous one
                    // in the field.
                    dialog = new ChangeNameDialog(RescuseDetailActivity.this) {
                        @Override
                        public void setSureBtn() {
                            deleteMyrecuse();
                        }
                    };
                    dialog.show();
                    dialog.setEnabledVisible(false);
                    dialog.setTextTishi("确定要删除你的施救吗?");
                    dialog.setisShowTishi(true);
                    dialog.setChangeTitle("提示");

                }
            });
        }
    }


    //删除我的求助
    private void deleteMyrecuse() {
        // Deletes this request. On code 200 it returns RESULT_OK with an empty intent and
        // finishes; otherwise it shows the server message. Unlike the other requests, it shows no
        // progress dialog and has no login redirect.
        Subscription subscribe = kuyuApi.getInstance().delRescueHelp(userId, token, rescuseId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {


                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toastshort("删除失败");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("删除成功");
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            toastshort(baseEntity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Only request 3, from LoginActivity, is handled. If the returned data holds a non-empty
     * userId and token, they replace the current credentials and initData reloads; otherwise the
     * screen closes. A cancelled login leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3 && resultCode == RESULT_OK) {
            userId = data.getStringExtra("userId");
            token = data.getStringExtra("token");
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                //刷新界面
                initData();
            } else {
                finish();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //查看图片大图
        instance.launchPreview(this, imgPath, position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // instance is null only if initView never ran.
        if (instance != null) {
            instance.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        // btn_help reaches this switch only in the status "1" case in addData that registered the
        // listener.
        switch (v.getId()) {
            case R.id.layout_phone://打电话
                if (userPhone != null) {
                    //跳转到拨打电话页面并填充号码
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.layout_message://私信
                // useId is null until the details load; equals then returns false, and the chat
                // path goes ahead.
                if (userId.equals(useId)) {
                    toastshort("不能给自己发消息");
                    return;
                }
                stepChat();

                break;
            case R.id.btn_help://关闭求助
                closeMyrecuse();
                break;
        }
    }

    /**
     * Reports the rescue as finished for the loaded request. Code 302 sends the viewer to login
     * with request code 3, and other failures show a long toast with the server message.
     */
    private void closeMyrecuse() {
        // emgyForHelpId comes from addData and is 0 before the details arrive. On success,
        // tvRescuse gets new text and colour and is disabled, and btnHelp is disabled.
        Subscription subscribe = kuyuApi.getInstance().rescuePerClose(userId, token, emgyForHelpId + "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(RescuseDetailActivity.this, "正在获取...", null, false);

                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.cancelProgress();
                    }
                }).subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        toastLong("关闭失败");
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            toastshort("施救完成，等待对方的确认");
                            tvRescuse.setText("等待回应");
                            tvRescuse.setBackgroundColor(getResources().getColor(R.color.gray_pressed));
                            tvRescuse.setEnabled(false);
                            btnHelp.setEnabled(false);
                        } else if ("302".equals(baseEntity.getStatus().getCode())) {
                            toastLong(baseEntity.getStatus().getMessage());
                            startActivityForResult(new Intent(RescuseDetailActivity.this, LoginActivity.class), 3);
                        } else {
                            toastLong(baseEntity.getStatus().getMessage());
                        }
                        progressManager.cancelProgress();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * When isHxLogin is 0 it only calls loginHuanXin, and this call does not open the chat.
     * Otherwise it fetches the poster's chat profile with getStranger. As in initData, 302 leads
     * to login with request code 3.
     */
    private void stepChat() {
        Log.e(TAG, userId);
        Log.e(TAG, String.valueOf(useId));
        if (isHxLogin == 0) {
            loginHuanXin();
        } else {
            Subscription subscribe = kuyuApi.getInstance().getStranger(userId, token, useId, "")
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            progressManager.showProgress(RescuseDetailActivity.this, "正在获取...", null, false);
                        }
                    }).doAfterTerminate(new Action0() {
                        @Override
                        public void call() {
                            progressManager.cancelProgress();
                        }
                    }).subscribe(new Observer<BaseEntity<StrangerEntity>>() {
                        @Override
                        public void onCompleted() {
                            progressManager.cancelProgress();

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, e.toString());
                            progressManager.cancelProgress();
                        }

                        @Override
                        public void onNext(BaseEntity<StrangerEntity> baseEntity) {
                            if ("200".equals(baseEntity.getStatus().getCode())) {

                                // ChatActivity receives the numeric id under "user_id" and the
                                // chat account under "userId", so the two keys are not
                                // interchangeable.
                                Intent intent = new Intent(RescuseDetailActivity.this, ChatActivity.class);
                                intent.putExtra("user_id", baseEntity.getData().getUserId() + "");
                                intent.putExtra("userId", baseEntity.getData().getHxAccount());
                                intent.putExtra("nickname", baseEntity.getData().getNickName());
                                intent.putExtra("headPic", baseEntity.getData().getUserPic());
                                intent.putExtra("realPhoneNum", baseEntity.getData().getUserPhone());
                                startActivity(intent);

                            } else if ("302".equals(baseEntity.getStatus().getCode())) {
                                toastLong(baseEntity.getStatus().getMessage());
                                startActivityForResult(new Intent(RescuseDetailActivity.this, LoginActivity.class), 3);
                            } else {
                                toastLong(baseEntity.getStatus().getMessage());

                            }
                            progressManager.cancelProgress();

                        }
                    });
            addSubscription(subscribe);

        }
    }

}
