package com.melnerix.kuyu.ui.entity;

/**
 * One home banner: picture url and the page it links to.
 */
public class BannerEntity {
    private String pic;
    private String url;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
