/*
 * Persists one download entry as a Sugar ORM record, with one row per saved instance. The Song
 * constructor copies the song's identity and display fields. The local path and both sizes are
 * left for callers to set later through the setters.
 */
package com.ralvotor.rivendell.data.bean;

import com.orm.SugarRecord;

public class DownloadFile extends SugarRecord {
    private String songId;
    private String localUrl;
    private String songName;
    private String songUrl;
    private String musician;
    private String mvId;
    private String discImageUrl;
    /**
     * Both totalSize and compeleteSize start at 0 until the setters record the real byte counts.
     */
    private long totalSize = 0;
    private long compeleteSize;
    private String discId;

    public DownloadFile() {
    }

    /**
     * Copies each value from song at call time, so song must not be null. localUrl, totalSize and
     * compeleteSize are not taken from song.
     */
    public DownloadFile(Song song) {
        songId = song.getSongId();
        songName = song.getSongName();
        musician = song.getMusicianName();
        songUrl = song.getSongUrl();
        mvId = song.getMvId();
        discImageUrl = song.getDiscImageUrl();
        discId = song.getDiscId();
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getMusician() {
        return musician;
    }

    public void setMusician(String musician) {
        this.musician = musician;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public String getDiscImageUrl() {
        return discImageUrl;
    }

    public void setDiscImageUrl(String discImageUrl) {
        this.discImageUrl = discImageUrl;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(long compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }

}
