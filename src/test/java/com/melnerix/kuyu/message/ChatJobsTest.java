/*
 * Runs chat jobs end to end between users made on one server: a message from another user that
 * raises the unread badge and opens the chat, a refused chat log-in, a sender newer than the
 * cached user list, the home screen's customer-service chat, and a chat with oneself. Users come
 * up through start and restart, which wait until the chat server has them logged in. Messages go
 * through a ChatActivity opened the way a profile opens it. Work done in the background is awaited
 * with waitFor and poll rather than checked at once.
 */
package com.melnerix.kuyu.message;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MessageApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations and the chat screen, between two users of one server stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatJobsTest extends MessageTestBase {

    @Test
    public void messageFromAnotherUserShowsWithBadgeAndOpensTheChat() {
        Accounts.User a = newUser("secret1");
        Accounts.User b = newUser("secret1");
        start(b);
        // b logs in and sends first, so the message is already on the chat server when a's app
        // starts.
        send(chat(a), "明天来取货");

        MainActivity main = start(a);
        View badge = main.findViewById(R.id.iv_reds);
        // poll idles the main looper for ten seconds, so the app's periodic fetch runs and can
        // raise the badge.
        poll();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        ListView list = messageTab(main);
        // Child 0 of the message list is a header, so the first conversation is child 1. Its row
        // shows the last message, the sender's nickname and the unread count "1".
        waitFor(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains("明天来取货"));
        assertTrue(texts(list.getChildAt(1)).contains(b.nickName));
        assertTrue(texts(list.getChildAt(1)).contains("1"));

        list.getChildAt(1).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        waitFor(() -> texts(chat).contains("明天来取货"));
        send(chat, "好的");
        // After a reply and closing the chat, the next poll is expected to hide the badge, and the
        // row then shows the reply as its last message.
        chat.finish();
        poll();
        waitFor(() -> badge.getVisibility() == View.GONE);
        waitFor(() -> texts(list.getChildAt(1)).contains("好的"));
    }

    /** A refused chat log-in says so and offers to connect again. */
    @Test
    public void refusedChatLogInOffersToReconnect() {
        Accounts.User a = newUser("secret1");
        loggedIn(a);
        // The stored chat name is overwritten with "hxkuyu0" before the loginHX broadcast starts
        // the log-in. The test expects a failure toast, isHxLogin left at 0, and a dialog offering
        // to reconnect.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("hxName", "hxkuyu0").commit();
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new android.content.Intent("loginHX"));
        waitFor(() -> "登录聊天服务器失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BaseActivity.isHxLogin);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("聊天服务器连接失败"));

        // the home tab's customer-service button logs in on its own, and offers the same
        Dialog first = ShadowDialog.getLatestDialog();
        // HomeFragment keeps its own static isHxLogin, reset here so that the button tries to log
        // in again. The wait asks for a dialog other than the first one, which is still the latest
        // recorded until a new one shows.
        HomeFragment.isHxLogin = 0;
        main.findViewById(R.id.iv_kefu).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("聊天服务器连接失败"));
    }

    @Test
    public void messageFromUserNewerThanTheCachedListOpensTheChat() {
        Accounts.User a = newUser("secret1");
        start(a);
        // c is created and started after a, so the user list cached at a's start lacks c.
        Accounts.User c = newUser("secret1");
        start(c);
        send(chat(a), "我是新来的");

        // restart keeps that older cache, and c's message must still show in a's list and open its
        // chat.
        MainActivity main = restart(a);
        ListView list = messageTab(main);
        waitFor(() -> texts(list).contains("我是新来的"));
        row(list, "我是新来的").performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        waitFor(() -> texts(chat).contains("我是新来的"));
        send(chat, "欢迎");
    }

    @Test
    public void customerServiceChatFromHome() {
        Accounts.User a = newUser("secret1");
        MainActivity main = start(a);
        main.findViewById(R.id.iv_kefu).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        assertTrue(texts(chat).contains("在线咨询"));
        send(chat, "请问怎么入库");

        // the customer service (user 125) gets it
        MainActivity service = start(server.accounts.byId(MessageApi.SERVICE_ID));
        // On the service account's own app the customer-service button is hidden, and the asker's
        // message lists under the asker's nickname.
        assertEquals(View.GONE, service.findViewById(R.id.iv_kefu).getVisibility());
        ListView list = messageTab(service);
        waitFor(() -> texts(list).contains("请问怎么入库"));
        assertTrue(texts(row(list, "请问怎么入库")).contains(a.nickName));
    }

    @Test
    public void chatWithOneselfIsRefusedAndSwipeDeletesIt() {
        Accounts.User a = newUser("secret1");
        start(a);
        // a opens a chat with a's own chat name, so the conversation is with itself.
        send(chat(a), "备忘");
        MainActivity main = start(a);
        ListView list = messageTab(main);
        waitFor(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains("备忘"));
        list.getChildAt(1).performClick();
        // Tapping that row only toasts the refusal; no activity starts.
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // swiped open, the row's 删除 deletes the conversation
        row(list, "备忘").findViewById(R.id.holder).performClick();
        // After the row goes, reloading the conversations from the chat SDK's store shows that the
        // messages were deleted too, not just hidden.
        waitFor(() -> !texts(list).contains("备忘"));
        EMChatManager.getInstance().loadAllConversations();
        assertEquals(0, EMChatManager.getInstance().getConversation(a.hxName()).getMsgCount());
    }
}
