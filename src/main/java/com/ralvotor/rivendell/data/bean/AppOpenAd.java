/*
 * Gson model for the app's opening ad. It holds only the loading image URL, read from the JSON key
 * app_loading_img_url.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description app开屏广告
 */
public class AppOpenAd {
    @SerializedName("app_loading_img_url")
    private String appLoadingImgUrl;

    public String getAppLoadingImgUrl() {
        return appLoadingImgUrl;
    }

    public void setAppLoadingImgUrl(String appLoadingImgUrl) {
        this.appLoadingImgUrl = appLoadingImgUrl;
    }
}
