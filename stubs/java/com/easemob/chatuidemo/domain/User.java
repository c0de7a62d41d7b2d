package com.easemob.chatuidemo.domain;

import com.easemob.chat.EMContact;

/**
 * Stand-in for the Easemob demo module, written from the app's calls: a contact shown in the
 * message list, with an avatar address and an unread count.
 */
public class User extends EMContact {

    private String avatar;
    private int unreadMsgCount;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }
}
