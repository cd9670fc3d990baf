/*
 * Declares the contracts between the download screen's presenter and its three views: the
 * activity, the downloading page and the downloaded page. One presenter serves all three and tells
 * them apart by which interface they implement when passed to setView.
 */
package com.ralvotor.rivendell.ui.mine.mydownload;

import android.support.v4.app.Fragment;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class MyDownloadContract {
    interface View extends BaseView {
        void startSongMenuActivity(List<Song> songList);

        void showSongManagerDialog(Song song);
    }

    interface Presenter extends BasePresenter {
        void setView(BaseView view);

        void getDownloadedList();

        void getDownloadingList();

        void subscribe();

        void addCheckedSongsToTemporaryPlayList(List<Song> list);

        void addCheckedSongsToSongMenu(List<Song> list);

        void showSongManagerDialog(Song song);

        boolean clickBack();
    }

    /**
     * Only the downloading page receives per-file progress and pause updates besides its full
     * list.
     */
    interface FragmentDownloading extends BaseView {
        void setList(List<DownloadSong> list);

        Fragment setPresenter(MyDownloadPresenter presenter);

        void updateItem(DownloadFile downloadfile);

        void updatePaseItem(DownloadFile downloadFile);

        /**
         * Returns true if the page used the back press itself; the presenter ORs both pages'
         * answers.
         */
        boolean clickBack();
    }

    interface FragmentDownloaded extends BaseView {
        void setList(List<DownloadSong> list);

        Fragment setPresenter(MyDownloadPresenter presenter);

        boolean clickBack();
    }
}
