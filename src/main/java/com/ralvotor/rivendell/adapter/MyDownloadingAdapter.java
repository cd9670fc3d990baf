/*
 * Shows the songs queued for download in a RecyclerView, with a selection mode that reveals check
 * boxes. A progress bar appears only on the row whose song matches the current download record.
 * Callers replace the data with addList, push progress through updateItem and updatePauseItem, and
 * switch modes with setIsSelect. Row and check-box clicks share one onClick, which either toggles
 * a check or forwards the song, and results go to a single OnClickListener.
 */
package com.ralvotor.rivendell.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DownloadFile;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadingAdapter extends RecyclerView.Adapter<MyDownloadingAdapter.ViewHolder> implements View
        .OnClickListener {

    /**
     * Status text indexed by the song's getState() in onBindViewHolder, so a state must stay
     * between 0 and 2.
     */
    private final int[] STRING_ID = {R.string.mydownload_waiting, 0, R.string.mydownload_paused_to_begin};
    private Resources mResources;
    /**
     * Row count copied from mList only by notifyDataSetChanged2. getItemCount and most loops read
     * it, so it stays stale after mList changes until that method runs.
     */
    private int size = 0;
    private boolean isSelect = false;
    private OnClickListener mListener = null;
    private List<DownloadSong> mList = new ArrayList<>();
    private DownloadFile mDownloadInfo;//记录当前正在下载的歌曲


    public MyDownloadingAdapter(Resources resources) {
        mResources = resources;
    }


    public boolean isSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        notifyDataSetChanged2();
    }

    /**
     * Copies each incoming song's checked flag from an existing entry with the same song id, then
     * replaces the contents, so a refresh keeps the selection. For example, if song 7 was checked
     * and the new list holds song 7 again, the new object is marked checked. The flags are written
     * onto the caller's objects, and a null list empties the adapter.
     */
    public void addList(List<DownloadSong> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < mList.size(); j++) {
                    if (mList.get(j).getSongId().equals(list.get(i).getSongId())) {
                        list.get(i).setChecked(mList.get(j).isChecked());
                        break;
                    }
                }
            }
        }

        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }

        // An empty list leaves this true, so the listener hears onCheck(true).
        boolean isAllChecked = true;

        if (mListener != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }
            mListener.onCheck(isAllChecked);
        }

        notifyDataSetChanged2();
    }

    public void updateItem(DownloadFile downloadFile) {
        // Stored first because onBindViewHolder reads it to draw progress; only the first row with
        // that song id is redrawn.
        mDownloadInfo = downloadFile;
        for (int i = 0; i < size; i++) {
            if (mList.get(i).getSongId().equals(downloadFile.getSongId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateItem(DownloadSong download) {
        for (int i = 0; i < size; i++) {
            if (mList.get(i).getSongId().equals(download.getSongId())) {

                // Swaps the entry at the same index, so the row keeps its position and only it is
                // rebound.
                mList.remove(i);
                mList.add(i, download);
                notifyItemChanged(i);
                break;
            }
        }
    }


    public void updatePauseItem(DownloadFile downloadSong) {
        // Dropping the record for this song makes the rebind below hide the row's progress bar and
        // restore the status text.
        if (mDownloadInfo != null && downloadSong.getSongId().equals(mDownloadInfo.getSongId())) {
            mDownloadInfo = null;
        }

        for (int i = 0; i < size; i++) {
            if (mList.get(i).getSongId().equals(downloadSong.getSongId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public List<DownloadSong> getSelected() {
        List<DownloadSong> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            if (mList.get(i).isChecked()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    public boolean isSelectDownloading(List<DownloadSong> list) {
        if (list == null || mDownloadInfo == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSongId().equals(mDownloadInfo.getSongId())) {
                return true;
            }
        }
        return false;
    }


    public List<DownloadSong> getList() {
        return mList;
    }

    public void setAllChecked(boolean checked) {

        for (int i = 0; i < size; i++) {
            mList.get(i).setChecked(checked);
        }
        notifyDataSetChanged();
    }


    public void notifyDataSetChanged2() {

        // The count must change before notifying, since getItemCount returns size; the pause state
        // is then re-reported.
        size = mList.size();
        onPause();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建ViewHolder
        return new ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.listitem_downloading,
                parent,
                false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Both the row and the check box carry the position as their tag, which is how the shared
        // onClick finds the song.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.cbSong.setTag(position);
        holder.cbSong.setOnClickListener(this);

        holder.setStatus(isSelect);

        DownloadSong downloadFile = mList.get(position);
        holder.cbSong.setChecked(downloadFile.isChecked());

        if (isSelect) {
            holder.tvAuthor.setText(downloadFile.getMusicianName());
        } else {
            holder.tvAuthor.setText(mResources.getString(STRING_ID[downloadFile.getState()]));
        }

        holder.tvSongName.setText(downloadFile.getSongName());
        holder.progress.setVisibility(View.GONE);
        // The last row hides its divider and, further down, gets a different background from the
        // rest.
        if (position == size - 1) {
            holder.viewLine.setVisibility(View.INVISIBLE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        if (mDownloadInfo != null && downloadFile.getSongId().equals(mDownloadInfo.getSongId())) {
            int maxProgress, currentProgress;
            long totalSize = mDownloadInfo.getTotalSize();
            long completeSize = mDownloadInfo.getCompeleteSize();
            maxProgress = (int) totalSize;
            currentProgress = (int) completeSize;
            // ProgressBar takes int values, so sizes above Integer.MAX_VALUE are scaled by one
            // factor. Example: a total of 4294967294 gives n = 2, so the max becomes
            // Integer.MAX_VALUE and a completed 1000000000 shows as 500000000.
            double n = totalSize / (double) Integer.MAX_VALUE;
            if (n > 1.0) {
                maxProgress = Integer.MAX_VALUE;
                currentProgress = (int) (completeSize / n);
            }

            holder.progress.setMax(maxProgress);
            holder.progress.setProgress(currentProgress);
            holder.tvAuthor.setText(ToolUtil.getSize(currentProgress) + "/" + ToolUtil.getSize(maxProgress));
            holder.progress.setVisibility(View.VISIBLE);
        }

        if(position==size-1){
            holder.itemView.setBackgroundResource(R.drawable.mine_item_group_top_bg);
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#4D333333"));
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }

    @Override
    public void onClick(View v) {

        int position = (int) v.getTag();

        // In selection mode the click toggles the song's check. The listener then learns whether
        // every row is checked, and the scan stops at the first unchecked one.
        if (isSelect()) {
            DownloadSong song = mList.get(position);
            song.setChecked(!song.isChecked());
            notifyDataSetChanged();

            for (int i = 0; i < size; i++) {
                if (!mList.get(i).isChecked()) {
                    if (mListener != null) {
                        mListener.onCheck(false);
                    }
                    return;
                }
            }

            if (mListener != null) {
                mListener.onCheck(true);
            }

        } else {
            // Outside selection mode, the song is passed on with a flag saying whether it matches
            // the download record, and the pause state is reported again.
            if (mListener != null) {
                mListener.onClick(mList.get(position), mDownloadInfo != null && mList.get(position).getSongId()
                        .equals(mDownloadInfo.getSongId()));
            }

            onPause();
        }
    }


    /**
     * Reports onPause(false) if any song has state 0, else onPause(true), so an empty list yields
     * true. It scans mList directly, not the cached size.
     */
    private void onPause() {
        if (mListener == null) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getState() == 0) {
                mListener.onPause(false);
                return;
            }
        }

        mListener.onPause(true);
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSongName)
        TextView tvSongName;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.cbSong)
        CheckBox cbSong;
        @BindView(R.id.progress_view)
        ProgressBar progress;
        @BindView(R.id.viewSplitLine)
        View viewLine;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setStatus(boolean isSelect) {
            if (isSelect) {
                cbSong.setVisibility(View.VISIBLE);
            } else {
                cbSong.setVisibility(View.GONE);
            }
        }
    }

    //为RecyclerView中的item设置点击事件必不可少的一个接口
    public interface OnClickListener {
        void onPause(boolean isPause);

        /**
         * Gets true when every listed song is checked, which includes an empty list after addList.
         */
        void onCheck(boolean isCheck);

        /**
         * Gets the tapped song and whether it matches the current download record.
         */
        void onClick(DownloadSong info, boolean isDownloading);
    }
}
