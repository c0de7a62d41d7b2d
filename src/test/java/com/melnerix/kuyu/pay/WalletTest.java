/*
 * Tests the wallet screen twice: once for a fresh user with no balance, cards or bills, then after
 * the test adds a balance of 12.5, one bank card and two bills on the stub. Reopening the wallet
 * from the main screen must show the new values, signed bill amounts and no empty-state text, and
 * the card count opens the bank card manager.
 */
package com.melnerix.kuyu.pay;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.BankCardManagerActivity;
import com.melnerix.kuyu.ui.activity.my.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet shows the balance, the card count and the bills from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletTest extends PayTests {

    @Test
    public void walletShowsBalanceCardsAndBills() {
        user();
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.rl_my_wallet);
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        // The card count is part of one text, so "银行卡(0)张" confirms the count was loaded before
        // the other checks.
        waitText(wallet, "银行卡(0)张");
        assertTrue(texts(wallet).containsAll(Arrays.asList("0.00", "您还没有账单记录哦")));

        Accounts.User me = user();
        // The stub data changes after the first visit, so the wallet opened below must load it
        // again instead of keeping the earlier values.
        me.remainder = 12.5;
        wallet().addCard(me, "中国工商银行", "6222020123456789012");
        wallet().bill(me, "充值", 20);
        wallet().bill(me, "会员购买", -7.5);
        click(main, R.id.rl_my_wallet);
        wallet = next(main, MyWalletActivity.class);
        waitText(wallet, "会员购买");
        // Amounts are shown with two decimals and a sign on bills: 12.5 becomes "12.50", 20
        // becomes "+20.00", -7.5 becomes "-7.50".
        assertTrue(texts(wallet).containsAll(Arrays.asList("12.50", "银行卡(1)张", "充值", "+20.00", "-7.50")));
        assertFalse(texts(wallet).contains("您还没有账单记录哦"));
        // The card count is tappable and leads to the card manager, the same screen the withdraw
        // flow uses to pick a card.
        click(wallet, R.id.tv_card_number);
        next(wallet, BankCardManagerActivity.class);
    }
}
