/*
 * Hands out several lists of SongManager items, one per kind named in each method. Each list is
 * read unchanged from SongManagerLocalDataSource.INSTANCE, and this enum holds no state of its
 * own.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.SongManager;
import com.ralvotor.rivendell.data.source.local.SongManagerLocalDataSource;

import java.util.List;

public enum  SongManagerRepository {
    INSTANCE;

    public List<SongManager> getNormalSongManagerList(){
        return SongManagerLocalDataSource.INSTANCE.getNormalSongManagerList();
    }

    public List<SongManager> getPlaySongManagerList(){
        return SongManagerLocalDataSource.INSTANCE.getPlaySongManagerList();
    }

    public List<SongManager> getDiscSongManagerList(){
        return SongManagerLocalDataSource.INSTANCE.getDiscSongManagerList();
    }

    public List<SongManager> getPlayViewSongManagerList(){
        return SongManagerLocalDataSource.INSTANCE.getPlayViewSongManagerList();
    }
    
    public List<SongManager> getDownloadSongManagerList(){
        return SongManagerLocalDataSource.INSTANCE.getDownloadSongManagerList();
    }

    /**
     * Callers use the getSongMenuSongManagetList spelling here, while the local source method it
     * forwards to is getSongMenuSongManagerList.
     */
    public List<SongManager> getSongMenuSongManagetList() {
        return SongManagerLocalDataSource.INSTANCE.getSongMenuSongManagerList();
    }
}
