package com.easemob.util;

import android.content.Context;

/**
 * Stand-in for the Easemob SDK's utilities, written from the app's calls: dp to pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
