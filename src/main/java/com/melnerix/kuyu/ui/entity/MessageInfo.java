package com.melnerix.kuyu.ui.entity;

/**
 * One system notice kept in the local SQLite store (MessageSqlLiteHelper); id is the notice id as
 * text.
 */
public class MessageInfo {
    private String id;
    private String title;
    private String time;
    private String msg;
    private String type;

    public MessageInfo(String id, String title, String time, String msg, String type) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.msg = msg;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
