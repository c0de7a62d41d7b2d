/*
 * Takes one rescue through the app from the helper's side. The owner posts a help request, and the
 * helper's offer and the owner's acceptance go straight to the server. The helper then finds the
 * rescue under the in-progress tab of MyHelpActivity, marks it finished, and dials and chats with
 * the owner. After the owner closes it, the helper deletes it from the done tab. Each UI step is
 * checked against the server's record, read through help(), whose status and result are compared
 * as one "status/result" string.
 */
package com.melnerix.kuyu.help;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.HelpApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.BaseActivity;
import com.melnerix.kuyu.ui.activity.help.MyHelpActivity;
import com.melnerix.kuyu.ui.activity.help.RescuseDetailActivity;
import com.melnerix.kuyu.ui.activity.message.ChatActivity;
import com.melnerix.kuyu.ui.fragment.help.DoneRescuingFragment;
import com.melnerix.kuyu.ui.fragment.help.InRescuingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rescues I offered: say it is done, call, chat; once closed, delete it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpTrackTest extends HelpTestBase {

    @Test
    public void finishCallChatThenDeleteTheClosedRescue() throws Exception {
        Accounts.User owner = newUser("123456");
        // post answers the new request's id, which the calls below pass as seekHelpId.
        int id = post(owner, "老人走失", "5101");
        Accounts.User me = newUser("123456");
        // The offer goes first, then the acceptance names the helper by id as rescuePerId, so the
        // rescue is in place before any screen opens.
        call("help/immediatelyRescue", me, "seekHelpId", id + "");
        call("help/acceptHelp", owner, "seekHelpId", id + "", "rescuePerId", me.id + "");

        MainActivity main = helpTab(me);
        main.findViewById(R.id.my_help).performClick();
        MyHelpActivity mine = next(main, MyHelpActivity.class);
        mine.findViewById(R.id.tv_friend).performClick();
        // Settling lets the page switch finish, because the next line reaches the TabLayout
        // through getFragments().get(1).getView(), which needs that fragment attached and its view
        // created.
        settle();
        ((TabLayout) mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        ListView in = tabList(mine, InRescuingFragment.class);
        // The list loads from the server in the background, and waiting for exactly one row also
        // shows that no other rescue is listed.
        waitFor(() -> in.getAdapter().getCount() == 1);
        shadowOf(in).performItemClick(0);
        RescuseDetailActivity detail = next(mine, RescuseDetailActivity.class);
        TextView state = (TextView) detail.findViewById(R.id.tv_rescuse);
        // While the rescue is in progress the state label reads "施救完成"; tapping btn_help sends the
        // finish, and the label turns to "等待回应".
        waitFor(() -> "施救完成".equals(state.getText().toString()));
        detail.findViewById(R.id.btn_help).performClick();
        waitFor(() -> "等待回应".equals(state.getText().toString()));
        // On the server, finishing leaves the helper's entry at status 3 with result 1; the closed
        // case at the end expects status 3 with result 2.
        assertEquals("3/1", help().get(id).rescues.get(me.id).status + "/" + help().get(id).rescues.get(me.id).result);

        detail.findViewById(R.id.layout_phone).performClick();
        // The phone row starts an intent whose data is a tel: URI built from the owner's phone.
        assertEquals("tel:" + owner.phone, shadowOf(detail).getNextStartedActivity().getData().toString());
        // isHxLogin is a static field, so its value can come from earlier work in the same
        // process; the branch covers a start that is not yet logged in (0) as well as one that is
        // (1).
        if (BaseActivity.isHxLogin == 0) {
            // the first tap logs in to the chat server
            detail.findViewById(R.id.layout_message).performClick();
            waitFor(() -> BaseActivity.isHxLogin == 1);
        }
        detail.findViewById(R.id.layout_message).performClick();
        // The chat screen starts only after the log-in work settles, so the test waits for a
        // started intent before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.hxName(), chat.getStringExtra("userId"));

        // the owner closes confirming the rescue: it is done, and can be deleted from my list
        call("help/myCloseHelp", owner, "seekHelpId", id + "", "rescuePerId", me.id + "");
        ((TabLayout) mine.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tabLayout)).getTabAt(2).select();
        ListView done = tabList(mine, DoneRescuingFragment.class);
        // the page was loaded before the close: pull to refresh
        ((SwipeToLoadLayout) ((View) done.getParent().getParent().getParent())).setRefreshing(true);
        waitFor(() -> done.getAdapter().getCount() == 1);
        shadowOf(done).performItemClick(0);
        RescuseDetailActivity closed = next(mine, RescuseDetailActivity.class);
        // The result image turns visible only after the details load; its drawable is compared by
        // the resource id that the shadow recorded it was created from.
        waitFor(() -> closed.findViewById(R.id.Imgrescuse).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.first_aid_icon_shijiuchenggong, shadowOf(((ImageView) closed.findViewById(R.id.Imgrescuse)).getDrawable()).getCreatedFromResId());
        // title_right_layout opens a confirming dialog, and tv_sure confirms it. The activity then
        // finishes, and the server marks the helper's entry deleted while keeping status 3 and
        // result 2.
        closed.findViewById(R.id.title_right_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(closed::isFinishing);
        HelpApi.Rescue r = help().get(id).rescues.get(me.id);
        assertTrue(r.deleted);
        assertEquals("3/2", r.status + "/" + r.result);
    }
}
