package com.easemob.chat;

import android.content.Context;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: holds the application context
 * the chat side needs (invitation table, broadcasts, settings). The application calls
 * EMChat.getInstance().init(this) in its onCreate.
 */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private Context appContext;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
