/*
 * Mutable holder of a page URL, image URL, title and text. Being Serializable lets it travel as an
 * Intent extra, so any field added to it must be serializable too.
 */
package com.ralvotor.rivendell.data.bean;

import java.io.Serializable;

/**
 * What a web page is shared with; passed to HtmlActivity in its Intent.
 */
public class ShareHtmlBean implements Serializable {
    /**
     * The sender fills the fields through the setters; nothing here checks them for null or empty
     * values.
     */
    private String url;
    private String imgUrl;
    private String shareTitle;
    private String shareContent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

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
}
