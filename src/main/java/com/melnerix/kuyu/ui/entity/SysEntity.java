/*
 * Holds one notice's title, image address, creation time and body, all as text with plain getters
 * and setters.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One system notice; content is HTML.
 */
public class SysEntity {
    private String title;
    private String img_url;
    private String create_time;
    /**
     * Showing it needs an HTML-capable view or a parser; placed in a plain text view, the tags
     * would appear as literal text.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
