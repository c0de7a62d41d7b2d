/*
 * Tests buying membership at the checkstand by Alipay and by WeChat. The first test shows the My
 * tab's stock-data row refusing a non-member, an Alipay attempt that fails and leaves the member
 * field and the order unchanged, then a second attempt on an order the test marks paid, after
 * which member becomes 2 and the same row starts KuCunActivity. The second test picks WeChat, sees
 * it refused for lack of WeChat, and checks that the WeChat refresh broadcast has exactly one
 * registered receiver.
 */
package com.melnerix.kuyu.pay;

import android.content.Intent;

import com.melnerix.alipay.PayDemoActivity;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.home.KuCunActivity;
import com.melnerix.kuyu.ui.activity.my.CheckstandActivity;
import com.melnerix.kuyu.view.ZhifuDialog;
import com.melnerix.kuyu.wxapi.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout by Alipay and WeChat. Billing can't be had, so both stay unpaid and nothing
 * changes; only an order the test marks paid (as the payment notice would) makes the user a VIP,
 * and the My tab's 库存数据 gate opens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ThirdPartyPayTest extends PayTests {

    @Test
    public void alipayStaysUnpaidUntilThePaymentIsMarkedThenVipGateOpens() {
        Accounts.User me = user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_data);
        // A member value of 1, as a fresh user has, gets this toast instead of the stock-data
        // screen.
        assertEquals("开通会员后才能查看库存数据", ShadowToast.getTextOfLatestToast());

        // The checkstand is reached through CheckstandTest's static helper, so both tests start
        // from the same screen and order.
        CheckstandActivity checkstand = CheckstandTest.checkstand();
        click(checkstand, R.id.tv_commit_btn);
        PayDemoActivity alipay = next(checkstand, PayDemoActivity.class);
        click(alipay, R.id.btn_pay);
        waitToast("支付未完成");
        // The Alipay screen was started for a result, so the result has to be handed back by hand
        // before the checkstand reacts to it.
        returnResult(checkstand, alipay);
        // After the failed payment the checkstand shows no ZhifuDialog and member stays 1.
        assertFalse(dialog() instanceof ZhifuDialog);
        assertEquals(1, me.member);
        assertFalse(lastOrder(me).paid);

        click(checkstand, R.id.tv_commit_btn);
        alipay = next(checkstand, PayDemoActivity.class);
        // Marking the new order paid first is what lets the next Alipay tap end in success.
        pay().markPaid(lastOrder(me).orderSn);
        click(alipay, R.id.btn_pay);
        waitToast("支付成功");
        returnResult(checkstand, alipay);
        // The dialog shown after success is closed with its back button.
        dialog().findViewById(R.id.tv_back).performClick();
        assertEquals(2, me.member);

        // A new main screen is opened so the My tab reloads the user and shows "会员".
        main = main(R.id.my_btn);
        waitText(main, "会员");
        click(main, R.id.rl_my_data);
        // Now the stock-data row starts KuCunActivity instead of showing the toast.
        assertEquals(KuCunActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatPayIsNotSupportedWithoutWechatAndStaysUnpaid() {
        Accounts.User me = user();
        CheckstandActivity checkstand = CheckstandTest.checkstand();
        // Row 1, the second in the payment list, is the one that leads to the WeChat screen.
        pick(checkstand, R.id.lv_zhifu, 1);
        click(checkstand, R.id.tv_commit_btn);
        PayActivity wechat = next(checkstand, PayActivity.class);
        // The WeChat screen shows the same 30.0 amount as the checkstand order.
        waitText(wechat, "30.0元");
        click(wechat, R.id.pay);
        assertEquals("微信版本太低,不支持支付,请升级后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.member);
        assertFalse(lastOrder(me).paid);

        // WeChat's refresh broadcast reaches AppRegister, which registers with the SDK
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Exactly one receiver in the application answers this action, so a second registration
        // would break this count.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        // The broadcast is only delivered and run once settle() lets it; the test checks that it
        // runs without error, nothing more.
        settle();
    }
}
