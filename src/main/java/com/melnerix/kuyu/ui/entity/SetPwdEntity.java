package com.melnerix.kuyu.ui.entity;

/**
 * 判断是否首次设置支付密码 reply; data is the server's numeric flag (1 or 2).
 */
public class SetPwdEntity {
    private StatusEntity status;
    private int data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
