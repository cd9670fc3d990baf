/*
 * Shows a list of action entries for one song, each drawn with an icon and a description taken
 * from its SongManager. Only an entry of type "download" shows state: its icon is selected when
 * the song is already downloaded for the last logged-in user. The count text is hidden in every
 * row.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongManager;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.local.DownloadFileLocalDataSource;

import java.util.List;

/**
 * <p>
 * Description : 右键菜单管理适配器
 */

public class SongManagerAdapter extends BaseRecyclerViewAdapter {
    private List<SongManager> mSongManagerlList;
    private Song mManagerSong;
    /**
     * The list is held by reference, and a null list gives zero rows. A null song leaves every
     * icon unselected.
     */
    public SongManagerAdapter(List<SongManager> songManagerList, Song song) {
        this.mSongManagerlList = songManagerList;
        this.mManagerSong = song;
    }
    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_* attributes on the layout's root are not
        // applied.
        return new SongManagerHolder(inflater.inflate(R.layout.listitem_discdetaildlg, null));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        SongManagerHolder songHolder = (SongManagerHolder) holder;
        SongManager songManager = mSongManagerlList.get(position);
        songHolder.mIvIcon.setImageResource(songManager.getIconResource());
        songHolder.mTvDescribe.setText(songManager.getDescribeResource());
        // The null check runs first, so the download lookup never reads an id from a missing song.
        if (mManagerSong==null){
            songHolder.mIvIcon.setSelected(false);
            songHolder.mTvCount.setVisibility(View.GONE);
        }else if ("download".equals(songManager.getType())){
            // Download state is looked up per song id and per the last logged-in user id, so the
            // same song can appear selected for one account and not for another.
            if (DownloadFileLocalDataSource.INSTANCE.isSongDownloaded(mManagerSong.getSongId(), PreferenceRepository.INSTANCE.getLastLoginUserId())){
                songHolder.mIvIcon.setSelected(true);
            }else {
                songHolder.mIvIcon.setSelected(false);
            }
            songHolder.mTvCount.setVisibility(View.GONE);
        }else {
            songHolder.mIvIcon.setSelected(false);
            songHolder.mTvCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mSongManagerlList != null ? mSongManagerlList.size() : 0;
    }

    /**
     * The fields are package-visible so that SongManagerAdapter$SongManagerHolder_ViewBinding can
     * assign them and clear them directly.
     */
    class SongManagerHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivIcon)
        ImageView mIvIcon;
        @BindView(R.id.tvDescribe)
        TextView mTvDescribe;
        @BindView(R.id.tvCount)
        TextView mTvCount;

        SongManagerHolder(View itemView) {
            super(itemView);
        }
    }
}
