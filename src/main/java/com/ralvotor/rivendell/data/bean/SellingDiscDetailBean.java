/*
 * Gson model for one sale entry of a disc: the buyer's id, name, avatar and type, plus the
 * quantity sold, income and sale time. Every value except userId stays a string, and there is no
 * logic beyond getters and setters.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

public class SellingDiscDetailBean {
    @SerializedName("page_id")
    private String pageId;
    /**
     * The Java name differs from the JSON key: this field receives "income_id".
     */
    @SerializedName("income_id")
    private String soldId;
    /**
     * A primitive long, so it stays 0 when the key is absent. A non-numeric value makes Gson fail
     * to deserialize the record.
     */
    @SerializedName("user_id")
    private long userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_cover_url")
    private String userCoverUrl;

    @SerializedName("sold_num")
    private String soldNum;

    @SerializedName("user_type")
    private String userType;

    /**
     * Income is kept as the raw text from JSON; any arithmetic or formatting is up to the caller.
     */
    @SerializedName("income_rmb")
    private String incomeRMB;

    @SerializedName("sold_time")
    private String soldTime;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getSoldId() {
        return soldId;
    }

    public void setSoldId(String soldId) {
        this.soldId = soldId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCoverUrl() {
        return userCoverUrl;
    }

    public void setUserCoverUrl(String userCoverUrl) {
        this.userCoverUrl = userCoverUrl;
    }

    public String getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(String soldNum) {
        this.soldNum = soldNum;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIncomeRMB() {
        return incomeRMB;
    }

    public void setIncomeRMB(String incomeRMB) {
        this.incomeRMB = incomeRMB;
    }

    public String getSoldTime() {
        return soldTime;
    }

    public void setSoldTime(String soldTime) {
        this.soldTime = soldTime;
    }
}
