/*
 * Gives the user a coupon, picks it in the checkout's popup, and checks that the price drops to
 * zero and the payment-method block hides. Committing then finishes the checkout with the coupon
 * used and the user at member level 2. A second checkout, with no coupon left, creates a
 * renewOrder that stays unpaid.
 */
package com.melnerix.kuyu.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.PayApi;
import com.melnerix.kuyu.ui.activity.my.CheckstandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons at the checkout. Coupons that cover the plan pay it alone (pay/couponPay); the
 * user is then a VIP, and the next checkout renews (renewOrder).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CouponPayTest extends PayTests {

    @Test
    public void couponsCoveringThePlanPayItAloneThenNextCheckoutRenews() {
        Accounts.User me = user();
        // The user now holds a single coupon, which the checkout must count as one usable.
        PayApi.Coupon coupon = pay().giveCoupon(me, 50, 30);
        CheckstandActivity checkstand = CheckstandTest.checkstand();
        waitText(checkstand, "1张可用");
        click(checkstand, R.id.layout_couponPay);
        // The coupon list lives in a popup window, found through the application shadow's latest
        // popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView coupons = pop.getContentView().findViewById(R.id.tv_coupon);
        shadowOf(coupons).performItemClick(0);
        pop.getContentView().findViewById(R.id.tv_ok).performClick();
        // settle() lets the choice reach the checkout before its total is read.
        settle();
        assertTrue(texts(checkstand).contains("￥0.0"));
        // With the price covered, the payment-method block is hidden, and the commit below goes
        // through without a password.
        assertEquals(View.GONE, checkstand.findViewById(R.id.layout_zhifu).getVisibility());

        click(checkstand, R.id.tv_commit_btn);
        waitFor(checkstand::isFinishing);
        assertEquals(2, me.member);
        assertTrue(coupon.used);
        assertEquals("vipOrder", lastOrder(me).type);

        checkstand = CheckstandTest.checkstand();
        // The coupon is used up, so the coupon line shows 暂无 (none).
        waitText(checkstand, "暂无");
        click(checkstand, R.id.tv_commit_btn);
        // The checkout stays open this time, so the test waits on the order count; the second
        // order must be a renewal that is left unpaid.
        waitFor(() -> pay().orders(me).size() == 2);
        assertEquals("renewOrder", lastOrder(me).type);
        assertFalse(lastOrder(me).paid);
    }
}
