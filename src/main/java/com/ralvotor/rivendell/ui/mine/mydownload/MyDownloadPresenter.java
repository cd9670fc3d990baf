/*
 * Drives the download screen by keeping one reference per view role. It reads the downloaded and
 * downloading lists from the download singleton and pushes each into its matching page. It also
 * forwards the singleton's download events to the pages, but only between subscribe, which
 * registers its listener, and unSubscribe, which removes it. Beyond that, it filters checked songs
 * into the play queue or a song menu and combines both pages' back handling.
 */
package com.ralvotor.rivendell.ui.mine.mydownload;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.FileDownloadUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MyDownloadPresenter implements MyDownloadContract.Presenter {
    private MyDownloadContract.FragmentDownloaded mDownloaded;
    private MyDownloadContract.FragmentDownloading mDownloading;
    private MyDownloadContract.View mView;
    /**
     * Start, progress and pause events update a single item on the downloading page, while end and
     * update reload both lists in full.
     */
    private FileDownloadUtil.OnDownloadListener mListener = new FileDownloadUtil.OnDownloadListener() {
        @Override
        public void downloadStart(DownloadFile file, String url, long fileSize) {
            updateDownloading(file);
        }

        @Override
        public void downloadProgress(DownloadFile file, String url, long progress) {
            updateDownloading(file);
        }

        @Override
        public void downloadEnd(String url) {
            getDownloadingList();
            getDownloadedList();
        }

        @Override
        public void downloadPause(DownloadFile downloadFile) {
            pauseDownloading(downloadFile);
        }

        @Override
        public void update() {
            getDownloadingList();
            getDownloadedList();
        }
    };

    @Override
    public void unSubscribe() {
        // Afterwards mListener is null, so a later subscribe would register null. The singleton's
        // listener is cleared whichever listener it held.
        mView = null;
        mListener = null;
        FileDownloadUtil.getInstance().setOnDownloadListener(null);
    }

    @Override
    public void subscribe() {
        FileDownloadUtil.getInstance().setOnDownloadListener(mListener);
    }

    @Override
    public void setView(BaseView view) {
        // The first matching interface wins, so a view implementing both View and a page contract
        // is kept only as mView; a view matching none is ignored.
        if (view instanceof MyDownloadContract.View) {
            mView = (MyDownloadContract.View) view;
        } else if (view instanceof MyDownloadContract.FragmentDownloaded) {
            mDownloaded = (MyDownloadContract.FragmentDownloaded) view;
        } else if (view instanceof MyDownloadContract.FragmentDownloading) {
            mDownloading = (MyDownloadContract.FragmentDownloading) view;
        }
    }

    @Override
    public void getDownloadedList() {
        // The list is fetched even when no downloaded page is attached, and is then dropped.
        List<DownloadSong> songs = FileDownloadUtil.getInstance().getDownloaded();
        if (mDownloaded != null) {
            mDownloaded.setList(songs);
        }
    }

    @Override
    public void getDownloadingList() {
        List<DownloadSong> songs = FileDownloadUtil.getInstance().getDownloading();
        if (mDownloading != null) {
            mDownloading.setList(songs);
        }
    }

    private void updateDownloading(DownloadFile downloadFile) {
        if (mDownloading != null) {
            mDownloading.updateItem(downloadFile);
        }
    }

    private void pauseDownloading(DownloadFile downloadFile) {
        if (mDownloading != null) {
            mDownloading.updatePaseItem(downloadFile);
        }
    }

    @Override
    public void addCheckedSongsToTemporaryPlayList(List<Song> list) {
        // Collects the checked songs into one list; from a plain list with no scheduler this runs
        // synchronously, so the toast appears before the method returns. For example, three songs
        // with only the second checked queue just that one. An empty selection queues nothing and
        // shows the no-data hint.
        Observable.from(list)
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        if (songList != null && songList.size() != 0) {
                            MediaPlayerManager.getInstance().addSongListToPlaySongList(songList);
                            mView.showToast(R.string.songmanager_nextplay_hint);
                        } else {
                            mView.showToast(R.string.songmanager_nodata_hint);
                        }
                    }
                });
    }

    @Override
    public void addCheckedSongsToSongMenu(List<Song> list) {
        // Uses the same checked-song filter, but a non-empty selection opens the song-menu screen
        // through the activity.
        Observable.from(list)
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .subscribe(new Subscriber<List<Song>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Song> songList) {
                        if (songList != null && songList.size() != 0) {
                            mView.startSongMenuActivity(songList);
                        } else {
                            mView.showToast(R.string.songmanager_nodata_hint);
                        }
                    }
                });
    }

    @Override
    public void showSongManagerDialog(Song song) {
        // Guarded because mView is null once unSubscribe has run.
        if (mView != null) {
            mView.showSongManagerDialog(song);
        }
    }

    @Override
    public boolean clickBack() {
        // Both pages are asked even if the first consumes back, because |= does not short-circuit.
        // For example, downloaded returning true and downloading false gives true, so the activity
        // stays open.
        boolean flag = false;
        if (mDownloaded != null) {
            flag = mDownloaded.clickBack();
        }
        if (mDownloading != null) {
            flag |= mDownloading.clickBack();
        }
        return flag;
    }
}
