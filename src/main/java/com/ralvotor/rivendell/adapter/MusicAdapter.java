/*
 * Backs a song list. setData replaces the contents and setPlaySong records which song id is
 * playing. Each bind highlights the title of that song and shows the MV icon only for songs with
 * an MV id. Clicks on the row, the menu icon and the MV icon go by position to one
 * OnViewClickListener. Both setters refresh the whole list, since the playing mark can move
 * between any two rows. setData copies the given songs into the adapter's own list, so later
 * changes to the caller's list do not show until setData runs again.
 */
package com.ralvotor.rivendell.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲列表适配器
 */

public class MusicAdapter extends BaseRecyclerViewAdapter {
    /**
     * Never null. It starts empty, so getItemCount is 0 before the first setData.
     */
    private List<Song> mSongs = new ArrayList<>();
    /**
     * Id of the playing song, or null for none. Both bind and isPlaying compare each row's id
     * against it.
     */
    private String mPlaySongId;
    private OnViewClickListener mOnViewClickListener;


    public void setData(List<Song> discs) {
        // Clearing first makes this a replacement, not an append. A null argument fails at addAll,
        // after the old songs are already gone.
        this.mSongs.clear();
        this.mSongs.addAll(discs);
        notifyDataSetChanged();
    }

    public void setPlaySong(Song song) {
        // A null song clears the playing mark, so no title is highlighted after the refresh.
        if (song == null) {
            mPlaySongId = null;
        } else {
            mPlaySongId = song.getSongId();
        }

        notifyDataSetChanged();
    }

    // 条目是否为正在播放的歌曲
    public boolean isPlaying(int position) {
        // A null or empty id means nothing is playing. Otherwise a row matches when its song id
        // equals this one. Example: with mPlaySongId "42", the row whose id is "42" gives true and
        // every other row gives false.
        if (!TextUtils.isEmpty(mPlaySongId)) {
            return mPlaySongId.equals(mSongs.get(position).getSongId());
        }
        return false;
    }

    public Song getItemData(int position) {
        return mSongs.get(position);
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater mInflater, ViewGroup parent, int viewType) {
        return new MusicHolder(mInflater.inflate(R.layout.listitem_discdetail_song, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, final int position) {
        MusicHolder h = (MusicHolder) holder;
        Song song = mSongs.get(position);
        // equals is called on the row's id, so a null mPlaySongId yields the normal colour rather
        // than failing.
        h.mTvSongName.setTextColor(song.getSongId().equals(mPlaySongId) ? Color.parseColor("#ff3333") : Color.parseColor("#333333"));
        h.mTvSongName.setText(song.getSongName());
        h.mTvMusicianName.setText(song.getMusicianName());
        h.mCbSong.setChecked(song.isChecked());
        h.mIvSongMenu.setTag(position);
        h.mIvMV.setTag(position);
        h.mCbSong.setTag(position);
        // In this adapter the checkbox is always hidden and the menu icon always shown, even
        // though the checked state is still bound just above.
        h.mCbSong.setVisibility(View.GONE);
        h.mIvSongMenu.setVisibility(View.VISIBLE);
        // mv 图标
        if (TextUtils.isEmpty(song.getMvId())) {
            h.mIvMV.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder that last showed an MV row from
            // keeping a handler tied to that earlier position.
            h.mIvMV.setOnClickListener(null);
        } else {
            h.mIvMV.setVisibility(View.VISIBLE);
            // Each listener captures the position passed to this bind and checks for a listener at
            // click time. Clicks made before setOnViewClickListener therefore do nothing.
            h.mIvMV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onMVClick(position);
                    }
                }
            });
        }
        // 点击条目
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onSongClick(position);
                }
            }
        });
        // 点击菜单
        h.mIvSongMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onSongMenuClick(position);
                }
            }
        });

        song.isPlaying();
    }

    @Override
    public int getItemCount() {
        // The list is never null, so no null check is needed.
        return mSongs.size();
    }

    class MusicHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.cbSong)
        CheckBox mCbSong;
        @BindView(R.id.tvSongName)
        TextView mTvSongName;
        @BindView(R.id.tvMusicianName)
        TextView mTvMusicianName;
        @BindView(R.id.ivSongMenu)
        ImageView mIvSongMenu;
        @BindView(R.id.ivMV)
        ImageView mIvMV;

        public MusicHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Every callback receives the row position, which getItemData turns into the Song at that
     * position.
     */
    public interface OnViewClickListener {
        void onSongClick(int position);

        void onMVClick(int position);

        void onSongMenuClick(int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }
}
