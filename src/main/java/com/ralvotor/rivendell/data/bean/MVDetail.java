/*
 * Holds one MV as Gson parses it, with its musician, disc and the comment, favorite and support
 * counts. Only the favorite count and the favorite flag can change after parsing, so a favorite
 * toggle can be shown on the same object.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An MV with its musician and counters. is_favorite and is_buy are "Y"/"N".
 */
public class MVDetail {
    @SerializedName("mv_id")
    private String mvId;
    @SerializedName("mv_name")
    private String mvName;
    @SerializedName("mv_img_url")
    private String mvImgUrl;
    @SerializedName("mv_url")
    private String mvUrl;
    @SerializedName("mv_detail")
    private String mvDetail;
    @SerializedName("musician_id")
    private String musicianId;
    @SerializedName("musician_name")
    private String musicianName;
    @SerializedName("musician_img_url")
    private String musicianImgUrl;
    @SerializedName("user_introduction")
    private String userIntroduction;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("disc_id")
    private String discId;
    @SerializedName("page_id")
    private String pageId;
    private String type;
    /**
     * Each count stays 0 when its key is missing.
     */
    @SerializedName("comment_num")
    private int commentNum;
    @SerializedName("favorite_num")
    private int favoriteNum;
    @SerializedName("support_num")
    private int supportNum;
    @SerializedName("is_favorite")
    private String isFavorite;
    @SerializedName("is_buy")
    private String isBuy;

    public String getMvId() {
        return mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public String getMvImgUrl() {
        return mvImgUrl;
    }

    public String getMvUrl() {
        return mvUrl;
    }

    public String getMvDetail() {
        return mvDetail;
    }

    public String getMusicianId() {
        return musicianId;
    }

    public String getMusicianName() {
        return musicianName;
    }

    public String getMusicianImgUrl() {
        return musicianImgUrl;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public String getUserType() {
        return userType;
    }

    public String getDiscId() {
        return discId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getType() {
        return type;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    /**
     * Not tied to the flag: the caller sets the count and isFavorite separately and must keep the
     * two consistent.
     */
    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    /**
     * Compares ignoring case, so "y" also counts; null or any other value reads as false.
     */
    public boolean isFavorite() {
        return "Y".equalsIgnoreCase(isFavorite);
    }

    /**
     * Takes the raw flag string, so pass "Y" or "N" for isFavorite() to read it back.
     */
    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Same test as isFavorite() applied to is_buy: true only for "Y" in either case.
     */
    public boolean IsBuy() {
        return "Y".equalsIgnoreCase(isBuy);
    }
}
