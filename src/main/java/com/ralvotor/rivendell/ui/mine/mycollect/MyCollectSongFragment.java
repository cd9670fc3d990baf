/*
 * Shows the songs of a collected song menu in a list, backed by the base fragment's presenter. On
 * first visibility it picks the menu id, builds the adapter over a list it owns and asks the
 * presenter for the songs. The presenter then calls back clearData, showSongData and remove, which
 * change that same list in place and refresh the adapter. A tap on a row either toggles its check
 * mark in manager mode or opens the player. The row's own buttons go to the presenter or to a
 * video page.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.SongMenuDetailAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.ui.musicplayer.MusicPlayerActivity;
import com.ralvotor.rivendell.widget.StatusLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectSongFragment extends MyCollectBaseFragment implements SongMenuDetailAdapter.OnViewClickListener {

    @BindView(R.id.rvSong)
    RecyclerView mRvSong;
    @BindView(R.id.slLayoutSongMenuDetail)
    StatusLinearLayout slLayoutSongMenuDetail;

    private SongMenuDetailAdapter mSongAdapter;

    /**
     * The adapter and the player both read this list object, so it is edited in place and only
     * assigned in onFirstUserVisible.
     */
    private List<Song> mList;
    private String mMenuId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect_song;
    }

    @Override
    protected void onFirstUserVisible() {
        // A logged-in user gets an empty menu id, while anyone else gets the repository's default
        // liked-songs menu id; the same id is later passed to onSongMenuClick.
        if (isLoginned()) {
            mMenuId = "";
        } else {
            mMenuId = SongMenuRepository.INSTANCE.getDefaultMyLikeSongMenuId();
        }

        mList = new ArrayList<>();
        mSongAdapter = new SongMenuDetailAdapter(mList);
        mSongAdapter.setViewClickListener(this);
        mSongAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In manager mode a tap flips that row's check state, redraws only that row and
                // reports whether every row is now checked. Outside manager mode the tap plays the
                // whole list, starting at the tapped position.
                if (mSongAdapter.isManagerStatus()) {
                    mSongAdapter.updateSongCheckStatus(position);
                    mSongAdapter.notifyItemChanged(position);
                    updatePlayAllView(mSongAdapter.isManagerStatus(),mSongAdapter.isCheckAll());
                } else {
                    MusicPlayerActivity.launchActivity(getCtx(), mList, position);
                }
            }
        });
        mRvSong.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSong.setAdapter(mSongAdapter);
        // Runs last, so the list, adapter and layout manager all exist before any result comes
        // back through showSongData.
        mPresenter.getSongList(mMenuId);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onDestroyFragment() {
        mPresenter.destroyView(0);
        super.onDestroyFragment();
    }

    @Override
    public void updatePlayAllView(boolean isManager, boolean isCheckAll) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {

    }

    @Override
    public void clearData() {
        mList.clear();
        mSongAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSongData(List<Song> songs) {
        // Results are appended rather than swapped in, so a reload goes through clearData first. A
        // null or empty result leaves the list unchanged and shows the empty-status view instead.
        if (songs != null && songs.size() > 0) {
            mList.addAll(songs);
            mSongAdapter.notifyDataSetChanged();
        } else {
            slLayoutSongMenuDetail.showEmptyView(R.string.status_no_song_list_in_menu);
        }
    }

    @Override
    public void showDeleteSongResult(boolean isSucc) {
        if (isSucc) {
            showSuccessToast(R.string.songmenu_detail_delete_song_succeed);
        } else {
            showErrorToast(R.string.songmenu_detail_delete_song_failed);
        }
    }

    @Override
    public void remove(Song song) {
        // Removes the first element equal to song by equals, then redraws the whole list.
        mList.remove(song);
        mSongAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearPlayRecord() {

    }

    @Override
    public void onSongMenuClick(int position) {
        mPresenter.onSongMenuClick(mList.get(position), mMenuId);
    }

    @Override
    public void onMVClick(int position) {
        // Any playing audio is paused before the video page opens for the song's mv id.
        if (MediaPlayerManager.getInstance().isPlaying()) {
            MediaPlayerManager.getInstance().pause();
        }
        Song song = mList.get(position);
        MusicCircleDetailActivity.startByOtherId(getContext(), "mv", song.getMvId());
    }
}
