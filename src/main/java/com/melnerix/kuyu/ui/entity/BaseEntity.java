/*
 * Generic reply wrapper. T is fixed at each use, and data stays null when the reply carries none,
 * so read status before touching data.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * Server reply {status:{code,message},data} whose data is one object.
 */
public class BaseEntity<T> {
    private StatusEntity status;
    private T data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
