/*
 * Gson fills one recommended musician from the server's snake_case keys. The follow flag is kept
 * as the raw string and only turned into a boolean when it is read.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A musician recommended in the music circle; is_attention is "Y"/"N".
 */
public class MusicianRecommend {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_img_url")
    private String userImgUrl;
    @SerializedName("is_attention")
    private String isAttention;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    /**
     * The check ignores case, so "y" counts too; null or any other value, "N" included, reads as
     * not followed.
     */
    public boolean isAttention() {
        return "Y".equalsIgnoreCase(isAttention);
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
}
