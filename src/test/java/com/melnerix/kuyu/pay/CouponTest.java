/*
 * Gives the user three coupons: one unused, one marked used, and one created with 0 as its last
 * argument. The coupon screen must put the unused one on the usable tab and the other two,
 * labelled used and expired, on the history tab. The rule text is then loaded from the title
 * button.
 */
package com.melnerix.kuyu.pay;

import android.support.v4.app.Fragment;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.CashCouponActivity;
import com.melnerix.kuyu.ui.activity.my.InstructionsActivity;
import com.melnerix.kuyu.ui.fragment.my.HistoryFragment;
import com.melnerix.kuyu.ui.fragment.my.UsAbleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Coupons, usable and history tabs, and the rules behind 使用说明. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CouponTest extends PayTests {

    @Test
    public void usableAndHistoryCouponsThenTheRules() {
        Accounts.User me = user();
        pay().giveCoupon(me, 50, 30);
        pay().giveCoupon(me, 20, 30).used = true;
        pay().giveCoupon(me, 10, 0);
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.ll_ticket_btn);
        CashCouponActivity coupons = next(main, CashCouponActivity.class);
        // Waiting for the expired label makes sure the history tab has loaded before the tabs are
        // read.
        waitText(coupons, "已过期");
        // Every attached fragment is checked, and any fragment that is not UsAbleFragment must be
        // HistoryFragment.
        for (Fragment tab : coupons.getSupportFragmentManager().getFragments()) {
            List<String> shown = texts(tab.getView());
            if (tab instanceof UsAbleFragment) {
                // The usable tab shows exactly four texts, and its first two are the unused
                // coupon's amount and its unused label.
                assertEquals(Arrays.asList("50.00", "未使用"), shown.subList(0, 2));
                assertEquals(4, shown.size());
            } else {
                assertTrue(tab instanceof HistoryFragment);
                assertTrue(shown.containsAll(Arrays.asList("20.00", "已使用", "10.00", "已过期")));
                // The unused coupon must not appear in the history tab.
                assertFalse(shown.contains("50.00"));
            }
        }

        click(coupons, R.id.title_right_layout);
        InstructionsActivity rules = next(coupons, InstructionsActivity.class);
        waitFor(() -> texts(rules).toString().contains("代金券须在有效期内使用"));
    }
}
