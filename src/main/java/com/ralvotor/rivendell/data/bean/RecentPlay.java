/*
 * Snapshot of a played song, saved as a Sugar ORM row, with ids, names, URLs, counters and flags
 * for one track. No field is marked Ignore or Unique, so every field is stored, and the class
 * itself sets no one-row-per-song rule.
 */
package com.ralvotor.rivendell.data.bean;

import com.orm.SugarRecord;

public class RecentPlay extends SugarRecord {
  private String songId;
  private String discId;
  private String songName;
  private String musicianName;
  private String mvId;
  private String musicianId;
  private int commentNum;
  private String songUrl;
  private String designNotes;
  private String lyricUrl;
  private int giftNum;
  /**
   * Stored as a real boolean, unlike isFree, which keeps the raw string flag.
   */
  private boolean isCollected;
  private String discImageUrl;
  /**
   * String flag read through isFree(), which is true only for exactly Y.
   */
  private String isFree;
  private String weiboId;
  /**
   * Kept apart from musicianId; the class neither links nor checks the two.
   */
  private String userId;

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

  public String getDiscId() {
    return discId;
  }

  public void setDiscId(String discId) {
    this.discId = discId;
  }

  public String getSongName() {
    return songName;
  }

  public void setSongName(String songName) {
    this.songName = songName;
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

  public String getMusicianId() {
    return musicianId;
  }

  public void setMusicianId(String musicianId) {
    this.musicianId = musicianId;
  }

  public int getCommentNum() {
    return commentNum;
  }

  public void setCommentNum(int commentNum) {
    this.commentNum = commentNum;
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

  public String getLyricUrl() {
    return lyricUrl;
  }

  public void setLyricUrl(String lyricUrl) {
    this.lyricUrl = lyricUrl;
  }

  public int getGiftNum() {
    return giftNum;
  }

  public void setGiftNum(int giftNum) {
    this.giftNum = giftNum;
  }

  public boolean isCollected() {
    return isCollected;
  }

  /**
   * Pairs with isCollected() in JavaBean boolean style, while the field keeps its is prefix.
   */
  public void setCollected(boolean collected) {
    isCollected = collected;
  }

  public String getDiscImageUrl() {
    return discImageUrl;
  }

  public void setDiscImageUrl(String discImageUrl) {
    this.discImageUrl = discImageUrl;
  }

  /**
   * Null, lowercase y or any other value counts as not free; getIsFree returns the raw string when
   * the exact value matters.
   */
  public boolean isFree() {
    return "Y".equals(isFree);
  }

  public String getIsFree() {
    return isFree;
  }

  public void setIsFree(String isFree) {
    this.isFree = isFree;
  }

  public String getWeiboId() {
    return weiboId;
  }

  public void setWeiboId(String weiboId) {
    this.weiboId = weiboId;
  }
}
