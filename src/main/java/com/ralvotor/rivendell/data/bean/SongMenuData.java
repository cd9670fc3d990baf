/*
 * Gson model for a song menu (playlist) listing: a total count plus a list of inner SongMenuBean
 * entries. Counts arrive as strings and are parsed to int only when read. The default flag is kept
 * as "Y"/"N" and exposed as a boolean.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongMenuData {

    @SerializedName("total_song_menu")
    private String songMenuNum;

    private List<SongMenuBean> list;

    /**
     * Parses on every call, so "12" gives 12, but a null or non-numeric value throws
     * NumberFormatException here rather than during deserialization.
     */
    public int getSongMenuNum() {
        return Integer.parseInt(songMenuNum);
    }

    public void setSongMenuNum(String songMenuNum) {
        this.songMenuNum = songMenuNum;
    }

    public List<SongMenuBean> getList() {
        return list;
    }

    public void setList(List<SongMenuBean> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing SongMenuData.
     */
    public class SongMenuBean {

        @SerializedName("song_menu_id")
        private String songMenuId;

        @SerializedName("name")
        private String songMenuName;

        @SerializedName("total_song")
        private String songNum;

        @SerializedName("cover_url")
        private String coverUrl;

        @SerializedName("is_default")
        private String isDefault;

        public String getSongMenuId() {
            return songMenuId;
        }

        public void setSongMenuId(String songMenuId) {
            this.songMenuId = songMenuId;
        }

        /**
         * Same parse-on-read rule as getSongMenuNum(): a missing "total_song" throws
         * NumberFormatException.
         */
        public int getSongNum() {
            return Integer.parseInt(songNum);
        }

        public void setSongNum(String songNum) {
            this.songNum = songNum;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getSongMenuName() {
            return songMenuName;
        }

        public void setSongMenuName(String songMenuName) {
            this.songMenuName = songMenuName;
        }

        /**
         * True only for "Y".
         */
        public boolean isDefault() {
            return "Y".equals(isDefault);
        }

        /**
         * Stores "Y" or "N" so isDefault() reads back the value that was set.
         */
        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault ? "Y" : "N";
        }
    }

}
