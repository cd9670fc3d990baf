package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The discs on sale with their total count.
 */
public class SellingDiscDatas {
    @SerializedName("total_num")
    private int totalNum;
    private List<Disc> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<Disc> getList() {
        return list;
    }
}
