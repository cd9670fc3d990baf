/*
 * Bottom-sheet dialog of actions for one song: play next, add to a song menu, download or delete a
 * download, comment, open the musician or disc, share, and remove from a song menu. showImpl
 * stores the song as a Parcelable argument; onViewCreated reads it back and builds the adapter
 * with it before the base setup runs. SongManagerListener dispatches each tap on the row's type
 * string, either acting through the player, download and activity helpers or handing the song to
 * the listeners set by the host, then dismisses. A failed network check returns early and leaves
 * the dialog open.
 */
package com.ralvotor.rivendell.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SongManagerAdapter;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiciandetail.MusicianDetailActivity;
import com.ralvotor.rivendell.ui.songmenu.SongMenuAddSongActivity;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;

/**
 * 歌曲管理Dialog
 */
public class SongManagerDialog extends BaseBottomDialog {

    protected static final String TAG = "SongManagerDialog";

    private static final String INTENT_KEY_SONG = "intentKeySong";

    private SongManagerAdapter mManagerAdapter;

    /**
     * Song every action works on; null when the arguments carry no song.
     */
    private Song mSong;

    /**
     * Optional host callbacks for comment, disc and share; when unset those taps just close the
     * dialog.
     */
    private ShareClickListener mShareClickListener;

    private MoveOutSongMenuClickListener mMoveOutSongMenuListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // containsKey guards the cast, so a bundle without the song key leaves mSong null
            // instead of reading a missing entry.
            mSong = bundle.containsKey(INTENT_KEY_SONG) ? (Song) (bundle.getParcelable(INTENT_KEY_SONG)) : null;
        }
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        // The adapter gets the song as well as the rows from the base class's mManagerList.
        mManagerAdapter = new SongManagerAdapter(mManagerList, mSong);
    }

    @Override
    public void setAdapter() {
        rvOption.setAdapter(mManagerAdapter);
    }

    @Override
    public void setOnItemClickListener() {
        mManagerAdapter.setOnItemClickListener(new SongManagerListener());
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        mShareClickListener = shareClickListener;
    }

    public void setMoveOutMenuListener(MoveOutSongMenuClickListener moveOutSongMenuListener) {
        mMoveOutSongMenuListener = moveOutSongMenuListener;
    }

    /**
     * Only entry point that sets the song; showing the dialog any other way leaves mSong null.
     */
    public void showImpl(FragmentManager manager, Song song) {
        Bundle args = new Bundle();
        args.putParcelable(INTENT_KEY_SONG, song);
        setArguments(args);
        show(manager, TAG);
    }

    /**
     * Comment, disc and share are delegated because the dialog only holds the song, and the host
     * decides what screen or share dialog follows.
     */
    public interface ShareClickListener {
        void commentClick(Song song);

        void discClick(Song song);

        void shareClick(Song song);
    }

    public interface MoveOutSongMenuClickListener {
        void moveOutSongMenuClick(Song song);
    }

    /**
     * 歌曲管理按钮点击事件监听
     */
    class SongManagerListener implements BaseRecyclerViewHolder.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Row type strings select the action; unmatched types fall to default and only
            // dismiss.
            String type = mManagerList.get(position).getType();
            switch (type) {
                case "nextplay":
                    MediaPlayerManager.getInstance().addSongToPlaySongList(mSong);
                    CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, R.string.songmanager_nextplay_hint);
                    break;
                case "addmenu":
                    // Blocks only when offline and logged in; an offline user who is not logged in
                    // still reaches the add-to-menu screen.
                    if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication) && RivendellApplication.mApplication.isLoginned()) {
                        showErrorToast(R.string.network_error);
                        return;
                    }
                    // The add screen takes a list, so the single song is wrapped in a one-element
                    // list.
                    ArrayList<Song> songList = new ArrayList<>();
                    songList.add(mSong);
                    SongMenuAddSongActivity.launchActivity(getActivity(), songList);
                    break;
                case "download":
                    // Starts a download only when checkDownloaded returns 0; any other value shows
                    // the already-downloaded hint instead.
                    if (0 == FileDownloadUtil.getInstance().checkDownloaded(mSong)) {
                        FileDownloadUtil.getInstance().start(getContext(), mSong);
                    } else {
                        CustomToast.INSTANCE.showToast(RivendellApplication.mApplication, R.string.download_is_song_download_hint);
                    }
                    break;
                case "deletedownload":
                    FileDownloadUtil.getInstance().delete(mSong);
                    break;
                case "comment":
                    if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication)) {
                        showErrorToast(R.string.network_error);
                        return;
                    } else if (TextUtils.isEmpty(mSong.getWeiboId())) {
                        showErrorToast(R.string.song_info_error);
                        return;
                    }
                    if (null != mShareClickListener) {
                        mShareClickListener.commentClick(mSong);
                    }
                    break;
                case "showmusician":
                    if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication)) {
                        showErrorToast(R.string.network_error);
                        return;
                    }
                    // Opens the musician screen directly instead of going through a listener.
                    MusicianDetailActivity.launchActivity(getActivity(), mSong.getMusicianId());
                    break;
                case "showdisc":
                    if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication)) {
                        showErrorToast(R.string.network_error);
                        return;
                    }
                    if (null != mShareClickListener) {
                        mShareClickListener.discClick(mSong);
                    }
                    break;
                case "share":
                    if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication)) {
                        showErrorToast(R.string.network_error);
                        return;
                    }
                    if (null != mShareClickListener) {
                        mShareClickListener.shareClick(mSong);
                    }
                    break;
                case "moveoutmenu":
                    // Same offline-and-logged-in rule as the add-to-menu row.
                    if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication) && RivendellApplication.mApplication.isLoginned()) {
                        showErrorToast(R.string.network_error);
                        return;
                    }
                    if (null != mMoveOutSongMenuListener) {
                        mMoveOutSongMenuListener.moveOutSongMenuClick(mSong);
                    }
                default:
                    break;
            }
            // Reached after every branch that did not return early, including unmatched types.
            dismiss();
        }
    }
}
