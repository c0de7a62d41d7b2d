/*
 * Holds four share values, a title, content, link and picture, as plain strings that are set and
 * read through matching accessors with no checks.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * Share texts for inviting someone (immediateShare).
 */
public class KuyuEntity {
    private String shareTitle;
    private String shareContent;
    /**
     * shareUrl and sharePic are kept as text; nothing here checks that either one is a well-formed
     * address, and an unset one is null.
     */
    private String shareUrl;
    private String sharePic;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }
}
