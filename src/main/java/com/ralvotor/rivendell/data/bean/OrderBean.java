package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order to pay: its number and the key handed to the payment service.
 */
public class OrderBean {
    @SerializedName("order_no")
    private String orderNo;
    private String key;

    public String getOrderNo() {
        return orderNo;
    }

    public String getKey() {
        return key;
    }
}
