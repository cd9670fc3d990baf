/*
 * Extends the feed post with the detail response fields for a disc, song or MV, plus the list of
 * buyers. Gson fills this class and the inherited post fields from one object. The is_favorite
 * flag and status become booleans through isFavorite and discIsAvailable.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post with the disc, song or MV it is about. status "off" marks an unshelved disc.
 * isDefaultWeibo is set on the client for the post opened by the item's own id.
 */
public class MusicCircleDetailBean extends MusicCircleBean {
    @SerializedName("weibo_id")
    private String weiboId;
    @SerializedName("disc_name")
    private String discName;
    @SerializedName("disc_cover_url")
    private String discCoverUrl;
    private String genre;
    @SerializedName("release_date")
    private String releaseDate;
    @SerializedName("design_notes")
    private String designNotes;
    /**
     * musician_id and musician_name are kept apart from the inherited user_id and user_name
     * fields.
     */
    @SerializedName("musician_id")
    private String musicianId;
    @SerializedName("musician_name")
    private String musicianName;
    @SerializedName("mv_name")
    private String mvName;
    @SerializedName("song_name")
    private String songName;
    @SerializedName("bought_num")
    private int boughtNum;
    @SerializedName("is_attention")
    private String isAttention;
    @SerializedName("is_favorite")
    private String isFavorite;
    private String status;
    @SerializedName("consumer_infos")
    private List<ConsumerInfo> consumerInfos;
    private String isDefaultWeibo;

    public String getWeiboId() {
        return weiboId;
    }

    public String getDiscName() {
        return discName;
    }

    public String getDiscCoverUrl() {
        return discCoverUrl;
    }

    public String getGenre() {
        return genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getDesignNotes() {
        return designNotes;
    }

    public String getMusicianId() {
        return musicianId;
    }

    public String getMusicianName() {
        return musicianName;
    }

    public String getMvName() {
        return mvName;
    }

    public String getSongName() {
        return songName;
    }

    public int getBoughtNum() {
        return boughtNum;
    }

    public boolean isAttention() {
        return "Y".equalsIgnoreCase(isAttention);
    }

    public boolean isFavorite() {
        return "Y".equalsIgnoreCase(isFavorite);
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Only the exact string "off" marks a disc as unavailable; a null or missing status, or "OFF",
     * counts as available.
     */
    public boolean discIsAvailable() {
        return !"off".equals(status);
    }

    /**
     * Returns the list itself, which is null when consumer_infos is missing.
     */
    public List<ConsumerInfo> getConsumerInfos() {
        return consumerInfos;
    }

    /**
     * Uses equals, not equalsIgnoreCase like the other flags, so only an upper-case "Y" reads as
     * true, and an unset value reads as false.
     */
    public boolean isDefaultWeibo() {
        return "Y".equals(isDefaultWeibo);
    }

    public void setIsDefaultWeibo(String isDefaultWeibo) {
        this.isDefaultWeibo = isDefaultWeibo;
    }

    /**
     * One buyer of the disc.
     */
    public static class ConsumerInfo {
        /**
         * Only the buyer's cover image URL is read from each consumer entry.
         */
        @SerializedName("user_cover_url")
        private String userCoverUrl;

        public String getUserCoverUrl() {
            return userCoverUrl;
        }
    }
}
