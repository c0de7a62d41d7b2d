/*
 * Wraps a reply's status and its list of provinces; the outer class holds the list, and each
 * nested entry holds an id and a name, both as text.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 省份列表 reply: status and the provinces.
 */
public class PositionProviceListEntity {
    private StatusEntity status;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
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
     * One province: id and name, as the server spells them.
     */
    public static class DataEntity {
        /**
         * The id is text, so matching it against a number needs conversion first.
         */
        private String proviceId;
        private String proviceName;

        public String getProviceId() {
            return proviceId;
        }

        public void setProviceId(String proviceId) {
            this.proviceId = proviceId;
        }

        public String getProviceName() {
            return proviceName;
        }

        public void setProviceName(String proviceName) {
            this.proviceName = proviceName;
        }
    }
}
