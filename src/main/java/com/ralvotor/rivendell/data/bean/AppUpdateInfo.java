/*
 * Holds the update check result that Gson fills from JSON, mapping package_url and update_content
 * to camel-case fields.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * force is "yes" for an update that must be installed.
 */
public class AppUpdateInfo {
    private String version;
    /**
     * Kept as the raw string, with no boolean accessor for it.
     */
    private String force;
    @SerializedName("package_url")
    private String packageUrl;
    @SerializedName("update_content")
    private String updateContent;

    public String getVersion() {
        return version;
    }

    public String getForce() {
        return force;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
