package com.easemob.chat;

import android.util.Log;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: the messages between the
 * logged-in user and one other user, oldest first. The list is kept up to date in place by
 * EMChatManager.loadAllConversations() and sendMessage().
 */
public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** The conversation's own list (not a copy), oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return messages;
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                n++;
            }
        }
        return n;
    }

    /** Marks every message read, here and on the server. */
    public void markAllMessagesAsRead() {
        synchronized (this) {
            for (EMMessage m : messages) {
                m.unread = false;
            }
        }
        try {
            EMChatManager.getInstance().call("easemob/read", "with", userName);
        } catch (EaseMobException e) {
            Log.e("EMConversation", "标记已读失败: " + e.getMessage());
        }
    }

    synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    /**
     * Takes the server's messages of this conversation: known ones (same id) keep their object and
     * take the server's read mark; the user's own messages that never reached the server (sending
     * or failed) stay.
     */
    synchronized void merge(List<EMMessage> fromServer) {
        Map<String, EMMessage> known = new HashMap<>();
        for (EMMessage m : messages) {
            known.put(m.msgId, m);
        }
        List<EMMessage> merged = new ArrayList<>();
        for (EMMessage s : fromServer) {
            EMMessage m = known.remove(s.msgId);
            if (m == null) {
                m = s;
            } else {
                m.unread = s.unread;
                m.msgTime = s.msgTime;
                m.status = EMMessage.Status.SUCCESS;
            }
            merged.add(m);
        }
        for (EMMessage m : known.values()) {
            if (m.direct == EMMessage.Direct.SEND && m.status != EMMessage.Status.SUCCESS) {
                merged.add(m);
            }
        }
        Collections.sort(merged, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return Long.compare(a.msgTime, b.msgTime);
            }
        });
        messages.clear();
        messages.addAll(merged);
    }

    /** Empties the conversation (it was deleted). */
    synchronized void clear() {
        messages.clear();
    }
}
