/*
 * Sending runs in two steps in order. reqAddFriend records the request on the server, and only an
 * answer with code "200" leads on to sendInvitation, which delivers it over chat on a worker
 * thread. The progress dialog shown on subscribe stays up across both steps. Each ending path
 * closes it: server error, "302", other codes, chat success and chat failure. Only a chat success
 * finishes the screen.
 */
package com.melnerix.kuyu.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.StrangerInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 好友验证: sends a friend request with a greeting. The extras are the serializable
 * "strangerInfoEntity" (the user asked) and "hxName" (their chat account). The request goes to
 * the server first, then as a chat invitation whose reason is the JSON the notice list reads
 * (id, name, message, pic of the sender).
 */
public class FriendRequestActivity extends BaseActivity {

    private EditText et_reason;
    private Button bt_send;
    private StrangerInfoEntity strangerInfoEntity;
    private String hxName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_request);
        et_reason = (EditText) findViewById(R.id.et_reason);
        bt_send = (Button) findViewById(R.id.bt_send);
        strangerInfoEntity = (StrangerInfoEntity) getIntent().getSerializableExtra("strangerInfoEntity");
        hxName = getIntent().getStringExtra("hxName");
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The greeting is only trimmed; an empty one is not refused and goes out as an
                // empty string.
                reqAddFriend(et_reason.getText().toString().trim());
            }
        });
    }

    @Override
    protected void init() {
        setTitleText("好友验证");
    }

    private void reqAddFriend(final String applyContent) {
        // The target's user id from the stranger entity is sent as a String through "" +
        // concatenation.
        Subscription mSubscription = kuyuApi.getInstance().reqAddFriend(sp.getString("userId", ""), sp.getString("token", ""),
                "" + strangerInfoEntity.getUserId(), applyContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        progressManager.showProgress(FriendRequestActivity.this, "正在发送...", null, false);
                    }
                })
                .subscribe(new Observer<BaseEntity>() {
                    @Override
                    public void onCompleted() {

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
                            // The dialog is left open here; sendInvitation closes it once the chat
                            // step ends.
                            sendInvitation(applyContent);
                        } else if ("302".equals(entity.getStatus().getCode())) {
                            progressManager.cancelProgress();
                            startActivity(new Intent(mContext, LoginActivity.class));
                            toastLong(entity.getStatus().getMessage());
                        } else {
                            progressManager.cancelProgress();
                            toastLong(entity.getStatus().getMessage());
                        }
                    }
                });
        addSubscription(mSubscription);
    }

    /**
     * addContact blocks on the chat server, so it runs on its own thread; the outcome is shown
     * back on the UI thread.
     */
    private void sendInvitation(String applyContent) {
        // Built from the sender's own stored "userId", "nickName" and "headPic" plus the greeting,
        // e.g. {"id":"125","name":"...","message":"hi","pic":""}.
        final JSONObject reason = new JSONObject();
        try {
            reason.put("id", sp.getString("userId", ""));
            reason.put("name", sp.getString("nickName", ""));
            reason.put("message", applyContent);
            reason.put("pic", sp.getString("headPic", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMContactManager.getInstance().addContact(hxName, reason.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressManager.cancelProgress();
                            toastshort("好友请求已发送，请等待对方验证");
                            // Only here is the screen closed. After a chat failure it stays open
                            // with the greeting still typed, so it can be sent again.
                            finish();
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressManager.cancelProgress();
                            toastLong("发送好友请求失败: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
