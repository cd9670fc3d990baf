/*
 * Builds the whole control overlay in code, as a FrameLayout with two semi-transparent
 * LinearLayout bars pinned to the top and the bottom. The views are package-visible, so
 * VideoPlayerView attaches their listeners and SuperVideoPlayer adds buttons to the top bar. The
 * shown state comes in through setPlaying and setProgress, which the player calls. Nothing in this
 * class starts or stops playback.
 */
package com.ralvotor.rivendell.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvotor.rivendell.util.TimeUtil;

/**
 * Controls over the video: a top bar with close and title, a bottom bar with play/pause, seek bar,
 * time and the expand/shrink button. The player wires the clicks.
 */
public class MediaController extends FrameLayout {

    /**
     * Package-visible so SuperVideoPlayer can append its share and collect views after the title.
     */
    LinearLayout mTopBar;
    ImageView mIvClose;
    TextView mTvTitle;
    ImageView mIvPlay;
    SeekBar mSeekBar;
    /**
     * Only setProgress writes the time text.
     */
    private TextView mTvTime;
    ImageView mIvPageType;

    public MediaController(Context context) {
        super(context);
        // 8 dp converted to pixels, used as the padding of every button.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mTopBar.setBackgroundColor(0x66000000);
        mIvClose = newButton(context, android.R.drawable.ic_menu_close_clear_cancel, padding);
        mTopBar.addView(mIvClose);
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setSingleLine(true);
        // Width 0 with weight 1 makes the title fill the space left between the buttons. A long
        // title is cut to one line.
        mTopBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        mIvPlay = newButton(context, android.R.drawable.ic_media_play, padding);
        bottomBar.addView(mIvPlay);
        mSeekBar = new SeekBar(context);
        // The seek bar stretches between the play button and the time text.
        bottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mTvTime = new TextView(context);
        mTvTime.setTextColor(Color.WHITE);
        bottomBar.addView(mTvTime);
        mIvPageType = newButton(context, android.R.drawable.ic_menu_zoom, padding);
        bottomBar.addView(mIvPageType);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts the seek bar and time text at zero before any video reports progress.
        setProgress(0, 0);
    }

    /**
     * Shared with SuperVideoPlayer so that its buttons get the same look and padding.
     */
    static ImageView newButton(Context context, int drawableId, int padding) {
        ImageView button = new ImageView(context);
        button.setImageResource(drawableId);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    void setPlaying(boolean playing) {
        mIvPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Both in milliseconds.
     */
    void setProgress(int position, int duration) {
        // A negative duration is clamped to 0, so the seek bar max and the total time never go
        // below zero.
        mSeekBar.setMax(Math.max(duration, 0));
        // SeekBar keeps the progress within 0 to max, so a position past the duration shows as
        // full.
        mSeekBar.setProgress(position);
        mTvTime.setText(TimeUtil.formatDuration(position) + "/" + TimeUtil.formatDuration(Math.max(duration, 0)));
    }

    /**
     * EXPAND: the player fills the screen; SHRINK: it sits inline in the page.
     */
    public enum PageType {
        EXPAND, SHRINK
    }
}
