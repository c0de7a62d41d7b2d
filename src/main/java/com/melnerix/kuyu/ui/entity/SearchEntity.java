/*
 * Holds one search hit: a numeric id, several text fields and a list of picture entries, each
 * nested entry holding one address. All members are plain fields with getters and setters.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * One goods found by 模糊检索; num and unit are shown together, e.g. "数量 5 箱".
 */
public class SearchEntity {
    /**
     * Primitive int, so it is 0 when never set.
     */
    private int id;
    private String name;
    private String model;
    /**
     * Kept as text, so it is shown as written and needs parsing for any arithmetic.
     */
    private String num;
    private String unit;
    private String dili;
    /**
     * Null until set and possibly empty; get(0) throws NullPointerException on a null list and
     * IndexOutOfBoundsException on an empty one.
     */
    private List<GoodsPicBean> goodsPic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDili() {
        return dili;
    }

    public void setDili(String dili) {
        this.dili = dili;
    }

    public List<GoodsPicBean> getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(List<GoodsPicBean> goodsPic) {
        this.goodsPic = goodsPic;
    }

    /**
     * One goods picture address.
     */
    public static class GoodsPicBean {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
