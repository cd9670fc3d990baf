/*
 * SugarORM row for one entry of a user's temporary play list, holding a copy of the song fields
 * together with the user id. Every field carries @Expose, so a Gson built to require that
 * annotation still serializes each of them. Unlike Song, isCollected is a real boolean here and
 * there is no unique constraint on songId. The long sort value can be used to order rows.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.Expose;
import com.orm.SugarRecord;

public class TemporaryPlay extends SugarRecord {

    // 用户ID
    @Expose
    private String userId;

    // 歌曲ID
    @Expose
    private String songId;

    // 歌曲的URL
    @Expose
    private String songUrl;

    // 歌曲名
    @Expose
    private String songName;

    // 创作人ID
    @Expose
    private String musicianId;

    // 创作人姓名
    @Expose
    private String musicianName;

    // 对应MV的id
    @Expose
    private String mvId;

    // 对应光盘id
    @Expose
    private String discId;

    // 光盘设计文案
    @Expose
    private String designNotes;

    // 歌词Url
    @Expose
    private String lyricUrl;

    // 光盘图片Url
    @Expose
    private String discImageUrl;

    // 歌曲评论数量
    @Expose
    private int commentNum;

    // 收藏
    @Expose
    private boolean isCollected;

    // 打赏
    @Expose
    private int giftNum;

    /**
     * Defaults to 0 when never set, so unset rows share the same sort value.
     */
    @Expose
    private long sort;

    @Expose
    private String weiboId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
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

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getDesignNotes() {
        return designNotes;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public void setDesignNotes(String designNotes) {
        this.designNotes = designNotes;
    }

    public String getDiscImageUrl() {
        return discImageUrl;
    }

    public void setDiscImageUrl(String discImageUrl) {
        this.discImageUrl = discImageUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Plain boolean, unlike the "Y"/"N" string that Song uses; converting between them is up to
     * the caller.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
}
