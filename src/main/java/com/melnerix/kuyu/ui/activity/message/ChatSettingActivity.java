/*
 * Shows the chat settings screen for one conversation partner: the partner's avatar and nickname,
 * a way back to search the chat history, a way to delete the conversation, and one switch for
 * message notification, sound and vibration. onCreate binds the views, reads the chat options,
 * wires the listeners and then requests the partner's profile. A successful answer refreshes the
 * header and makes the info area open the partner's profile page. The userId intent extra drives
 * both the request and the conversation that gets deleted.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.StrangerInfoEntity;
import com.melnerix.kuyu.view.CircularImage;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChatSettingActivity extends BaseActivity{
    @BindView(R.id.ll_uesr_info)
    LinearLayout ll_uesr_info;// 个人信息区域
    @BindView(R.id.bt_add)
    Button bt_add; // 按钮
    @BindView(R.id.iv_header)
    CircularImage iv_header;// 聊天对象的头像
    @BindView(R.id.nickName)
    TextView nickName;// 聊天对象的昵称
    @BindView(R.id.tv_find_chat)
    TextView tv_find_chat;// 查找聊天记录
    @BindView(R.id.clear_chat)
    TextView clear_chat;// 清空聊天记录
    @BindView(R.id.tglSound)
    ToggleButton tglSound;// 消息提醒（通知、声音、震动）
    /**
     * Read once in onCreate; the sound switch changes this same object and writes it back, so it
     * must be set before the switch can fire.
     */
    private EMChatOptions chatOptions;// 环信的参数

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_chat_setting);
        ButterKnife.bind(this);
        chatOptions = EMChatManager.getInstance().getChatOptions();
        initListener();
        // Appending "" turns a missing userId extra into the text "null", so the request is still
        // sent, with strangerId "null".
        getStrangerInfo(getIntent().getStringExtra("userId")+"");
    }

    @Override
    public void setTitle() {
        setTitleText("聊天设置");
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        tv_find_chat.setOnClickListener(new View.OnClickListener() {// 查找聊天记录
            @Override
            public void onClick(View v) {
                // 返回聊天界面，并通知其查找聊天记录
                Intent intent = new Intent(ChatSettingActivity.this, ChatActivity.class);
                // The caller learns of the search request only through this status extra and
                // result code 1110, delivered when this screen finishes.
                intent.putExtra("status", "110");
                setResult(1110, intent);
                finish();
            }
        });
        clear_chat.setOnClickListener(new View.OnClickListener() {// 清空聊天记录
            @Override
            public void onClick(View v) {
                // 清空当前的对话
                EMChatManager.getInstance().deleteConversation(
                        "hxkuyu" + getIntent().getStringExtra("userId")
                );
                finish();
            }
        });
        tglSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {// 按钮的点击
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 将数据存储到SP中
                SharedPreferences.Editor editor = getSharedPreferences("tishi", MODE_PRIVATE).edit();
                if (isChecked) {
                    chatOptions.setNotificationEnable(true);// 通知开关
                    chatOptions.setNoticeBySound(true);// 声音开关
                    chatOptions.setNoticedByVibrate(true);// 震动开关
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    HXSDKHelper.getInstance().getModel().setSettingMsgNotification(true);
                    HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
                    HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
                    editor.putString("s1", "0");
                } else {
                    chatOptions.setNotificationEnable(false);// 通知开关
                    chatOptions.setNoticeBySound(false);// 声音开关
                    chatOptions.setNoticedByVibrate(false);// 震动开关
                    EMChatManager.getInstance().setChatOptions(chatOptions);
                    HXSDKHelper.getInstance().getModel().setSettingMsgNotification(false);
                    HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
                    HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
                    editor.putString("s1", "1");
                }
                // commit writes synchronously on the UI thread before the listener returns.
                editor.commit();
            }
        });
    }

    @Override
    protected void init() {
        // Fills the header from the headPic and nickname extras, using the default avatar when the
        // picture is missing or fails to load; a successful profile request later overwrites both
        // views.
        Glide.with(this)
                .load(getIntent().getStringExtra("headPic"))
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(iv_header);
        nickName.setText(getIntent().getStringExtra("nickname"));// 显示用户的昵称
    }

    private void getStrangerInfo(final String strangerId) {
        // Sends the stored userId and token with the partner id, runs the call on the IO scheduler
        // and delivers results on the main thread.
        Subscription strangerInfoSubscription = kuyuApi.getInstance().getStrangerInfo(sp.getString("userId",""),sp.getString("token",""),strangerId)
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
                .subscribe(new Observer<BaseEntity<StrangerInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        // The progress indicator is cancelled on both completion and error, so it
                        // closes whether the call succeeds or fails.
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG,e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(final BaseEntity<StrangerInfoEntity> entity) {
                        // Status code 200 refreshes the header from the server data; 302 opens the
                        // login screen and shows the server message; any other code only shows the
                        // message.
                        if ("200".equals(entity.getStatus().getCode())){
                            Glide.with(ChatSettingActivity.this)
                                    .load(entity.getData().getUserPic())
                                    .placeholder(R.drawable.default_avatar)
                                    .error(R.drawable.default_avatar)
                                    .into(iv_header);
                            nickName.setText(entity.getData().getNickName());// 显示用户的昵称
                            // The info area gets its click listener only here, so tapping it does
                            // nothing until a 200 answer arrives.
                            ll_uesr_info.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ChatSettingActivity.this, PersonInfoActivity.class);
                                    // Prefixing "" turns the id and nickname into strings, and a
                                    // null value into the text "null".
                                    intent.putExtra("userId",""+entity.getData().getUserId());
                                    intent.putExtra("nickname",""+entity.getData().getNickName());
                                    intent.putExtra("headPic",entity.getData().getUserPic());
                                    intent.putExtra("realPhoneNum",entity.getData().getUserPhone());
                                    startActivity(intent);
                                }
                            });
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        // The subscription is handed to BaseActivity's addSubscription instead of being kept in a
        // field.
        addSubscription(strangerInfoSubscription);
    }

}
