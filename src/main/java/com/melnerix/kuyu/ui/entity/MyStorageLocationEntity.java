/*
 * Holds a status object and a list of storage locations, each an int id with a text content; the
 * accessors store and return values without checks or copies.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 我的仓储点 reply: status and the user's storage locations.
 */
public class MyStorageLocationEntity {
    private StatusEntity status;
    private List<DataEntity> data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One storage location: its id and its text.
     */
    public static class DataEntity {
        /**
         * id is an int that reads 0 when unset, while content is null until set.
         */
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
