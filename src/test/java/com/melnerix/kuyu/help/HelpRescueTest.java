/*
 * Checks acting on someone else's request. A member's request is found in the list with its VIP
 * badge, opened and rescued at once, which the server records as a pending offer. The detail
 * screen's phone row must then start a dial to the poster. Its message row must start a chat with
 * the poster's chat account.
 */
package com.melnerix.kuyu.help;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.help.HelpDetailsActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.entity.HelpEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another user's request: rescue at once, call, chat (and the VIP badge). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpRescueTest extends HelpTestBase {

    @Test
    public void rescueCallAndChatWithTheRequester() throws Exception {
        Accounts.User poster = newUser("123456");
        poster.member = 2;
        int id = post(poster, "山路车坏了", "4401");
        Accounts.User me = newUser("123456");
        MainActivity main = helpTab(me);
        ListView list = list(main);
        // The row is looked up by id rather than assumed to be first.
        int row = 0;
        while (((HelpEntity.EntitiesEntity) list.getAdapter().getItem(row)).getId() != id) {
            row++;
        }
        assertEquals(View.VISIBLE, list.getAdapter().getView(row, null, list).findViewById(R.id.iv_isVip).getVisibility());

        shadowOf(list).performItemClick(row);
        HelpDetailsActivity details = next(main, HelpDetailsActivity.class);
        waitFor(() -> texts(details).contains("山路车坏了"));
        TextView button = (TextView) details.findViewById(R.id.btn_help);
        assertEquals("马上施救", button.getText().toString());
        button.performClick();
        // The button flips to 待回应 once the offer is sent, and the server holds this user's rescue
        // at status "1".
        waitFor(() -> "待回应".equals(button.getText().toString()));
        assertEquals("1", help().get(id).rescues.get(me.id).status);

        details.findViewById(R.id.layout_phone).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with the poster's phone as a tel: URI opens the dialer filled in, rather
        // than placing the call.
        assertEquals("tel:" + poster.phone, dial.getData().toString());

        if (BaseActivity.isHxLogin == 0) {
            // the first tap logs in to the chat server
            details.findViewById(R.id.layout_message).performClick();
            waitFor(() -> BaseActivity.isHxLogin == 1);
        }
        details.findViewById(R.id.layout_message).performClick();
        // Peeking waits without consuming the started chat, which the next line then takes.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by poster.hxName(), not by the user id.
        assertEquals(poster.hxName(), chat.getStringExtra("userId"));
    }
}
