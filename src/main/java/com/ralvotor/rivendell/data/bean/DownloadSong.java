/*
 * Stores a song for a given user as a Sugar ORM record and can turn it back into a Song. The
 * constructor takes a snapshot of the Song's fields plus the user id, and getSong builds a fresh
 * Song from the stored fields. isChecked and isPlaying act as per-object marks that save() clears
 * before writing, so reloaded rows start unchecked and not playing.
 */
package com.ralvotor.rivendell.data.bean;

import com.orm.SugarRecord;

public class DownloadSong extends SugarRecord {

    private String songId;
    private String userId;
    /**
     * The constructor does not set this field, so a new record holds 0 until setState is called.
     */
    private int state;
    private String discId;
    private String songName;
    private String musicianName;
    private String songUrl;
    /**
     * The constructor does not copy this from Song either, so it stays 0 until setSongSize is
     * called.
     */
    private long songSize;
    private String mvId;
    private String discImageUrl;
    private boolean isChecked = false;
    private boolean isPlaying = false;
    private String designNotes;
    private String musicianId;
    private int commentNum;
    private String lyricUrl;
    private int giftNum;
    private boolean isCollect;

    public DownloadSong() {
    }

    /**
     * user is stored as userId alongside the song, so records of the same song can be told apart
     * by user. song must not be null.
     */
    public DownloadSong(Song song, String user) {
        songId = song.getSongId();
        userId = user;
        discId = song.getDiscId();
        songName = song.getSongName();
        musicianName = song.getMusicianName();
        songUrl = song.getSongUrl();
        mvId = song.getMvId();
        discImageUrl = song.getDiscImageUrl();
        designNotes = song.getDesignNotes();
        musicianId = song.getMusicianId();
        commentNum = song.getCommentNum();
        lyricUrl = song.getLyricUrl();
        giftNum = song.getGiftNum();
        isCollect = song.isCollected();
    }

    /**
     * Returns a new Song on each call. isChecked is carried over, but state, songSize, userId and
     * isPlaying are not.
     */
    public Song getSong() {
        Song song = new Song();
        song.setSongId(songId);
        song.setMusicianName(musicianName);
        song.setDiscId(discId);
        song.setSongName(songName);
        song.setSongUrl(songUrl);
        song.setMvId(mvId);
        song.setDiscImageUrl(discImageUrl);
        song.setDesignNotes(designNotes);
        song.setMusicianId(musicianId);
        song.setCommentNum(commentNum);
        song.setLyricUrl(lyricUrl);
        song.setGiftNum(giftNum);
        song.setCollected(isCollect);
        song.setChecked(isChecked);
        return song;
    }

    /**
     * Clears both flags on this object before super.save(). The stored row therefore never holds
     * them as true, and the caller's instance also loses any checked or playing mark. Returns the
     * result of SugarRecord.save.
     */
    @Override
    public long save() {
        isChecked = false;
        isPlaying = false;
        return super.save();
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public long getSongSize() {
        return songSize;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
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

    public String getMusicianName() {
        return musicianName;
    }

    public void setMusicianName(String musicianName) {
        this.musicianName = musicianName;
    }

    public String getDesignNotes() {
        return designNotes;
    }

    public void setDesignNotes(String designNotes) {
        this.designNotes = designNotes;
    }

    public String getMusicianId() {
        return musicianId;
    }

    public void setMusicianId(String musicianId) {
        this.musicianId = musicianId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String lyricUrl) {
        this.lyricUrl = lyricUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getDiscId() {
        return discId;
    }

    public void setDiscId(String discId) {
        this.discId = discId;
    }
}
