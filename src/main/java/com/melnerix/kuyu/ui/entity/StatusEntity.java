package com.melnerix.kuyu.ui.entity;

import java.io.Serializable;

/**
 * The "status" part of every server reply: code "200" ok, "300" failed, "302" log in again.
 */
public class StatusEntity implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
