package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: chat log-in and log-out,
 * conversations and sending, kept on the app's server (endpoints "easemob/...", see ChatServer).
 *
 * Calls that take an EMCallBack run on a new background thread and call back there. The getters
 * answer from a local cache of conversations that loadAllConversations() refreshes from the
 * server, off the main thread (the app's MessagePoller does so every 10 s).
 */
public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private volatile String currentUser;
    private volatile String token;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in chat user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Logs in (password: upper-case MD5 of the user name), then fetches new contact invitations. */
    public void login(final String username, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject data = ChatServer.post("easemob/login", "username", username, "password", password)
                            .getAsJsonObject();
                    if (!username.equals(currentUser)) {
                        conversations.clear();
                    }
                    currentUser = username;
                    token = data.get("token").getAsString();
                } catch (EaseMobException e) {
                    callback.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                try {
                    fetchInvitations();
                } catch (EaseMobException e) {
                    Log.e(TAG, "获取好友请求失败: " + e.getMessage());
                }
                callback.onSuccess();
            }
        }).start();
    }

    /** Logs out; the local session ends even when the server can't be told. */
    public void logout(final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    try {
                        call("easemob/logout");
                    } catch (EaseMobException e) {
                        Log.e(TAG, "退出聊天服务器: " + e.getMessage());
                    }
                }
                token = null;
                currentUser = null;
                conversations.clear();
                callback.onSuccess();
            }
        }).start();
    }

    /** Refreshes the conversations from the server and fetches new contact invitations. */
    public void loadAllConversations() {
        if (token == null) {
            return;
        }
        try {
            JsonElement data = call("easemob/messages");
            Map<String, List<EMMessage>> byUser = new HashMap<>();
            for (JsonElement e : data.getAsJsonArray()) {
                EMMessage m = fromServer(e.getAsJsonObject());
                List<EMMessage> list = byUser.get(m.partner());
                if (list == null) {
                    list = new ArrayList<>();
                    byUser.put(m.partner(), list);
                }
                list.add(m);
            }
            synchronized (conversations) {
                for (EMConversation c : conversations.values()) {
                    List<EMMessage> list = byUser.remove(c.getUserName());
                    c.merge(list == null ? new ArrayList<EMMessage>() : list);
                }
                for (Map.Entry<String, List<EMMessage>> e : byUser.entrySet()) {
                    EMConversation c = new EMConversation(e.getKey());
                    c.merge(e.getValue());
                    conversations.put(e.getKey(), c);
                }
            }
            fetchInvitations();
        } catch (EaseMobException e) {
            Log.e(TAG, "加载会话失败: " + e.getMessage());
        }
    }

    /** All conversations as last loaded (loadAllConversations); user name to conversation. */
    public Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversations);
    }

    /** Unread messages of all conversations as last loaded. */
    public int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : new ArrayList<>(conversations.values())) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** The conversation with the user, made empty when there is none yet. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation c = conversations.get(username);
            if (c == null) {
                c = new EMConversation(username);
                conversations.put(username, c);
            }
            return c;
        }
    }

    /** Deletes the conversation with the user, here and on the server. */
    public boolean deleteConversation(String username) {
        EMConversation c = conversations.remove(username);
        if (c != null) {
            c.clear();
        }
        try {
            call("easemob/deleteConversation", "with", username);
            return true;
        } catch (EaseMobException e) {
            Log.e(TAG, "删除会话失败: " + e.getMessage());
            return false;
        }
    }

    /** Group chats are not kept apart here: deletes the conversation of that name. */
    public boolean deleteConversation(String username, boolean isGroup) {
        return deleteConversation(username);
    }

    /**
     * Adds the message to its conversation and sends it on a background thread; status becomes
     * SUCCESS (with the server's time) or FAIL before the callback.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.from = currentUser;
        message.status = EMMessage.Status.INPROGRESS;
        getConversation(message.getTo()).addMessage(message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject data = call("easemob/send", "to", message.getTo(), "type", message.getType().name(),
                            "body", message.getBody().content(), "msgId", message.msgId).getAsJsonObject();
                    message.msgTime = data.get("time").getAsLong();
                    message.status = EMMessage.Status.SUCCESS;
                } catch (EaseMobException e) {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                callback.onSuccess();
            }
        }).start();
    }

    /** Refuses the user's contact invitation. */
    public void refuseInvitation(String username) throws EaseMobException {
        call("easemob/refuse", "from", username);
    }

    /** Accepts the user's contact invitation: each becomes the other's contact. */
    public void acceptInvitation(String username) throws EaseMobException {
        call("easemob/accept", "from", username);
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    /** Posts to the server as the logged-in user. */
    JsonElement call(String endpoint, String... keysAndValues) throws EaseMobException {
        String[] all = new String[keysAndValues.length + 4];
        all[0] = "username";
        all[1] = currentUser;
        all[2] = "token";
        all[3] = token;
        System.arraycopy(keysAndValues, 0, all, 4, keysAndValues.length);
        return ChatServer.post(endpoint, all);
    }

    /**
     * Saves the invitations the server hands out (each once) into the invitation table as
     * BEINVITEED, replacing an older one from the same user, and sends the "refresh" broadcast
     * the message list listens for.
     */
    private void fetchInvitations() throws EaseMobException {
        JsonArray list = call("easemob/invitations").getAsJsonArray();
        if (list.size() == 0) {
            return;
        }
        Context context = EMChat.getInstance().getAppContext();
        InviteMessgeDao dao = new InviteMessgeDao(context);
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            InviteMessage msg = new InviteMessage();
            msg.setFrom(o.get("from").getAsString());
            msg.setReason(o.get("reason").getAsString());
            msg.setTime(o.get("time").getAsLong());
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            dao.deleteMessage(msg.getFrom());
            dao.saveMessage(msg);
        }
        context.sendBroadcast(new Intent("refresh"));
    }

    private static EMMessage fromServer(JsonObject o) {
        EMMessage m = new EMMessage();
        m.msgId = o.get("msgId").getAsString();
        m.from = o.get("from").getAsString();
        m.to = o.get("to").getAsString();
        m.msgTime = o.get("time").getAsLong();
        m.type = EMMessage.Type.valueOf(o.get("type").getAsString());
        m.addBody(new TextMessageBody(o.get("body").getAsString()));
        m.direct = EMMessage.Direct.valueOf(o.get("direct").getAsString());
        m.status = EMMessage.Status.SUCCESS;
        m.unread = o.get("unread").getAsBoolean();
        return m;
    }
}
