/*
 * Gson model for the result of a VIP application. It carries only the contact_way string that the
 * response returns.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description 申请VIP返回结果
 */
public class ApplyVIPResult {
    @SerializedName("contact_way")
    private String contactWay;

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }
}
