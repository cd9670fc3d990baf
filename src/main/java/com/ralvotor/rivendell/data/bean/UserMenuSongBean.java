package com.ralvotor.rivendell.data.bean;

import com.orm.SugarRecord;

/**
 * Links a song to a song menu of a user; the local "my like" menu is kept this way.
 */
public class UserMenuSongBean extends SugarRecord {
    private String userId;
    private String songMenuId;
    private String songId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSongMenuId(String songMenuId) {
        this.songMenuId = songMenuId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
