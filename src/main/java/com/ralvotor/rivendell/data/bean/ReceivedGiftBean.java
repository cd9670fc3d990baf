package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A gift received: what it was given for (type, cover), by whom, when and its worth in yuan.
 */
public class ReceivedGiftBean {
    @SerializedName("page_id")
    private String pageId;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("send_user_name")
    private String sendUserName;
    @SerializedName("recive_time")
    private String reciveTime;
    @SerializedName("rmb_worth")
    private int rmbWorth;
    private String type;

    public String getPageId() {
        return pageId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getReciveTime() {
        return reciveTime;
    }

    public int getRmbWorth() {
        return rmbWorth;
    }

    public String getType() {
        return type;
    }
}
