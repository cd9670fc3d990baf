/*
 * Runs the record-then-play cycle as a three-state machine (wait, then record, then finish) that
 * recordStateChange advances on each tap. While recording, an MP3 is written to the voice cache
 * directory and a Timer ticks once a second on its own thread. Each tick posts to
 * countDownHandler, which updates the elapsed-time label on the thread that built the presenter.
 * Both the 180-second limit and a manual stop go through stop(), whose STOP message either ends
 * playback or, when nothing is playing, moves to finish and stops the recorder. In finish, taps
 * toggle playback with a fresh MediaPlayer and reuse the same counter.
 */
package com.ralvotor.rivendell.ui.recorder.voicerecorder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.czt.mp3recorder.MP3Recorder;
import com.ralvotor.rivendell.data.RecordState;
import com.ralvotor.rivendell.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorderPresenter implements VoiceRecorderContract.Presenter, MediaPlayer.OnCompletionListener {
    //3min
    private static final int MAX_RECORD_SECOND = 60 * 3;
    private static final int MSG_WHAT_COUNT_STOP = 0;
    private static final int MSG_WHAT_COUNT_CONTINUE = 1;
    private String mVoiceCachePath = StorageUtil.getVoiceCacheDirectory().getAbsolutePath();
    private VoiceRecorderContract.View mView;
    private MP3Recorder mRecorder;
    private RecordState mState;
    private File mCacheFile = null;
    private int mCountDown = 0;
    private Timer mTimer = null;
    private TimerTask mCountTimerTask = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * True from the start of playback until the handler processes STOP. The handler reads it to
     * decide whether STOP ends playback or ends recording.
     */
    private boolean isPlaying = false;
    /**
     * Whole seconds of the recording's duration, 0 until measured; getTotalPlayTime measures again
     * only while it is 0.
     */
    private int mTotalPlayTime = 0;

    public VoiceRecorderPresenter(VoiceRecorderContract.View view) {
        mView = view;
        mState = RecordState.wait;
    }

    public String getTotalPlayTime() {
        // Prepares a player on the cache file only to read its length, then releases it. For
        // example, 65432 ms becomes 65 and "01:05". If preparing fails, the result stays "00:00".
        if (mTotalPlayTime == 0) {
            if (mMediaPlayer == null)
                createPlayer();
            try {
                mMediaPlayer.setDataSource(mView.getCtx(), Uri.parse("file://" + mCacheFile.getAbsolutePath()));
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                stopPlay();
                return formatTime(mTotalPlayTime);
            }
            mTotalPlayTime = mMediaPlayer.getDuration() / 1000;
            stopPlay();
        }
        return formatTime(mTotalPlayTime);
    }

    private void createPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void unSubscribe() {
        // The view is cleared first, so the handler ignores the STOP message that stop() posts;
        // that is why the recorder is stopped directly here.
        mView = null;
        stop();
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
        }
        stopPlay();
    }

    @Override
    public void recordStateChange() {
        if (mView == null)
            return;
        switch (mState) {
            case wait:
                mState = RecordState.record;
                // The millisecond timestamp gives each take its own file name in the cache
                // directory.
                String fileName = System.currentTimeMillis() + ".mp3";
                mCacheFile = new File(mVoiceCachePath, fileName);
                mRecorder = new MP3Recorder(mCacheFile);
                try {
                    mRecorder.start();
                    // If start throws, counting never begins and the state returns to wait.
                    startCount();
                } catch (IOException e) {
                    e.printStackTrace();
                    mState = RecordState.wait;
                    mRecorder = null;
                    mCacheFile = null;
                    break;
                }
                mView.setLimitTime(formatTime(MAX_RECORD_SECOND));
                mView.updateRecordState(mState);
                break;
            case record:
                stop();
                break;
            case finish:
                if (mCacheFile == null)
                    return;
                if (mMediaPlayer == null)
                    createPlayer();
                if (!isPlaying) {
                    try {
                        mMediaPlayer.setDataSource(mView.getCtx(), Uri.parse("file://" + mCacheFile.getAbsolutePath()));
                        mMediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopPlay();
                        break;
                    }
                    mTotalPlayTime = mMediaPlayer.getDuration() / 1000;
                    isPlaying = true;
                    mMediaPlayer.start();
                    mView.updateTime(formatTime(0));
                    mView.startPlay(formatTime(mTotalPlayTime));
                    startCount();
                } else {
                    stopPlay();
                    mView.updateTime(formatTime(0));
                    mView.stopPlay();
                    stop();
                }
                break;
        }
    }

    private void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public String getVoiceCachePath() {
        if (mCacheFile == null)
            return null;
        return mCacheFile.getAbsolutePath();
    }

    @Override
    public void recordReset() {
        // Cancelling without posting STOP keeps the handler from moving to finish, so the wait
        // state set below stands.
        if (mTimer != null)
            mTimer.cancel();
        if (mCountTimerTask != null)
            mCountTimerTask.cancel();
        if (mCacheFile != null)
            mCacheFile.delete();
        stopPlay();
        isPlaying = false;
        mTotalPlayTime = 0;
        mState = RecordState.wait;
        mView.updateTime(formatTime(0));
        mView.updateRecordState(mState);
    }

    public void stop() {
        if (mTimer != null)
            mTimer.cancel();
        // The STOP message checks isPlaying only when it arrives, so the handler decides whether
        // this ends playback or recording.
        if (countDownHandler != null) {
            countDownHandler.sendEmptyMessage(MSG_WHAT_COUNT_STOP);
        }
        if (mCountTimerTask != null)
            mCountTimerTask.cancel();
    }

    public void startCount() {
        mCountDown = 0;
        // A new Timer is needed for each start because a cancelled java.util.Timer cannot schedule
        // again. The first tick comes after 1000 ms, so the 180th tick stops recording at "03:00".
        mTimer = new Timer();
        mCountTimerTask = new TimerTask() {
            @Override
            public void run() {
                mCountDown++;
                countDownHandler.sendEmptyMessage(MSG_WHAT_COUNT_CONTINUE);
                if (mCountDown >= MAX_RECORD_SECOND) {
                    stop();
                }
            }
        };
        mTimer.schedule(mCountTimerTask, 1000L, 1000L);
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that created the presenter, which is the activity's onCreate. Timer ticks reach the view
     * only through this handler.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null)
                return;
            switch (msg.what) {
                case MSG_WHAT_COUNT_CONTINUE:
                    if (mView != null)
                        mView.updateTime(formatTime(mCountDown));
                    break;
                case MSG_WHAT_COUNT_STOP:
                    if (isPlaying) {
                        mView.stopPlay();
                        mView.updateTime(formatTime(0));
                        isPlaying = false;
                    } else {
                        mState = RecordState.finish;
                        if (mRecorder != null) {
                            mRecorder.stop();
                        }
                        mView.updateRecordState(mState);
                    }
                    break;
            }
        }
    };

    /**
     * convert seconds to mm:ss
     */
    private String formatTime(int countDown) {
        // For example, 125 gives 2 and 5, formatted as "02:05".
        int min = countDown / 60;
        int sec = countDown % 60;
        return String.format("%02d", min) + ":" + String.format("%02d", sec);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends on its own, this releases the player and posts STOP, which resets the
        // animation and the time label just as a manual stop does.
        stopPlay();
        stop();
    }
}
