/*
 * List form of BaseEntity. data is the List<T> exactly as set, and it is null rather than empty
 * when the key is missing, so callers should test it before iterating.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * Server reply {status:{code,message},data} whose data is a list.
 */
public class BaseListEntity<T> {
    private StatusEntity status;
    private List<T> data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
