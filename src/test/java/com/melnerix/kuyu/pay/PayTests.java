package com.melnerix.kuyu.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.PayApi;
import com.melnerix.kuyu.stub.WalletApi;
import com.melnerix.kuyu.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the VIP, payment and wallet tests: a logged-in user, the main screen, clicks, dialogs. */
abstract class PayTests extends AppTestBase {

    /** A user whose pay password is set, as SettingUserInfoActivity leaves it. */
    static Accounts.User userWithPayCode(String payCode) {
        Accounts.User u = user();
        u.payCode = payCode;
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putString("firstSetPayCode", "2").commit();
        return u;
    }

    PayApi pay() {
        return server.module(PayApi.class);
    }

    WalletApi wallet() {
        return server.module(WalletApi.class);
    }

    /** The user's last order. */
    PayApi.Order lastOrder(Accounts.User u) {
        List<PayApi.Order> orders = pay().orders(u);
        return orders.get(orders.size() - 1);
    }

    static void waitToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a row of a list or grid as a tap does. */
    static void pick(Activity a, int listId, int position) {
        shadowOf((AdapterView<?>) a.findViewById(listId)).performItemClick(position);
        settle();
    }

    /** Hands the finished child's result back to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Types into the shown pay-password dialog (CustomDialog) and presses 确定. */
    static void payPassword(int etId, int okId, String pwd) {
        View d = dialog().getWindow().getDecorView();
        ((EditText) d.findViewById(etId)).setText(pwd);
        d.findViewById(okId).performClick();
        settle();
    }
}
