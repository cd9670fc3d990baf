/*
 * Shows the comment screen for one song: a header with the song name and musician, a title with
 * the comment count, and a comment fragment below. The song arrives either as a parcelable extra
 * or as an id whose details are fetched first; initView runs only once mSong is set. A bus
 * subscription filtered to "music_comment" events adds each count change to mSong and redraws the
 * title. Tapping the header opens the player, either on the matching entry of the current playlist
 * or with a one-song list, and then closes this screen.
 */
package com.ralvotor.rivendell.ui.musicplayer.musicComment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.CommentArgumentBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.comment.BaseCommentFragment;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Func1;

public class MusicCommentActivity extends BaseActivity {

    /**
     * Extra keys; each launchActivity overload sets exactly one of them, a parcelable Song under
     * the first or a plain id string under the second.
     */
    public static final String INTENT_MUSIC_COMMENT_SONG = "intentDiscCommentDisc";
    public static final String INTENT_MUSIC_COMMENT_SONG_ID = "intentDiscCommentSongId";

    @BindView(R.id.tvDiscName)
    TextView mTvDIscName;
    @BindView(R.id.tvDiscMusician)
    TextView mTvDiscMusician;

    /**
     * Stays null until the extra is read or the detail request succeeds; the header click and the
     * count handler both check it before use.
     */
    private Song mSong;
    private String mSongId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_disc_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default title without a count; initView or the count event append the number later.
        tvTitle.setText(R.string.comment_title);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Registered before the song is known; events that arrive while mSong is still null are
        // dropped by the handler.
        registerCommentChangedEvent();

        mSong = intent.getParcelableExtra(INTENT_MUSIC_COMMENT_SONG);
        mSongId = intent.getStringExtra(INTENT_MUSIC_COMMENT_SONG_ID);
        // With neither extra the screen keeps the default title and never adds the comment
        // fragment.
        if (mSong == null && TextUtils.isEmpty(mSongId)) {
            return;
        }

        // A passed Song wins over an id, so the network fetch only happens when no Song extra is
        // present.
        if (mSong != null) {
            initView();
            return;
        }

