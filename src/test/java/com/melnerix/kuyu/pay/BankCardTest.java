/*
 * Adds, lists and removes a bank card for a user whose pay password is 123457. The bank picked in
 * SelectBankActivity is passed back to the add screen. An 18-digit card number is refused with a
 * toast, and a 19-digit one is accepted, after which the list shows the masked number. Deleting
 * asks for the pay password on a keypad dialog, which keys() presses; a wrong password keeps the
 * card.
 */
package com.melnerix.kuyu.pay;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.ui.MainActivity;
import com.melnerix.kuyu.ui.activity.my.AddBankCardActivity;
import com.melnerix.kuyu.ui.activity.my.BankCardManagerActivity;
import com.melnerix.kuyu.ui.activity.my.SelectBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Bank cards: add one (19 digits, a bank picked), list them, delete one with the pay password. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BankCardTest extends PayTests {

    @Test
    public void addListAndDeleteABankCard() {
        Accounts.User me = userWithPayCode("123457");
        MainActivity main = main(R.id.my_btn);
        click(main, R.id.ll_card_btn);
        BankCardManagerActivity cards = next(main, BankCardManagerActivity.class);
        waitText(cards, "添加银行卡");
        cards.findViewById(R.id.tv_add_card).performClick();
        AddBankCardActivity add = next(cards, AddBankCardActivity.class);
        click(add, R.id.rl_select_bank_btn);
        SelectBankActivity banks = next(add, SelectBankActivity.class);
        waitText(banks, "招商银行");
        RecyclerView list = banks.findViewById(R.id.rc_list);
        // The item at adapter position 3 is expected to be the bank whose name is asserted below.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        click(banks, R.id.tv_commit_btn);
        // The result is passed back by hand so the add screen receives the chosen bank.
        returnResult(add, banks);
        assertEquals("招商银行", ((android.widget.TextView) add.findViewById(R.id.tv_bank_name)).getText().toString());

        type(add, R.id.et_card_number, "622588012345678901");
        type(add, R.id.et_user_name, "张三");
        type(add, R.id.et_id_number, "110101199003071234");
        click(add, R.id.tv_sur_btn);
        // The first number has 18 digits and is refused; the retry below uses 19 digits.
        assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_card_number, "6225880123456789012");
        click(add, R.id.tv_sur_btn);
        waitToast("添加成功");
        // The list masks everything but the last three digits of the card.
        waitText(cards, "**** **** **** **** 012");
        assertEquals(1, wallet().bankCount(me));

        cards.findViewById(R.id.tv_cancel).performClick();
        keys("123450");
        // A wrong password unbinds nothing, so the delete button is pressed again for the retry.
        waitToast("支付密码错误");
        cards.findViewById(R.id.tv_cancel).performClick();
        keys("123457");
        waitToast("解绑银行卡成功");
        assertEquals(0, wallet().bankCount(me));
    }

    /** Presses the digits on the shown PayPasswordDialog's keypad. */
    static void keys(String digits) {
        Dialog d = dialog();
        // ids[i] is the key for digit i, so c - '0' indexes it directly; '7' presses ids[7]. A
        // non-digit character falls outside the array and throws.
        int[] ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char c : digits.toCharArray()) {
            d.findViewById(ids[c - '0']).performClick();
            // The main looper is idled after each press so the dialog handles the keys one at a
            // time, in order.
            ShadowLooper.idleMainLooper();
        }
        settle();
    }
}
