/*
 * Groups a reply text with the comment it answers and the song it belongs to, so the three can be
 * kept or passed around as one unit.
 */
package com.ralvotor.rivendell.data.bean;

public class ReplyCacheBean {
  private BaseCommentBean parentComment;
  private Song songInfo;
  private String cacheReply;

  public String getCacheReply() {
    return cacheReply;
  }

  public void setCacheReply(String cacheReply) {
    this.cacheReply = cacheReply;
  }

  public BaseCommentBean getParentComment() {
    return parentComment;
  }

  public void setParentComment(BaseCommentBean parentComment) {
    this.parentComment = parentComment;
  }

  public Song getSongInfo() {
    return songInfo;
  }

  public void setSongInfo(Song songInfo) {
    this.songInfo = songInfo;
  }
}
