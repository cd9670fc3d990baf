/*
 * Declares the contract between the song menu screen and its presenter. The presenter loads menus
 * and adds songs, and reports back through View to fill the liked-songs header, fill the list and
 * close the screen.
 */
package com.ralvotor.rivendell.ui.songmenu;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;

import java.util.List;

/**
 * @Description: 歌单Task管理池
 * @File: SongMenuContract.java
 */

public class SongMenuContract {
    interface View extends BaseView {
        void updateMyLikeSongMenu(String songMenuId, int songCacheNum, String coverUrl);

        void updateSongMenuListView(List<SongMenuData.SongMenuBean> songMenuList);

        void finishView();
    }

    interface Presenter extends BasePresenter {
        String getMyLikeSongMenuCacheId();

        List<SongMenuData.SongMenuBean> getSongMenuList();

        void loadSongMenuData();

        void putSongsToMenu(String songMenuId, List<Song> songList);

        void registerRefreshEvent();


    }
}
