package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A recharge order; status is "success" once paid. order_info is the string for the payment
 * service.
 */
public class OrderInfo {
    @SerializedName("order_no")
    private String orderNo;
    @SerializedName("order_info")
    private String orderInfo;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getStatus() {
        return status;
    }
}
