package com.melnerix.kuyu.ui.entity;

/**
 * One coupon of the user. money is the coupon's value as text; status is the
 * coupon's own state text, not the reply status.
 */
public class CouponEntity {
    private int couponId;
    private String money;
    private String status;
    private String startTime;
    private String endTime;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
