/*
 * Holds the recently played songs for a screen and carries out that screen's list actions:
 * loading, adding checked songs to a song menu or the play queue, downloading, deleting, clearing
 * and marking the song now playing. mSongList is only ever changed in place, and getSongList hands
 * out that same list, so a view that shows it sees each change once told to refresh. The actions
 * read each song's checked flag, call SongRepository, MediaPlayerManager or FileDownloadUtil, then
 * tell the view to refresh, show a toast or leave manager mode. loadSongList, downLoadManySong and
 * deleteSong pass through RxUtil.applyIOToMainThreadSchedulers; the other chains have no scheduler
 * step and finish before the call returns.
 */
package com.ralvotor.rivendell.ui.mine.recentPlayList;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class RecentPlayPresenter implements RecentPlayContract.Presenter {
    private RecentPlayContract.View mRecentPlayView;
    /**
     * Never reassigned after construction, so the reference returned by getSongList stays valid
     * across reloads and deletions.
     */
    private List<Song> mSongList;

    public RecentPlayPresenter(RecentPlayContract.View mRecentPlayView) {
        this.mRecentPlayView = mRecentPlayView;
        mSongList = new ArrayList<>();
    }

    @Override
    public List<Song> getSongList() {
        // Returns the live list, not a copy; changes made here after this call are visible to the
        // caller.
        return mSongList;
    }

    @Override
    public void loadSongList() {
        SongRepository.INSTANCE.getRecentPlaySongList()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        // Contents are replaced rather than the list itself, keeping the reference
                        // given out by getSongList.
                        mSongList.clear();
                        mSongList.addAll(songList);
                        mRecentPlayView.updateAllView();
                    }
                });
    }

    @Override
    public void addCheckedSongsToSongMenu() {
        // toList emits one list even when nothing passes the filter, so the empty-size branch
        // below is what handles the case where no song is checked.
        Observable.from(mSongList)
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> list) {
                        if (null == list || list.size() == 0) {
                            mRecentPlayView.showToast(R.string.songmanager_nodata_hint);
                            return;
                        }
                        // The checked songs go to the menu screen before manager mode is left.
                        mRecentPlayView.startSongMenuActivity(list);
                        mRecentPlayView.exitManagerStatus();
                    }
                });
    }

    @Override
    public void addCheckedSongsToTemporaryPlayList() {
        Observable.from(mSongList)
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> list) {
                        if (list == null || list.size() == 0) {
                            mRecentPlayView.showToast(R.string.songmanager_nodata_hint);
                            return;
                        }
                        // Songs are queued through the player manager; the hint toast and leaving
                        // manager mode follow only a non-empty selection.
                        MediaPlayerManager.getInstance().addSongListToPlaySongList(list);
                        mRecentPlayView.showToast(R.string.songmanager_nextplay_hint);
                        mRecentPlayView.exitManagerStatus();
                    }
                });
    }

    @Override
    public void downLoadManySong() {
        // The checked songs are collected before any Rx step, so an empty selection is reported
        // without starting the chain.
        List<Song> mCheckSongList = new ArrayList<>();
        for (Song song : mSongList) {
            if (song.isChecked()) {
                mCheckSongList.add(song);
            }
        }
        if (mCheckSongList.size() == 0) {
            mRecentPlayView.showToast(R.string.songmanager_nodata_hint);
            return;
        }
        Observable.just(mCheckSongList)
                .map(new Func1<List<Song>, List<Song>>() {
                    @Override
                    public List<Song> call(List<Song> songList) {
                        // When the count from checkDownloaded equals the list size, the list is
                        // emptied, which the subscriber reads as all already downloaded. Example:
                        // 3 checked, count 3, list cleared, toast shown; count 2, all 3 songs go
                        // to downloadSongs.
                        if (FileDownloadUtil.getInstance().checkDownloaded(songList) == songList.size()) {
                            songList.clear();
                        }
                        return songList;
                    }
                })
                .compose(RxUtil.<List<Song>>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        if (songs.size() == 0) {
                            // This toast goes through CustomToast with the application context
                            // instead of the view's showToast.
                            CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, R.string.download_is_song_download_hint);
                            mRecentPlayView.exitManagerStatus();
                            return;
                        }
                        mRecentPlayView.downloadSongs(songs);
                        mRecentPlayView.exitManagerStatus();
                    }
                });
    }

    @Override
    public void deleteSong(final Song song) {
        if (null == song) {
            return;
        }
        // The repository delete runs in doOnNext; the map then ignores the song and passes on
        // mSongList, so the in-memory removal happens in the subscriber after the delete.
        Observable.just(song)
                .doOnNext(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        SongRepository.INSTANCE.deleteRecentPlayBySong(song);
                    }
                })
                .map(new Func1<Song, List<Song>>() {
                    @Override
                    public List<Song> call(Song song) {
                        return mSongList;
                    }
                })
                .compose(RxUtil.<List<Song>>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        // Removes the song passed to deleteSong, matched by Song's equals, not an
                        // element picked from the list.
                        songs.remove(song);
                        mRecentPlayView.showToast(R.string.songmenu_detail_delete_song_succeed);
                        mRecentPlayView.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void deleteSongs() {
        // Each checked song is deleted from the repository as it passes; mSongList is only changed
        // in the subscriber, after toList has emitted, so it is not modified while Observable.from
        // is still iterating it.
        Observable.from(mSongList)
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .doOnNext(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        SongRepository.INSTANCE.deleteRecentPlayBySong(song);
                    }
                })
                .toList()
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        mRecentPlayView.notifyDataSetChanged();
                    }
                })
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        if (songList == null || songList.size() == 0) {
                            mRecentPlayView.showToast(R.string.songmanager_nodata_hint);
                            return;
                        }
                        mSongList.removeAll(songList);
                        mRecentPlayView.exitManagerStatus();
                    }
                });

    }

    @Override
    public void clearPlayRecord() {
        // Storage and the in-memory list are cleared together without Rx, so the view update sees
        // an empty list.
        SongRepository.INSTANCE.deleteRecentPlayAll();
        mSongList.clear();
        mRecentPlayView.updateAllView();
    }

    @Override
    public void updateCurrentPlaySong(final String songId) {
        // With no songs there is nothing to mark or refresh.
        if (null == mSongList || mSongList.size() == 0) {
            return;
        }
        // Every song is first marked not playing and then only songs whose id equals songId are
        // marked playing, so an older playing mark is cleared even when songId matches none;
        // toList makes the view refresh once, after the whole pass.
        Observable.from(mSongList)
                .doOnNext(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        song.setPlaying(false);
                    }
                })
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return songId.equals(song.getSongId());
                    }
                })
                .doOnNext(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        song.setPlaying(true);
                    }
                })
                .toList()
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        mRecentPlayView.notifyDataSetChanged();
                    }
                });
    }


    /**
     * This class stores no subscription, so there is nothing for this method to cancel.
     */
    @Override
    public void unSubscribe() {
    }
}
