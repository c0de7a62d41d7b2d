/*
 * Pays for a VIP plan at the checkout from the account balance. A user with a balance of 100 buys
 * the plan costing 30 through the My tab and enters the pay password in a dialog. The user ends as
 * member level 2 with 70 left and a vipOrder, after which the VIP screen offers renewal and the
 * service screen lists the user. A wrong password places no order, and a balance of 10 fails with
 * a toast and leaves an unpaid order. A preference flag makes the checkout send the user to set a
 * pay password first.
 */
package com.melnerix.kuyu.pay;

import android.content.Intent;
import android.widget.ImageView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.ChangePasswordActivity;
import com.melnerix.kuyu.ui.activity.my.CheckstandActivity;
import com.melnerix.kuyu.ui.activity.my.MyServiceActivity;
import com.melnerix.kuyu.ui.activity.my.MyVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout of a VIP plan paid from the balance, with the pay password; its refusals. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CheckstandTest extends PayTests {

    @Test
    public void balancePaymentBuysVip() {
        Accounts.User me = userWithPayCode("135790");
        // The balance is set directly on the account object before any screen loads it.
        me.remainder = 100;
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_vip);
        MyVipActivity vip = next(main, MyVipActivity.class);
        waitText(vip, "购买增值服务");
        click(vip, R.id.tv_buy_vip_btn);
        CheckstandActivity checkstand = next(vip, CheckstandActivity.class);
        waitText(checkstand, "30元/1个月");
        // Item 2 of the payment list is the option charged to the balance, and each test in this
        // class picks it.
        pick(checkstand, R.id.lv_zhifu, 2);
        click(checkstand, R.id.tv_commit_btn);
        payPassword(R.id.et_pwd, R.id.tv_ok, "135790");
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("支付成功"));
        ImageView icon = dialog().findViewById(R.id.img_status);
        // The status icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.zhifu_icon_win, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(2, me.member);
        // The balance of 100 minus the plan's 30 leaves 70.
        assertEquals(70.0, me.remainder, 0.001);
        assertEquals("vipOrder", lastOrder(me).type);

        dialog().findViewById(R.id.tv_back).performClick();
        // The checkout's result is passed back so the VIP screen reloads and shows the renewal
        // label.
        returnResult(vip, checkstand);
        waitText(vip, "续费增值服务");
        click(vip, R.id.title_right_layout);
        MyServiceActivity mine = next(vip, MyServiceActivity.class);
        waitText(mine, "多仓库管理");
        assertTrue(texts(mine).contains(me.nickName));
    }

    /** The checkout as MyVipActivity opens it. */
    static CheckstandActivity checkstand() {
        // Builds the checkout directly with isVip set to 0 instead of navigating to it, then waits
        // for the plan so callers can act at once.
        CheckstandActivity c = Robolectric.buildActivity(CheckstandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckstandActivity.class).putExtra("isVip", 0)).setup().get();
        waitText(c, "30元/1个月");
        return c;
    }

    @Test
    public void wrongPayPasswordAndShortBalanceAreRefused() {
        Accounts.User me = userWithPayCode("135790");
        me.remainder = 10;
        CheckstandActivity checkstand = checkstand();
        pick(checkstand, R.id.lv_zhifu, 2);
        click(checkstand, R.id.tv_commit_btn);
        payPassword(R.id.et_pwd, R.id.tv_ok, "111111");
        // The wrong password is refused before any order is created.
        waitToast("密码输入错误,请重新输入");
        assertTrue(pay().orders(me).isEmpty());

        // The second try uses the right password, but the balance of 10 is below the price of 30.
        click(checkstand, R.id.tv_commit_btn);
        payPassword(R.id.et_pwd, R.id.tv_ok, "135790");
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("支付失败"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.member);
        assertEquals(10.0, me.remainder, 0.001);
        // The order exists but stays unpaid, and the balance and member level above are unchanged.
        assertFalse(lastOrder(me).paid);
    }

    @Test
    public void noPayPasswordYetLeadsToSettingOne() {
        user().remainder = 100;
        // firstSetPayCode set to "1" flags that no pay password exists yet; it is committed before
        // the checkout is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("firstSetPayCode", "1").commit();
        CheckstandActivity checkstand = checkstand();
        pick(checkstand, R.id.lv_zhifu, 2);
        click(checkstand, R.id.tv_commit_btn);
        // The commit starts the password screen in pay-password mode.
        Intent set = shadowOf(checkstand).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("payPassword", set.getStringExtra("type"));
    }
}
