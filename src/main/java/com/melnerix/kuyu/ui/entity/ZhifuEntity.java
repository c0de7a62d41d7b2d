package com.melnerix.kuyu.ui.entity;

/**
 * One VIP plan: price in yuan for month months, plus giving_day free days ("0" for none).
 */
public class ZhifuEntity {
    private int id;
    private String price;
    private String month;
    private String giving_day;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getGiving_day() {
        return giving_day;
    }

    public void setGiving_day(String giving_day) {
        this.giving_day = giving_day;
    }
}
