/*
 * Read-only Gson model of one system message. The keys img_url, img_remark, redirect_type and
 * redirect_url map onto camelCase fields, and the other fields keep their JSON names.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A system message. redirect_type is "text" (no target), "httpurl" or "targeturl" (redirect_url
 * names a screen of the app).
 */
public class SystemMessageBean {
    private String id;
    private String content;
    private String time;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("img_remark")
    private String imgRemark;
    /**
     * Kept as the raw string, so readers compare it against the literal type names themselves.
     */
    @SerializedName("redirect_type")
    private String redirectType;
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgRemark() {
        return imgRemark;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
