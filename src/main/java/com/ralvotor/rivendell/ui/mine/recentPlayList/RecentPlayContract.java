/*
 * Declares the recent-play screen's pair of interfaces. The presenter loads the song list, deletes
 * songs and runs batch actions (next play, add to menu, download) on the checked songs. It reports
 * back through the View callbacks, which refresh the screen, leave manager mode or open the next
 * screen.
 */
package com.ralvotor.rivendell.ui.mine.recentPlayList;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class RecentPlayContract {
    interface View extends BaseView {

        void updateAllView();

        void exitManagerStatus();

        void notifyDataSetChanged();

        void startSongMenuActivity(List<Song> mLoveSongList);

        void downloadSongs(List<Song> songList);

    }

    interface Presenter extends BasePresenter {

        /**
         * The activity builds its adapter on this list and indexes it by adapter position.
         */
        List<Song> getSongList();

        void loadSongList();

        void deleteSong(Song data);

        void deleteSongs();

        void addCheckedSongsToTemporaryPlayList();

        void addCheckedSongsToSongMenu();

        void downLoadManySong();

        void clearPlayRecord();

        void updateCurrentPlaySong(String songId);
    }
}
