/*
 * Wraps a status object and a list of rule texts, with no logic beyond getters and setters.
 */
package com.melnerix.kuyu.ui.entity;

import java.util.List;

/**
 * 优惠券使用说明 / 积分规则说明 reply: status and the rule texts (HTML).
 */
public class directionUseEntity {
    private StatusEntity status;
    private List<DataEntity> data;

    public StatusEntity getStatus() {
        return status;
    }

    public void setStatus(StatusEntity status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One rule text.
     */
    public static class DataEntity {
        /**
         * Carries HTML markup, so it needs an HTML-aware view or Html.fromHtml to display as
         * formatted text.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
