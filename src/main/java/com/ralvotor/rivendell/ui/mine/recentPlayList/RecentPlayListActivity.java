/*
 * Lists recently played songs in two modes. In normal mode there is a play-all row, tapping a song
 * plays it, and a final item clears the history. In manager mode the rows get check boxes and
 * batch delete, next-play, add-to-menu and download options. onCreate creates RecentPlayPresenter
 * with this view, builds SongMenuDetailAdapter on the presenter's song list, and asks for a load.
 * The presenter answers through updateAllView, notifyDataSetChanged, exitManagerStatus,
 * startSongMenuActivity and downloadSongs. updatePlayAllView switches between the two header rows
 * and sets the list's bottom margin to match.
 */
package com.ralvotor.rivendell.ui.mine.recentPlayList;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.ui.songmenu.SongMenuAddSongActivity;
import com.ralvotor.rivendell.util.FileDownloadUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.dialog.BasicDialog;
import com.ralvotor.rivendell.widget.dialog.SongManagerDialog;

import java.util.List;

public class RecentPlayListActivity extends BaseShareActivity implements RecentPlayContract.View, SongMenuDetailAdapter.OnViewClickListener {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.rvSong)
    CustomRecyclerView mRvSong;

    @BindView(R.id.tvManagerAll)
    TextView mTvManagerAll;

    @BindView(R.id.ivManagerAllMenu)
    ImageView mIvManagerAllMenu;

    @BindView(R.id.ivManagerAllDownload)
    ImageView mIvManagerAllDownload;

    @BindView(R.id.tvSongNum)
    TextView mTvSongNum;

    @BindView(R.id.rlNormal)
    RelativeLayout mRlPlayAll;

    @BindView(R.id.flManager)
    FrameLayout mFlManager;

    @BindView(R.id.rlManagerAll)
    RelativeLayout mRlManagerAll;

    //头部全选
    @BindView(R.id.cbSelectAll)
    CheckBox mCbSelectAll;

    //头部完成按钮
    @BindView(R.id.tvComplete)
    TextView mTvComplete;


    private RecentPlayContract.Presenter mPresenter;

    private SongMenuDetailAdapter mSongAdapter;

    //清空播放记录dialog
    private BasicDialog mClearHintDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_recent_play_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvTitle.setText(R.string.mine_recent_play);
        mTvManagerAll.setText(R.string.basic_playall);
        mIvManagerAllMenu.setVisibility(View.GONE);
        mIvManagerAllDownload.setVisibility(View.GONE);

        mPresenter = new RecentPlayPresenter(this);
        // The adapter is given the list from getSongList, and positions from the adapter are later
        // used as indexes into that same list.
        mSongAdapter = new SongMenuDetailAdapter(mPresenter.getSongList());
        mSongAdapter.setRecentPlay(true);
        mSongAdapter.setViewClickListener(this);
        mSongAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // In manager mode a tap only toggles that row's check, then re-syncs the
                // select-all box with the adapter.
                if (mSongAdapter.isManagerStatus()) {
                    mSongAdapter.updateSongCheckStatus(position);
                    mSongAdapter.notifyItemChanged(position);
                    //切换全选的文字和图标
                    updatePlayAllView(mSongAdapter.isManagerStatus(), mSongAdapter.isCheckAll());
                } else {
                    // The last adapter position is handled as the clear-history button rather than
                    // as a song.
                    if (position == (mSongAdapter.getItemCount() - 1)) {
                        //按钮，点击时清空播放历史
                        showClearHintDialog();
                    } else {
                        // The whole list and the tapped index go to the player, so playback
                        // continues through the list from that song.
                        MusicPlayerActivity.launchActivity(getCtx(), mPresenter.getSongList(), position);
                    }
                }
            }
        });
        mRvSong.setLayoutManager(new LinearLayoutManager(this));
        mRvSong.setAdapter(mSongAdapter);
        // Pull-to-refresh is off; the list changes only through presenter callbacks.
        mRvSong.setRefreshEnabled(false);
        mPresenter.loadSongList();
    }

    /**
     * 展示清空列表確認對話框
     */
    public void showClearHintDialog() {
        // The dialog is built the first time it is needed and reused on every later show.
        if (null == mClearHintDialog) {
            mClearHintDialog = new BasicDialog.Builder(this)
                    .setMessage(R.string.recentplay_clear_hint)
                    .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.clearPlayRecord();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveColorResource(R.color.basic_button_basic_dialog)
                    .setNegativeColorResource(R.color.basic_button_basic_dialog)
                    .create();
        }
        mClearHintDialog.show();
    }

    @Override
    protected void updateCurrentPlay(int position) {
        // The position argument is ignored. The playing song's id is sent to the presenter, or
        // "-1" when nothing is playing.
        Song currentSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
        if (currentSong != null) {
            mPresenter.updateCurrentPlaySong(currentSong.getSongId());
        } else {
            mPresenter.updateCurrentPlaySong("-1");
        }
    }

    @Override
    public void updateAllView() {
        // The current-song marker is refreshed first, before the empty or data view is chosen.
        updateCurrentPlay(-1);
        // A non-empty list shows the manager bar and a count, e.g. 12 songs gives "(12)". An empty
        // list hides the bar and shows the empty view with its picture.
        if (mPresenter.getSongList() != null && mPresenter.getSongList().size() != 0) {
            mFlManager.setVisibility(View.VISIBLE);
            mRvSong.showDataView();
            if (mPresenter.getSongList() != null && mPresenter.getSongList().size() > 0) {
                mTvSongNum.setText("(" + mPresenter.getSongList().size() + ")");
            }
        } else {
            mFlManager.setVisibility(View.GONE);
            mRvSong.showEmptyView(R.drawable.status_no_play_recently, getString(R.string.status_no_play_recently));
        }
    }

    @Override
    public void exitManagerStatus() {
        // Leaving manager mode: clear every check, drop the mode, redraw the rows, then restore
        // the normal header.
        mSongAdapter.updateSongsCheckStatus(false);
        mSongAdapter.setManagerStatus(false);
        mSongAdapter.notifyDataSetChanged();
        updateAllView();
        updatePlayAllView(false, false);
    }

    @Override
    public void notifyDataSetChanged() {
        mSongAdapter.notifyDataSetChanged();
    }

    @Override
    public void startSongMenuActivity(List<Song> mLoveSongList) {
        SongMenuAddSongActivity.launchActivity(this, mLoveSongList);
    }

    @Override
    public void downloadSongs(List<Song> songList) {
        FileDownloadUtil.getInstance().start(this, songList);
    }

    @Override
    public void onSongMenuClick(int position) {
        // mSongManagerDialog comes from the base class. The listener is attached only if
        // showSongManagerDialog created it, and moving a song out there deletes it through the
        // presenter.
        showSongManagerDialog(mPresenter.getSongList().get(position), "open_recent");
        if (mSongManagerDialog != null) {
            mSongManagerDialog.setMoveOutMenuListener(new SongManagerDialog.MoveOutSongMenuClickListener() {
                @Override
                public void moveOutSongMenuClick(Song data) {
                    mPresenter.deleteSong(data);
                }
            });
        }
    }

    @Override
    public void onMVClick(int position) {
        // Playback is paused before the MV page opens, so the song does not keep playing under the
        // video.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }
        MusicCircleDetailActivity.startByOtherId(this, "mv", mPresenter.getSongList().get(position).getMvId());
    }

    @OnClick({R.id.ivPlayAll, R.id.cbSelectAll, R.id.tvComplete, R.id.ivManagerAllMenu, R.id.ivBack,
            R.id.tvOptionDelete, R.id.tvOptionNextPlay, R.id.tvOptionAddMenu, R.id.tvOptionDownLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPlayAll:
                // Play all marks the first song as current and opens the player at index 0, so it
                // relies on the list holding at least one song.
                mPresenter.updateCurrentPlaySong(mPresenter.getSongList().get(0).getSongId());
                MusicPlayerActivity.launchActivity(getCtx(), mPresenter.getSongList(), 0);
                break;
            case R.id.cbSelectAll:
                //点击全选
                mSongAdapter.updateSongsCheckStatus(!mSongAdapter.isCheckAll());
                mSongAdapter.setManagerStatus(true);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(true, mSongAdapter.isCheckAll());
                break;
            case R.id.ivManagerAllMenu:
                // The menu icon enters manager mode with nothing checked. onCreate hides this
                // icon.
                mSongAdapter.setManagerStatus(true);
                mSongAdapter.notifyDataSetChanged();
                updatePlayAllView(true, false);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvComplete:
                //点击完成
                mSongAdapter.updateSongsCheckStatus(false);
                mSongAdapter.setManagerStatus(false);
                mSongAdapter.notifyDataSetChanged();
                updateAllView();
                updatePlayAllView(false, false);
                break;
            case R.id.tvOptionDelete:
                // Each batch option is handed to the presenter, which reports back through the
                // view callbacks.
                mPresenter.deleteSongs();
                break;
            case R.id.tvOptionNextPlay:
                mPresenter.addCheckedSongsToTemporaryPlayList();
                break;
            case R.id.tvOptionAddMenu:
                mPresenter.addCheckedSongsToSongMenu();
                break;
            case R.id.tvOptionDownLoad:
                mPresenter.downLoadManySong();
                break;
        }
    }

    @Override
    public void updatePlayAllView(boolean managerStatus, boolean checkAll) {
        // checkAll only matters in manager mode, where it sets the select-all box; normal mode
        // ignores it.
        if (managerStatus) {
            //管理界面
            mRlPlayAll.setVisibility(View.GONE);
            mRlManagerAll.setVisibility(View.VISIBLE);
            if (checkAll) {
                mCbSelectAll.setChecked(true);
            } else {
                mCbSelectAll.setChecked(false);
            }
        } else {
            //常规界面
            mRlPlayAll.setVisibility(View.VISIBLE);
            mRlManagerAll.setVisibility(View.GONE);
        }
        measureRecyclerViewMargin(managerStatus);
    }

    @Override
    public void clearPlayRecord() {
        // The adapter's clear request is passed straight on to the presenter without the
        // confirmation dialog.
        mPresenter.clearPlayRecord();
    }


    private void measureRecyclerViewMargin(boolean managerStatus) {
        // The cast requires the list's parent to be a LinearLayout; any other parent would throw a
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRvSong.getLayoutParams();
        if (managerStatus) {
            // In manager mode the bottom margin equals song_operation_height, so the operation bar
            // does not cover the last rows.
            int height = (int) getResources().getDimension(R.dimen.song_operation_height);
            lp.setMargins(0, 0, 0, height);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        mRvSong.setLayoutParams(lp);
    }

    public static void launchActivity(Context ctx) {
        Intent intent = new Intent(ctx, RecentPlayListActivity.class);
        ctx.startActivity(intent);
    }

}
