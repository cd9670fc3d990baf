/*
 * Feeds the player screen. Given a Song, it pushes the disc image and the disc note to the view,
 * and loads lrc rows from a cached file or starts a download. While a song plays, a one-second
 * timer reports the position to the seek bar and the time label. mCurrentLrcUrl is the key that
 * each asynchronous lrc result is checked against, so results for a song that is no longer current
 * are dropped. A bus subscription made in the constructor picks up finished downloads; unSubscribe
 * clears it and detaches the view, and unSubscribeTimeSubscription stops the timer on its own.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.LrcRow;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.LrcBuilder;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.StorageUtil;
import com.ralvotor.rivendell.util.TimeUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 播放界面Presenter
 */

public class PlayerPresenter implements PlayerContract.Presenter {
    /**
     * Set to null by unSubscribe; callbacks that check it then stop updating the view.
     */
    private PlayerContract.View mPlayerView;
    private Song mSongDetailData;

    /**
     * Holds the download-finished bus subscription for the presenter's lifetime; unSubscribe
     * clears it and sets it to null.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * At most one timer runs, because updateCurrentTime cancels any previous one before starting
     * another.
     */
    private Subscription mTimeSubscription;
    /**
     * Lrc URL of the song on screen; it is empty when that song has none and null before the first
     * song arrives.
     */
    private String mCurrentLrcUrl;

    public PlayerPresenter(PlayerContract.View view) {
        this.mPlayerView = view;
        mSubscriptions = new CompositeSubscription();
        registerRefreshLrcDownLoadedEvent();
    }

