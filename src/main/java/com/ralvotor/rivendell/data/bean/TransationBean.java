/*
 * Read-only Gson model of one transaction row. Snake_case keys map onto camelCase fields, and
 * there are no setters, so every value comes from parsing.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the transaction list. detail_type says what it was (supportSong, rechargeNcoin,
 * rmbPayDisc ...); name is the item it was for.
 */
public class TransationBean {
    /**
     * Kept as a raw string; readers compare it by value, and nothing here validates it.
     */
    @SerializedName("detail_type")
    private String detailType;
    private String name;
    private int num;
    @SerializedName("order_no")
    private String orderNo;
    /**
     * An int, so a missing price_rmb reads as 0, while the two sums are strings and stay null when
     * absent.
     */
    @SerializedName("price_rmb")
    private int priceRMB;
    @SerializedName("process_time")
    private String processTime;
    @SerializedName("sum_ncoin")
    private String sumNcoin;
    @SerializedName("sum_rmb")
    private String sumRMB;

    public String getDetailType() {
        return detailType;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPriceRMB() {
        return priceRMB;
    }

    public String getProcessTime() {
        return processTime;
    }

    public String getSumNcoin() {
        return sumNcoin;
    }

    public String getSumRMB() {
        return sumRMB;
    }
}
