/*
 * Musician record that Gson fills from JSON through the SerializedName keys and that Sugar ORM
 * stores as a table row. Fields marked Ignore live only in memory and are not saved, so a Musician
 * read back from the table holds null or 0 in them until they are set again. Flag fields such as
 * isStation and attentionStatus stay as raw strings and are read through boolean helpers that test
 * for exactly "Y".
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class Musician extends SugarRecord {
  @SerializedName("user_id")
  private String userId;
  @SerializedName("user_type")
  private String userType;
  @SerializedName("user_name")
  private String userName;
  @SerializedName("user_img_url")
  private String userImgUrl;
  @SerializedName("user_introduction")
  private String userIntroduction;
  @SerializedName("is_station")
  private String isStation;
  @SerializedName("page_id")
  private String pageId;
  /**
   * Marked Unique, so the table allows no two rows with the same musician id.
   */
  @SerializedName("musician_id")
  @Unique
  private String musicianId;
  @SerializedName("first_letter")
  private String nameFirst;
  @SerializedName("img_url")
  private String imgUrl;
  /**
   * Saved, but with no SerializedName, so Gson fills it from a JSON key spelled exactly name.
   */
  private String name;

  /**
   * From here down, every field is Ignore except ranking and userGenre, so only those two of this
   * group reach the table.
   */
  @Ignore
  private String sex;
  @Ignore
  private int level;
  /**
   * Unlike the counters around it, ranking is not Ignore, so it is saved; its JSON key is ranking
   * as spelled.
   */
  private int ranking;
  @SerializedName("attention_num")
  @Ignore
  private int attentionNum;
  @SerializedName("fans_num")
  @Ignore
  private int fansNum;
  @Ignore
  private String declaration;
  @SerializedName("comment_num")
  @Ignore
  private int commentNum;
  @Ignore
  private String message;
  @SerializedName("music_idea")
  @Ignore
  private String musicIdea;
  @SerializedName("attention_status")
  @Ignore
  private String attentionStatus;
  @Ignore
  private String member;
  @Ignore
  private String sect;
  @Ignore
  private String company;

  @SerializedName("disc_num")
  @Ignore
  private int discNum;
  @SerializedName("mv_num")
  @Ignore
  private int mvNum;

  @SerializedName("user_genre")
  private String userGenre;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserType() {
    return userType;
  }

  public void setUserType(String userType) {
    this.userType = userType;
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

  public String getUserIntroduction() {
    return userIntroduction;
  }

  public void setUserIntroduction(String userIntroduction) {
    this.userIntroduction = userIntroduction;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public String getMusicianId() {
    return musicianId;
  }

  public void setMusicianId(String musicianId) {
    this.musicianId = musicianId;
  }

  public String getNameFirst() {
    return nameFirst;
  }

  public void setNameFirst(String nameFirst) {
    this.nameFirst = nameFirst;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public int getRanking() {
    return ranking;
  }

  public void setRanking(int ranking) {
    this.ranking = ranking;
  }

  public int getAttentionNum() {
    return attentionNum;
  }

  public void setAttentionNum(int attentionNum) {
    this.attentionNum = attentionNum;
  }

  public int getFansNum() {
    return fansNum;
  }

  public void setFansNum(int fansNum) {
    this.fansNum = fansNum;
  }

  public String getDeclaration() {
    return declaration;
  }

  public void setDeclaration(String declaration) {
    this.declaration = declaration;
  }

  public int getCommentNum() {
    return commentNum;
  }

  public void setCommentNum(int commentNum) {
    this.commentNum = commentNum;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getMusicIdea() {
    return musicIdea;
  }

  public void setMusicIdea(String musicIdea) {
    this.musicIdea = musicIdea;
  }

  public String getAttentionStatus() {
    return attentionStatus;
  }

  /**
   * True only for the exact string Y; null, lowercase y or any other value gives false. Because
   * attentionStatus is Ignore, this reads false after a load from the table until the field is set
   * again.
   */
  public boolean isAttention() {
    return "Y".equals(attentionStatus);
  }

  public void setAttentionStatus(String attentionStatus) {
    this.attentionStatus = attentionStatus;
  }

  public String getMember() {
    return member;
  }

  public void setMember(String member) {
    this.member = member;
  }

  public String getSect() {
    return sect;
  }

  public void setSect(String sect) {
    this.sect = sect;
  }

  public String getCompany() {
    return company;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public int getDiscNum() {
    return discNum;
  }

  public void setDiscNum(int discNum) {
    this.discNum = discNum;
  }

  public int getMvNum() {
    return mvNum;
  }

  public void setMvNum(int mvNum) {
    this.mvNum = mvNum;
  }

  public String getUserGenre() {
    return userGenre;
  }

  public void setUserGenre(String userGenre) {
    this.userGenre = userGenre;
  }

  /**
   * Defaults isStation to N, so a Musician that Gson builds through this no-arg constructor from
   * JSON without is_station reports isStation() false instead of holding null.
   */
  public Musician() {
    this.isStation = "N";
  }

  public String getIsStation() {
    return isStation;
  }

  /**
   * Uses the same Y test as isAttention; with the N default, only an explicit Y from JSON, the
   * table or setIsStation makes it true.
   */
  public boolean isStation() {
    return "Y".equals(isStation);
  }

  public void setIsStation(String isStation) {
    this.isStation = isStation;
  }
}
