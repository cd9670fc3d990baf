/*
 * Pairs a page id with an image URL, which Gson fills from page_id and img_url, and passes them
 * between Android components as a Parcelable. CREATOR lets the framework rebuild single objects
 * and arrays.
 */
package com.ralvotor.rivendell.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DiscImage implements Parcelable {

    @SerializedName("page_id")
    private String pageId;
    @SerializedName("img_url")
    private String imgUrl;

    public DiscImage() {
    }

    /**
     * Must read in the order writeToParcel writes, pageId then imgUrl. Both fields are strings, so
     * swapping them would not fail, but it would silently exchange their values.
     */
    public DiscImage(Parcel parcel) {
        pageId = parcel.readString();
        imgUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pageId);
        parcel.writeString(imgUrl);
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public static final Creator<DiscImage> CREATOR = new Creator<DiscImage>() {
        public DiscImage createFromParcel(Parcel parcel) {
            return new DiscImage(parcel);
        }

        public DiscImage[] newArray(int size) {
            return new DiscImage[size];
        }
    };
}
