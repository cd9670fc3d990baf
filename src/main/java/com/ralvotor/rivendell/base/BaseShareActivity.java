/*
 * Base activity that adds a share dialog and a song-action dialog on top of BaseActivity. Every
 * showShareDialog overload ends in a ShareDialog with a three-column grid of channels from
 * ShareChannelRepository, stored in mShareDialog. setOnManagerListener and setOnReportListener
 * therefore only work after a share dialog has been built. showSongManagerDialog picks an action
 * list by the caller's OPEN_TYPE tag, builds a SongManagerDialog, and showManagerDialog connects
 * its share, comment and disc callbacks back to this activity before showing it. onActivityResult
 * hands results to the Umeng share SDK.
 */
package com.ralvotor.rivendell.base;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongManager;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.ShareChannelRepository;
import com.ralvotor.rivendell.data.source.SongManagerRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.dialog.BaseBottomDialog;
import com.ralvotor.rivendell.widget.dialog.ShareDialog;
import com.ralvotor.rivendell.widget.dialog.SongManagerDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import rx.Subscriber;

public abstract class BaseShareActivity extends BaseActivity {
    protected static final String TAG = "BaseShareActivity";

    /**
     * Source tags passed as showFrom to showSongManagerDialog. Each tag selects a different action
     * list from SongManagerRepository, and OPEN_TYPE_PLAY_VIEW also changes the grid to two
     * columns.
     */
    protected static final String OPEN_TYPE_PLAY_VIEW = "open_play_view";
    protected static final String OPEN_TYPE_SONGMENU = "open_songMenu";
    protected static final String OPEN_TYPE_MUSIC = "open_music";
    protected static final String OPEN_TYPE_DOWNLOAD = "open_download";
    protected static final String OPEN_TYPE_RECENT = "open_recent";
    protected static final String OPEN_TYPE_DISC = "open_disc";

    /**
     * Action list last picked by showSongManagerDialog. It is not reassigned when showFrom matches
     * no tag, so a non-empty unknown tag reuses the list from an earlier call.
     */
    private List<SongManager> mSongManagerList;

    /**
     * Each show call builds a new instance and overwrites this field, so the listener setters
     * below reach only the most recent share dialog.
     */
    protected ShareDialog mShareDialog;
    /**
     * Set to null at the start of showSongManagerDialog and when a related-info lookup fails or
     * reports the song as not "on".
     */
    protected SongManagerDialog mSongManagerDialog;

    /**
     * 显示分享
     */
    public void showShareDialog(String shareTitle, String shareContent, String shareTargetUrl, String shareImageUrl) {
        // Passes an empty song URL so that the five-argument overload does the work.
        showShareDialog(shareTitle, shareContent, shareTargetUrl, shareImageUrl, "");
    }

    /**
     * 显示分享
     */
    public void showShareDialog(String shareTitle, String shareContent, String shareTargetUrl, String shareImageUrl, String shareSongUrl) {
        // Builds a three-column grid of the channels supplied by ShareChannelRepository.
        mShareDialog = (ShareDialog) new ShareDialog()
                .setRvLayoutManager(new GridLayoutManager(getCtx(), 3))
                .setManagerList(ShareChannelRepository.INSTANCE.getShareChannelList());
        // Shows the dialog through the support fragment manager with all five share fields.
        mShareDialog.showImpl(getSupportFragmentManager(), shareTitle, shareContent, shareTargetUrl, shareImageUrl, shareSongUrl);
    }

    /**
     * 显示分享
     */
    public void showShareDialog(String shareTitle, String shareContent, String shareTargetUrl, String shareImageUrl,
                                boolean isTitleShow, boolean isContentShow, boolean isTargetUrlShow, boolean isImageUrlShow) {

        // Same setup as the five-argument overload. The four booleans go to showImpl together with
        // their matching fields.
        mShareDialog = (ShareDialog) new ShareDialog()
                .setRvLayoutManager(new GridLayoutManager(getCtx(), 3))
                .setManagerList(ShareChannelRepository.INSTANCE.getShareChannelList());
        mShareDialog.showImpl(getSupportFragmentManager(), shareTitle, shareContent, shareTargetUrl, shareImageUrl, isTitleShow, isContentShow,
                isTargetUrlShow, isImageUrlShow);
    }

    /**
     * 显示分享
     */
    public void showShareDialog(Song mSong, boolean isVip) {
        // Maps the song to share fields: name as title, musician as content, the disc image URL
        // and the song's audio URL. The target is a song page link keyed by song id.
        String shareTitle = mSong.getSongName();
        String shareContent = mSong.getMusicianName();
        String shareTargetUrl = "http://m.tunes.example/song?id=" + mSong.getSongId();
        String shareImageUrl = mSong.getDiscImageUrl();
        String shareSongUrl = mSong.getSongUrl();
        // When logged in, the last login user id is added as a query parameter; for example, song
        // id 42 and user 7 give "...?id=42&userid=7".
        if (isLoginned()) {
            shareTargetUrl = shareTargetUrl + "&userid=" + PreferenceRepository.INSTANCE.getLastLoginUserId();
        }
        showShareDialog(shareTitle, shareContent, shareTargetUrl, shareImageUrl, shareSongUrl);
    }

    /**
     * Does nothing until a showShareDialog call has set mShareDialog; before that the listener is
     * dropped.
     */
    public void setOnManagerListener(BaseBottomDialog.OnManagerListener l) {
        if (mShareDialog != null) {
            mShareDialog.setOnManagerListener(l);
        }
    }

    public void setOnReportListener(BaseBottomDialog.OnReportListener l) {
        if (mShareDialog != null) {
            mShareDialog.setOnReportListener(l);
        }
    }

