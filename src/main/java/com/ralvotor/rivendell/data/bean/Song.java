/*
 * Represents one song in three roles at once: a Gson target for snake_case JSON, a SugarORM table
 * row (through SugarRecord), and a Parcelable. The @Ignore fields isFree and status are left out
 * of the database but are still parceled. The local UI flags isChecked and isPlaying also travel
 * through the parcel. Equality depends only on a non-empty songId.
 */
package com.ralvotor.rivendell.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class Song extends SugarRecord implements Parcelable {

    @SerializedName("song_id")
    @Unique
    private String songId;

    @SerializedName("song_name")
    private String songName;

    @SerializedName("song_url")
    private String songUrl;
    // 光盘设计理念
    @SerializedName("design_notes")
    private String designNotes;

    @SerializedName("disc_id")
    private String discId;

    // 评论数
    @SerializedName("comment_num")
    private int commentNum;

    // 打赏数
    @SerializedName("gift_num")
    private int giftNum;

    // 歌词URL
    @SerializedName("lyric_url")
    private String lyricUrl;

    @SerializedName("mv_id")
    private String mvId;

    @SerializedName("disc_img_url")
    private String discImageUrl;

    // 创作人ID
    @SerializedName("musician_id")
    private String musicianId;

    // 创作人名
    @SerializedName("musician_name")
    private String musicianName;

    /**
     * Stored as the string "Y" or "N"; isCollected() and setCollected(boolean) convert to and from
     * boolean.
     */
    @SerializedName("is_collected")
    private String isCollected;

    // 是否在线试听
    @Ignore// SugarORM忽略该字段
    @SerializedName("is_free")
    private String isFree;

    /**
     * Not stored by SugarORM and has no JSON annotation, so Gson would match a key named "status".
     */
    @Ignore// SugarORM忽略该字段
    private String status;

    @SerializedName("weibo_id")
    private String weiboId;

    /**
     * Unlike ResourceBean there is no "N" default, so this stays null when JSON omits the key.
     * isStation() still reads that as false.
     */
    @SerializedName("is_station")
    private String isStation;

    // 是否选中
    private boolean isChecked = false;

    // 是否正在播放
    private boolean isPlaying = false;

    /**
     * Android's required CREATOR; it rebuilds a Song through the protected Parcel constructor.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };

    public Song() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; the two booleans come back from
     * single bytes, where any non-zero byte means true.
     */
    protected Song(Parcel in) {
        this.songId = in.readString();
        this.songName = in.readString();
        this.songUrl = in.readString();
        this.discId = in.readString();
        this.designNotes = in.readString();
        this.commentNum = in.readInt();
        this.giftNum = in.readInt();
        this.lyricUrl = in.readString();
        this.mvId = in.readString();
        this.discImageUrl = in.readString();
        this.musicianId = in.readString();
        this.musicianName = in.readString();
        this.isCollected = in.readString();
        this.isFree = in.readString();
        this.status = in.readString();
        this.weiboId = in.readString();
        this.isStation = in.readString();
        this.isChecked = in.readByte() != 0;
        this.isPlaying = in.readByte() != 0;
    }

    /**
     * Two songs are equal only when both ids are non-empty and match. If either id is null or
     * empty the result is false, even when an object is compared with itself. For example, ids
     * "12" and "12" give true, while "" and "" give false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Song) {
            Song temp = (Song) o;
            if (!TextUtils.isEmpty(temp.getSongId()) && !TextUtils.isEmpty(songId)) {
                return temp.getSongId().equals(songId);
            }
        }
        return false;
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

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getDesignNotes() {
        return designNotes;
    }

    public void setDesignNotes(String designNotes) {
        this.designNotes = designNotes;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getDiscImageUrl() {
        return discImageUrl;
    }

    public void setDiscImageUrl(String discImageUrl) {
        this.discImageUrl = discImageUrl;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getMusicianId() {
        return musicianId;
    }

    public void setMusicianId(String musicianId) {
        this.musicianId = musicianId;
    }

    public String getMusicianName() {
        return musicianName;
    }

    public void setMusicianName(String musicianName) {
        this.musicianName = musicianName;
    }

    /**
     * True only for the exact string "Y".
     */
    public boolean isCollected() {
        return "Y".equals(isCollected);
    }

    /**
     * Writes "Y" or "N" so the string form stays consistent with isCollected().
     */
    public void setCollected(boolean collected) {
        isCollected = collected ? "Y" : "N";
    }

    /**
     * True only for "Y"; a null value, for example after a database load where the field is
     * ignored, reads as false.
     */
    public boolean isFree() {
        return "Y".equals(isFree);
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor. Booleans go out as one byte each (1 or
     * 0), because the constructor reads them back with readByte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.songId);
        dest.writeString(this.songName);
        dest.writeString(this.songUrl);
        dest.writeString(this.discId);
        dest.writeString(this.designNotes);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.giftNum);
        dest.writeString(this.lyricUrl);
        dest.writeString(this.mvId);
        dest.writeString(this.discImageUrl);
        dest.writeString(this.musicianId);
        dest.writeString(this.musicianName);
        dest.writeString(this.isCollected);
        dest.writeString(this.isFree);
        dest.writeString(this.status);
        dest.writeString(this.weiboId);
        dest.writeString(this.isStation);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getIsStation() {
        return isStation;
    }

    /**
     * Boolean view of the same field that getIsStation() returns raw; only "Y" counts as true.
     */
    public boolean isStation() {
        return "Y".equals(isStation);
    }

    public void setIsStation(String isStation) {
        this.isStation = isStation;
    }
}
