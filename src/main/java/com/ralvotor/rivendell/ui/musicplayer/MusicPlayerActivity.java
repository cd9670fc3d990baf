/*
 * Runs the full-screen music player screen, which shows the current song and sends the user's
 * playback, mode, collect, gift, comment, share and download actions to the shared
 * MediaPlayerManager singleton and to MusicPlayerPresenter. On start, or on a new intent, it
 * either takes a song list and position from the intent or falls back to the player's current song
 * and list. It then hands that song to the presenter, which calls back into updateAllView,
 * setCollectChecked and the other view methods. Event-bus subscriptions keep the comment count,
 * gift count and download icon in step with changes made on other screens. Before any play request
 * it checks the network type and a flag on the application object, and shows a continue dialog
 * when playback is not yet allowed.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicPlayerAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.hitlist.HitListActivity;
import com.ralvotor.rivendell.ui.mine.user.login.LoginActivity;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.musicComment.MusicCommentActivity;
import com.ralvotor.rivendell.ui.musicplayer.playerDetail.PlayerFragment;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.MarqueeTextView;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.dialog.FirstPlayDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;

/**
 * Activity that acts as the presenter's view, listens for pager changes, and gets a callback from
 * PlayerFragment once that fragment's layout is measured.
 */
public class MusicPlayerActivity extends BaseShareActivity implements MusicPlayerContract.View, ViewPager.OnPageChangeListener, PlayerFragment.PlayViewLoadListener {

    /**
     * Intent extra keys. A missing position extra reads back as -1, which makes the activity fall
     * back to the player's current state.
     */
    public static final String PLAY_SONG_LSIT = "play_song_list";
    public static final String PLAY_SONG_POSITION = "play_song_position";

    private MusicPlayerPresenter mPresenter;

    @BindView(R.id.tvGift)
    TextView mTvGift;
    @BindView(R.id.tvComment)
    TextView mTvComment;
    @BindView(R.id.tbTitle)
    Toolbar tbMain;
    @BindView(R.id.vpMusic)
    ViewPager vpMusic;
    @BindView(R.id.btnPlay)
    ImageButton btnPlay;
    @BindView(R.id.btnMode)
    ImageButton mBtnMode;
    @BindView(R.id.btnCollect)
    Button mBtnCollect;
    @BindView(R.id.tvSongName)
    MarqueeTextView mTvSongName;
    @BindView(R.id.tvMusicianName)
    TextView mTvMusicianName;
    @BindView(R.id.btnComment)
    Button mBtnCommentt;
    @BindView(R.id.ivGift)
    ImageView mIvGift;
    @BindView(R.id.ivComment)
    ImageView mIvComment;
    @BindView(R.id.ivDownload)
    ImageView mIvDownload;
    @BindView(R.id.ivPlayMenu)
    ImageView mIvPlayMenu;
    private RewardDialogFragment mRewardDialog;
    private TemporaryDialogFragment mTemporaryDialog;
    private int mPlayPosition;
    private int mPlayMode;
    private List<Song> mPlaySongList;
    /**
     * Icons for each play mode, indexed by mPlayMode. This array and PLAY_SORT_STRING run in
     * parallel and hold three entries each, so a saved mode outside 0..2 would throw when indexed.
     */
    private final int[] PLAY_SORT = new int[]{R.drawable.player_sort_1, R.drawable.player_sort_2, R.drawable
            .player_sort_3};
    /**
     * Toast texts for each play mode, in the same order as PLAY_SORT.
     */
    private final int[] PLAY_SORT_STRING = new int[]{R.string.music_player_order_play, R.string.music_player_one_song_play,
            R.string.music_player_random_play};
    /**
     * Built on first need and reused, so repeated play attempts show one dialog instance instead
     * of stacking new ones.
     */
    private BasicDialog mMobileContinueDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the intent is read because both branches below call into
        // it right away.
        mPresenter = new MusicPlayerPresenter(this);


