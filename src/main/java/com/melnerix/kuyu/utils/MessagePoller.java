package com.melnerix.kuyu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.http.kuyuApi;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.entity.MessageInfo;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the push the app got from the chat service and its server, which nothing in the
 * tree received. While the main screen lives it asks, at once and then every 10 s:
 * - after the chat log-in, the unread chat count; a change sends "refresh" (message list, badge);
 * - when logged in, the server's system notices; new ones go into t_sys_notice and
 *   "push_sys_info" is sent.
 */
public class MessagePoller implements Runnable {

    private static final long PERIOD = 10000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastUnread = -1;

    public MessagePoller(Context context) {
        this.context = context;
    }

    public void start() {
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        handler.postDelayed(this, PERIOD);
        if (BaseActivity.isHxLogin == 1) {
            // The count is fetched from the chat server, so off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EMChatManager.getInstance().loadAllConversations();
                    final int unread = EMChatManager.getInstance().getUnreadMsgsCount();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (unread != lastUnread) {
                                lastUnread = unread;
                                context.sendBroadcast(new Intent("refresh"));
                            }
                        }
                    });
                }
            }).start();
        }
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(sp.getString("userId", "")) && !TextUtils.isEmpty(sp.getString("token", ""))) {
            OkHttpUtils.post().url(kuyuApi.BASE_URL + "web/app.php/msg/getSysNotices")
                    .addParams("userId", sp.getString("userId", ""))
                    .addParams("token", sp.getString("token", ""))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("MessagePoller", "获取系统消息失败: " + e);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                keepNew(new JSONObject(response));
                            } catch (JSONException e) {
                                Log.e("MessagePoller", "系统消息格式错误: " + e);
                            }
                        }
                    });
        }
    }

    /** Inserts the notices not in the table yet; sends "push_sys_info" when there were any. */
    private void keepNew(JSONObject reply) throws JSONException {
        if (!"200".equals(reply.getJSONObject("status").getString("code"))) {
            return;
        }
        MessageSqlLiteHelper helper = new MessageSqlLiteHelper(context);
        Set<String> kept = new HashSet<>();
        for (MessageInfo info : helper.select(new ArrayList<MessageInfo>())) {
            kept.add(info.getId());
        }
        JSONArray list = reply.getJSONArray("data");
        int added = 0;
        for (int i = 0; i < list.length(); i++) {
            JSONObject n = list.getJSONObject(i);
            if (!kept.contains(n.getString("id"))) {
                helper.insert(n.getString("id"), n.getString("type"), n.getString("title"), n.getString("msg"), n.getString("time"));
                added++;
            }
        }
        if (added > 0) {
            context.sendBroadcast(new Intent("push_sys_info"));
        }
    }
}
