/*
 * Stacks a VideoView, a cover image and a MediaController in a black RelativeLayout, each later
 * child drawn above the ones before. A main-looper Handler runs two runnables: a progress updater
 * that posts itself again every second while playback runs, and a hider that removes the
 * controller 3 seconds after showController. mUri and mLoaded record the video source: load sets
 * both, stop clears mLoaded, and loadAndPlay(int) reopens mUri when needed. MediaPlayer events and
 * controller taps call the state methods here or go to the callback.
 */
package com.ralvotor.rivendell.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Video player: a VideoView, a cover image shown until playback starts, and a MediaController
 * that a tap on the video shows or hides. Close and expand/shrink are left to the callback.
 */
public class VideoPlayerView extends RelativeLayout {

    /**
     * In milliseconds.
     */
    private static final int HIDE_DELAY = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VideoView mVideoView;
    private SimpleDraweeView mSdvCover;
    MediaController mController;
    private VideoPlayCallbackImpl mCallback;
    /**
     * Only stored and returned. Nothing in this class resizes the player when it changes.
     */
    private MediaController.PageType mPageType = MediaController.PageType.SHRINK;
    private Uri mUri;
    /**
     * Whether mUri is opened in the VideoView; stop and close drop it.
     */
    private boolean mLoaded;
    private boolean mAutoHideController = true;
    /**
     * Height divided by width: a 1920 by 1080 video gives 1080 / 1920 = 0.5625.
     */
    private double mVideoScale;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            mController.setProgress(mVideoView.getCurrentPosition(), mVideoView.getDuration());
            mController.setPlaying(mVideoView.isPlaying());
            // The updater keeps posting itself until removeCallbacks; pausePlay, stop and close
            // remove it.
            mHandler.postDelayed(this, 1000);
        }
    };

    private final Runnable mHideController = new Runnable() {
        @Override
        public void run() {
            mController.setVisibility(GONE);
        }
    };

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(mVideoView, videoParams);
        mSdvCover = new SimpleDraweeView(context);
        mSdvCover.setVisibility(GONE);
        // Added after the VideoView, so the cover hides the first frame until loadAndPlay makes it
        // GONE.
        addView(mSdvCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController = new MediaController(context);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // This guards against dividing by zero. A stream with no video width leaves the
                // earlier scale in place.
                if (mp.getVideoWidth() > 0) {
                    mVideoScale = (double) mp.getVideoHeight() / mp.getVideoWidth();
                }
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mController.setPlaying(false);
                // The controller is shown when playback ends. It still hides on its own if
                // auto-hide is on.
                showController();
                if (mCallback != null) {
                    mCallback.onPlayFinish();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // stop clears mLoaded, so pressing play afterwards opens the URI again.
                stop();
                if (mCallback != null) {
                    mCallback.onUrlError();
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        // A tap on the player shows the controller if it is hidden and hides it if it is visible.
        // Showing it also restarts the hide timer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mController.getVisibility() == VISIBLE) {
                    mController.setVisibility(GONE);
                } else {
                    showController();
                }
            }
        });
        mController.mIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pausePlay(true);
                } else {
                    // Resumes from the current position. After a stop, loadAndPlay(int) reopens
                    // the video first.
                    loadAndPlay(mVideoView.getCurrentPosition());
                }
            }
        });
        mController.mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onCloseVideo();
                }
            }
        });
        mController.mIvPageType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }
        });
        mController.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The updater's setProgress also fires this listener. Without the fromUser check,
                // every one-second tick would seek.
                if (fromUser) {
                    // The progress is in milliseconds, because setProgress uses the duration as
                    // the seek bar max.
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public VideoView getVideoView() {
        return mVideoView;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    /**
     * Shows the cover and opens the video without starting it.
     */
    public void prepare(Uri uri, String coverUrl) {
        // The video is opened before the cover is set. An empty cover URL leaves the cover as it
        // was.
        load(uri);
        if (!TextUtils.isEmpty(coverUrl)) {
            mSdvCover.setImageURI(Uri.parse(coverUrl));
            mSdvCover.setVisibility(VISIBLE);
        }
    }

    void load(Uri uri) {
        mUri = uri;
        mVideoView.setVideoURI(uri);
        mLoaded = true;
    }

    public void loadAndPlay(Uri uri, int seekTime) {
        load(uri);
        loadAndPlay(seekTime);
    }

    /**
     * Plays the current video from seekTime (ms), opening it again after stop.
     */
    public void loadAndPlay(int seekTime) {
        // There is nothing to play before a first load.
        if (mUri == null) {
            return;
        }
        if (!mLoaded) {
            load(mUri);
        }
        mSdvCover.setVisibility(GONE);
        // The seek comes before start. VideoView holds a seek that arrives before the player is
        // prepared and applies it once preparation finishes.
        mVideoView.seekTo(seekTime);
        mVideoView.start();
        mController.setPlaying(true);
        // Removing before posting keeps repeated plays from running two updaters at once.
        mHandler.removeCallbacks(mProgressUpdater);
        mHandler.post(mProgressUpdater);
        showController();
    }

    public void pausePlay(boolean showController) {
        mVideoView.pause();
        mController.setPlaying(false);
        mHandler.removeCallbacks(mProgressUpdater);
        if (showController) {
            showController();
        }
    }

    public void stop() {
        // stopPlayback releases the player, so the VideoView needs its URI again before it can
        // play.
        mVideoView.stopPlayback();
        mLoaded = false;
        mController.setPlaying(false);
        mHandler.removeCallbacks(mProgressUpdater);
    }

    public void close() {
        stop();
        // A null token removes every pending runnable, including the hider, so no queued update
        // touches the views after close.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setAutoHideController(boolean autoHide) {
        mAutoHideController = autoHide;
        // Showing the controller applies the new setting at once. With false, the controller stays
        // until the user taps the player.
        showController();
    }

    void showController() {
        mController.setVisibility(VISIBLE);
        // Removing the old hide runnable means each show restarts the full 3-second delay.
        mHandler.removeCallbacks(mHideController);
        if (mAutoHideController) {
            mHandler.postDelayed(mHideController, HIDE_DELAY);
        }
    }

    public void setPageType(MediaController.PageType pageType) {
        mPageType = pageType;
    }

    public MediaController.PageType getCurrPageType() {
        return mPageType;
    }

    /**
     * Video height divided by width, or 0 while the size is not known.
     */
    public double getVideoScale() {
        return mVideoScale;
    }

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();

        void onUrlError();
    }
}
