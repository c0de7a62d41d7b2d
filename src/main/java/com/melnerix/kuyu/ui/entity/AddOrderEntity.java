package com.melnerix.kuyu.ui.entity;

/**
 * A newly created order (vip, renew or top-up); orderSn is then sent to the payment calls.
 */
public class AddOrderEntity {
    private String orderSn;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
