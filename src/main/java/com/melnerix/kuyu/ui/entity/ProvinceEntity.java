package com.melnerix.kuyu.ui.entity;

/**
 * One province from 获取省份列表; the key spelling follows the server.
 */
public class ProvinceEntity {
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
