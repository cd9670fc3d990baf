/*
 * A read-only record that Gson fills from one entry of a user list. Snake-case keys map to fields
 * through SerializedName, and name, declaration and type match their keys by name. No setters
 * exist, so the object stays as parsed.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One followed user or fan.
 */
public class AttentionBean {
    @SerializedName("user_id")
    private String userId;
    private String name;
    @SerializedName("img_url")
    private String imgUrl;
    private String declaration;
    private String type;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("musician_status")
    private String musicianStatus;
    @SerializedName("page_id")
    private String pageId;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDeclaration() {
        return declaration;
    }

    public String getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    public String getMusicianStatus() {
        return musicianStatus;
    }

    public String getPageId() {
        return pageId;
    }
}
