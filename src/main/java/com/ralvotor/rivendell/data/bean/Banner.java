package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;

/**
 * A banner of the find page, kept in its Sugar table until the next list arrives. type is "url"
 * (open link_url) or the kind of item that skip_id names ("disc", "musician", "song" ...).
 */
public class Banner extends SugarRecord {
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("link_url")
    private String linkUrl;
    private String title;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    @SerializedName("skip_id")
    private String skipId;
    private String type;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getSkipId() {
        return skipId;
    }

    public String getType() {
        return type;
    }
}
