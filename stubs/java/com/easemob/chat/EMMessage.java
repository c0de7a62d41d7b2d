package com.easemob.chat;

import java.util.UUID;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: one chat message, sent by this
 * user (direct SEND) or received (direct RECEIVE).
 */
public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE, VIDEO, LOCATION, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public Direct direct;
    public Status status;

    String msgId;
    String from;
    String to;
    long msgTime;
    Type type;
    MessageBody body;
    /** A received message not yet read. */
    boolean unread;

    /** A new message from the logged-in user; set its receiver with setReceipt and add a body. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage();
        m.msgId = UUID.randomUUID().toString();
        m.type = type;
        m.direct = Direct.SEND;
        m.status = Status.CREATE;
        m.from = EMChatManager.getInstance().getCurrentUser();
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    /** Sets the user name the message goes to. */
    public void setReceipt(String username) {
        to = username;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** Milliseconds since 1970: the server's time once sent, else the time it was made. */
    public long getMsgTime() {
        return msgTime;
    }

    /** The other side of the conversation this message belongs to. */
    String partner() {
        return direct == Direct.SEND ? to : from;
    }
}
