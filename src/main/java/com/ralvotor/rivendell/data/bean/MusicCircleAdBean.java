/*
 * Gson fills it from an ad JSON object, and nothing changes it afterwards; MusicCircleBean holds
 * one in its ad slot.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An ad row of the music circle. type is "url" (open url) or the kind of item skip_id names.
 */
public class MusicCircleAdBean {
    private String type;
    @SerializedName("skip_id")
    private String skipId;
    private String url;
    @SerializedName("img_url")
    private String imgUrl;
    private String content;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    /**
     * is_top is a real boolean, not a "Y"/"N" string like the post flags. If the value arrives as
     * a string, Gson makes it true only for "true".
     */
    @SerializedName("is_top")
    private boolean isTop;

    public String getType() {
        return type;
    }

    public String getSkipId() {
        return skipId;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public boolean isTop() {
        return isTop;
    }
}
