package com.easemob.applib.model;

import android.content.Context;

import com.easemob.chat.EMChat;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: the user's new-message
 * settings, kept in the shared preferences "hx_settings".
 */
public class HXSDKModel {

    public void setSettingMsgNotification(boolean enable) {
        save("msg_notification", enable);
    }

    public void setSettingMsgSound(boolean enable) {
        save("msg_sound", enable);
    }

    public void setSettingMsgVibrate(boolean enable) {
        save("msg_vibrate", enable);
    }

    private void save(String key, boolean value) {
        EMChat.getInstance().getAppContext().getSharedPreferences("hx_settings", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
