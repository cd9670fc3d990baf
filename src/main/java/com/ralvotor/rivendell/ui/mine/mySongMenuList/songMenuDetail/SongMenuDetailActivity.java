/*
 * Shows the songs of one song menu and lets the user play them, download them, add them to another
 * menu, queue them to play next, or remove them. launchActivity packs the menu id, default flag
 * and name into the intent, and onCreate reads them back. onCreate then builds the presenter and
 * an adapter over the presenter's song list, and loads the songs directly when logged out or goes
 * through isNetConnection when logged in. In normal mode a play-all bar shows and taps open the
 * player. In manager mode, taps toggle check boxes and an option bar acts on the checked songs.
 * updatePlayAllView switches the bars and the list's bottom margin together. The presenter reports
 * back through updateAllView, showDeleteSongResult and downloadSongs.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList.songMenuDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SongMenuDetailAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.base.BaseShareActivity;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.songmenu.SongMenuAddSongActivity;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.widget.StatusLinearLayout;
import com.ralvotor.rivendell.widget.dialog.SongManagerDialog;

import java.util.List;

public class SongMenuDetailActivity extends BaseShareActivity implements SongMenuDetailContract.View, SongMenuDetailAdapter.OnViewClickListener {

    /**
     * Extra keys written only by launchActivity and read back in onCreate.
     */
    private static final String INTENT_KEY_MENU_ID = "intentKeyMenuId";
    private static final String INTENT_KEY_IS_DEFAULT_MENU = "intentKeyIsDefaultMenu";
    private static final String INTENT_KEY_MENU_NAME = "intentKeyMenuName";
    @BindView(R.id.rvSong)
    RecyclerView mRvSong;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvSongNum)
    TextView mTvSongNum;
    @BindView(R.id.tvOptionDelete)
    TextView mTvOptionDelete;
    @BindView(R.id.llSongOption)
    LinearLayout mLlSongOption;
    @BindView(R.id.slLayoutSongMenuDetail)
    StatusLinearLayout slLayoutSongMenuDetail;
    @BindView(R.id.rlNormal)
    RelativeLayout mRlPlayAll;
    @BindView(R.id.ivManagerAllDownload)
    ImageView mIvManagerAllDownload;
    @BindView(R.id.ivManagerAllMenu)
    ImageView mIvManagerAllMenu;
    @BindView(R.id.cbSelectAll)
    CheckBox mCbSelectAll;
    @BindView(R.id.tvComplete)
    TextView mTvComplete;
    @BindView(R.id.rlManagerAll)
    RelativeLayout mRlManagerAll;
    @BindView(R.id.flManager)
    FrameLayout flManager;
    @BindView(R.id.tvManagerAll)
    TextView mTvManagerAll;
    private SongMenuDetailContract.Presenter mPresenter;
    private SongMenuDetailAdapter mSongAdapter;
    private String mMenuId;
    /**
     * Stays false unless the intent carries the flag; the presenter reads it through
     * isDefaultMenu.
     */
    private boolean mIsDefaultMenu = false;

    public static void launchActivity(Context ctx, String menuId, boolean isDefaultMenu, String menuName) {
        Intent intent = new Intent(ctx, SongMenuDetailActivity.class);
        intent.putExtra(SongMenuDetailActivity.INTENT_KEY_MENU_ID, menuId);
        intent.putExtra(INTENT_KEY_IS_DEFAULT_MENU, isDefaultMenu);
        intent.putExtra(SongMenuDetailActivity.INTENT_KEY_MENU_NAME, menuName);
        ctx.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_songmenu_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(R.string.songmenu_detail);
        mTvManagerAll.setText(R.string.basic_playall);
        mTvOptionDelete.setText(R.string.songmenu_detail_delete_song);
        Intent intent = getIntent();
        // The default liked-menu id survives only when there is no intent, since a missing extra
        // makes getStringExtra return null.
        mMenuId = SongMenuRepository.INSTANCE.getDefaultMyLikeSongMenuId();
        if (intent != null) {
            mMenuId = intent.getStringExtra(INTENT_KEY_MENU_ID);
            mIsDefaultMenu = intent.getBooleanExtra(INTENT_KEY_IS_DEFAULT_MENU, false);
            // The title keeps the generic detail text unless a non-empty menu name was passed.
            if (!TextUtils.isEmpty(intent.getStringExtra(INTENT_KEY_MENU_NAME))) {
                mTvTitle.setText(intent.getStringExtra(INTENT_KEY_MENU_NAME));
            }
        }
        mPresenter = new SongMenuDetailPresenter(this);
        // The adapter holds the list object returned here, and later refreshes only call
        // notifyDataSetChanged, so they show the presenter's changes only if it edits this same
        // list.
        mSongAdapter = new SongMenuDetailAdapter(mPresenter.getSongList());
        mSongAdapter.setViewClickListener(this);
        mSongAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In manager mode a tap toggles that row's check and syncs the select-all box; in
                // normal mode it starts the player at the tapped position.
                if (mSongAdapter.isManagerStatus()) {
                    mSongAdapter.updateSongCheckStatus(position);
                    mSongAdapter.notifyItemChanged(position);
                    updatePlayAllView(mSongAdapter.isManagerStatus(), mSongAdapter.isCheckAll());
                } else {
                    MusicPlayerActivity.launchActivity(getCtx(), mPresenter.getSongList(), position);
                }
            }
        });
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        mRvSong.setAdapter(mSongAdapter);
        // The refresh listener is registered before the first load.
        mPresenter.registerRefreshEvent();
        if (isLoginned()) {
            isNetConnection();
        } else {
            mPresenter.loadSongList(mMenuId);
        }

    }

    @Override
    public void sendRequest() {
        showCoverLoadingView();
        mPresenter.loadSongList(mMenuId);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @OnClick({R.id.ivBack, R.id.tvOptionDownLoad, R.id.tvOptionAddMenu, R.id.tvOptionDelete, R.id.tvOptionNextPlay, R.id.cbSelectAll, R.id.ivManagerAllMenu, R.id.tvManagerAll, R.id.tvComplete, R.id.ivManagerAllDownload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvOptionDownLoad:
                mPresenter.downLoadSong(false);
                break;
            case R.id.tvOptionAddMenu:
                mPresenter.addCheckedSongsToSongMenu();
                break;
            case R.id.tvOptionDelete:
                mPresenter.deleteSong(mMenuId);
                break;
            case R.id.tvOptionNextPlay:
                mPresenter.addCheckedSongsToTemporaryPlayList();
                break;
            // Flips the selection: if every song is checked, all are unchecked, otherwise all are
            // checked. This also forces manager mode, so the box works even from normal mode.
            case R.id.cbSelectAll:
                mSongAdapter.updateSongsCheckStatus(!mSongAdapter.isCheckAll());
                mSongAdapter.setManagerStatus(true);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(true, mSongAdapter.isCheckAll());
                break;
            // Enters manager mode and shows the select-all box as unchecked without changing any
            // row's check state.
            case R.id.ivManagerAllMenu:
                mSongAdapter.setManagerStatus(true);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(true, false);
                break;
            // Leaves manager mode the same way exitManagerStatus does: checks are cleared first so
            // they don't reappear on the next entry.
            case R.id.tvComplete:
                mSongAdapter.updateSongsCheckStatus(false);
                mSongAdapter.setManagerStatus(false);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(false, false);
                break;
            case R.id.tvManagerAll:
                // Does nothing for a null or empty song list. Playback starts from the first song.
                if (mPresenter.getSongList() == null || mPresenter.getSongList().isEmpty()) {
                    break;
                }
                mPresenter.updateCurrentPlaySong(mPresenter.getSongList().get(0).getSongId());
                MusicPlayerActivity.launchActivity(getCtx(), mPresenter.getSongList(), 0);
                break;
            case R.id.ivManagerAllDownload:
                // The header download icon passes true, while the option bar's download passes
                // false.
                mPresenter.downLoadSong(true);
                break;
        }
    }

    @Override
    public void onSongMenuClick(int position) {
        // The dialog is shown through the base class and may not exist afterwards, so the move-out
        // listener is attached only when it does. Moving a song out deletes that one song from
        // this menu.
        showSongManagerDialog(mPresenter.getSongList().get(position), "open_songMenu");
        if (mSongManagerDialog != null) {
            mSongManagerDialog.setMoveOutMenuListener(new SongManagerDialog.MoveOutSongMenuClickListener() {
                @Override
                public void moveOutSongMenuClick(Song song) {
                    mPresenter.deleteSong(mMenuId, song);
                }
            });
        }
    }

    /**
     * Playback is paused so the music does not keep running under the MV page.
     */
    @Override
    public void onMVClick(int position) {
        //For MV
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }
        MusicCircleDetailActivity.startByOtherId(this, "mv", mPresenter.getSongList().get(position).getMvId());
    }

    @Override
    public void updatePlayAllView(boolean isManagerStatus, boolean isAllChecked) {
        if (isManagerStatus) {
            mLlSongOption.setVisibility(View.VISIBLE);
            mRlPlayAll.setVisibility(View.GONE);
            mRlManagerAll.setVisibility(View.VISIBLE);
            // The select-all box is only touched in manager mode, where it is visible.
            if (isAllChecked) {
                mCbSelectAll.setChecked(true);
            } else {
                mCbSelectAll.setChecked(false);
            }
        } else {
            mLlSongOption.setVisibility(View.GONE);
            mRlPlayAll.setVisibility(View.VISIBLE);
            mRlManagerAll.setVisibility(View.GONE);
        }
        measureRecyclerViewMargin(isManagerStatus);
    }

    /**
     * The position is ignored; the presenter gets the id of the song now playing, or "-1" when
     * nothing is playing.
     */
    @Override
    protected void updateCurrentPlay(int position) {
       Song currentSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (currentSong!=null) {
            mPresenter.updateCurrentPlaySong(currentSong.getSongId());
        }else{
            mPresenter.updateCurrentPlaySong("-1");
        }
    }


    @Override
    public void clearPlayRecord() {
        //Do nothing
    }

    @Override
    public boolean isDefaultMenu() {
        return mIsDefaultMenu;
    }

    @Override
    public void updateAllView() {
        // A null or empty list shows the empty status view instead of refreshing the adapter.
        if (mPresenter.getSongList() == null || mPresenter.getSongList().size() == 0) {
            slLayoutSongMenuDetail.showEmptyView(R.drawable.status_no_music, R.string.status_no_song_list_in_menu);
        } else {
            slLayoutSongMenuDetail.hideStatusView();
            mSongAdapter.notifyDataSetChanged();
        }
        // The count text is set whenever the list exists, so it shows 0 after the last song is
        // deleted.
        if (mPresenter.getSongList() != null) {
            mTvSongNum.setText("(" + mPresenter.getSongList().size() + ")");
        }
        // Re-marks the playing song after every list update; the argument is not used.
        updateCurrentPlay(-1);
        hideLoadingView();
    }

    @Override
    public void exitManagerStatus() {
        mSongAdapter.updateSongsCheckStatus(false);
        mSongAdapter.setManagerStatus(false);
        mSongAdapter.notifyDataSetChanged();
        updatePlayAllView(false, false);
    }

    @Override
    public void notifyDataSetChanged() {
        mSongAdapter.notifyDataSetChanged();
    }

    @Override
    public void startSongMenuActivity(List<Song> list) {
        SongMenuAddSongActivity.launchActivity(this, list);
    }

    @Override
    public void showDeleteSongResult(boolean isSuccess) {
        // The extra notify covers the last-song case: updateAllView then only shows the empty view
        // and leaves the adapter's rows stale.
        if (isSuccess) {
            updateAllView();
            mSongAdapter.notifyDataSetChanged();
            showSuccessToast(R.string.songmenu_detail_delete_song_succeed);
        } else {
            showErrorToast(R.string.songmenu_detail_delete_song_failed);
        }
    }

    @Override
    public void downloadSongs(List<Song> songs) {
        FileDownloadUtil.getInstance().start(this, songs);
    }

    @Override
    public void showLoading() {
        showCoverLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadingView();
    }

    @Override
    public String getMenuId() {
        return mMenuId;
    }

    /**
     * In manager mode the list gets a bottom margin equal to the option bar's height, so its last
     * rows stay above the bar. The cast requires the list's parent to be a LinearLayout.
     */
    private void measureRecyclerViewMargin(boolean isShowManage) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvSong.getLayoutParams();
        if (isShowManage) {
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.song_operation_height));
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        mRvSong.setLayoutParams(params);
    }
}