    private void registerRefreshLrcDownLoadedEvent() {
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.LrcDownLoadFinishedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EventManager.LrcDownLoadFinishedEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(EventManager.LrcDownLoadFinishedEvent event) {
                        // A failed download shows the loading-error hint only when it belongs to
                        // the current URL. A success is used only when the current URL is
                        // non-empty and matches the event; it is then parsed from the cache file
                        // named after that URL.
                        if (event.isDownloadError()) {
                            if (mPlayerView != null && event.getLrcUrl().equals(mCurrentLrcUrl)) {
                                mPlayerView.showLrcView(false, null, R.string.music_lrc_loading_error);
                            }
                            return;
                        }
                        //  判断Lrc网址与当前播放歌曲相同
                        if (!TextUtils.isEmpty(mCurrentLrcUrl) && mCurrentLrcUrl.equals(event.getLrcUrl())) {
                            showLrc(SongUtil.getSongLrcSaveName(event.getLrcUrl()));
                        }
                    }
                }));
    }

    private void updateLrc(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache name comes from the URL, so the same name links this check, the download, and
        // the later event handler.
        String fileName = SongUtil.getSongLrcSaveName(url);
        if (SongUtil.isLrcDownloaded(fileName)) {
            showLrc(fileName);
        } else {
            // Nothing is shown yet; the view keeps the loading hint until the download-finished
            // event calls showLrc.
            FileDownloadUtil.getInstance().startLrc(url, fileName);
        }
    }

    private void showLrc(String fileName) {
        // lrc解析显示
        String savePath = StorageUtil.getLrcCacheDirectory() + File.separator + fileName;
        // Captured at the start so the result can be compared with mCurrentLrcUrl when it arrives;
        // if the song changed in the meantime, the result is thrown away.
        final String lrcUrl = mCurrentLrcUrl;

        Observable<List<LrcRow>> obs = LrcBuilder.getLrcRowsFromLocal(savePath);
        // File reading and parsing run through RxUtil's scheduler pairing, and the subscriber
        // compares the URL before touching the view.
        obs.compose(RxUtil.<List<LrcRow>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<LrcRow>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mPlayerView != null && lrcUrl.equals(mCurrentLrcUrl)) {
                            mPlayerView.showLrcView(false, null, R.string.music_lrc_loading_error);
                        }
                    }

                    @Override
                    public void onNext(List<LrcRow> lrcRows) {
                        if (mPlayerView != null && lrcUrl.equals(mCurrentLrcUrl)) {
                            // An empty parse is reported as having no lrc, with isNoLrc set to
                            // true, and not as an error.
                            if (lrcRows == null || lrcRows.size() == 0) {
                                mPlayerView.showLrcView(true, null, R.string.music_no_lrc);
                            } else {
                                mPlayerView.showLrcView(false, lrcRows, R.string.music_no_lrc);
                            }
                        }
                    }
                });
    }

    @Override
    public void refreshSongData(Song dataBean) {
        // The image and the note are refreshed on every call, but lrc work starts only when the
        // URL differs from the current one, so sending the same song again does not reload or
        // download again. For example, a song with an empty URL sets the key to empty and shows
        // the no-lrc hint, and any later song with a URL then counts as new.
        this.mSongDetailData = dataBean;
        mPlayerView.refreshSongImage(dataBean.getDiscImageUrl());

        if (!TextUtils.isEmpty(dataBean.getLyricUrl())) {
            if (!dataBean.getLyricUrl().equals(mCurrentLrcUrl)) {
                mCurrentLrcUrl = dataBean.getLyricUrl();
                mPlayerView.showLrcView(false, null, R.string.music_lrc_loading);

                updateLrc(dataBean.getLyricUrl());
            }
        } else {
            mCurrentLrcUrl = "";
            mPlayerView.showLrcView(true, null, R.string.music_no_lrc);
        }

        mPlayerView.showDiscNoteView(mSongDetailData.getDesignNotes());
    }

    @Override
    public void updateCurrentTime() {
        unSubscribeTimeSubscription();
        // Emits every second, starting one second after subscription; each tick reads the player
        // again, so the ticks carry no data of their own.
        mTimeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxUtil.<Long>applyIOToMainThreadSchedulers())
                .map(new Func1<Long, String>() {
                    @Override
                    public String call(Long tick) {
                        int currentTime = MediaPlayerManager.getInstance().getPlayCurrentTime();
                        int maxTime = MediaPlayerManager.getInstance().getPlayDuration();
                        // A zero reading from the player falls back to the stored position or
                        // duration. If both durations are 0, the seek bar shows 0 of 100 and the
                        // label reads 00:00.
                        if (0 == currentTime) {
                            currentTime = PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime();
                        }
                        if (0 == maxTime) {
                            maxTime = PreferenceLocalDataSource.INSTANCE.getPlayMaxTime();
                        }
                        if (0 == maxTime) {
                            mPlayerView.updateSeekBar(0, 100);
                        } else {
                            mPlayerView.updateSeekBar(currentTime, maxTime);
                        }
                        return getCurrentTime(currentTime, maxTime);
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mPlayerView != null) {
                            // An error ends this stream, so a new timer replaces it as long as a
                            // view is still attached.
                            updateCurrentTime();
                        }
                    }

                    @Override
                    public void onNext(String currentTime) {
                        if (mPlayerView != null) {
                            mPlayerView.updateTimeView(currentTime);
                        }
                    }
                });
    }

    @Override
    public String getCurrentTime(int currentTime, int maxTime) {
        // A zero duration shows 00:00 whatever the position; otherwise only currentTime is
        // formatted and maxTime plays no further part.
        if (maxTime == 0) {
            return "00:00";
        }
        return TimeUtil.formatDuration(currentTime);
    }

    @Override
    public void unSubscribeTimeSubscription() {
        if (mTimeSubscription != null) {
            mTimeSubscription.unsubscribe();
            // Set to null so that a repeated call does nothing.
            mTimeSubscription = null;
        }
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            // Clearing unsubscribes the bus subscription, and setting the field to null makes a
            // second call skip this block.
            mSubscriptions = null;
        }
        mPlayerView = null;
    }
}
