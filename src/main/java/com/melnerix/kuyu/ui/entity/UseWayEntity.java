package com.melnerix.kuyu.ui.entity;

/**
 * 新功能引导; content is the address of the guide page.
 */
public class UseWayEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
