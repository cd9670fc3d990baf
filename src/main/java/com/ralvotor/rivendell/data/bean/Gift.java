package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A gift for rewarding a song; price is in coins. checked is kept on the client only.
 */
public class Gift {
    @SerializedName("gift_id")
    private String giftId;
    private String name;
    @SerializedName("img_url")
    private String imgUrl;
    private int price;
    private boolean checked;

    public String getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
