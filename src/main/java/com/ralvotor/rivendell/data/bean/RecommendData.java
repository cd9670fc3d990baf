/*
 * Gson model of the top page: the top-list image plus a list of Recommend items. The fields for
 * every label type sit side by side in one flat class, so a reader picks the ones that match
 * getLabelType. The two Y/N flags are kept as strings and become booleans only through isFree and
 * isPlay.
 */
package com.ralvotor.rivendell.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The recommendations of the top page and the image of the top list.
 */
public class RecommendData {
    @SerializedName("top_list_image_url")
    private String topListImageUrl;
    /**
     * Null when the response has no list key, because Gson does not put an empty list in its
     * place.
     */
    private List<Recommend> list;

    public String getTopListImageUrl() {
        return topListImageUrl;
    }

    public List<Recommend> getList() {
        return list;
    }

    /**
     * One recommendation; label_type is "song", "disc", "mv" or "musician". is_free and is_play
     * (whether it can be played from the list) are "Y"/"N".
     */
    public static class Recommend {
        private String id;
        @SerializedName("label_type")
        private String labelType;
        @SerializedName("label_name")
        private String labelName;
        private String name;
        @SerializedName("recommend_word")
        private String recommendWord;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("disc_id")
        private String discId;
        @SerializedName("disc_img_url")
        private String discImgUrl;
        @SerializedName("song_id")
        private String songId;
        @SerializedName("mv_id")
        private String mvId;
        @SerializedName("musician_id")
        private String musicianId;
        @SerializedName("musician_name")
        private String musicianName;
        @SerializedName("musician_cover")
        private String musicianCover;
        /**
         * A primitive, so a missing comment_num reads as 0.
         */
        @SerializedName("comment_num")
        private int commentNum;
        private String time;
        private String url;
        /**
         * Parsed as a list of Song objects; null if song_list is missing.
         */
        @SerializedName("song_list")
        private List<Song> songList;
        @SerializedName("is_free")
        private String isFree;
        @SerializedName("is_play")
        private String isPlay;

        public String getId() {
            return id;
        }

        public String getLabelType() {
            return labelType;
        }

        public String getLabelName() {
            return labelName;
        }

        public String getName() {
            return name;
        }

        public String getRecommendWord() {
            return recommendWord;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDiscId() {
            return discId;
        }

        public String getDiscImgUrl() {
            return discImgUrl;
        }

        public String getSongId() {
            return songId;
        }

        public String getMvId() {
            return mvId;
        }

        public String getMusicianId() {
            return musicianId;
        }

        public String getMusicianName() {
            return musicianName;
        }

        public String getMusicianCover() {
            return musicianCover;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }

        public List<Song> getSongList() {
            return songList;
        }

        /**
         * True only for "Y" in any case; null or any other value gives false.
         */
        public boolean isFree() {
            return "Y".equalsIgnoreCase(isFree);
        }

        /**
         * Same rule as isFree, so a missing is_play reads as not playable.
         */
        public boolean isPlay() {
            return "Y".equalsIgnoreCase(isPlay);
        }
    }
}
