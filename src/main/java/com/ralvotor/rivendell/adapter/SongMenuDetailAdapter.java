/*
 * Feeds a RecyclerView with song rows from a List<Song> it shares with the caller, optionally
 * followed by one extra row for clearing the play record. getItemCount adds that row only in
 * recent-play mode and outside manager mode, and getItemViewType picks the row type by comparing
 * the position with the list size. In manager mode each row shows a checkbox whose state is stored
 * on its Song. Each toggle recomputes mIsCheckAll and reports it, together with the mode, to the
 * OnViewClickListener. Item positions are stored as view tags during binding and read back by the
 * click handlers.
 */
package com.ralvotor.rivendell.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class SongMenuDetailAdapter extends BaseRecyclerViewAdapter {

    /**
     * Type for song rows, used for every position below the list size.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    /**
     * Type for the trailing clear row, which sits at the position equal to the list size.
     */
    public static final int ITEM_TYPE_CLEAR_ALL = 1;

    private OnViewClickListener mViewClickListener;

    /**
     * The constructor stores the caller's list reference, so later changes to it show up on the
     * next bind.
     */
    private List<Song> mSongList;

    private boolean mIsRecentPlay;
    private boolean mIsManagerSong;
    /**
     * True only while every song is checked; updateCheckBoxStatus rescans for it, and
     * updateSongsCheckStatus sets it directly.
     */
    private boolean mIsCheckAll;


    public SongMenuDetailAdapter(List<Song> songList) {
        mSongList = songList;
    }

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    public void setManagerStatus(boolean status) {
        mIsManagerSong = status;
    }

    public boolean isManagerStatus() {
        return mIsManagerSong;
    }

    public boolean isCheckAll() {
        return mIsCheckAll;
    }

    public void setRecentPlay(boolean recentPlay) {
        mIsRecentPlay = recentPlay;
    }

    /**
     * Flips one song's checked flag, then rescans the list so mIsCheckAll matches; position must
     * be a valid index into mSongList.
     */
    public void updateSongCheckStatus(int position) {
        mSongList.get(position).setChecked(!mSongList.get(position).isChecked());
        updateCheckBoxStatus();
    }

    /**
     * Sets every song to status and copies status into mIsCheckAll without a scan; no rows are
     * redrawn here.
     */
    public void updateSongsCheckStatus(boolean status) {
        for (Song song : mSongList) {
            song.setChecked(status);
        }
        this.mIsCheckAll = status;
    }

    /**
     * Stops at the first unchecked song. For example, with three songs where the second is
     * unchecked, the loop returns false after two checks. An empty list leaves mIsCheckAll true.
     */
    private void updateCheckBoxStatus() {
        for (Song song : mSongList) {
            if (!song.isChecked()) {
                mIsCheckAll = false;
                return;
            }
        }
        mIsCheckAll = true;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return new SongHolder(inflater.inflate(R.layout.listitem_discdetail_song, parent, false));
        } else {
            return new ClearPlayRecordHolder(inflater.inflate(R.layout.include_recentplay_clear, parent, false));
        }
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        if (viewHolder instanceof SongHolder) {
            SongHolder songHolder = (SongHolder) viewHolder;
            Song song = mSongList.get(position);
            // A null entry skips the text and checkbox update, so a recycled view keeps its
            // earlier content, while tags and visibility are still set.
            if (song != null) {
                songHolder.mTvSongName.setText(song.getSongName());
                songHolder.mTvMusicianName.setText(song.getMusicianName());
                songHolder.mCbSong.setChecked(song.isChecked());
            }
            // SongHolder.onClick reads these position tags to know which song was tapped.
            songHolder.mIvSongMenu.setTag(position);
            songHolder.mIvMV.setTag(position);
            songHolder.mCbSong.setTag(position);
            if (mIsManagerSong) {
                songHolder.mCbSong.setVisibility(View.VISIBLE);
                songHolder.mIvMV.setVisibility(View.GONE);
                songHolder.mIvSongMenu.setVisibility(View.GONE);
            } else {
                songHolder.mCbSong.setVisibility(View.GONE);
                songHolder.mIvSongMenu.setVisibility(View.VISIBLE);
                // The MV button appears only when the song has a non-empty MV id.
                if (song != null && !TextUtils.isEmpty(song.getMvId())) {
                    songHolder.mIvMV.setVisibility(View.VISIBLE);
                } else {
                    songHolder.mIvMV.setVisibility(View.GONE);
                }
                if (song != null) {
                    song.isPlaying();
                }
            }

        } else if (viewHolder instanceof ClearPlayRecordHolder) {
            ClearPlayRecordHolder clearPlayRecordHolder = (ClearPlayRecordHolder) viewHolder;
            // Gives the clear row full width and wrap-content height inside its parent.
            ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clearPlayRecordHolder.mLlClear.setLayoutParams(p);
        }


    }

    @Override
    public int getItemCount() {
        // Example: with 5 songs in recent-play mode and not managing, this returns 6 and position
        // 5 becomes the clear row; in manager mode it returns 5.
        if (mIsRecentPlay && !isManagerStatus()) {
            return mSongList != null ? mSongList.size() + 1 : 0;
        } else {
            return mSongList != null ? mSongList.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mSongList.size()) {
            return ITEM_TYPE_CONTENT;
        } else {
            return ITEM_TYPE_CLEAR_ALL;
        }
    }

    class SongHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.cbSong) CheckBox mCbSong;
        @BindView(R.id.tvSongName) TextView mTvSongName;
        @BindView(R.id.tvMusicianName) TextView mTvMusicianName;
        @BindView(R.id.ivSongMenu) ImageView mIvSongMenu;
        @BindView(R.id.ivMV) ImageView mIvMV;

        public SongHolder(View view) {
            super(view);
        }

        @OnClick({R.id.cbSong, R.id.ivMV, R.id.ivSongMenu})
        public void onClick(View view) {
            // With no listener set, every click is ignored, including checkbox toggles, so a
            // Song's check state changes here only while a listener exists.
            if (mViewClickListener == null) return;
            switch (view.getId()) {
                case R.id.cbSong:
                    updateSongCheckStatus((Integer) view.getTag());
                    // The row is redrawn after the flag flips, then the listener receives the
                    // refreshed check-all state.
                    notifyItemChanged((Integer) view.getTag());
                    mViewClickListener.updatePlayAllView(mIsManagerSong, mIsCheckAll);
                    break;
                case R.id.ivMV:
                    mViewClickListener.onMVClick((Integer) view.getTag());
                    break;
                case R.id.ivSongMenu:
                    mViewClickListener.onSongMenuClick((Integer) view.getTag());
                    break;
            }

        }
    }

    class ClearPlayRecordHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.llClear) LinearLayout mLlClear;

        public ClearPlayRecordHolder(View view) {
            super(view);
        }

        @OnClick(R.id.llClear)
        void clearPlayRecord() {
            if (mViewClickListener != null) {
                mViewClickListener.clearPlayRecord();
            }
        }

    }

    /**
     * The position-based callbacks receive the adapter position read from the tapped view's tag.
     */
    public interface OnViewClickListener {
        void onMVClick(int position);

        void onSongMenuClick(int position);

        void updatePlayAllView(boolean isManager, boolean isCheckAll);

        void clearPlayRecord();

    }

}
