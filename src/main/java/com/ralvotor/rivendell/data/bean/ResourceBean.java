/*
 * Holds one resource record (song, MV and disc fields) that Gson fills from snake_case JSON keys
 * and that Android passes between components as a Parcelable. The protected Parcel constructor and
 * writeToParcel are a matched pair: the superclass state goes first, then the same sixteen strings
 * in the same order. The "Y"/"N" flag strings are turned into booleans by isFree() and
 * isStation(), which treat anything other than exactly "Y" as false.
 */
package com.ralvotor.rivendell.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResourceBean extends DiscImage implements Parcelable {

    private String type;

    @SerializedName("musician_name")
    private String musicianName;

    @SerializedName("song_id")
    private String songId;

    @SerializedName("song_name")
    private String songName;

    @SerializedName("mv_name")
    private String mvName;

    @SerializedName("mv_img_url")
    private String mvImgUrl;

    @SerializedName("disc_img_url")
    private String discImgUrl;

    @SerializedName("mv_id")
    private String mvId;
    /**
     * genre and price also carry no annotation and match the JSON keys "genre" and "price"
     * directly; price stays text and is never parsed here.
     */
    private String genre;
    private String price;

    @SerializedName("disc_id")
    private String discId;

    @SerializedName("user_introduction")
    private String userIntroduction;

    @SerializedName("is_free")
    private String isFree;

    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("disc_name")
    private String discName;

    /**
     * Defaults to "N", so isStation() is false on a new object and after Gson deserializes JSON
     * that lacks "is_station". Gson runs the public no-arg constructor, which keeps this
     * initializer. The Parcel constructor overwrites the value with whatever was written, which
     * may be null.
     */
    @SerializedName("is_station")
    private String isStation = "N";

    @SerializedName("weibo_id")
    private String weiboId;

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * hands the parcel to the protected constructor.
     */
    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel source) {
            return new ResourceBean(source);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };

    /**
     * No-argument constructor that Gson and plain callers use; fields other than isStation start
     * null.
     */
    public ResourceBean() {
    }

    /**
     * A Parcel is read by position, so super(in) must run first to consume what DiscImage wrote.
     * The reads below must match writeToParcel one for one, or values land in the wrong fields
     * without any error.
     */
    protected ResourceBean(Parcel in) {
        super(in);
        this.musicianName = in.readString();
        this.songId = in.readString();
        this.songName = in.readString();
        this.mvName = in.readString();
        this.mvImgUrl = in.readString();
        this.mvId = in.readString();
        this.genre = in.readString();
        this.price = in.readString();
        this.discId = in.readString();
        this.userIntroduction = in.readString();
        this.isFree = in.readString();
        this.releaseDate = in.readString();
        this.discName = in.readString();
        this.discImgUrl = in.readString();
        this.type = in.readString();
        this.isStation = in.readString();
    }

    /**
     * Returns true only for the exact string "Y"; null, "N" or "y" all give false.
     */
    public boolean isFree() {
        return "Y".equals(isFree);
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMusicianName() {
        return musicianName;
    }

    public void setMusicianName(String musicianName) {
        this.musicianName = musicianName;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getMvName() {
        return mvName;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public String getMvImgUrl() {
        return mvImgUrl;
    }

    public void setMvImgUrl(String mvImgUrl) {
        this.mvImgUrl = mvImgUrl;
    }

    public String getDiscImgUrl() {
        return discImgUrl;
    }

    public void setDiscImgUrl(String discImgUrl) {
        this.discImgUrl = discImgUrl;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        this.discName = discName;
    }

    /**
     * Uses the same "Y" test as isFree(); the raw string can be set but has no getter here.
     */
    public boolean isStation() {
        return "Y".equals(isStation);
    }

    public void setIsStation(String isStation) {
        this.isStation = isStation;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    /**
     * Writes the superclass first, then the strings in exactly the order the Parcel constructor
     * reads them. Add any new field to both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.musicianName);
        dest.writeString(this.songId);
        dest.writeString(this.songName);
        dest.writeString(this.mvName);
        dest.writeString(this.mvImgUrl);
        dest.writeString(this.mvId);
        dest.writeString(this.genre);
        dest.writeString(this.price);
        dest.writeString(this.discId);
        dest.writeString(this.userIntroduction);
        dest.writeString(this.isFree);
        dest.writeString(this.releaseDate);
        dest.writeString(this.discName);
        dest.writeString(this.discImgUrl);
        dest.writeString(this.type);
        dest.writeString(this.isStation);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
