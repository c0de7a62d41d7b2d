package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: how new messages are signalled
 * (notification, sound, vibration). Kept by EMChatManager.getChatOptions()/setChatOptions().
 */
public class EMChatOptions {

    private boolean notificationEnable = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public void setNoticeBySound(boolean enable) {
        noticeBySound = enable;
    }

    public void setNoticedByVibrate(boolean enable) {
        noticedByVibrate = enable;
    }
}
