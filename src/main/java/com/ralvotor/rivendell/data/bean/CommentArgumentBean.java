/*
 * Parcelable set of comment query arguments: disc, song, MV and musician ids, page size, last id
 * and comment type. All are strings, so the set can travel in an Intent or Bundle and be rebuilt
 * on the other side through CREATOR.
 */
package com.ralvotor.rivendell.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentArgumentBean implements Parcelable {
    private String discId;
    private String songId;
    private String mvId;
    private String musicianId;
    /**
     * Held as a string, so nothing here checks that it is numeric.
     */
    private String pageSize;
    private String lastId;
    private String commentType;

    public CommentArgumentBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field means changing both methods, or the values land in the wrong fields.
     */
    protected CommentArgumentBean(Parcel in) {
        discId = in.readString();
        songId = in.readString();
        mvId = in.readString();
        musicianId = in.readString();
        pageSize = in.readString();
        lastId = in.readString();
        commentType = in.readString();
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getMusicianId() {
        return musicianId;
    }

    public void setMusicianId(String musicianId) {
        this.musicianId = musicianId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(discId);
        dest.writeString(songId);
        dest.writeString(mvId);
        dest.writeString(musicianId);
        dest.writeString(pageSize);
        dest.writeString(lastId);
        dest.writeString(commentType);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray creates a typed array of the
     * requested size.
     */
    public static final Creator<CommentArgumentBean> CREATOR = new Creator<CommentArgumentBean>() {
        @Override
        public CommentArgumentBean createFromParcel(Parcel in) {
            return new CommentArgumentBean(in);
        }

        @Override
        public CommentArgumentBean[] newArray(int size) {
            return new CommentArgumentBean[size];
        }
    };
}
