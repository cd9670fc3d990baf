/*
 * Declares the two sides of the song-menu detail screen. The View interface is what the presenter
 * calls to read the menu id, refresh the list, leave manager mode, report delete results and start
 * downloads. The Presenter interface owns the song list and the load, add, download and delete
 * actions.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class SongMenuDetailContract {
    interface View extends BaseView{
        String getMenuId();

        void showLoading();

        void hideLoading();

        void notifyDataSetChanged();

        void updateAllView();

        void startSongMenuActivity(List<Song> list);

        void exitManagerStatus();

        void showDeleteSongResult(boolean isSuccess);

        void downloadSongs(List<Song> downloadList);

        boolean isDefaultMenu();
    }

    interface Presenter extends BasePresenter {

        List<Song> getSongList();

        void loadSongList(String menuId);

        void addCheckedSongsToSongMenu();

        void addCheckedSongsToTemporaryPlayList();

        void downLoadSong(boolean isAll);

        void updateCurrentPlaySong(String songId);

        void registerRefreshEvent();

        /**
         * Deletes every checked song. The overload below deletes one given song.
         */
        void deleteSong(String menuId);

        void deleteSong(String menuId, Song song);
    }
}
