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

    WarehouseApi warehouses() {
        return server.module(WarehouseApi.class);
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
