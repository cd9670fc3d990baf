/*
 * Drives the song-menu detail screen. It owns the displayed song list and fills it from the
 * repository: remotely when the user is logged in, otherwise from the cached liked-songs list. In
 * manager mode it acts on the songs the user has checked, adding them to another menu, queueing
 * them to play next, downloading them or deleting them. Results go back through the view
 * interface, usually ending with exitManagerStatus. Deletions post RefreshSongMenuEvent on the Rx
 * bus, and registerRefreshEvent turns each such event into a reload. unSubscribe detaches the
 * view, and the asynchronous callbacks check for a null view so that late results are dropped.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail;

import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SongMenuDetailPresenter implements SongMenuDetailContract.Presenter {
    private SongMenuDetailContract.View mSongMenuDetailView;
    /**
     * Holds only the refresh-event subscription. The one-off chains are not added here, so they
     * keep running after unSubscribe and rely on the null-view checks.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Filled while a delete is in flight and read in its onNext to know which songs to remove.
     * Each deleteSong call clears it at the start, so overlapping deletes share it.
     */
    private List<Song> mChoosedSongList;    // 选中的歌曲(等待删除的)

    /**
     * getSongList returns this same list instance, and it is refilled in place with clear and
     * addAll. A caller holding that reference sees updates without receiving a new list.
     */
    private List<Song> mSongList;

    public SongMenuDetailPresenter(SongMenuDetailContract.View songMenuDetailView) {
        this.mSongMenuDetailView = songMenuDetailView;
        mSongList = new ArrayList<>();
        mChoosedSongList=new ArrayList<>();
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void registerRefreshEvent(){
        // Each call adds another subscription, so calling this twice reloads twice per event. The
        // menu id is read from the view when the event arrives, not at registration.
        Subscription subscription = RxBusUtil.getDefault()
                .toObservable(EventManager.RefreshSongMenuEvent.class)
                .subscribe(new Action1<EventManager.RefreshSongMenuEvent>() {
                    @Override
                    public void call(EventManager.RefreshSongMenuEvent refreshSongMenuEvent) {
                        loadSongList(mSongMenuDetailView.getMenuId());
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public List<Song> getSongList() {
        return mSongList;
    }

    @Override
    public void loadSongList(String menuId) {
        // Logged-in users load the menu from the repository asynchronously. Otherwise the cached
        // liked-songs list is used synchronously, and menuId is ignored.
        if (mSongMenuDetailView.isLoginned()) {
            SongMenuRepository.INSTANCE.loadMenuSongList(menuId)
                    .compose(RxUtil.<BaseListData<Song>>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<BaseListData<Song>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The view may have been cleared by unSubscribe before the response
                            // arrives, because this chain is not tracked by mSubscriptions.
                            if (mSongMenuDetailView == null) {
                                return;
                            }
                            mSongMenuDetailView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseListData<Song> songBaseListData) {
                            if (mSongMenuDetailView == null) {
                                return;
                            }
                            // Replace rather than append, so a reload after a refresh event does
                            // not duplicate songs.
                            mSongList.clear();
                            mSongList.addAll(songBaseListData.getList());
                            mSongMenuDetailView.updateAllView();
                        }
                    });
        } else {
            mSongList.clear();
            mSongList.addAll(SongMenuRepository.INSTANCE.getMyLikeSongDataCache());
            mSongMenuDetailView.updateAllView();
        }
    }

    @Override
    public void addCheckedSongsToSongMenu() {
        // Observable.from with no scheduler runs the filter and the subscriber synchronously on
        // the calling thread. toList emits one list even when nothing passes the filter, so the
        // empty case reaches the toast branch. Example: with five songs and two checked, those two
        // are passed to startSongMenuActivity and manager mode ends.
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
                    public void call(List<Song> songList) {


                        if (songList == null || songList.size() == 0) {
                            mSongMenuDetailView.showToast(R.string.songmanager_nodata_hint);
                        } else {
                            mSongMenuDetailView.startSongMenuActivity(songList);
                            mSongMenuDetailView.exitManagerStatus();
                        }
                    }
                });
    }

    @Override
    public void addCheckedSongsToTemporaryPlayList() {
        // Uses the same checked-song selection as addCheckedSongsToSongMenu. The selected songs go
        // to MediaPlayerManager to be added to the play list, then a hint toast is shown and
        // manager mode ends.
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
                            mSongMenuDetailView.showToast(R.string.songmanager_nodata_hint);
                        } else {
                            MediaPlayerManager.getInstance().addSongListToPlaySongList(list);
                            mSongMenuDetailView.showToast(R.string.songmanager_nextplay_hint);
                            mSongMenuDetailView.exitManagerStatus();
                        }
                    }
                });
    }

    @Override
    public void downLoadSong(boolean isAll) {
        // A new list, so clearing it in the map step below never touches mSongList.
        List<Song> initDownloadList = new ArrayList<>();
        if (isAll) {
            initDownloadList.addAll(mSongList);
        } else {
            for (Song song : mSongList) {
                if (song.isChecked()) {
                    initDownloadList.add(song);
                }
            }
        }

        // Stop before any asynchronous work when nothing is selected, for example when isAll is
        // false and no song is checked.
        if (initDownloadList.size() == 0) {
            mSongMenuDetailView.showToast(R.string.songmanager_nodata_hint);
            return;
        }

        Observable.just(initDownloadList)
                .map(new Func1<List<Song>, List<Song>>() {
                    @Override
                    public List<Song> call(List<Song> initDownloadList) {
                        // If every song is already downloaded, the list is emptied and the user
                        // only sees the already-downloaded hint. Otherwise the whole list,
                        // including already downloaded songs, goes to downloadSongs. Example with
                        // three songs: three downloaded gives an empty list, while two downloaded
                        // passes all three on.
                        int downloadedCount = (int) FileDownloadUtil.getInstance().checkDownloaded(initDownloadList);
                        if (downloadedCount == initDownloadList.size()) {
                            initDownloadList.clear();
                        }
                        return initDownloadList;
                    }
                })
                .compose(RxUtil.<List<Song>>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> downloadList) {
                        // The view may be detached by now. Manager mode is exited in both
                        // branches.
                        if (mSongMenuDetailView == null) {
                            return;
                        }
                        if (downloadList.size() == 0) {
                            CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, R.string.download_is_song_download_hint);
                            mSongMenuDetailView.exitManagerStatus();
                        } else {
                            mSongMenuDetailView.downloadSongs(downloadList);
                            mSongMenuDetailView.exitManagerStatus();
                        }
                    }
                });
    }

    @Override
    public void updateCurrentPlaySong(final String songId) {
        // There is nothing to mark in an empty list. Otherwise songId must be non-null, because
        // equals is called on it.
        if (mSongList == null || mSongList.size() == 0) {
            return;
        }
        // The doOnNext steps run per song in order: each song is first reset to not playing and
        // then, if its id matches, set to playing. Every matching song ends up playing and all
        // others not. The view is notified once, after toList, even when no song matches.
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
                        if (song != null) {
                            song.setPlaying(true);
                        }
                    }
                })
                .toList()
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songList) {
                        mSongMenuDetailView.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void unSubscribe() {
        // After this, mSubscriptions is null, so registerRefreshEvent must not be called again on
        // this presenter.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }
        // Clearing the view is what makes the pending callbacks return early.
        mSongMenuDetailView = null;
    }

    @Override
    public void deleteSong(final String menuId){

        // Reset the shared selection; the map step below refills it.
        mChoosedSongList.clear();

        // Iterate a copy, so the later removeAll on mSongList cannot change which songs this chain
        // sees.
        Observable.from(new ArrayList<Song>(mSongList))
                .filter(new Func1<Song, Boolean>() {
                    @Override
                    public Boolean call(Song song) {
                        return song.isChecked();
                    }
                })
                .toList()
                .map(new Func1<List<Song>, String>() {
                    @Override
                    public String call(List<Song> songs) {
                        // Record the checked songs for onNext, and join their ids through
                        // SongUtil.getSongIdsFromSongList into the single string the repository
                        // delete takes.
                        mChoosedSongList.addAll(songs);
                        return SongUtil.getSongIdsFromSongList(songs);
                    }
                })
                .compose(RxUtil.<String>applyIOToMainThreadSchedulers())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String string) {
                        // An empty id string means nothing was checked. The toast is shown and the
                        // chain ends without onNext, so manager mode is not exited.
                        Boolean isDel = !TextUtils.isEmpty(string);
                        if (!isDel) {
                            mSongMenuDetailView.showToast(R.string.songmanager_nodata_hint);
                        }
                        return isDel;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String songs) {
                        // Deleting from the default liked-songs menu skips the repository delete
                        // and reports success directly. The songs are then removed locally in
                        // onNext.
                        if (SongMenuRepository.INSTANCE.getDefaultMyLikeSongMenuId().equals(menuId)) {
                            return Observable.just(true);
                        } else {
                            return SongMenuRepository.INSTANCE.deleteMenuSongList(menuId, songs);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSongMenuDetailView == null) {
                            return;
                        }
                        mSongMenuDetailView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isDel) {
                        if (mSongMenuDetailView == null) {
                            return;
                        }
                        // Logged in: drop the songs from mSongList whatever flag arrives, pass the
                        // flag to showDeleteSongResult and post one refresh event. Not logged in:
                        // remove each song from the local liked menu and post one event per song,
                        // so three songs trigger three reloads while registerRefreshEvent is
                        // active; this branch shows no result.
                        if(mSongMenuDetailView.isLoginned()) {
                            mSongList.removeAll(mChoosedSongList);
                            mSongMenuDetailView.showDeleteSongResult(isDel);
                            RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                        }else {
                            for (Song song : mChoosedSongList) {
                                SongMenuRepository.INSTANCE.removeSongFromMyLikeSongMenu(song);
                                RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                            }
                        }
                        mSongMenuDetailView.exitManagerStatus();
                    }
                });

    }

    @Override
    public void deleteSong(final String menuId, final Song song) {

        mChoosedSongList.clear();

        // song must be non-null, and only its id is sent to the repository.
        Observable.just(song.getSongId())
                .compose(RxUtil.<String>applyIOToMainThreadSchedulers())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String songId) {
                        // Same empty-id guard as the bulk delete: the toast is shown and the chain
                        // stops.
                        Boolean isDel = !TextUtils.isEmpty(songId);
                        if (!isDel) {
                            mSongMenuDetailView.showToast(R.string.songmanager_nodata_hint);
                        }
                        return isDel;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String songId) {
                        // Added here, on the IO thread after the guard, so that onNext removes
                        // exactly this song.
                        mChoosedSongList.add(song);
                        if (SongMenuRepository.INSTANCE.getDefaultMyLikeSongMenuId().equals(menuId)) {
                            return Observable.just(true);
                        } else {
                            return SongMenuRepository.INSTANCE.deleteMenuSongList(menuId, songId);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSongMenuDetailView == null) {
                            return;
                        }
                        mSongMenuDetailView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean isDel) {
                        if (mSongMenuDetailView == null) {
                            return;
                        }
                        // Same branches as the bulk delete, except that showDeleteSongResult runs
                        // for both logged-in and logged-out users.
                        if(mSongMenuDetailView.isLoginned()) {
                            mSongList.removeAll(mChoosedSongList);
                            RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                        }else {
                            for (Song song : mChoosedSongList) {
                                SongMenuRepository.INSTANCE.removeSongFromMyLikeSongMenu(song);
                                RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                            }
                        }
                        mSongMenuDetailView.showDeleteSongResult(isDel);
                        mSongMenuDetailView.exitManagerStatus();
                    }
                });
    }
}
