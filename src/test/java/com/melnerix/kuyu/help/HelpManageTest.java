/*
 * Follows one request through its owner's screens. Two users offer to rescue it, the owner accepts
 * the first, closes the request confirming that rescuer, then deletes it from the done tab. Each
 * step is checked both on screen and in the server's help module. There, the request's status and
 * each rescuer's status and result strings change as the owner acts.
 */
package com.melnerix.kuyu.help;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.HelpApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.help.ComfirmActivity;
import com.melnerix.kuyu.ui.activity.help.MyHelpActivity;
import com.melnerix.kuyu.ui.activity.help.MyHelpDetaiActivity;
import com.melnerix.kuyu.ui.fragment.help.DoneHelpFragment;
import com.melnerix.kuyu.ui.fragment.help.WillHelpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My requests: accept a rescuer, close confirming the rescue (VIP badge), delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HelpManageTest extends HelpTestBase {

    @Test
    public void acceptARescuerCloseConfirmingHimThenDelete() throws Exception {
        Accounts.User me = newUser("123456");
        int id = post(me, "搬家缺人手", "1101");
        Accounts.User first = newUser("123456"), second = newUser("123456");
        // member 2 on the first rescuer is what the VIP badge on the confirm screen is expected to
        // reflect.
        first.member = 2;
        call("help/immediatelyRescue", first, "seekHelpId", id + "");
        call("help/immediatelyRescue", second, "seekHelpId", id + "");

        MainActivity main = helpTab(me);
        main.findViewById(R.id.my_help).performClick();
        MyHelpActivity mine = next(main, MyHelpActivity.class);
        waitFor(() -> texts(mine).contains("搬家缺人手"));
        shadowOf(tabList(mine, WillHelpFragment.class)).performItemClick(0);
        MyHelpDetaiActivity detail = next(mine, MyHelpDetaiActivity.class);
        // Waiting for the second rescuer's name means both offers have loaded before a row is
        // tapped.
        waitFor(() -> texts(detail).contains(second.nickName));

        // accept the first who offered
        ListView rescuers = (ListView) detail.findViewById(R.id.help_listview);
        // The row is kept so its accept control can be checked after the reply.
        View row = rescuers.getChildAt(0);
        row.findViewById(R.id.layout_resuce).performClick();
        // Accepting turns the first rescuer's status to "2" and the request's to 2, and then hides
        // the accept control.
        waitFor(() -> "2".equals(help().get(id).rescues.get(first.id).status));
        settle();
        assertEquals(View.GONE, row.findViewById(R.id.layout_resuce).getVisibility());
        assertEquals(2, help().get(id).status);

        // close, confirming the accepted rescuer
        detail.findViewById(R.id.btn_help).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ComfirmActivity confirm = next(detail, ComfirmActivity.class);
        ListView choices = (ListView) confirm.findViewById(R.id.lv_selectUser);
        // Rows follow the offer order: the first rescuer, member 2, shows the badge and the second
        // does not.
        assertEquals(View.VISIBLE, choices.getChildAt(0).findViewById(R.id.img_isvip).getVisibility());
        assertEquals(View.GONE, choices.getChildAt(1).findViewById(R.id.img_isvip).getVisibility());
        shadowOf(choices).performItemClick(0);
        confirm.findViewById(R.id.btn_Ok).performClick();
        waitFor(confirm::isFinishing);
        HelpApi.Help h = help().get(id);
        assertEquals(3, h.status);
        // After closing, the chosen rescuer reads "3/2" as status/result and the request is 3. The
        // unchosen offer stays at "1".
        assertEquals("3/2", h.rescues.get(first.id).status + "/" + h.rescues.get(first.id).result);
        assertEquals("1", h.rescues.get(second.id).status);
        assertEquals(true, detail.isFinishing());

        // the done tab: delete it
        ((TabLayout) mine.findViewById(R.id.tabLayout)).getTabAt(2).select();
        ListView done = tabList(mine, DoneHelpFragment.class);
        waitFor(() -> done.getAdapter().getCount() == 1);
        shadowOf(done).performItemClick(0);
        MyHelpDetaiActivity closed = next(mine, MyHelpDetaiActivity.class);
        waitFor(() -> texts(closed).contains("搬家缺人手"));
        closed.findViewById(R.id.title_right_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(closed::isFinishing);
        // Deleting removes the request from the server entirely, so looking up its id gives null.
        assertNull(help().get(id));
    }
}
