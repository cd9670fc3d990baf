package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * State of the musician application: "" (none), "auditing", "fail" or "success".
 */
public class ApplyInfoBean {
    private String status;
    @SerializedName("contact_way")
    private String contactWay;

    public String getStatus() {
        return status;
    }

    public String getContactWay() {
        return contactWay;
    }
}
