/*
 * Checks the invite award. A friend registering with the user's invite code must give the user
 * MiscApi.INVITE_POINTS, and only once. The points screen must list the award next to the friend's
 * masked phone, and the rule screen must quote the same amount.
 */
package com.melnerix.kuyu.my;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.MiscApi;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.MyIntegralActivity;
import com.melnerix.kuyu.ui.activity.my.MyIntegralRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My -> 积分 lists the points the stand-in awarded (an invited friend registered), then the rule. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PointsTest extends MyTests {

    @Test
    public void pointsListShowsInviteAwardThenRule() throws Exception {
        Accounts.User me = user();
        Accounts.User friend = registerWithInvite(me.inviteCode);
        // The award is already on the user object right after registration, before any screen is
        // opened.
        assertEquals(MiscApi.INVITE_POINTS, me.points);

        MainActivity main = main(R.id.my_btn);
        click(main, R.id.ll_integral_btn);
        MyIntegralActivity points = next(main, MyIntegralActivity.class);
        // The row keeps the first three digits and everything from the eighth digit on, with four
        // stars in between; 13700000123 becomes 137****0123.
        String content = "邀请好友" + friend.phone.substring(0, 3) + "****" + friend.phone.substring(7) + "注册";
        waitText(points, content);
        assertTrue(texts(points).contains("+" + MiscApi.INVITE_POINTS));

        click(points, R.id.title_right_layout);
        MyIntegralRuleActivity rule = next(points, MyIntegralRuleActivity.class);
        waitFor(() -> texts(rule).toString().contains("每邀请一位好友，您可获得" + MiscApi.INVITE_POINTS + "积分"));
        // the award is made once
        assertEquals(MiscApi.INVITE_POINTS, me.points);
    }
}
