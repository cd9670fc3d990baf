/*
 * Radio or disc entry read from JSON, holding disc-level details and the disc's songs.
 * getFullSongList pushes those disc-level details down into each Song, so every song carries them
 * itself.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Radio {
  @SerializedName("disc_id")
  private String discId;
  @SerializedName("weibo_id")
  private String weiboId;
  @SerializedName("disc_name")
  private String discName;
  @SerializedName("musician_name")
  private String musicianName;
  @SerializedName("disc_cover_url")
  private String discCoverUrl;
  @SerializedName("play_num")
  private String playNum;
  /**
   * Copied into each song as its musician id by getFullSongList.
   */
  @SerializedName("user_id")
  private String userId;

  @SerializedName("song_list")
  private List<Song> songList;

  @SerializedName("is_new")
  private String isNew;

  @SerializedName("newest_program")
  private String newestProgram;

  public String getDiscId() {
    return discId;
  }

  public void setDiscId(String discId) {
    this.discId = discId;
  }

  public String getWeiboId() {
    return weiboId;
  }

  public void setWeiboId(String weiboId) {
    this.weiboId = weiboId;
  }

  public String getDiscName() {
    return discName;
  }

  public void setDiscName(String discName) {
    this.discName = discName;
  }

  public String getMusicianName() {
    return musicianName;
  }

  public void setMusicianName(String musicianName) {
    this.musicianName = musicianName;
  }

  public String getDiscCoverUrl() {
    return discCoverUrl;
  }

  public void setDiscCoverUrl(String discCoverUrl) {
    this.discCoverUrl = discCoverUrl;
  }

  public String getPlayNum() {
    return playNum;
  }

  public void setPlayNum(String playNum) {
    this.playNum = playNum;
  }

  public List<Song> getSongList() {
    return songList;
  }

  public void setSongList(List<Song> songList) {
    this.songList = songList;
  }

  public String getIsNew() {
    return isNew;
  }

  /**
   * True only for the exact string Y; null or any other value gives false.
   */
  public boolean isNew() {
    return "Y".equals(isNew);
  }

  public void setIsNew(String isNew) {
    this.isNew = isNew;
  }

  public String getNewestProgram() {
    return newestProgram;
  }

  public void setNewestProgram(String newestProgram) {
    this.newestProgram = newestProgram;
  }

  /**
   * Overwrites the weibo id, disc id, cover URL, musician id and musician name on every Song in
   * place and returns the same list, not a copy. Calling it again writes the same values. A null
   * songList comes back as null, and any null field of this Radio is copied as null over the
   * song's value.
   */
  public List<Song> getFullSongList() {
    if (songList != null) {
      for (Song song : songList) {
        song.setWeiboId(weiboId);
        song.setDiscId(discId);
        song.setDiscImageUrl(discCoverUrl);
        song.setMusicianId(userId);
        song.setMusicianName(musicianName);
      }
    }
    return songList;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
