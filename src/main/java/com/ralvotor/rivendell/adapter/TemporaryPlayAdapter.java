/*
 * Lists the songs of a List<Song> shared with the caller as single-type rows. Each row marks the
 * playing song as selected and offers a delete button. The bound position is stored on the delete
 * button's tag, and SongHolder.onClick passes it to OnViewClickListener.deleteSong. This adapter
 * does not remove the song from the list itself.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class TemporaryPlayAdapter extends BaseRecyclerViewAdapter {

    private List<Song> mSongList;

    private OnViewClickListener mViewClickListener;

    public TemporaryPlayAdapter(List<Song> songList) {
        mSongList = songList;
    }

    public void setViewClickListener(OnViewClickListener viewClickListener) {
        mViewClickListener = viewClickListener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new SongHolder(inflater.inflate(R.layout.listitem_temporary, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        // Every row is a SongHolder, because onCreatedRecycleViewHolder builds only that one
        // holder type.
        SongHolder songHolder = (SongHolder) viewHolder;
        Song song = mSongList.get(position);
        // The three text views are marked selected for the playing song and unmarked otherwise, so
        // a recycled row does not keep an old highlight.
        if (song.isPlaying()) {
            songHolder.mTvSongName.setSelected(true);
            songHolder.mTvMusicianName.setSelected(true);
            songHolder.mTvSeparator.setSelected(true);
        } else {
            songHolder.mTvSongName.setSelected(false);
            songHolder.mTvMusicianName.setSelected(false);
            songHolder.mTvSeparator.setSelected(false);
        }
        songHolder.mTvSongName.setText(song.getSongName());
        songHolder.mTvMusicianName.setText(song.getMusicianName());
        // SongHolder.onClick reads this tag as the position to delete.
        songHolder.mIvDeleteSong.setTag(position);

        // Hides the divider on the last row only. For example, with 4 songs, position 3 gets
        // INVISIBLE, which keeps its space, and positions 0 to 2 show the divider.
        if (position == mSongList.size() - 1) {
            songHolder.mBottomLine.setVisibility(View.INVISIBLE);
        } else {
            songHolder.mBottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mSongList != null ? mSongList.size() : 0;
    }

    class SongHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.tvSongName) TextView mTvSongName;
        @BindView(R.id.tvSeparator) TextView mTvSeparator;
        @BindView(R.id.tvMusicianName) TextView mTvMusicianName;
        @BindView(R.id.ivDeleteSong) ImageView mIvDeleteSong;
        @BindView(R.id.vBottomLine) View mBottomLine;

        public SongHolder(View view) {
            super(view);
        }

        @OnClick(R.id.ivDeleteSong)
        public void onClick(View view) {
            // With no listener set, the click does nothing.
            if (mViewClickListener != null) {
                mViewClickListener.deleteSong((Integer) view.getTag());
            }
        }
    }

    /**
     * Receives the adapter position read from the delete button's tag.
     */
    public interface OnViewClickListener {
        void deleteSong(int position);

    }

}
