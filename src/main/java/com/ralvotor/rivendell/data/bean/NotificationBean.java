/*
 * Holds a push code and its value as two strings with plain getters and setters.
 */
package com.ralvotor.rivendell.data.bean;

public class NotificationBean {
  private String pushcode;
  private String pushvalue;

  public String getPushcode() {
    return pushcode;
  }

  public void setPushcode(String pushcode) {
    this.pushcode = pushcode;
  }

  public String getPushvalue() {
    return pushvalue;
  }

  public void setPushvalue(String pushvalue) {
    this.pushvalue = pushvalue;
  }
}
