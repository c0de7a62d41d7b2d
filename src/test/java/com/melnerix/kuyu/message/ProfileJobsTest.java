/*
 * Works with an existing friend in two ways. From the friend list: open the profile, dial, chat
 * and delete. From the chat settings: turn the sound setting, open the profile, clear the history
 * and delete. Friendships are made beforehand by friends(), which logs both users in and calls the
 * request and agree endpoints directly. The server's message module, reached through msg(),
 * confirms the deletion. deleteFriend serves both tests and needs the profile still open.
 */
package com.melnerix.kuyu.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MessageApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.activity.message.ChatSettingActivity;
import com.melnerix.kuyu.ui.activity.message.FriendListActivity;
import com.melnerix.kuyu.ui.activity.message.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friend list, a friend's profile (call, chat, delete) and the chat settings (mute, clear). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileJobsTest extends MessageTestBase {

    /**
     * The server's message module, whose friends query shows whether the friendship is still
     * there.
     */
    MessageApi msg() {
        return server.module(MessageApi.class);
    }

    /** Confirms the profile's 删除好友 and waits for the server's answer. */
    static void deleteFriend(PersonInfoActivity person) {
        // iv_right opens the confirming alert. Its positive button sends the delete, and the
        // helper waits for the success toast and checks that the profile closes.
        person.findViewById(R.id.iv_right).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(person.isFinishing());
    }

    @Test
    public void friendListProfileCallChatAndDelete() throws Exception {
        Accounts.User a = newUser("secret1");
        Accounts.User b = newUser("secret1");
        friends(a, b);
        MainActivity main = start(a);
        messageTab(main);
        main.findViewById(R.id.tv_friend).performClick();
        FriendListActivity list = next(main, FriendListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_friend);
        waitFor(() -> texts(rv).contains(b.nickName));
        // a's only friend is b, so the first child is b's row.
        rv.getChildAt(0).performClick();
        PersonInfoActivity person = next(list, PersonInfoActivity.class);
        waitFor(() -> texts(person).contains(b.phone));
        assertTrue(texts(person).contains("删除好友"));

        // The phone row starts ACTION_DIAL with a tel: URI, which opens the dialer with the number
        // rather than placing the call.
        person.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + b.phone, dial.getDataString());

        // bt_friend_bottom starts ChatActivity, naming b by chat name under "userId".
        person.findViewById(R.id.bt_friend_bottom).performClick();
        Intent chat = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.hxName(), chat.getStringExtra("userId"));

        deleteFriend(person);
        assertFalse(msg().friends(a.id, b.id));
        main.findViewById(R.id.tv_friend).performClick();
        FriendListActivity after = next(main, FriendListActivity.class);
        // With no friends left, the reopened list toasts "暂无好友" and does not show b.
        waitFor(() -> "暂无好友".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(after).contains(b.nickName));
    }

    @Test
    public void chatSettingsMuteClearHistoryAndDeleteFriend() throws Exception {
        Accounts.User a = newUser("secret1");
        Accounts.User b = newUser("secret1");
        friends(a, b);
        start(a);
        ChatActivity chat = chat(b);
        send(chat, "旧消息");
        chat.findViewById(R.id.title_right_layout).performClick();
        ChatSettingActivity setting = next(chat, ChatSettingActivity.class);
        waitFor(() -> texts(setting).contains(b.nickName));
        // Tapping tglSound stores "1" under "s1" in the "tishi" preferences.
        setting.findViewById(R.id.tglSound).performClick();
        assertEquals("1", app().getSharedPreferences("tishi", 0).getString("s1", ""));

        // the friend's profile from the settings, a chat from there, and its settings
        setting.findViewById(R.id.ll_uesr_info).performClick();
        PersonInfoActivity person = next(setting, PersonInfoActivity.class);
        waitFor(() -> texts(person).contains(b.phone));
        person.findViewById(R.id.bt_friend_bottom).performClick();
        ChatActivity chat2 = next(person, ChatActivity.class);
        // The second chat screen reads the same stored conversation, so the earlier message shows
        // there too.
        waitFor(() -> texts(chat2).contains("旧消息"));
        chat2.findViewById(R.id.title_right_layout).performClick();
        ChatSettingActivity setting2 = next(chat2, ChatSettingActivity.class);
        // clear_chat closes the settings. Reloading from the chat SDK's store shows no messages
        // left, and a fresh chat with b no longer shows the old one.
        setting2.findViewById(R.id.clear_chat).performClick();
        assertTrue(setting2.isFinishing());
        EMChatManager.getInstance().loadAllConversations();
        assertEquals(0, EMChatManager.getInstance().getConversation(b.hxName()).getMsgCount());
        assertFalse(texts(chat(b)).contains("旧消息"));

        // The profile opened from the first settings screen is still open beneath the later
        // screens, so deleteFriend can act on it.
        deleteFriend(person);
        assertFalse(msg().friends(a.id, b.id));
    }
}
