/*
 * Sugar record of a queued post. Its three string lists live beside JSON text columns, and save()
 * and the getters keep the two in step. Each getter parses its JSON once, caches the list in the
 * ignored field and hands out that same object afterwards. As a result, in-place edits and lists
 * set through setImg or setToken reach the table only at the next save().
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;

/**
 * A post waiting for upload. status is 1 while queued, -1 when it failed and 0 once published.
 * img holds the image paths (replaced by their URLs as they upload), imgId the ids of the uploaded
 * images and token their upload tokens; fileString, fileIdString, fileNameString and
 * fileTokenString are the same for the one recorded file of a recordMusic/recordmv post.
 * Sugar keeps no lists, so save() stores the three lists as JSON in imgJson, imgIdJson and
 * tokenJson, and the getters read them back.
 */
public class WeiboShare extends SugarRecord {
    private String userId;
    private String userType;
    private String userName;
    private String userImg;
    private String words;
    private String title;
    private String type;
    private String typeId;
    private String mvDiscId;
    private int price;
    /**
     * A plain int; nothing in this class limits it to the three documented values.
     */
    private int status;
    private String fileString;
    private String fileIdString;
    private String fileNameString;
    private String fileTokenString;
    private String imgJson;
    private String imgIdJson;
    private String tokenJson;
    @Ignore
    private ArrayList<String> img;
    @Ignore
    private ArrayList<String> imgId;
    @Ignore
    private ArrayList<String> token;

    /**
     * Serialises through the getters, not the raw fields, so a list not touched since loading is
     * parsed from its old JSON and written back unchanged rather than as null.
     */
    @Override
    public long save() {
        Gson gson = new Gson();
        imgJson = gson.toJson(getImg());
        imgIdJson = gson.toJson(getImgId());
        tokenJson = gson.toJson(getToken());
        // The JSON columns must be set before this call, because Sugar writes the row from the
        // field values as they stand at that moment.
        return super.save();
    }

    /**
     * Turns a stored JSON array of strings back into a list. A null column, or JSON that parses to
     * null such as the literal null, gives a new empty list, so callers never receive null.
     */
    private static ArrayList<String> fromJson(String json) {
        ArrayList<String> list = json == null ? null
                : new Gson().<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getMvDiscId() {
        return mvDiscId;
    }

    public void setMvDiscId(String mvDiscId) {
        this.mvDiscId = mvDiscId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileString() {
        return fileString;
    }

    public void setFileString(String fileString) {
        this.fileString = fileString;
    }

    public String getFileIdString() {
        return fileIdString;
    }

    public void setFileIdString(String fileIdString) {
        this.fileIdString = fileIdString;
    }

    public String getFileNameString() {
        return fileNameString;
    }

    public void setFileNameString(String fileNameString) {
        this.fileNameString = fileNameString;
    }

    public String getFileTokenString() {
        return fileTokenString;
    }

    public void setFileTokenString(String fileTokenString) {
        this.fileTokenString = fileTokenString;
    }

    /**
     * Lazy: imgJson is parsed only while the field is null, so after setImg(null) the next call
     * reloads the stored list.
     */
    public ArrayList<String> getImg() {
        if (img == null) {
            img = fromJson(imgJson);
        }
        return img;
    }

    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    public ArrayList<String> getImgId() {
        if (imgId == null) {
            imgId = fromJson(imgIdJson);
        }
        return imgId;
    }

    /**
     * Same lazy pattern for the upload tokens. The returned list is the cached one, so adding to
     * it changes what the next save() stores.
     */
    public ArrayList<String> getToken() {
        if (token == null) {
            token = fromJson(tokenJson);
        }
        return token;
    }

    public void setToken(ArrayList<String> token) {
        this.token = token;
    }
}
