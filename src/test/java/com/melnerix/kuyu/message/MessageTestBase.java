package com.melnerix.kuyu.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.my.LoginActivity;
import com.melnerix.kuyu.ui.fragment.MessageFragment;
import com.melnerix.kuyu.utils.ACache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the message tests: a user's app start with chat log-in, the Message tab, chatting. */
abstract class MessageTestBase extends AppTestBase {

    /**
     * The user's app from a fresh start, logged in as LoginActivity leaves it (the user list cached
     * too): the splash logs in to chat, then the main screen.
     */
    static MainActivity start(Accounts.User u) {
        loggedIn(u);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getAllUser(u.id + "", u.token);
        waitFor(() -> ACache.get(login).getAsJSONArray("all_user") != null);
        login.finish();
        return restart(u);
    }

    /** The logged-in user's app started again (the user list cached at the last log-in stays). */
    static MainActivity restart(Accounts.User u) {
        loggedIn(u);
        RuntimeEnvironment.getApplication().getSharedPreferences("headlines", 0).edit().putBoolean("FIRST", false).commit();
        BaseActivity.isHxLogin = 0; // a new app process
        MainActivity main = next(launch(), MainActivity.class);
        waitFor(() -> BaseActivity.isHxLogin == 1 && u.hxName().equals(EMChatManager.getInstance().getCurrentUser()));
        return main;
    }

    /** Lets the app's poll of the servers come round. */
    static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
    }

    /** Opens the Message tab and answers its list (header row first). */
    static ListView messageTab(MainActivity main) {
        main.findViewById(R.id.message_btn).performClick();
        settle();
        return messages(main);
    }

    static ListView messages(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return (ListView) f.getView().findViewById(R.id.list_message);
            }
        }
        throw new AssertionError("no message tab");
    }

    /** The shown row of the list that has the text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The chat screen as a profile's 发送消息 opens it. */
    static ChatActivity chat(Accounts.User with) {
        Intent intent = new Intent(app(), ChatActivity.class);
        intent.putExtra("user_id", "" + with.id);
        intent.putExtra("userId", with.hxName());
        intent.putExtra("nickname", with.nickName);
        intent.putExtra("headPic", with.userPic);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        return chat;
    }

    /** Types and sends a text, and waits until the chat server has it. */
    static void send(ChatActivity chat, String text) {
        type(chat, R.id.et_content, text);
        chat.findViewById(R.id.bt_send).performClick();
        waitFor(() -> texts(chat).contains(text) && !texts(chat).contains("发送失败"));
    }

    /** Calls an endpoint of the server stand-in as the user (set-up, not the job under test); answers the reply. */
    String post(Accounts.User u, String endpoint, String... keysAndValues) throws Exception {
        return reply(u, endpoint, keysAndValues).toString();
    }

    /** Makes the two users friends through the friend endpoints (set-up). */
    void friends(Accounts.User a, Accounts.User b) throws Exception {
        server.accounts.logIn(a);
        server.accounts.logIn(b);
        post(a, "msg/reqAddFriend", "strangerId", "" + b.id, "applyContent", "你好");
        post(b, "msg/agrAddFriend", "strangerId", "" + a.id);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
