/*
 * Drives the music player screen around a single current `Song`, which is shown, refreshed from
 * the network, played and marked as collected. When a song is set, the presenter decides whether
 * playback must start. It then shows the song and requests its full detail, and replaces the
 * current song with that detail only if the ids still match. Collecting goes either to the default
 * menu, as an async request, or to the like menu, directly through the repository. After either
 * path the player manager is updated and a refresh event is broadcast. `unSubscribe` ends the
 * presenter's life by dropping the view, so callbacks that arrive later check for a null view
 * first.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MusicPlayerPresenter implements MusicPlayerContract.Presenter {

    private MusicPlayerContract.View mMusicPlayerView;
    /**
     * Replaced from Rx callbacks and read on the background thread started in `isCollected`;
     * `volatile` makes each replacement visible across those threads.
     */
    private volatile Song mSongDetailData;
    /**
     * Only the close-event subscription is added here. The playback, detail and collect
     * subscriptions run to completion on their own.
     */
    private CompositeSubscription mSubscriptions;

    public MusicPlayerPresenter(MusicPlayerContract.View view) {
        mMusicPlayerView = view;
        mSubscriptions = new CompositeSubscription();
        // Registered at construction, so a close event closes the screen for as long as this
        // presenter lives.
        registerCloseEvent();
    }

    @Override
    public void initData(Song song) {
        mSongDetailData = song;
        if (mSongDetailData != null) {
            updateAllView(mSongDetailData);
            // Shows the passed song at once, then refreshes its detail with playback disabled, so
            // opening the screen never starts a song by itself.
            loadSongDetail(mSongDetailData.getSongId(), false);
        }
    }

    /**
     * 设置播放的歌曲信息
     *
     * @param song 歌曲
     */
    @Override
    public void setPlaySongInfo(Song song) {
        boolean isNeedPlay;
        // Playback starts only for a different song, and only if the view allows it. For example,
        // if song "a" is playing and "a" is set again, `isNeedPlay` is false. If "b" is set, it
        // equals `isAllowPlay()`. When nothing is current, it depends on the view alone.
        Song currentSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (currentSong == null) {
            isNeedPlay = mMusicPlayerView.isAllowPlay();
        } else {
            isNeedPlay = !currentSong.getSongId().equals(song.getSongId()) && mMusicPlayerView.isAllowPlay();
        }
        if (isNeedPlay) {
            // The status is set to 1 and broadcast before the song is loaded, so status listeners
            // see the change before the audio is resolved.
            MediaPlayerManager.getInstance().setPlayStatus(1);
            RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(MediaPlayerManager.getInstance().getPlayStatus()));
        }
        mSongDetailData = song;
        if (mSongDetailData != null) {
            // Without a URL there is nothing to play yet; the detail request fetches it and starts
            // playback itself when `isNeedPlay` is true.
            if (TextUtils.isEmpty(mSongDetailData.getSongUrl())) {
                loadSongDetail(mSongDetailData.getSongId(), isNeedPlay);
            } else {
                if (isNeedPlay) {
                    playSong(mSongDetailData.getSongUrl());
                } else {
                    updateAllView(mSongDetailData);
                }
                // Always refreshed with false here, because playback, if needed, was already
                // started above and must not start twice.
                loadSongDetail(mSongDetailData.getSongId(), false);
            }
        }
    }

    /**
     * 播放歌曲
     */
    private void playSong(String songUrl) {
        // The application context is cast to `RivendellApplication` to reach the music player
        // service.
        final Context appContext = mMusicPlayerView.getCtx().getApplicationContext();
        Observable.just(songUrl)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        // Resolves the URL to a downloaded or cached local file; an empty result
                        // means no local copy exists.
                        return SongUtil.getSongDownloadOrCachePath(s);
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        if (TextUtils.isEmpty(path)) {
                            String songCacheUrl = SongUtil.getSongCacheUrl(mSongDetailData);
                            // If neither a local file nor a cache URL exists, nothing plays. The
                            // subscriber's `onNext` still runs, so the view is refreshed anyway.
                            if (TextUtils.isEmpty(songCacheUrl)) {
                                return;
                            }
                            ((RivendellApplication) appContext).getMusicPlayerService().playOnlineMusic(Uri.parse(songCacheUrl));
                        } else {
                            ((RivendellApplication) appContext).getMusicPlayerService().playLocalMusic(path);
                        }
                    }
                })
                .compose(RxUtil.<String>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Even when playback fails, the view is redrawn with the current song.
                        if (mSongDetailData != null) {
                            updateAllView(mSongDetailData);
                        }
                    }

                    @Override
                    public void onNext(String path) {
                        updateAllView(mSongDetailData);
                    }
                });
    }

    /**
     * 从网络获取歌曲的详细信息
     *
     * @param songId 歌曲id
     */
    private void loadSongDetail(final String songId, final boolean isNeedPlay) {
        // With no network, the detail refresh is skipped entirely. A song that had no URL then
        // does not play at all.
        if (!mMusicPlayerView.isNetworkAvailable(isNeedPlay)) {//没有网络时直接返回
            return;
        }
        String lastLoginUserId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String loginFlag;
        // Examples: no stored user id, or "-1", sends "N"; "42" sends "Y".
        if (TextUtils.isEmpty(lastLoginUserId) || "-1".equals(lastLoginUserId)) {
            loginFlag = "N";
        } else {
            loginFlag = "Y";
        }
        final Context appContext = mMusicPlayerView.getCtx().getApplicationContext();
        SongRepository.INSTANCE.getSongDetail(songId, loginFlag).doOnNext(new Action1<Song>() {
            @Override
            public void call(Song song) {
                if (isNeedPlay) {
                    // The result is played only if the current song still has the requested id. A
                    // user who switched songs during the request does not hear the old one.
                    if (mSongDetailData.getSongId().equals(songId)) {
                        song.setPlaying(mSongDetailData.isPlaying());
                        String path = SongUtil.getSongDownloadOrCachePath(song.getSongUrl());
                        if (TextUtils.isEmpty(path)) {
                            String songCacheUrl = SongUtil.getSongCacheUrl(song);
                            if (TextUtils.isEmpty(songCacheUrl)) {
                                return;
                            }
                            ((RivendellApplication) appContext).getMusicPlayerService().playOnlineMusic(Uri.parse(songCacheUrl));
                        } else {
                            ((RivendellApplication) appContext).getMusicPlayerService().playLocalMusic(path);
                        }
                    }
                }
            }
        }).compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("---error---" + e.toString());
                    }

                    @Override
                    public void onNext(Song song) {
                        // The view is null after `unSubscribe`, so a late response is dropped.
                        if (mMusicPlayerView == null) {
                            return;
                        }
                            /*只有请求成功后的歌曲和id正在主界面表现的歌曲相同时，才会再次更新数据，防止切换歌曲的时候导致数据错乱
                             */
                        if (mSongDetailData.getSongId().equals(songId)) {
                            // The local playing flag is carried over before the fetched song
                            // replaces the current one. That song is then pushed to both the view
                            // and the player manager.
                            song.setPlaying(mSongDetailData.isPlaying());
                            mSongDetailData = song;
                            updateAllView(song);
                            MediaPlayerManager.getInstance().updateCurrentSongInfo(song);
                        }
                    }
                });
    }

    @Override
    public Song getSongDetail() {
        return mSongDetailData;
    }

    /**
     * 是否已收藏
     */
    @Override
    public void isCollected(boolean isDefaultMenu) {
        // For the default menu the flag is read from the song. Otherwise the like-menu cache is
        // scanned on a new thread, so `setCollectChecked` runs on that worker thread.
        if (isDefaultMenu) {
            mMusicPlayerView.setCollectChecked(mSongDetailData.isCollected());
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Song> cachedData = SongMenuRepository.INSTANCE.getMyLikeSongDataCache();
                    if (cachedData == null || cachedData.size() == 0) {
                        mMusicPlayerView.setCollectChecked(false);
                    } else {
                        // A non-matching entry sets false, and a match sets true and stops. For
                        // cache [x, y] with current song y, the calls are false, then true, which
                        // leaves the correct final state.
                        for (Song song : cachedData) {
                            if (song != null && mSongDetailData.getSongId().equals(song.getSongId())) {
                                mMusicPlayerView.setCollectChecked(true);
                                break;
                            }
                            mMusicPlayerView.setCollectChecked(false);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 收藏歌曲
     *
     * @param isDefaultMenu 是否默认歌单
     * @param isCollect     是否需要收藏,true: 此次操作为收藏,false: 此次操作为取消收藏
     */
    @Override
    public void collectSong(boolean isDefaultMenu, boolean isCollect) {
        // No current song means nothing to collect, so the call is ignored.
        if (mSongDetailData == null) {
            return;
        }
        // The default menu goes through an async request that updates the view in its callbacks.
        // The like menu is updated synchronously, and its toast and checkbox change at once.
        if (isDefaultMenu) {
            if (isCollect) {
                putSongToDefaultSongMenu();
            } else {
                removeSongFromDefaultSongMenu();
            }
        } else {
            if (isCollect) {
                SongMenuRepository.INSTANCE.putSongToMyLikeSongMenu(mSongDetailData);
                CustomToast.INSTANCE.showImgToast(mMusicPlayerView.getCtx(), R.string.music_player_put_song_to_like_menu_success, R.drawable.mine_song_my_like_mark);
                RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                mMusicPlayerView.setCollectChecked(true);
            } else {
                SongMenuRepository.INSTANCE.removeSongFromMyLikeSongMenu(mSongDetailData);
                mMusicPlayerView.showSuccessToast(R.string.mine_song_menu_remove_song_from_menu_success);
                RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                mMusicPlayerView.setCollectChecked(false);
            }
            // The song's flag is updated only after the repository call and view update, then
            // pushed to the player manager.
            mSongDetailData.setCollected(isCollect);
            updateTemporaryPlay(mSongDetailData);
        }
    }

    /**
     * 更新整个播放界面
     *
     * @param song 歌曲
     */
    private void updateAllView(Song song) {
        // The song is stored even when the view is gone, so `getSongDetail` and `getSongId` stay
        // current.
        mSongDetailData = song;
        if (mMusicPlayerView == null) {
            return;
        }
        mMusicPlayerView.updateAllView(mSongDetailData);
    }

    private void registerCloseEvent() {
        Subscription subscription = RxBusUtil.getDefault()
                .toObservable(EventManager.CloseMusicPlayerActivityEvent.class)
                .subscribe(new Action1<EventManager.CloseMusicPlayerActivityEvent>() {
                    @Override
                    public void call(EventManager.CloseMusicPlayerActivityEvent event) {
                        mMusicPlayerView.closeActivity();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public String getSongId() {
        // Returns null when no song has been set.
        return mSongDetailData != null ? mSongDetailData.getSongId() : null;
    }

    private void putSongToDefaultSongMenu() {
                SongMenuRepository.INSTANCE.putSongsToDefaultMenu("" + mSongDetailData.getSongId())
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMusicPlayerView == null) {
                            return;
                        }
                        mMusicPlayerView.showErrorToast(e.getMessage());
                        // The add did not happen, so the checkbox is reset to unchecked.
                        mMusicPlayerView.setCollectChecked(false);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            // The model, the broadcast and the player manager are updated before
                            // the view check, so they change even if the screen is already closed.
                            mSongDetailData.setCollected(true);
                            RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                            updateTemporaryPlay(mSongDetailData);
                            if (mMusicPlayerView == null) {
                                return;
                            }
                            CustomToast.INSTANCE.showImgToast(mMusicPlayerView.getCtx(), R.string.music_player_put_song_to_like_menu_success, R.drawable.mine_song_my_like_mark);
                            mMusicPlayerView.setCollectChecked(true);
                        } else if (mMusicPlayerView != null) {
                            // A false result is a failure. The failure message is shown through
                            // showErrorToast.
                            mMusicPlayerView.showErrorToast(mMusicPlayerView.getCtx().getString(R.string.mine_song_menu_put_song_to_menu_failed));
                            mMusicPlayerView.setCollectChecked(false);
                        }
                    }
                });
    }

    private void removeSongFromDefaultSongMenu() {
                SongMenuRepository.INSTANCE.deleteDefaultMenuSongList("" + mSongDetailData.getSongId())
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mMusicPlayerView == null) {
                            return;
                        }
                        // The removal failed, so the checkbox is restored to checked.
                        mMusicPlayerView.setCollectChecked(true);
                        mMusicPlayerView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            // As with adding, the flag, the refresh event and the player manager
                            // are updated regardless of whether the view still exists.
                            mSongDetailData.setCollected(false);
                            RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                            updateTemporaryPlay(mSongDetailData);
                            if (mMusicPlayerView != null) {
                                mMusicPlayerView.setCollectChecked(false);
                            }
                        } else if (mMusicPlayerView != null) {
                            mMusicPlayerView.setCollectChecked(true);
                        }
                    }
                });
    }

    /**
     * 更新临时列表
     */
    private void updateTemporaryPlay(Song song) {
        // Pushes the changed song to `MediaPlayerManager` as its current-song info.
        MediaPlayerManager.getInstance().updateCurrentSongInfo(song);
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // Clearing cancels the close-event subscription. Nulling the set makes a repeated call
            // a no-op.
            mSubscriptions.clear();
            mSubscriptions = null;
        }
        // After this, the callbacks that check for a null view skip their UI work.
        mMusicPlayerView = null;
    }
}
