/*
 * Holds a level and three int values with plain accessors; none has a SerializedName, so Gson
 * matches them to keys spelled exactly like the fields.
 */
package com.ralvotor.rivendell.data.bean;

public class MyLevel {
  private int level;
  private int shortExp;
  private int shortFan;
  private int shortDisc;

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public int getShortExp() {
    return shortExp;
  }

  public void setShortExp(int shortExp) {
    this.shortExp = shortExp;
  }

  public int getShortFan() {
    return shortFan;
  }

  public void setShortFan(int shortFan) {
    this.shortFan = shortFan;
  }

  public int getShortDisc() {
    return shortDisc;
  }

  public void setShortDisc(int shortDisc) {
    this.shortDisc = shortDisc;
  }
}
