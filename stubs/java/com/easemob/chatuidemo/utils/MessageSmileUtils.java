package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: message text as a
 * Spannable. This stand-in has no smiley images, so the text stays as it is.
 */
public class MessageSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
