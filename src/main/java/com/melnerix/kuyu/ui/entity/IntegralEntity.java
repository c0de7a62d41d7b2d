package com.melnerix.kuyu.ui.entity;

/**
 * One points record: what it was for, when, and the points as text.
 */
public class IntegralEntity {
    private String content;
    private String create_time;
    private String integral;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