        Intent intent = getIntent();
        // -1 is the sentinel for "no list passed", as when started through the no-argument
        // launchActivity.
        mPlayPosition = intent.getIntExtra(PLAY_SONG_POSITION, -1);
        mPlaySongList = intent.getParcelableArrayListExtra(PLAY_SONG_LSIT);
        List<BaseFragment> listViews = new ArrayList<>();
        // The pager holds a single PlayerFragment. updateAllView relies on this by fetching
        // adapter item 0 and casting it.
        PlayerFragment playerFragment = new PlayerFragment();
        playerFragment.setPlayViewLoadListener(this);
        listViews.add(playerFragment);
        MusicPlayerAdapter adapter = new MusicPlayerAdapter(getSupportFragmentManager(), listViews);
        vpMusic.setAdapter(adapter);
        // With no position, the presenter loads the song the player already has, and this activity
        // adopts the player's own list. With a position, the passed list replaces the player's
        // queue, starting at that index.
        if (mPlayPosition == -1) {
            mPresenter.initData(MediaPlayerManager.getInstance().getCurrentPlaySong());
            mPlaySongList = MediaPlayerManager.getInstance().getSongList();
        } else {
            mPresenter.setPlaySongInfo(mPlaySongList.get(mPlayPosition));
            MediaPlayerManager.getInstance().refreshPlaySongList(mPlaySongList, mPlayPosition);
        }
        // A selected play button means playback is not running, so the next tap resumes. Not
        // selected means the next tap pauses.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            btnPlay.setSelected(false);
        } else {
            btnPlay.setSelected(true);
        }
        // The saved mode indexes PLAY_SORT directly, so it must be 0, 1 or 2.
        mPlayMode = PreferenceLocalDataSource.INSTANCE.getPlayMode();
        mBtnMode.setImageResource(PLAY_SORT[mPlayMode]);
        registerEvent();
    }

    /**
     * Subscribes to three event-bus streams. Each subscription goes into mSubscriptions, and the
     * error and completion callbacks do nothing.
     */
    private void registerEvent() {
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.RefreshCommentNumEvent.class)
                .filter(new Func1<EventManager.RefreshCommentNumEvent, Boolean>() {
                    @Override
                    public Boolean call(EventManager.RefreshCommentNumEvent refreshCommentNumEvent) {

                        // Only comment events of type "music_comment" reach this screen. Events of
                        // other comment types are filtered out.
                        return "music_comment".equals(refreshCommentNumEvent.getCommentType());
                    }
                }).subscribe(new Subscriber<EventManager.RefreshCommentNumEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EventManager.RefreshCommentNumEvent refreshCommentNumEvent) {
                        // The event carries a delta, not a total, so the stored count is adjusted
                        // in place. Events that arrive before song details have loaded are
                        // dropped. For example, 998 plus a delta of 3 gives 1001, shown as "999+".
                        // A result of 0 or below clears the label and deselects the icon.
                        if (mPresenter.getSongDetail() != null) {
                            mPresenter.getSongDetail().setCommentNum(mPresenter.getSongDetail().getCommentNum() + refreshCommentNumEvent
                                    .getCountChanged());
                            if (mPresenter.getSongDetail().getCommentNum() > 999) {
                                mIvComment.setSelected(true);
                                mTvComment.setText("999+");
                            } else if (mPresenter.getSongDetail().getCommentNum() > 0) {
                                mIvComment.setSelected(true);
                                mTvComment.setText(String.valueOf(mPresenter.getSongDetail().getCommentNum()));
                            } else {
                                mIvComment.setSelected(false);
                                mTvComment.setText("");
                            }
                        }
                    }
                }));
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.SendGiftEvent.class)
                .map(new Func1<EventManager.SendGiftEvent, Integer>() {
                    @Override
                    public Integer call(EventManager.SendGiftEvent sendGiftEvent) {
                        // Only the number of gifts sent is passed downstream.
                        return sendGiftEvent.getSendGiftNum();
                    }
                }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Gift totals follow the same display rule as comments: above 999 shows
                        // "999+", 1 to 999 shows the number, and 0 or less shows nothing with the
                        // icon deselected. For example, 4 existing gifts plus 2 gives "6".
                        if (mPresenter.getSongDetail() != null) {
                            mPresenter.getSongDetail().setGiftNum(mPresenter.getSongDetail().getGiftNum() + integer);
                            if (mPresenter.getSongDetail().getGiftNum() > 999) {
                                mIvGift.setSelected(true);
                                mTvGift.setText("999+");
                            } else if (mPresenter.getSongDetail().getGiftNum() > 0) {
                                mIvGift.setSelected(true);
                                mTvGift.setText(String.valueOf(mPresenter.getSongDetail().getGiftNum()));
                            } else {
                                mIvGift.setSelected(false);
                                mTvGift.setText("");
                            }
                        }

                    }
                }));
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.RefreshPlaySongDownloadStatus.class)
                .map(new Func1<EventManager.RefreshPlaySongDownloadStatus, Boolean>() {
                    @Override
                    public Boolean call(EventManager.RefreshPlaySongDownloadStatus refreshPlaySongDownloadStatus) {
                        return refreshPlaySongDownloadStatus.isDownload();
                    }
                }).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Guards against the event arriving while the bound view is null.
                        if (mIvDownload == null) {
                            return;
                        }
                        mIvDownload.setSelected(aBoolean);
                    }
                }));
    }

    /**
     * Moves playback to another index in this activity's list. It updates the presenter, the
     * player's position and its play status, and records the new current song in recent plays.
     * position must be a valid index of mPlaySongList.
     */
    public void refreshPlayPosition(int position) {
        mPresenter.setPlaySongInfo(mPlaySongList.get(position));
        MediaPlayerManager.getInstance().setCurrentPlayPosition(position);
        MediaPlayerManager.getInstance().setPlayStatus(1);
        SongRepository.INSTANCE.addToRecentPlay(MediaPlayerManager.getInstance().getCurrentPlaySong());
    }

    /**
     * Replaces the cached list's contents instead of keeping the caller's list. A null or empty
     * list is ignored only while no list is cached yet.
     */
    public void updatePlaySongList(List<Song> mPlaySongList) {
        if (this.mPlaySongList == null) {
            if (mPlaySongList == null || mPlaySongList.size() == 0) {
                return;
            }
            this.mPlaySongList = new ArrayList<>();
            this.mPlaySongList.addAll(mPlaySongList);
        } else {
            this.mPlaySongList.clear();
            this.mPlaySongList.addAll(mPlaySongList);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_musicplayer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The "no" button sets the player's status to 2 and the "yes" button resumes playback. The
     * "yes" button also sets the application-wide flag, so later isAllowPlay checks in any screen
     * pass without asking again.
     */
    private void showMobileContinueDialog() {
        if (mMobileContinueDialog == null) {
            mMobileContinueDialog = new BasicDialog.Builder(getCtx()).setMessage(R.string.music_play_mobile_continue_hint)
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MediaPlayerManager.getInstance().setPlayStatus(2);
                            dialogInterface.dismiss();
                        }
                    }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MediaPlayerManager.getInstance().playContinue();
                            ((RivendellApplication) getApplication()).setAllowPlayMusicIn3G(true);
                            dialogInterface.dismiss();
                        }
                    }).setPositiveColorResource(R.color.basic_button_basic_dialog)
                    .setNegativeColorResource(R.color.basic_button_basic_dialog).create();
        }
        // Prevents a second show call while the dialog is already on screen.
        if (!mMobileContinueDialog.isShowing()) {
            mMobileContinueDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every resume, so the prompt returns if the network type became 1 while the
        // screen was away and play has not yet been allowed.
        if (NetworkUtil.getNetworkType(getCtx()) == 1) {
            if (!((RivendellApplication) getApplication()).isAllowPlayMusicIn3G()) {
                showMobileContinueDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super.onDestroy, while the activity's state is
        // still intact.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch down, a focused EditText loses its soft keyboard, then the event goes
        // through the normal Activity dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v.getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Other actions skip Activity.dispatchTouchEvent: the window tries them first, and
        // onTouchEvent gets any it does not consume.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Maps the player's status code onto the play button. A status of 0 changes nothing. Statuses
     * 2 and 3 select the button (next tap resumes), and 4 deselects it. Statuses 1, 5 and 6
     * deselect it and also reload the current song through the presenter, so the title and details
     * follow the new track. Any other code is ignored.
     */
    @Override
    protected void updateCurrentPlay(int lastStatus) {
        if (3 == lastStatus) {
            btnPlay.setSelected(true);
        } else if (2 == lastStatus) {
            btnPlay.setSelected(true);
        } else if (4 == lastStatus) {
            btnPlay.setSelected(false);
        } else if (lastStatus == 0) {
            return;
        } else if (5 == lastStatus) {
            btnPlay.setSelected(false);
            mPresenter.initData(MediaPlayerManager.getInstance().getCurrentPlaySong());
        } else if (6 == lastStatus) {
            btnPlay.setSelected(false);
            mPresenter.initData(MediaPlayerManager.getInstance().getCurrentPlaySong());
        } else if (1 == lastStatus) {
            btnPlay.setSelected(false);
            mPresenter.initData(MediaPlayerManager.getInstance().getCurrentPlaySong());
        }
    }

    @Override
    public void setCollectChecked(final boolean b) {
        // The view update is posted to the UI thread, so the presenter may call this from a
        // background callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnCollect.setSelected(b);
            }
        });
    }

    /**
     * Refreshes everything shown for playSong: the play button from the live player state, the
     * collect state, a "song-musician" title, and the PlayerFragment page. The song is then added
     * to recent plays.
     */
    @Override
    public void updateAllView(final Song playSong) {
        if (MediaPlayerManager.getInstance().isPlaying()) {
            btnPlay.setSelected(false);
        } else {
            btnPlay.setSelected(true);
        }
        mBtnCollect.setSelected(playSong.isCollected());
        mTvSongName.setText(playSong.getSongName() + "-" + playSong.getMusicianName());
        ((PlayerFragment) ((MusicPlayerAdapter) vpMusic.getAdapter()).getItem(0)).updatePlayerView
                (MediaPlayerManager.getInstance().getPlayStatus());
        ((PlayerFragment) ((MusicPlayerAdapter) vpMusic.getAdapter()).getItem(0)).refreshData(playSong);
        SongRepository.INSTANCE.addToRecentPlay(playSong);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public boolean isAllowPlay() {
        // Returns false and shows the continue dialog when the network type is 1 and the
        // application flag is off. Otherwise playback may proceed. Every play, next and previous
        // action below goes through this check.
        if (NetworkUtil.getNetworkType(getCtx()) == 1) {
            if (!((RivendellApplication) getApplication()).isAllowPlayMusicIn3G()) {
                showMobileContinueDialog();
                return false;
            }
        }

        return true;
    }

    /**
     * One handler for every bound button. Several branches return early to skip the action when
     * offline, logged out, or missing data.
     */
    @OnClick({R.id.btnList, R.id.btnMode, R.id.btnPrevious, R.id.btnPlay, R.id.btnNext, R.id.btnCollect, R.id.btnMore, R.id
            .ivComment, R.id.ivGift, R.id.ivDownload, R.id.btnComment, R.id.btnReward, R.id.ivPlayMenu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnList:
                if (mTemporaryDialog == null) {
                    mTemporaryDialog = new TemporaryDialogFragment();
                }
                mTemporaryDialog.show(getSupportFragmentManager(), "TemporaryDialogFragment");
                break;
            case R.id.btnMode:
                // Cycles through the modes in order. For example, mode 2 becomes 3 % 3 = 0. The
                // new mode is applied in four places: the icon, the saved preference, the live
                // player and a toast.
                mPlayMode = ++mPlayMode % PLAY_SORT.length;
                mBtnMode.setImageResource(PLAY_SORT[mPlayMode]);
                PreferenceLocalDataSource.INSTANCE.savePlayMode(mPlayMode);
                MediaPlayerManager.getInstance().setPlayMode(mPlayMode);
                showToast(PLAY_SORT_STRING[mPlayMode]);
                break;
            case R.id.btnPrevious:
                if (isAllowPlay())
                    MediaPlayerManager.getInstance().playPrevious();
                break;
            case R.id.btnPlay:
                // Resuming must pass isAllowPlay, so the button stays selected if that check
                // fails. Pausing is never blocked.
                if (btnPlay.isSelected()) {
                    if (isAllowPlay()) {
                        btnPlay.setSelected(false);
                        MediaPlayerManager.getInstance().playContinue();
                    }
                } else {
                    btnPlay.setSelected(true);
                    MediaPlayerManager.getInstance().pause();
                }
                break;
            case R.id.btnNext:
                if (isAllowPlay())
                    MediaPlayerManager.getInstance().playNext(false);
                break;
            case R.id.btnCollect:
                if (isLoginned() && !isNetworkAvailable()) {
                    mBtnCollect.setSelected(!mBtnCollect.isSelected());
                    return;
                }
                // Passes the login state and the requested new state, which is the inverse of the
                // current selection.
                mPresenter.collectSong(isLoginned(), !mBtnCollect.isSelected());
                break;
            case R.id.btnMore:
                showShareDialog(MediaPlayerManager.getInstance().getCurrentPlaySong(), true);
                break;
            case R.id.btnReward:
                Song currentPlaySong = MediaPlayerManager.getInstance().getCurrentPlaySong();
                // Without a current song there is no musician or song id to open the ranking
                // screen with.
                if (currentPlaySong == null) {
                    return;
                }
                HitListActivity.launchActivity(this, currentPlaySong.getMusicianId(), currentPlaySong.getMusicianName(), "song",
                        currentPlaySong.getSongId());
                break;
            case R.id.ivComment:
                if (!isNetworkAvailable()) {
                    return;
                }
                MusicCommentActivity.launchActivity(this, MediaPlayerManager.getInstance().getCurrentPlaySong());
                break;
            case R.id.btnComment:
                MusicCircleDetailActivity.startCommentSongActivity(this, MediaPlayerManager.getInstance().getCurrentPlaySong(), isLoginned());
                break;
            case R.id.ivGift:
                if (!isNetworkAvailable()) {
                    return;
                }
                // The gift dialog needs, in order: a network, a logged-in user, loaded song
                // details, and a musician who is not the logged-in user.
                if (!isLoginned()) {
                    gotoLogin();
                    return;
                }
                if (mPresenter.getSongDetail() == null) {
                    return;
                }
                if (PreferenceRepository.INSTANCE.getLastLoginUserId().equals(mPresenter.getSongDetail().getMusicianId())) {
                    showToast(R.string.music_player_musician_to_self_gift_hint);
                    return;
                }
                // The reward dialog is created once and reused, with its song id refreshed before
                // each show.
                if (mRewardDialog == null) {
                    mRewardDialog = new RewardDialogFragment();
                }
                mRewardDialog.setSongId(mPresenter.getSongId());
                mRewardDialog.show(getSupportFragmentManager(), "RewardDialogFragment");
                break;
            case R.id.ivDownload:
                // Starts a download only when checkDownloaded returns 0L for the current song. Any
                // other value shows a hint instead.
                if (FileDownloadUtil.getInstance().checkDownloaded(MediaPlayerManager.getInstance().getCurrentPlaySong())
                        == 0L) {
                    FileDownloadUtil.getInstance().start(this, MediaPlayerManager.getInstance().getCurrentPlaySong());
                } else {
                    showToast(R.string.download_is_song_download_hint);
                }
                break;
            case R.id.ivPlayMenu:
                showSongManagerDialog(MediaPlayerManager.getInstance().getCurrentPlaySong(), "open_play_view");
                break;
        }
    }

    private void gotoLogin() {
        LoginActivity.launchActivity(this);
    }

    /**
     * Opens the player with no extras, so the position reads back as -1 and the screen shows
     * whatever is already playing.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, MusicPlayerActivity.class));
    }

    public static void launchActivity(Context context, List<Song> songs, int position) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        // The cast needs songs to actually be an ArrayList. Any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(PLAY_SONG_LSIT, (ArrayList<? extends Parcelable>) songs);
        intent.putExtra(PLAY_SONG_POSITION, position);
        context.startActivity(intent);
    }

    public static void launchActivity(Context context, List<Song> songs, int position, int flags) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putParcelableArrayListExtra(PLAY_SONG_LSIT, (ArrayList<? extends Parcelable>) songs);
        intent.putExtra(PLAY_SONG_POSITION, position);
        // setFlags replaces any flags already on the intent, rather than adding to them.
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Re-runs the same list-or-fallback logic as onCreate for an already-running instance. The
     * pager and subscriptions are kept, and only the song source changes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        mPlayPosition = intent.getIntExtra(PLAY_SONG_POSITION, -1);
        mPlaySongList = intent.getParcelableArrayListExtra(PLAY_SONG_LSIT);
        if (mPlayPosition == -1) {
            mPresenter.initData(MediaPlayerManager.getInstance().getCurrentPlaySong());
            mPlaySongList = MediaPlayerManager.getInstance().getSongList();
        } else {
            mPresenter.setPlaySongInfo(mPlaySongList.get(mPlayPosition));
            MediaPlayerManager.getInstance().refreshPlaySongList(mPlaySongList, mPlayPosition);
        }
    }

    /**
     * PlayerFragment calls this with the bounds of a view once its layout has loaded. While the
     * preference reports a first-time player user, a dismissible guide dialog is shown at those
     * bounds.
     */
    @Override
    public void loadFinish(float x, float y, int width, int height) {
        if (PreferenceLocalDataSource.INSTANCE.isFirstUserPlayer()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FirstPlayDialog dialog = FirstPlayDialog.getInstance(x, y, width, height);
            dialog.setCancelable(true);
            dialog.show(transaction, "firstPlay");
        }
    }
}
