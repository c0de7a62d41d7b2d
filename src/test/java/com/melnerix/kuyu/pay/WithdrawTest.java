/*
 * Tests a withdrawal of 30 from a balance of 100 to a bank card. The card is picked in the card
 * manager and returned to the withdraw screen as a result; the amount is then checked on the
 * client for format and for going above the shown balance, and each send asks for the pay password
 * in a dialog. A wrong password, and then a balance lowered on the server, are both refused before
 * the last try succeeds and leaves 70.
 */
package com.melnerix.kuyu.pay;

import android.support.v7.widget.RecyclerView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.BankCardManagerActivity;
import com.melnerix.kuyu.ui.activity.my.MyWalletActivity;
import com.melnerix.kuyu.ui.activity.my.WithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Withdraw from the balance to a bank card, with the pay password; more than the balance is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WithdrawTest extends PayTests {

    @Test
    public void withdrawToACardLowersTheBalance() {
        // The withdraw dialog checks this pay code, so it is set before the app starts.
        Accounts.User me = userWithPayCode("135790");
        me.remainder = 100;
        wallet().addCard(me, "招商银行", "6225880123456789012");
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_wallet);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        waitText(wallet, "100.00");
        click(wallet, R.id.rl_withdraw);
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        // The bank row starts the card manager for a result; tapping the first row's root view
        // chooses that card and the result is returned by hand.
        click(withdraw, R.id.ll_bank);
        BankCardManagerActivity cards = next(withdraw, BankCardManagerActivity.class);
        waitText(cards, "招商银行");
        RecyclerView list = cards.findViewById(R.id.rc_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root_view).performClick();
        returnResult(withdraw, cards);

        // A lone "." does not parse as an amount, so the format toast shows before any balance
        // check.
        type(withdraw, R.id.et_monney_number, ".");
        click(withdraw, R.id.tv_rcharge_btn);
        assertEquals("输入金额格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
        // 100.01 is more than the 100 the wallet showed, so the client refuses it without asking
        // for the password.
        type(withdraw, R.id.et_monney_number, "100.01");
        click(withdraw, R.id.tv_rcharge_btn);
        assertEquals("金额不足，请重新输入", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_monney_number, "30");
        click(withdraw, R.id.tv_rcharge_btn);
        // With a valid 30 the pay-password dialog opens; a wrong password is refused by the server
        // with its own toast.
        payPassword(R.id.et_pwd, R.id.tv_ok, "000000");
        waitToast("密码输入错误,请重新输入");
        // the balance was spent elsewhere since the wallet showed it: the server refuses too
        me.remainder = 20;
        click(withdraw, R.id.tv_rcharge_btn);
        payPassword(R.id.et_pwd, R.id.tv_ok, "135790");
        waitToast("余额不足");
        // The balance is restored so the last attempt only tests the success path.
        me.remainder = 100;
        click(withdraw, R.id.tv_rcharge_btn);
        payPassword(R.id.et_pwd, R.id.tv_ok, "135790");
        waitToast("提现成功");
        assertTrue(withdraw.isFinishing());
        // The balance drops by exactly the amount asked: 100 - 30 = 70.
        assertEquals(70.0, me.remainder, 0.001);
    }
}
