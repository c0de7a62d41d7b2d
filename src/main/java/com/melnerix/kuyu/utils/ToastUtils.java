/*
 * Shows a short-duration Toast with the given text.
 */
package com.melnerix.kuyu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 短时间提示
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
