package com.melnerix.kuyu.ui.entity;

/**
 * Reply of the add / delete calls that only report a status.
 */
public class SaveTypeEntity {
    private StatusEntity status;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }
}
