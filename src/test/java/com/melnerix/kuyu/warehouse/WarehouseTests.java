package com.melnerix.kuyu.warehouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.melnerix.kuyu.AppTestBase;
import com.melnerix.kuyu.R;
import com.melnerix.kuyu.stub.Accounts;
import com.melnerix.kuyu.stub.WarehouseApi;
import com.melnerix.kuyu.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the warehouse tests: a logged-in user at the main screen, clicks, dialogs, toasts. */
abstract class WarehouseTests extends AppTestBase {

    /** A new logged-in user with a password. */
    static Accounts.User user() {
        Accounts.User u = newUser("123456");
        loggedIn(u);
        return u;
    }

    WarehouseApi warehouses() {
        return server.module(WarehouseApi.class);
    }

    /** The app started past its guide, at the main screen on the given tab. */
    static MainActivity main(int tab) {
        RuntimeEnvironment.getApplication().getSharedPreferences("headlines", Context.MODE_PRIVATE)
                .edit().putBoolean("FIRST", false).commit();
        MainActivity main = next(launch(), MainActivity.class);
        ((RadioButton) main.findViewById(tab)).setChecked(true);
        settle();
        return main;
    }

    /** Starts the activity with the string extras given as name, value pairs, as its caller does. */
    static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** The dialog shown last; optionally types into its input, then presses 确定. */
    static void confirm(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) d.findViewById(R.id.et_change_name)).setText(text);
        }
        d.findViewById(R.id.tv_sure).performClick();
        settle();
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
