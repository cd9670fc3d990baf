/*
 * Gson model that splits one response into two nested objects under the keys "app_share" and
 * "app_update"; either one is null when its key is absent.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("app_share")
    private AppShareBean appShare;

    @SerializedName("app_update")
    private AppUpdateInfo appUpdateInfo;

    public AppShareBean getAppShare() {
        return appShare;
    }

    public void setAppShare(AppShareBean appShare) {
        this.appShare = appShare;
    }

    public AppUpdateInfo getAppUpdateInfo() {
        return appUpdateInfo;
    }

    public void setAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo;
    }
}
