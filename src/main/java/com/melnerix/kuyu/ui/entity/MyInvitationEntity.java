package com.melnerix.kuyu.ui.entity;

/**
 * One invite record: the invited phone, when it registered, and the coupon
 * value earned.
 */
public class MyInvitationEntity {
    private String phone;
    private String time;
    private String money;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
