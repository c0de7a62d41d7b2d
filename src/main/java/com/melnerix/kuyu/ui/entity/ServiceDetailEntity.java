/*
 * Holds the four text parts of one service detail: image, title, comment and content, each a plain
 * field with no checks.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * 依时服务详情; content is the address of the detail page.
 */
public class ServiceDetailEntity {
    /**
     * All four fields start null, so code that binds them straight into views should expect null
     * for any value never set.
     */
    private String img;
    private String title;
    private String comment;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
