/*
 * Sugar record of the logged-in user, which Gson fills from snake_case keys and the app saves
 * locally. The balance and the unread and other counters are ints, so a missing key reads as 0.
 * The admin flag stays a raw string until isAdmin turns it into a boolean. Setters exist only for
 * the profile fields and the login credentials; the ids, keys and counters are read-only here.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

/**
 * The logged-in user, one row per user id, replaced on every login. type is "user", "musician",
 * "expert" or "operating"; is_admin is "Y"/"N". mobile and password are what the user logged in
 * with, kept for logging in again when the session expires.
 */
public class UserInfo extends SugarRecord {
    @SerializedName("user_id")
    @Unique
    private String userId;
    private String nickname;
    @SerializedName("head_img_url")
    private String headImgUrl;
    private String type;
    @SerializedName("is_admin")
    private String isAdmin;
    @SerializedName("private_key")
    private String privateKey;
    @SerializedName("wechat_open_id")
    private String wechatOpenId;
    @SerializedName("qq_openid")
    private String qqOpenid;
    @SerializedName("weibo_openid")
    private String weiboOpenid;
    /**
     * A whole number exactly as sent; this class does no unit conversion.
     */
    private int balance;
    @SerializedName("attention_num")
    private int attentionNum;
    @SerializedName("fans_num")
    private int fansNum;
    @SerializedName("disc_release_num")
    private int discReleaseNum;
    @SerializedName("purchase_disc_num")
    private int purchaseDiscNum;
    @SerializedName("income_num")
    private int incomeNum;
    /**
     * The four unread counters default to 0 when their keys are absent.
     */
    @SerializedName("unread_comment_num")
    private int unreadCommentNum;
    @SerializedName("unread_message_num")
    private int unreadMessageNum;
    @SerializedName("unread_praise_num")
    private int unreadPraiseNum;
    @SerializedName("unread_sys_message_num")
    private int unreadSysMessageNum;
    private String declaration;
    @SerializedName("province_name")
    private String provinceName;
    @SerializedName("city_name")
    private String cityName;
    /**
     * A plain string; this class enforces no fixed set of values.
     */
    private String sex;
    /**
     * Kept as the string the server sent, with no date parsing here.
     */
    private String birthday;
    private String mobile;
    private String password;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Returns the raw role string, so callers compare it against the role names themselves.
     */
    public String getType() {
        return type;
    }

    /**
     * Only "Y", in any case, counts; null or anything else means not an admin.
     */
    public boolean isAdmin() {
        return "Y".equalsIgnoreCase(isAdmin);
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public String getQqOpenid() {
        return qqOpenid;
    }

    public String getWeiboOpenid() {
        return weiboOpenid;
    }

    public int getBalance() {
        return balance;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getDiscReleaseNum() {
        return discReleaseNum;
    }

    public int getPurchaseDiscNum() {
        return purchaseDiscNum;
    }

    public int getIncomeNum() {
        return incomeNum;
    }

    public int getUnreadCommentNum() {
        return unreadCommentNum;
    }

    public int getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public int getUnreadPraiseNum() {
        return unreadPraiseNum;
    }

    public int getUnreadSysMessageNum() {
        return unreadSysMessageNum;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
