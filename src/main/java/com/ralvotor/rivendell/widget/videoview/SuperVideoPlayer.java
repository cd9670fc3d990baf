/*
 * Extends the player with share, collect and count views in the controller's top bar, and a
 * full-size buy-disc overlay. Every tap on these goes to the extended callback.
 * setVideoPlayCallback stores the callback both here and in the base class, so the base events and
 * these extra events reach the same object. showBuyDisc stops playback before covering the player.
 */
package com.ralvotor.rivendell.widget.videoview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.util.ToolUtil;

/**
 * The MV player: VideoPlayerView with title and author, share and collect buttons, and a buy-disc
 * prompt that covers the video when the MV is not bought.
 */
public class SuperVideoPlayer extends VideoPlayerView {

    private VideoPlayCallbackImpl mCallback;
    private ImageView mIvCollect;
    private TextView mTvCollectCount;
    private TextView mTvBuyDisc;

    /**
     * The super constructor has already built mController, so its top bar can be extended here.
     */
    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        ImageView ivShare = MediaController.newButton(context, android.R.drawable.ic_menu_share, padding);
        // Added after the weighted title, so these views sit at the right end of the bar.
        mController.mTopBar.addView(ivShare);
        mIvCollect = MediaController.newButton(context, android.R.drawable.btn_star_big_off, padding);
        mController.mTopBar.addView(mIvCollect);
        mTvCollectCount = new TextView(context);
        mTvCollectCount.setTextColor(Color.WHITE);
        mTvCollectCount.setPadding(0, 0, padding, 0);
        mController.mTopBar.addView(mTvCollectCount);
        mTvBuyDisc = new TextView(context);
        mTvBuyDisc.setText(R.string.dlg_buy_pay);
        mTvBuyDisc.setTextColor(Color.WHITE);
        mTvBuyDisc.setGravity(Gravity.CENTER);
        mTvBuyDisc.setBackgroundColor(0xCC000000);
        mTvBuyDisc.setVisibility(GONE);
        // Added last, so it draws above the video, the cover and the controller and takes their
        // taps while visible.
        addView(mTvBuyDisc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPlayShare();
                }
            }
        });
        // One listener serves both the star icon and the count text, so a tap on either one asks
        // to collect.
        OnClickListener collectClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onPlayCollect();
                }
            }
        };
        mIvCollect.setOnClickListener(collectClick);
        mTvCollectCount.setOnClickListener(collectClick);
        mTvBuyDisc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onBuyDisc();
                }
            }
        });
    }

    /**
     * Overloads the base setter with the narrower callback type. A callback passed to the base
     * method sets only the base field, and share, collect and buy taps then reach no one.
     */
    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        super.setVideoPlayCallback(callback);
        mCallback = callback;
    }

    /**
     * Opens the video; loadAndPlay(int) starts it.
     */
    public void loadAndPlay(Uri uri) {
        // load sets mUri and mLoaded but does not start playback or hide the cover.
        load(uri);
    }

    public void setTitleAuthor(String title, String author) {
        // String concatenation shows a null title or author as the text "null".
        mController.mTvTitle.setText(title + " - " + author);
    }

    public void setCollect(boolean collect) {
        mIvCollect.setImageResource(collect ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public void setCollectCount(int count) {
        mTvCollectCount.setText(ToolUtil.getCount(count));
    }

    /**
     * The prompt covers the video and the controls; a tap on it asks to buy the disc.
     */
    public void showBuyDisc(boolean show) {
        if (show) {
            // stop releases playback and clears mLoaded, so a later loadAndPlay(int) opens mUri
            // again.
            stop();
        }
        // Hiding the prompt does not restart playback.
        mTvBuyDisc.setVisibility(show ? VISIBLE : GONE);
    }

    public interface VideoPlayCallbackImpl extends VideoPlayerView.VideoPlayCallbackImpl {
        void onPlayShare();

        void onPlayCollect();

        void onBuyDisc();
    }
}
