package com.melnerix.kuyu.ui.activity.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.StrangerInfoEntity;
import com.melnerix.kuyu.utils.PopupWindowManagers;
import com.melnerix.kuyu.view.CircularImage;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Profile screen for another user. The intent extra "type" picks the first layout, and the
 * server's isFriend flag then overrides it once getStrangerInfo succeeds.
 */
public class PersonInfoActivity extends BaseActivity implements PopupWindowManagers.PopupGetName {


    @BindView(R.id.ci_pic)
    CircularImage ciPic;
    @BindView(R.id.tv_name_big)
    TextView tvNameBig;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_user_bottom)
    LinearLayout ll_user_bottom;
    @BindView(R.id.bt_friend_bottom)
    Button bt_friend_bottom;
    private Subscription mSubscription = null;
    @BindView(R.id.is_vip)
    ImageView iv_vip;
    @BindView(R.id.title_left_layout)
    RelativeLayout title_left_layout;
    @BindView(R.id.iv_right)
    TextView iv_right;
    @BindView(R.id.phone)
    ImageView phone;
    private AlertDialog.Builder conflictBuilder;
    private String strangerId;
    private StrangerInfoEntity strangerInfoEntity;
    private String hxName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);

    }


    @Override
    protected void init() {
        title_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The builder is created lazily and reused. Each tap sets every field again, so a
                // reused builder shows the same dialog.
                if (conflictBuilder == null) {
                    conflictBuilder = new AlertDialog.Builder(PersonInfoActivity.this);
                }

                conflictBuilder.setTitle("提示");
                conflictBuilder.setMessage("您确认要删除该好友吗？");
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Dropping the builder after confirming means the next tap builds a new
                        // one. Cancelling keeps the existing builder.
                        conflictBuilder = null;
                        delFriend();
                    }
                });

                conflictBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });

                // Back and outside taps do not close the dialog, so only the two buttons end it.
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. The number is read from the displayed text, which the server reply may
                // already have replaced.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        // Any value other than "user", including a missing extra, gets the friend layout. That
        // layout is filled from intent extras before the server replies.
        if (!"user".equals(getIntent().getStringExtra("type"))) {
            iv_right.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            ll_user_bottom.setVisibility(View.GONE);
            bt_friend_bottom.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(getIntent().getStringExtra("headPic")).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(ciPic);
            tvNameBig.setText(getIntent().getStringExtra("nickname"));
            tvName.setText(getIntent().getStringExtra("nickname"));
            tvPhone.setText(getIntent().getStringExtra("realPhoneNum"));
            strangerId = getIntent().getStringExtra("userId");
            hxName = "hxkuyu" + strangerId;
            getStrangerInfo();

        } else {
            iv_right.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            ll_user_bottom.setVisibility(View.VISIBLE);
            bt_friend_bottom.setVisibility(View.GONE);
            strangerId = getIntent().getStringExtra("userId");
            // hxName is set in both branches, for example userId "123" gives "hxkuyu123". It is
            // passed on to FriendRequestActivity.
            hxName = "hxkuyu" + strangerId;
            getStrangerInfo();
        }

    }

    /**
     * Wired by PersonInfoActivity_ViewBinding through debounced listeners on these three ids.
     */
    @OnClick({R.id.tv_add, R.id.tv_send_message, R.id.bt_friend_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add://加为好友

                Intent intent = new Intent(mContext, FriendRequestActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("strangerInfoEntity", strangerInfoEntity);
                bundle.putString("hxName", hxName);

                intent.putExtras(bundle);
                startActivity(intent);


                break;
            case R.id.tv_send_message://发送消息

                if (strangerInfoEntity == null) {
                    break;
                }
                // The chat screen is started right after this call; it does not wait for the login
                // to finish.
                if (isHxLogin == 0) {
                    loginHuanXin();
                }
                Intent intent1 = new Intent(this, ChatActivity.class);

                // strangerInfoEntity is assigned only by a "200" reply in getStrangerInfo.
                intent1.putExtra("user_id", "" + strangerInfoEntity.getUserId());
                intent1.putExtra("userId", strangerInfoEntity.getHxAccount());
                intent1.putExtra("nickname", strangerInfoEntity.getNickName());
                intent1.putExtra("headPic", strangerInfoEntity.getUserPic());
                intent1.putExtra("realPhoneNum", strangerInfoEntity.getUserPhone());


                startActivity(intent1);
                break;
            case R.id.bt_friend_bottom://发起聊天
                Intent intent2 = new Intent(this, ChatActivity.class);
                // The server id is strangerId (the "userId" extra every caller sends). The chat
                // account id uses the same "hxkuyu" prefix as hxName.
                intent2.putExtra("user_id", strangerId);
                intent2.putExtra("userId", "hxkuyu" + getIntent().getStringExtra("userId"));
                intent2.putExtra("nickname", tvName.getText().toString());
                intent2.putExtra("headPic", getIntent().getStringExtra("headPic"));
                intent2.putExtra("realPhoneNum", getIntent().getStringExtra("realPhoneNum"));

                startActivity(intent2);
                break;
        }
    }

    /**
     * Fetches the profile for strangerId using the inherited userId and token. The request runs on
     * the io scheduler and the callbacks run on the main thread.
     */
    private void getStrangerInfo() {

        mSubscription = kuyuApi.getInstance().getStrangerInfo(userId, token, strangerId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .subscribe(new Observer<BaseEntity<StrangerInfoEntity>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError are mutually exclusive, so the progress is
                        // cancelled exactly once either way.
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        toastLong("服务器或网络错误");
                        progressManager.cancelProgress();
                    }

                    @Override
                    public void onNext(BaseEntity<StrangerInfoEntity> entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            strangerInfoEntity = entity.getData();

                            Glide.with((Activity) mContext).load(entity.getData().getUserPic()).into(ciPic);
                            // The remark name replaces the nickname that was set from the intent.
                            tvNameBig.setText(entity.getData().getRemarkName());
                            tvName.setText(entity.getData().getRemarkName());
                            tvPhone.setText(entity.getData().getUserPhone());


                            // A value of 1 hides the VIP icon; any other value shows it.
                            if (1 == entity.getData().getMemebr()) {
                                iv_vip.setVisibility(View.GONE);

                            } else {
                                iv_vip.setVisibility(View.VISIBLE);

                            }

                            //0:非好友关系；1：好友关系
                            if (entity.getData().getIsFriend() == 1) {
                                iv_right.setVisibility(View.VISIBLE);
                                phone.setVisibility(View.VISIBLE);
                                ll_user_bottom.setVisibility(View.GONE);
                                bt_friend_bottom.setVisibility(View.VISIBLE);
                            } else {
                                iv_right.setVisibility(View.GONE);
                                phone.setVisibility(View.GONE);
                                ll_user_bottom.setVisibility(View.VISIBLE);
                                bt_friend_bottom.setVisibility(View.GONE);
                            }

                        } else if ("302".equals(entity.getStatus().getCode())) {
                            // Status "302" opens the login screen on top; this screen is not
                            // finished.
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }


                    }
                });
        addSubscription(mSubscription);
    }


    /**
     * Popup callback. "delete" removes the friend immediately, without the confirmation dialog
     * used by iv_right.
     */
    @Override
    public void getSelect(String status, int position, String... selectName) {
        switch (status) {
            case "delete"://删除好友
                delFriend();
                break;
            case "report":


                break;
        }

    }

    @Override
    public void dismissListener() {

    }

    /**
     * Deletes using userId and token from sp and strangerId (the "userId" extra every caller
     * sends). Only a "200" reply closes the screen.
     */
    public void delFriend() {

        Subscription subscribe = kuyuApi.getInstance().delFriend(sp.getString("userId", ""), sp.getString("token", ""), strangerId)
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
                    public void onNext(BaseEntity entity) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            toastshort("删除成功");
                            // Closes the profile once the friend is gone, so it is not left
                            // showing a deleted friend.
                            finish();

                        } else if ("302".equals(entity.getStatus().getCode())) {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(subscribe);
    }
}
