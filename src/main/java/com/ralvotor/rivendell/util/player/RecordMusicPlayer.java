/*
 * Keeps one process-wide player that streams a post's recording through a MediaPlayer. setRecord
 * always calls stop first, then prepares asynchronously and starts playback in onPrepared.
 * Completion, errors and setup failures all go back to stop, which releases the player and posts
 * the stop event only when a record was set. mRecord is set before preparation finishes, so
 * isPlaying and hasPlayingRecord are already true while the recording loads.
 */
package com.ralvotor.rivendell.util.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

/**
 * Plays the voice recording of one music-circle post at a time. When a recording stops (it ended,
 * failed, or was replaced or cleared by setRecord) RecordPlayStatusChangedEvent(STATUS_STOP) is
 * posted.
 */
public class RecordMusicPlayer {
    /** 录音停止播放 */
    public static final int STATUS_STOP = 11;

    private static final String TAG = "RecordMusicPlayer";
    private static RecordMusicPlayer sPlayer;

    private MediaPlayer mMediaPlayer;
    private MusicCircleBean mRecord;

    /**
     * Created lazily on the first call. The method is synchronized so that two threads cannot
     * create two instances.
     */
    public static synchronized RecordMusicPlayer getPlayer() {
        if (sPlayer == null) {
            sPlayer = new RecordMusicPlayer();
        }
        return sPlayer;
    }

    /**
     * Whether this post's recording is the one playing (or about to).
     */
    public boolean isPlaying(MusicCircleBean bean) {
        // Both the id and the URL must match, so a post whose recording URL has changed counts as
        // not playing.
        return mRecord != null && bean != null
                && TextUtils.equals(mRecord.getId(), bean.getId())
                && TextUtils.equals(mRecord.getRecordUrl(), bean.getRecordUrl());
    }

    public boolean hasPlayingRecord() {
        return mRecord != null;
    }

    /**
     * Stops the recording playing, if any, then plays this post's recording; null only stops.
     */
    public void setRecord(MusicCircleBean bean) {
        stop();
        // A bean without a URL only stops the current recording, and nothing new is set.
        if (bean == null || TextUtils.isEmpty(bean.getRecordUrl())) {
            return;
        }
        mRecord = bean;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.e(TAG, "play error " + what + "/" + extra);
                stop();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(bean.getRecordUrl());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            stop();
        }
    }

    private void stop() {
        // Release frees the native player. The field is cleared so that a second stop does nothing
        // to it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRecord != null) {
            mRecord = null;
            RxBusUtil.getDefault().post(new EventManager.RecordPlayStatusChangedEvent(STATUS_STOP));
        }
    }
}
