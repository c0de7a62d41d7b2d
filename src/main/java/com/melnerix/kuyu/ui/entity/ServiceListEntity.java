/*
 * Holds one service list row: a numeric id plus image, title and comment text.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One entry of 依时服务列表.
 */
public class ServiceListEntity {
    /**
     * Primitive int, so it reads 0 when never set; the detail class in this package has no id
     * field.
     */
    private int id;
    private String img;
    private String title;
    private String comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
