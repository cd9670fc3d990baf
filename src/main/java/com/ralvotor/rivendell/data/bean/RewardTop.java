/*
 * Gson fills one ranking row, mapping page_id, user_id and img_url onto camelCase fields. The type
 * and rmb fields are plain strings and are never parsed into numbers here.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a reward ranking; rmb is the amount as shown.
 */
public class RewardTop {
    @SerializedName("page_id")
    private String pageId;
    @SerializedName("user_id")
    private String userId;
    private String name;
    @SerializedName("img_url")
    private String imgUrl;
    /**
     * Kept as a string, so this class does no rounding or number formatting.
     */
    private String rmb;
    private String type;

    public String getPageId() {
        return pageId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRmb() {
        return rmb;
    }

    public String getType() {
        return type;
    }
}
