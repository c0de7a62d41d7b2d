package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK library, written from the app's calls. Sharing goes through the
 * system share sheet (see OnekeyShare), so there is nothing to set up.
 */
public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