    /**
     * Shows actions only when showFrom is non-empty and the song has a non-empty id. Otherwise
     * nothing appears and mSongManagerDialog stays null.
     */
    public void showSongManagerDialog(Song song, String showFrom) {
        mSongManagerDialog = null;
        if (!TextUtils.isEmpty(showFrom) && song != null && !TextUtils.isEmpty(song.getSongId())) {
            // Default grid width; only the play-view tag changes it to 2.
            int spanCount = 3;
            if (OPEN_TYPE_DISC.equals(showFrom)) {
                mSongManagerList = SongManagerRepository.INSTANCE.getDiscSongManagerList();
            } else if (OPEN_TYPE_MUSIC.equals(showFrom)) {
                mSongManagerList = SongManagerRepository.INSTANCE.getPlaySongManagerList();
            } else if (OPEN_TYPE_DOWNLOAD.equals(showFrom)) {
                mSongManagerList = SongManagerRepository.INSTANCE.getDownloadSongManagerList();
            } else if (OPEN_TYPE_RECENT.equals(showFrom)) {
                mSongManagerList = SongManagerRepository.INSTANCE.getNormalSongManagerList();
            } else if (OPEN_TYPE_SONGMENU.equals(showFrom)) {
                mSongManagerList = SongManagerRepository.INSTANCE.getSongMenuSongManagetList();
            } else if (OPEN_TYPE_PLAY_VIEW.equals(showFrom)) {
                mSongManagerList = SongManagerRepository.INSTANCE.getPlayViewSongManagerList();
                spanCount = 2;
            }
            // A missing or empty action list leaves mSongManagerDialog null and shows nothing.
            if (mSongManagerList == null || mSongManagerList.size() == 0) {
                return;
            }
            mSongManagerDialog = (SongManagerDialog) new SongManagerDialog()
                    .setRvLayoutManager(new GridLayoutManager(this, spanCount))
                    .setManagerList(mSongManagerList);
            // Shows the dialog at once, without first loading related song info from the server.
            showManagerDialog(song, true);
        }
    }

    /**
     * Needs a non-null mSongManagerDialog, which both callers build or keep before calling. Each
     * callback's song parameter shadows the outer one, so it acts on the song the dialog reports.
     */
    private void showManagerDialog(final Song song, boolean isFree) {
        mSongManagerDialog.setShareClickListener(new SongManagerDialog.ShareClickListener() {
            @Override
            public void shareClick(Song song) {
                // Builds the same share fields as showShareDialog(Song, boolean) and opens a new
                // share dialog.
                String shareTitle = song.getSongName();
                String shareContent = song.getMusicianName();
                String shareTargetUrl = "http://m.tunes.example/song?id=" + song.getSongId();
                if (isLoginned()) {
                    shareTargetUrl = shareTargetUrl + "&userid=" + PreferenceRepository.INSTANCE.getLastLoginUserId();
                }
                String shareImageUrl = song.getDiscImageUrl();
                showShareDialog(shareTitle, shareContent, shareTargetUrl, shareImageUrl, song.getSongUrl());
            }

            @Override
            public void commentClick(Song song) {
                // On a music-circle detail page whose detail is the default weibo, comments open
                // an inline input dialog instead of the comment screen.
                if (BaseShareActivity.this instanceof MusicCircleDetailActivity) {
                    MusicCircleDetailActivity detailActivity = (MusicCircleDetailActivity) BaseShareActivity.this;
                    if (detailActivity.getPresenter().getDetail().isDefaultWeibo()) {
                        detailActivity.showInputDialog(song);
                        return;
                    }
                }
                MusicCircleDetailActivity.startCommentSongActivity(BaseShareActivity.this, song);
            }

            @Override
            public void discClick(Song song) {
                // On a default-weibo detail page a disc click does nothing. Elsewhere it opens the
                // detail screen of type "disc" for the song's disc id.
                if (BaseShareActivity.this instanceof MusicCircleDetailActivity) {
                    MusicCircleDetailActivity detailActivity = (MusicCircleDetailActivity) BaseShareActivity.this;
                    if (detailActivity.getPresenter().getDetail().isDefaultWeibo()) {
                        return;
                    }
                }
                MusicCircleDetailActivity.startByOtherId(BaseShareActivity.this, "disc", song.getDiscId());
            }
        });
        mSongManagerDialog.showImpl(getSupportFragmentManager(), song);
    }

    /**
     * Asks the server for the song's status before showing actions. It returns silently when
     * offline or when the song is null. The request runs on IO threads with results on the main
     * thread, and a mask loading view is shown while it runs.
     */
    private void loadSongRelatedInfo(final Song song) {
        if (!isNetworkAvailable()) {
            return;
        }
        if (song == null) {
            return;
        }
        SongRepository.INSTANCE.getSongRelatedInfo(song.getSongId())
                .compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onStart() {
                        showMaskLoadingView();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingView();
                        // A server-side ApiException shows its own message; any other failure
                        // shows the generic network error text.
                        if (e instanceof ApiException) {
                            showToast(((ApiException) e).getResultMsg());
                        } else {
                            showToast(R.string.network_error);
                        }
                        mSongManagerDialog = null;
                    }

                    @Override
                    public void onNext(Song result) {
                        // A null result, or any status other than exactly "on", is treated as
                        // unavailable, and the prebuilt dialog is dropped.
                        if (result == null || !"on".equals(result.getStatus())) {
                            mSongManagerDialog = null;
                        } else {
                            showManagerDialog(song, result.isFree());
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng has to receive these results so that the share apps it launched can report back.
        // The log line only records the codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        LogUtil.i("分享的回调信息：requestCode：" + requestCode + "    resultCode：" + resultCode);
    }
}
