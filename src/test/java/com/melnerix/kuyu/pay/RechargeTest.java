/*
 * Tests a wallet top-up of 50 through both payment screens. The WeChat attempt fails at once and
 * leaves the new order unpaid; one Alipay attempt ends "支付未完成" with the balance still 0. Only
 * after the test marks the latest order paid on the stub server does the next Alipay attempt
 * report success, raise the stub user's balance to 50 and add a "+50.00" bill to the wallet.
 */
package com.melnerix.kuyu.pay;

import com.melnerix.alipay.PayDemoActivity;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.MyWalletActivity;
import com.melnerix.kuyu.ui.activity.my.RechargeActivity;
import com.melnerix.kuyu.wxapi.PayActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Top up the balance from the wallet. Alipay and WeChat leave it unpaid; a top-up the test
 * marks paid (as the payment notice would) raises the balance and shows as a bill.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RechargeTest extends PayTests {

    @Test
    public void topUpIsUnpaidUntilMarkedPaidThenRaisesTheBalance() {
        Accounts.User me = user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_wallet);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        waitText(wallet, "0.00");
        click(wallet, R.id.rl_recharge);
        RechargeActivity recharge = next(wallet, RechargeActivity.class);

        type(recharge, R.id.et_monney_number, "50");
        click(recharge, R.id.rl_wxin_pay);
        click(recharge, R.id.tv_rcharge_btn);
        PayActivity wechat = next(recharge, PayActivity.class);
        click(wechat, R.id.pay);
        // The WeChat screen can't reach a WeChat app here, so its pay button ends at once with
        // this toast.
        assertEquals("微信版本太低,不支持支付,请升级后重试", ShadowToast.getTextOfLatestToast());
        // The tap on the recharge button already created an order on the server; it simply stays
        // unpaid.
        assertFalse(lastOrder(me).paid);

        // The amount typed earlier stays in the field, so switching the method and pressing
        // recharge again starts a second 50 top-up through Alipay.
        click(recharge, R.id.rl_ali_pay);
        click(recharge, R.id.tv_rcharge_btn);
        PayDemoActivity alipay = next(recharge, PayDemoActivity.class);
        click(alipay, R.id.btn_pay);
        waitToast("支付未完成");
        // An unfinished Alipay payment leaves the balance at zero.
        assertEquals(0.0, me.remainder, 0.001);

        click(recharge, R.id.tv_rcharge_btn);
        alipay = next(recharge, PayDemoActivity.class);
        // The order is marked paid before the pay button is tapped, so the app's check of the
        // order after the Alipay step finds it paid.
        pay().markPaid(lastOrder(me).orderSn);
        click(alipay, R.id.btn_pay);
        waitToast("支付成功");
        assertEquals(50.0, me.remainder, 0.001);

        // The wallet is opened again from the main screen so its balance and bills are loaded anew
        // after the payment.
        click(main, R.id.rl_my_wallet);
        wallet = next(main, MyWalletActivity.class);
        // The bill shows the amount with a plus sign and two decimals, while the list also holds
        // the plain "50.00" and the "充值" label.
        waitText(wallet, "+50.00");
        assertTrue(texts(wallet).containsAll(Arrays.asList("50.00", "充值")));
    }
}
