package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of received gifts with the total count.
 */
public class ReceivedGiftData {
    @SerializedName("total_num")
    private int totalNum;
    private List<ReceivedGiftBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<ReceivedGiftBean> getList() {
        return list;
    }
}
