package com.melnerix.kuyu.ui.entity;

/**
 * A reply read only for its status (edit, share and delete goods calls).
 */
public class DataEntity {
    private StatusEntity status;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
