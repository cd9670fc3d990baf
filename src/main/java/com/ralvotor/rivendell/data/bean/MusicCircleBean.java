/*
 * Models one row of the music circle feed. Gson fills the server fields, while the client-only
 * fields let the same class stand for rows the server never sent. The is* accessors turn the flag
 * strings into booleans and treat only "Y", in either case, as true. Setters cover the fields a
 * row may need changed or built on the client, such as the praise state and count, the content
 * fields and the client-only markers.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post ("weibo") of the music circle. The flags is_praise, is_recommend, is_free and is_station
 * are "Y"/"N". uploadStatus, insert, insertPosition, the ad and the recommended musicians are
 * kept on the client only: rows of posts still uploading, and rows placed into the feed.
 */
public class MusicCircleBean {
    private String id;
    private String type;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_img_url")
    private String userImgUrl;
    @SerializedName("user_type")
    private String userType;
    @SerializedName("user_introduction")
    private String userIntroduction;
    private String time;
    @SerializedName("recommend_time")
    private String recommendTime;
    private String title;
    private String words;
    /**
     * Gson reads img_list as a JSON array of strings; a missing key leaves it null rather than
     * empty, so check for null before reading its length.
     */
    @SerializedName("img_list")
    private String[] imgList;
    @SerializedName("back_ground_img_url")
    private String backGroundImgUrl;
    /**
     * Each count stays 0 when its key is missing.
     */
    @SerializedName("comment_num")
    private int commentNum;
    @SerializedName("view_num")
    private int viewNum;
    @SerializedName("praise_num")
    private int praiseNum;
    @SerializedName("share_num")
    private int shareNum;
    /**
     * The four flags are kept as raw strings, and the is* methods below interpret them.
     */
    @SerializedName("is_praise")
    private String isPraise;
    @SerializedName("is_recommend")
    private String isRecommend;
    @SerializedName("is_free")
    private String isFree;
    @SerializedName("is_station")
    private String isStation;
    /**
     * rmb_price and price are kept as two separate int amounts.
     */
    @SerializedName("rmb_price")
    private int rmbPrice;
    private int price;
    @SerializedName("song_list")
    private List<Song> songList;
    @SerializedName("disc_id")
    private String discId;
    @SerializedName("song_id")
    private String songId;
    @SerializedName("mv_id")
    private String mvId;
    @SerializedName("record_url")
    private String recordUrl;
    @SerializedName("share_title")
    private String shareTitle;
    @SerializedName("share_content")
    private String shareContent;
    @SerializedName("share_image")
    private String shareImage;

    /**
     * The client-only fields start at 0, false, 0 and null. Gson would only set them from JSON
     * keys spelled exactly like the field names.
     */
    private int uploadStatus;
    private boolean insert;
    private int insertPosition;
    /**
     * An ad or recommendation row reuses this class and carries its content here or in
     * musicianRecommendList.
     */
    private MusicCircleAdBean musicCircleAdBean;
    private List<MusicianRecommend> musicianRecommendList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public String getTime() {
        return time;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Returns the array itself, so changes to its elements show in this bean.
     */
    public String[] getImgList() {
        return imgList;
    }

    /**
     * Stores the given array without copying it.
     */
    public void setImgList(String[] imgList) {
        this.imgList = imgList;
    }

    public String getBackGroundImgUrl() {
        return backGroundImgUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    /**
     * True only for "Y" or "y"; null, "N" and any other value give false, because calling
     * equalsIgnoreCase on the literal accepts a null argument.
     */
    public boolean isPraise() {
        return "Y".equalsIgnoreCase(isPraise);
    }

    /**
     * Takes the raw string, so a toggle passes "Y" or "N". The praise count is separate and must
     * be changed with setPraiseNum.
     */
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isRecommend() {
        return "Y".equalsIgnoreCase(isRecommend);
    }

    public boolean isFree() {
        return "Y".equalsIgnoreCase(isFree);
    }

    public boolean isStation() {
        return "Y".equalsIgnoreCase(isStation);
    }

    /**
     * Reads the same field as isStation(), but returns the raw string as received instead of the
     * boolean test.
     */
    public String getIsStation() {
        return isStation;
    }

    public int getRmbPrice() {
        return rmbPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Returns the list object itself, which is null when song_list is missing.
     */
    public List<Song> getSongList() {
        return songList;
    }

    public void setSongList(List<Song> songList) {
        this.songList = songList;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isInsert() {
        return insert;
    }

    public void setInsert(boolean insert) {
        this.insert = insert;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public MusicCircleAdBean getMusicCircleAdBean() {
        return musicCircleAdBean;
    }

    public void setMusicCircleAdBean(MusicCircleAdBean musicCircleAdBean) {
        this.musicCircleAdBean = musicCircleAdBean;
    }

    /**
     * Returns the stored list itself, which is null until it is set.
     */
    public List<MusicianRecommend> getMusicianRecommendList() {
        return musicianRecommendList;
    }

    public void setMusicianRecommendList(List<MusicianRecommend> musicianRecommendList) {
        this.musicianRecommendList = musicianRecommendList;
    }
}