        if (!TextUtils.isEmpty(mSongId)) {
            loadSongInfo(mSongId);
        }

    }

    private void loadSongInfo(String songId) {
        showMaskLoadingView();
        // The second argument is "Y" or "N" depending on login state; the compose step moves the
        // work off the main thread and delivers results back on it.
        SongRepository.INSTANCE.getSongDetail(songId, isLoginned() ? "Y" : "N")
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Skip view updates once the activity is finishing, since the response can
                        // arrive after the user has left.
                        if (MusicCommentActivity.this.isFinishing()) return;
                        hideLoadingView();
                        showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Song song) {
                        if (MusicCommentActivity.this.isFinishing()) return;
                        hideLoadingView();
                        mSong = song;
                        initView();
                    }
                });
    }

    private void registerCommentChangedEvent() {
        // The subscription is kept in the base class's mSubscriptions collection rather than in a
        // field of its own.
        mSubscriptions.add(
                RxBusUtil.getDefault().toObservable(EventManager.RefreshCommentNumEvent.class)
                        .filter(new Func1<EventManager.RefreshCommentNumEvent, Boolean>() {
                            @Override
                            public Boolean call(EventManager.RefreshCommentNumEvent event) {
                                // Only counts for the same comment type that initFragment passes
                                // to the fragment are applied here.
                                return "music_comment".equals(event.getCommentType());
                            }
                        })
                        .subscribe(new Subscriber<EventManager.RefreshCommentNumEvent>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(EventManager.RefreshCommentNumEvent event) {
                                if (mSong != null) {
                                    // The event carries a delta, so the stored count is adjusted
                                    // rather than replaced; for example 5 plus 1 gives 6 and shows
                                    // "(6)", 999 plus 1 gives 1000 and shows "(999+)", and 1 plus
                                    // -1 gives 0 and shows the bare title.
                                    mSong.setCommentNum(mSong.getCommentNum() + event.getCountChanged());
                                    if (mSong.getCommentNum() > 999) {
                                        tvTitle.setText(getString(R.string.comment_title) + "(999+)");
                                    } else {
                                        if (mSong.getCommentNum() > 0) {
                                            tvTitle.setText(getString(R.string.comment_title) + "(" + mSong.getCommentNum() + ")");
                                        } else {
                                            tvTitle.setText(getString(R.string.comment_title));
                                        }

                                    }

                                }
                            }
                        }));
    }

    private void initView() {
        // A count of zero or less leaves the default title set in onCreate.
        if (mSong.getCommentNum() > 0) {
            tvTitle.setText(getString(R.string.comment_title) + "(" + mSong.getCommentNum() + ")");
        }
        // share_song is a format string that takes the song name as its argument.
        mTvDIscName.setText(getResources().getString(R.string.share_song, mSong.getSongName()));
        mTvDiscMusician.setText(mSong.getMusicianName());

        initFragment();
    }

    private void initFragment() {
        // If the container already holds a fragment, for example one restored by the fragment
        // manager after recreation, a second one is not stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.flDiscComment) != null) {
            return;
        }
        BaseCommentFragment fragment = new BaseCommentFragment();
        Bundle bundle = new Bundle();
        CommentArgumentBean argumentBean = new CommentArgumentBean();
        // The comment list is keyed by disc id, song id and the "music_comment" type, with the
        // page size passed as the string "20".
        argumentBean.setDiscId(mSong.getDiscId());
        argumentBean.setSongId(mSong.getSongId());
        argumentBean.setCommentType("music_comment");
        argumentBean.setPageSize("20");
        bundle.putParcelable("argumentCommentBean", argumentBean);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even when the detail response lands
        // after the activity state is saved, at the cost that this transaction may not be
        // restored.
        getSupportFragmentManager().beginTransaction().add(R.id.flDiscComment, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时若输入框有焦点则收起软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a touch down, a focused EditText has its soft keyboard hidden, and the event then
            // goes through the normal Activity dispatch.
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (v.getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go to the window first and fall back to onTouchEvent when nothing
            // consumed them.
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }

    }

    @OnClick(R.id.rlHeadDisc)
    public void eventFinishView() {
        if (mSong != null) {
            List<Song> songList = MediaPlayerManager.getInstance().getSongList();
            // With no playlist at all, the player is started with a list holding only this song,
            // at index 0.
            if (songList == null || songList.size() == 0) {
                List<Song> tempSongList = new ArrayList<>();
                tempSongList.add(mSong);
                MusicPlayerActivity.launchActivity(MusicCommentActivity.this, tempSongList, 0);
            } else {
                // Linear search by song id; the first matching entry decides the branch.
                for (int i = 0; i < songList.size(); i++) {
                    if (songList.get(i).getSongId().equals(mSong.getSongId())) {

                        // Playback is only started when nothing is playing or a different song is
                        // playing, so the matching song is not restarted if it is already current.
                        if (MediaPlayerManager.getInstance().getCurrentPlaySong() == null || !MediaPlayerManager.getInstance().getCurrentPlaySong().getSongId().equals(mSong.getSongId())) {
                            MediaPlayerManager.getInstance().startPlay(mSong);
                        }
                        // The no-argument launch opens the player on its existing playlist and
                        // current song.
                        MusicPlayerActivity.launchActivity(MusicCommentActivity.this);
                        finish();
                        return;
                    }
                }

                // The song is not in the current playlist, so the player gets a one-song list in
                // its place.
                List<Song> tempSongList = new ArrayList<>();
                tempSongList.add(mSong);
                MusicPlayerActivity.launchActivity(MusicCommentActivity.this, tempSongList, 0);

            }
        }
        // Also reached when mSong is null, in which case the click simply closes the screen.
        finish();
    }

    /**
     * Puts the whole Song into the extras, so onCreate builds the view without a network call.
     */
    public static void launchActivity(Context context, Song song) {
        Intent intent = new Intent(context, MusicCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(INTENT_MUSIC_COMMENT_SONG, song);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Passes only the id, so onCreate must load the song details before showing anything.
     */
    public static void launchActivity(Context context, String songId) {
        Intent intent = new Intent(context, MusicCommentActivity.class);
        intent.putExtra(INTENT_MUSIC_COMMENT_SONG_ID, songId);
        context.startActivity(intent);
    }
}
