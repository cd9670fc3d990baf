/*
 * Holds one disc record that Gson fills from the JSON keys named in @SerializedName, and that
 * Android components pass to each other as a Parcelable. The Parcel constructor and writeToParcel
 * must walk the same fields in the same order, each with the same read and write type, and CREATOR
 * connects them for the framework. Yes/no flags arrive as strings, and isFree, isFavorite and
 * isStation turn them into booleans.
 */
package com.ralvotor.rivendell.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Disc implements Parcelable {

    @SerializedName("disc_id")
    private String discId;
    @SerializedName("page_id")
    private String pageId;
    @SerializedName("disc_name")
    private String discName;
    @SerializedName("disc_img_url")
    private String discImgUrl;
    @SerializedName("musician_id")
    private String musicianId;
    @SerializedName("musician_name")
    private String musicianName;
    @SerializedName("musician_cover_url")
    private String musicianIconUrl;
    /**
     * Starts at "N", so isStation() is false when the JSON has no is_station key. Gson keeps this
     * initialiser because the class has a no-argument constructor.
     */
    @SerializedName("is_station")
    private String isStation = "N";//电台
    @SerializedName("newest_program")
    private String newestProgram;//电台
    @SerializedName("weibo_id")
    private String weiboId;

    private String topName;
    @SerializedName("ncoin_worth")
    private int soldWorth;
    @SerializedName("rmb_worth")
    private double rmbWorth;
    private String genre;
    @SerializedName("musician_level")
    private String level;
    @SerializedName("price_rmb")
    private double priceRmb;
    @SerializedName("release_date")
    private String releaseDate;

    private String status;
    @SerializedName("comment_num")
    private int commentNum;
    @SerializedName("favorite_num")
    private int favoriteNum;
    @SerializedName("design_notes")
    private String designNotes;
    @SerializedName("song_num")
    private int songNum;
    @SerializedName("total_songs")
    private int totalSongs;
    @SerializedName("sold_num")
    private int soldNum;
    @SerializedName("bought_num")
    private int boughtNum;
    private int price;
    @SerializedName("support_num")
    private int supportNum;
    @SerializedName("is_free")
    private String isFree;
    @SerializedName("is_favorite")
    private String isFavorite;
    @SerializedName("list")
    private List<Song> songList;
    /**
     * Neither isOwnDisc nor isDownloaded has a JSON key mapping, so both stay false unless set
     * through their setters. Only isOwnDisc is written to the parcel, as a single byte.
     */
    private boolean isOwnDisc;
    private boolean isDownloaded;

    public Disc() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A Parcel stores no field names, so
     * moving one line here without the matching line there shifts every later value into the wrong
     * field.
     */
    protected Disc(Parcel in) {
        discId = in.readString();
        pageId = in.readString();
        discImgUrl = in.readString();
        discName = in.readString();
        musicianId = in.readString();
        musicianIconUrl = in.readString();
        musicianName = in.readString();
        topName = in.readString();
        level = in.readString();
        releaseDate = in.readString();
        status = in.readString();
        newestProgram = in.readString();
        isStation = in.readString();
        commentNum = in.readInt();
        favoriteNum = in.readInt();
        designNotes = in.readString();
        soldNum = in.readInt();
        boughtNum = in.readInt();
        price = in.readInt();
        soldWorth = in.readInt();
        rmbWorth = in.readDouble();
        totalSongs = in.readInt();
        isFree = in.readString();
        isFavorite = in.readString();
        // A byte of 1 decodes to true and 0 to false, which mirrors the ternary in writeToParcel.
        isOwnDisc = in.readByte() != 0;
        // Rebuilds the songs with Song.CREATOR to match writeTypedList. A null list is written as
        // a marker and reads back as null.
        songList = in.createTypedArrayList(Song.CREATOR);
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getDesignNotes() {
        return designNotes;
    }

    public void setDesignNotes(String designNotes) {
        this.designNotes = designNotes;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotalSongs() {
        return totalSongs;
    }

    public void setTotalSongs(int totalSongs) {
        this.totalSongs = totalSongs;
    }

    public List<Song> getSongList() {
        return songList;
    }

    public void setSongList(List<Song> songList) {
        this.songList = songList;
    }

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getDiscImgUrl() {
        return discImgUrl;
    }

    public void setDiscImgUrl(String discImgUrl) {
        this.discImgUrl = discImgUrl;
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        this.discName = discName;
    }

    public String getMusicianId() {
        return musicianId;
    }

    public void setMusicianId(String musicianId) {
        this.musicianId = musicianId;
    }

    public String getMusicianName() {
        return musicianName;
    }

    public void setMusicianName(String musicianName) {
        this.musicianName = musicianName;
    }

    public String getMusicianIconUrl() {
        return musicianIconUrl;
    }

    public void setMusicianIconUrl(String musicianIconUrl) {
        this.musicianIconUrl = musicianIconUrl;
    }

    public int getSoldWorth() {
        return soldWorth;
    }

    public void setSoldWorth(int soldWorth) {
        this.soldWorth = soldWorth;
    }

    public double getRmbWorth() {
        return rmbWorth;
    }

    public void setRmbWorth(double rmbWorth) {
        this.rmbWorth = rmbWorth;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public int getBoughtNum() {
        return boughtNum;
    }

    public void setBoughtNum(int boughtNum) {
        this.boughtNum = boughtNum;
    }

    /**
     * This check is case-sensitive. Only "Y" gives true, so "y", null or any other value counts as
     * not free.
     */
    public boolean isFree() {
        return "Y".equals(isFree);
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    /**
     * Unlike isFree, this check ignores case, so both "Y" and "y" give true. A null value gives
     * false.
     */
    public boolean isFavorite() {
        return "Y".equalsIgnoreCase(isFavorite);
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isOwnDisc() {
        return isOwnDisc;
    }

    public void setOwnDisc(boolean ownDisc) {
        isOwnDisc = ownDisc;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The order of the writes below is the format that the Parcel
     * constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discId);
        dest.writeString(pageId);
        dest.writeString(discImgUrl);
        dest.writeString(discName);
        dest.writeString(musicianId);
        dest.writeString(musicianIconUrl);
        dest.writeString(musicianName);
        dest.writeString(topName);
        dest.writeString(level);
        dest.writeString(releaseDate);
        dest.writeString(status);
        dest.writeString(newestProgram);
        dest.writeString(isStation);
        dest.writeInt(commentNum);
        dest.writeInt(favoriteNum);
        dest.writeString(designNotes);
        dest.writeInt(soldNum);
        dest.writeInt(boughtNum);
        dest.writeInt(price);
        dest.writeInt(soldWorth);
        dest.writeDouble(rmbWorth);
        dest.writeInt(totalSongs);
        dest.writeString(isFree);
        dest.writeString(isFavorite);
        // The boolean is stored as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isOwnDisc ? 1 : 0));
        dest.writeTypedList(songList);
    }

    /**
     * The Parcelable framework uses this to rebuild single Disc objects and Disc arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Disc> CREATOR = new Creator<Disc>() {
        @Override
        public Disc createFromParcel(Parcel in) {
            return new Disc(in);
        }

        @Override
        public Disc[] newArray(int size) {
            return new Disc[size];
        }
    };

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public int getSongNum() {
        return songNum;
    }

    public void setSongNum(int songNum) {
        this.songNum = songNum;
    }

    public double getPriceRmb() {
        return priceRmb;
    }

    public void setPriceRmb(double priceRmb) {
        this.priceRmb = priceRmb;
    }

    /**
     * Returns the raw flag string, while isStation() below turns it into a boolean.
     */
    public String getIsStation() {
        return isStation;
    }

    /**
     * True only for exactly "Y". With the default "N" or a null value it is false.
     */
    public boolean isStation() {
        return "Y".equals(isStation);
    }

    public void setIsStation(String isStation) {
        this.isStation = isStation;
    }

    public String getNewestProgram() {
        return newestProgram;
    }

    public void setNewestProgram(String newestProgram) {
        this.newestProgram = newestProgram;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }
}
