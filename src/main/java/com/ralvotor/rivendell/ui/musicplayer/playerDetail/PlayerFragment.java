/*
 * Shows the current song on a player screen: a SongPlayView with a progress bar, an elapsed-time
 * label, and a panel that switches between an LrcView and a disc-note text. Setup waits until
 * onFirstUserVisible, which creates a PlayerPresenter, fills the views from MediaPlayerManager and
 * PreferenceLocalDataSource, and wires the click listeners. After that the presenter pushes the
 * song image, lrc rows, disc note, time text and seek-bar position back through the
 * PlayerContract.View methods. Play-status values reach updatePlayerView, which starts or stops
 * the rotation and the presenter's one-second timer, gated by the isVisibleToUser flag.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.LrcRow;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.widget.LrcView;
import com.ralvotor.rivendell.widget.SongPlayProgressBar;
import com.ralvotor.rivendell.widget.SongPlayView;

import java.util.List;

public class PlayerFragment extends BaseFragment implements PlayerContract.View, SongPlayProgressBar.OnProgressBarChangeListener {


    @BindView(R.id.llBasic)
    RelativeLayout mLlBasic;
    @BindView(R.id.spvDefault)
    SongPlayView mPlayView;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.flLrc)
    View mFlLrc;
    @BindView(R.id.lrcView)
    LrcView mLrcView;
    @BindView(R.id.tvDiscNote)
    TextView mTvDiscNote;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    private PlayerContract.Presenter mPresenter;
    /**
     * Optional callback that receives the play view's position and size once it is laid out; it
     * may stay null.
     */
    private PlayViewLoadListener mPlayViewLoadListener;
    /**
     * True while the fragment is shown and false once it is hidden; updatePlayerView ignores
     * status changes while it is false, so a hidden fragment neither animates nor runs the timer.
     */
    private boolean isVisibleToUser;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_player;
    }

    @Override
    protected void onFirstUserVisible() {
        isVisibleToUser = true;
        // The presenter exists only from first visibility on, so refreshData does nothing before
        // this point.
        mPresenter = new PlayerPresenter(this);
        int status = MediaPlayerManager.getInstance().getPlayStatus();
        // Statuses 5 and 6 are read as 1 for this first update, so the first show starts the
        // rotation and the timer without the song-change animation; for example, a reading of 6
        // reaches updatePlayerView as 1.
        status=5 == MediaPlayerManager.getInstance().getPlayStatus() || 6 == MediaPlayerManager.getInstance().getPlayStatus()?
                1 : status;

        //歌曲播放状态改变
        updatePlayerView(status);
        registerPlayStatusChangedEvent();

        mPlayView.addProgressBarChangeListener(this);
        // Lrc seeks are ignored here; a single tap on the lrc view swaps the two panels back to
        // the basic layout.
        mLrcView.setListener(new LrcView.LrcViewListener() {
            @Override
            public void onLrcSeeked(int newPosition, LrcRow row) {
            }

            @Override
            public void viewSingleTapUp() {
                mLlBasic.setVisibility(View.VISIBLE);
                mFlLrc.setVisibility(View.GONE);
            }
        });
        // Lets a long disc note scroll inside its TextView.
        mTvDiscNote.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Tapping the play view shows the lrc/note panel in place of the basic layout; a tap on
        // the lrc view or a click on the disc note reverses this.
        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlBasic.setVisibility(View.GONE);
                mFlLrc.setVisibility(View.VISIBLE);
            }
        });
        //刷新播放歌曲UI数据
        refreshData(MediaPlayerManager.getInstance().getCurrentPlaySong());
        // The label and the seek bar start from the stored position and duration, so a song that
        // is not playing still shows where it was; a stored duration of 0 makes the label read
        // 00:00.
        updateTimeView(mPresenter.getCurrentTime(PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime(), PreferenceLocalDataSource.INSTANCE.getPlayMaxTime()));
        updateSeekBar(PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime(), PreferenceLocalDataSource.INSTANCE.getPlayMaxTime());
        // Posted so it runs after layout, when getX, getY, getWidth and getHeight hold real
        // values; the listener is read only when this runs, so it must be set before then.
        mPlayView.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("mPlayView" + mPlayView.getWidth() + mPlayView.getHeight());
                LogUtil.e("mPlayView position" + mPlayView.getX() + mPlayView.getY());
                if (mPlayViewLoadListener != null) {
                    mPlayViewLoadListener.loadFinish(mPlayView.getX(), mPlayView.getY(), mPlayView.getWidth(), mPlayView.getHeight());
                }
            }
        });
    }

    /**
     * Pushes a new song to the presenter; it is ignored before first visibility, when there is no
     * presenter yet, and for a null song.
     */
    public void refreshData(Song data) {
        if (mPresenter == null || data == null) {
            return;
        }
        mPresenter.refreshSongData(data);
    }

    /**
     * 根据播放状态改变动画
     */
    @Override
    public void updatePlayerView(int playStatus) {
        // Status changes are dropped while the fragment is hidden or its views are not bound.
        if (!isVisibleToUser || mPlayView == null) {
            return;
        }
        // Statuses 2 and 3 stop the rotation and the timer; 4 and 1 start both; 0 only stops the
        // timer; 5 and 6 restart the timer, set the new song's disc image as the back image and
        // run the change animation. Any other value changes nothing.
        if (3 == playStatus) {
            //暂停
            mPlayView.stopPlayerRotateAnim();
            mPresenter.unSubscribeTimeSubscription();
        } else if (2 == playStatus) {
            //暂停
            mPlayView.stopPlayerRotateAnim();
            mPresenter.unSubscribeTimeSubscription();
        } else if (4 == playStatus) {
            mPlayView.startPlayerRotateAnim();
            mPresenter.updateCurrentTime();
        } else if (0 == playStatus) {
            mPresenter.unSubscribeTimeSubscription();
        } else if (5 == playStatus) {
            mPresenter.updateCurrentTime();
            // Reads the current song from MediaPlayerManager, not the one last passed to
            // refreshData.
            mPlayView.setIvBackImage(MediaPlayerManager.getInstance().getCurrentPlaySong().getDiscImageUrl());
            //改变动画
            mPlayView.startChangeSongAnim();
        } else if (6 == playStatus) {
            mPresenter.updateCurrentTime();
            mPlayView.setIvBackImage(MediaPlayerManager.getInstance().getCurrentPlaySong().getDiscImageUrl());
            //改变动画
            mPlayView.startChangeSongAnim();
        } else if (1 == playStatus) {
            //开始播放
            mPresenter.updateCurrentTime();
            mPlayView.startPlayerRotateAnim();

        }
    }

    @Override
    protected void onUserVisible() {
        isVisibleToUser = true;
        if (mPlayView != null) {
            mPlayView.onResume();
        }
    }

    @Override
    protected void onUserGone() {
        // Clearing the flag first turns any status change that arrives while the fragment is
        // hidden into a no-op.
        isVisibleToUser = false;

        if (mPlayView != null) {
            mPlayView.onPause();
        }
    }

    @Override
    protected void onDestroyFragment() {
        // Releases the play view, then stops both the timer and the presenter's event
        // subscription; unSubscribe also drops the presenter's reference to this view.
        mPlayView.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribeTimeSubscription();
            mPresenter.unSubscribe();
        }
        super.onDestroyFragment();
    }

    /**
     * Clicking the disc note returns to the basic layout. Clicking the title toggles between the
     * lrc view and the disc note: while the lrc view is visible the title shows music_player_note,
     * and while the note is visible it shows music_player_lrc.
     */
    @OnClick({R.id.tvDiscNote, R.id.tvTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDiscNote:
                mLlBasic.setVisibility(View.VISIBLE);
                mFlLrc.setVisibility(View.GONE);
                break;
            case R.id.tvTitle:
                if (mLrcView.getVisibility() == View.GONE) {
                    mTvTitle.setText(getString(R.string.music_player_note));
                    mLrcView.setVisibility(View.VISIBLE);
                    mTvDiscNote.setVisibility(View.GONE);
                } else {
                    mTvTitle.setText(getString(R.string.music_player_lrc));
                    mLrcView.setVisibility(View.GONE);
                    mTvDiscNote.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void refreshSongImage(String imageUrl) {
        // An empty URL is skipped, so the image already shown stays.
        if (mPlayView != null && !TextUtils.isEmpty(imageUrl)) {
            mPlayView.setIvDefaultImgUrl(imageUrl);

        }
    }

    @Override
    public void updateTimeView(String time) {
        mTvTime.setText(time);
    }

    @Override
    public void updateSeekBar(int currentTime, int maxTime) {
        if (mPlayView != null) {
            // The max is set before the progress so the progress applies to the new range; the lrc
            // view is moved to the same time so it follows playback.
            mPlayView.setMaxProgress(maxTime);
            mPlayView.setProgress(currentTime);
        }
        if (mLrcView != null) {
            mLrcView.seekLrcToTime(currentTime);
        }
    }

    @Override
    public void showLrcView(boolean isNoLrc, List<LrcRow> lrcList, int errorResId) {
        if (mLrcView != null) {
            // Rows are shown only when isNoLrc is false and the list is non-empty; otherwise
            // errorResId becomes the hint text, which covers the loading, error and no-lrc
            // messages alike.
            if (!isNoLrc && lrcList != null && lrcList.size() > 0) {
                mLrcView.setLrc(lrcList);
                // 加载lrc时判断是否正在播放 决定设置lrc时间的值
                if (MediaPlayerManager.getInstance().isPlaying()) {
                    // Uses the live position while playing and the stored position otherwise, so
                    // the rows match a seek bar that was seeded from the same stored value.
                    mLrcView.seekLrcToTime(MediaPlayerManager.getInstance().getPlayCurrentTime());
                } else {
                    mLrcView.seekLrcToTime(PreferenceLocalDataSource.INSTANCE.getPlayCurrentTime());
                }
            } else {
                mLrcView.setHintTipText(getCtx().getApplicationContext().getResources().getString(errorResId));
            }
        }
    }

    @Override
    public void showDiscNoteView(String discNote) {
        if (mTvDiscNote == null) {
            return;
        }
        // A null or empty note shows a fixed hint instead.
        if (TextUtils.isEmpty(discNote)) {
            mTvDiscNote.setText(R.string.disc_note_no_data_hint);
        } else {
            mTvDiscNote.setText(discNote);
        }
    }

    @Override
    public void onStartTrackingTouch(SongPlayProgressBar progressBar) {

    }

    @Override
    public void onProgressChanged(SongPlayProgressBar progressBar, int currentTime, int maxTime) {
        // Each progress change seeks the player and updates the label at once, without waiting for
        // the next timer tick.
        MediaPlayerManager.getInstance().seekToMusic(currentTime);
        updateTimeView(mPresenter.getCurrentTime(currentTime, maxTime));
    }

    @Override
    public void onStopTrackingTouch(SongPlayProgressBar progressBar) {

    }

    /**
     * 获取加载完成的PlayView位置
     */
    public interface PlayViewLoadListener {
        /**
         * Receives the play view's x, y, width and height as measured after layout.
         */
        void loadFinish(float x, float y, int width, int height);
    }

    public void setPlayViewLoadListener(PlayViewLoadListener playViewLoadListener) {
        this.mPlayViewLoadListener = playViewLoadListener;
    }
}
