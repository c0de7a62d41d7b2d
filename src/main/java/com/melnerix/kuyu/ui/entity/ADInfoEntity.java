package com.melnerix.kuyu.ui.entity;

/**
 * One banner page for the home ImageCycleView: picture url and the page the
 * banner links to. Built locally, not parsed from a reply.
 */
public class ADInfoEntity {
    private String id;
    private String url;
    private String urlPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
