/*
 * Shows downloaded songs and supports a select mode, in which rows show checkboxes and taps toggle
 * a per-song checked flag instead of opening the song. The item count comes from size, a copy of
 * mList.size() that only notifyDataSetChanged2 refreshes, so list changes appear after that call.
 * When addList or a row tap changes the checked state, the adapter checks whether every song is
 * checked and reports the result through OnClickListener.onCheck. MV, more and plain row taps go
 * to the same listener with the song or its position.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DownloadSong;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadedAdapter extends RecyclerView.Adapter<MyDownloadedAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The select-mode flag. Binding reads it to choose between the checkbox and the action icons,
     * and onClick reads it to choose between toggling and opening.
     */
    private boolean isSelect=false;
    public boolean isSelect(){
        return isSelect;
    }
    public void setIsSelect(boolean isSelect){
        this.isSelect=isSelect;
        // Rebinds every row so each holder switches its layout through setStatus.
        notifyDataSetChanged2();
    }

    /**
     * Replaces the contents rather than appending. First it carries over the checked flag of any
     * incoming song whose songId matches a song already shown. Example: the old list has song A
     * checked, and A and B arrive unchecked; A becomes checked, B stays unchecked, and
     * onCheck(false) is reported.
     */
    public void addList(List<DownloadSong> list){
        if(list!=null){
            for(int i=0;i<list.size();i++) {
                for(int j=0;j<mList.size();j++) {
                    // Compares every new song with every old one. getSongId must be non-null on
                    // the old entries, because equals is called on it.
                    if(mList.get(j).getSongId().equals(list.get(i).getSongId())){
                        list.get(i).setChecked(mList.get(j).isChecked());
                        break;
                    }
                }
            }
        }
        mList.clear();
        mList.addAll(list);
        if(mListener!=null){
            // An empty list leaves isAllSelect true, so onCheck(true) is reported when there are
            // no songs.
            boolean isAllSelect=true;
            for(int i=0;i<mList.size();i++){
                if(mList.get(i).isChecked()){

                }else{
                    isAllSelect=false;
                    break;
                }
            }
            mListener.onCheck(isAllSelect);
        }
        notifyDataSetChanged2();
    }
    public List<DownloadSong> getSelected() {
        List<DownloadSong> list = new ArrayList<>();
        // Loops to size rather than mList.size(), matching the rows currently shown.
        for (int j = 0; j < size; j++) {
            if (mList.get(j).isChecked()) {
                list.add(mList.get(j));
            }
        }
        return list;
    }
    public List<DownloadSong> getList(){
        return mList;
    }
    public void setAllChecked(boolean b){
        for(int i=0;i<size;i++){
            mList.get(i).setChecked(b);
        }
        // Plain notifyDataSetChanged is enough here because the number of songs does not change.
        notifyDataSetChanged();
    }
    private List<DownloadSong> mList=new ArrayList<>();
    /**
     * The item count as of the last notifyDataSetChanged2. getItemCount, getSelected,
     * setAllChecked and the divider check all use it.
     */
    private int size=0;
    private OnClickListener mListener=null;
    public void notifyDataSetChanged2(){
        size=mList.size();
        notifyDataSetChanged();
    }
    @Override
    public MyDownloadedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_downloaded, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DownloadSong d=mList.get(position);
        // setStatus runs first, so the MV check below then decides ivMV visibility for this song
        // in both modes.
        holder.setStatus(isSelect);
        holder.cbSong.setChecked(d.isChecked());
        holder.tvSongName.setText(d.getSongName());
        // The second line joins the formatted file size and the musician name with a tab.
        holder.tvAuthor.setText(ToolUtil.getSize(d.getSongSize())+"\t"+d.getMusicianName());
        if(d.getMvId()!=null&&!"".equals(d.getMvId())){
            holder.ivMV.setVisibility(View.VISIBLE);
            holder.ivMV.setTag(position);
            holder.ivMV.setOnClickListener(this);
        }else{
            holder.ivMV.setVisibility(View.GONE);
        }
        // Each clickable view carries the position as its tag, so onClick can look up the song.
        holder.ivMore.setTag(position);
        holder.ivMore.setOnClickListener(this);
        holder.cbSong.setTag(position);
        holder.cbSong.setOnClickListener(this);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        // Hides the divider only under the last row. With 5 songs, position 4 gets INVISIBLE,
        // which keeps the row height unchanged.
        holder.viewLine.setVisibility(position==size-1?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvSongName)
        TextView tvSongName;
        @BindView(R.id.tvAuthor)
        TextView tvAuthor;
        @BindView(R.id.ivMV)
        ImageView ivMV;
        @BindView(R.id.ivMore)
        ImageView ivMore;
        @BindView(R.id.viewSplitLine)
        View viewLine;
        @BindView(R.id.cbSong)
        CheckBox cbSong;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        /**
         * true shows the checkbox and hides the MV and more icons; false does the reverse.
         */
        public void setStatus(boolean b){
            if(b){
                cbSong.setVisibility(View.VISIBLE);
                ivMV.setVisibility(View.GONE);
                ivMore.setVisibility(View.GONE);
            }else{
                cbSong.setVisibility(View.GONE);
                ivMV.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // cbSong and the row itself both fall to default, so ticking the box and tapping the row
        // behave the same.
        switch (v.getId()){
            case R.id.ivMV:
                if(mListener!=null){
                    mListener.onMV(mList.get((int)v.getTag()));
                }
                break;
            case R.id.ivMore:
                if(mListener!=null){
                    mListener.onMore(mList.get((int)v.getTag()));
                }
                break;
            default:
                // In select mode the tap toggles the song, rebinds, and rescans the list to report
                // whether every song is checked. Otherwise the position goes to the listener's
                // onClick.
                if(isSelect()) {
                    DownloadSong d = mList.get((int) v.getTag());
                    d.setChecked(!d.isChecked());
                    notifyDataSetChanged();
                    boolean isAllSelect = true;
                    for (int i = 0; i < size; i++) {
                        if (mList.get(i).isChecked()) {

                        } else {
                            isAllSelect = false;
                            break;
                        }
                    }
                    if (mListener != null) {
                        mListener.onCheck(isAllSelect);
                    }
                }else{
                    if(mListener!=null){
                        mListener.onClick((int)v.getTag());
                    }
                }
                break;
        }
    }

    /**
     * Callbacks the host implements: onMV and onMore get the tapped song, onClick gets its
     * position, and onCheck gets whether every shown song is checked.
     */
    public interface OnClickListener{
        void onMV(DownloadSong d);
        void onMore(DownloadSong d);
        void onClick(int pos);
        void onCheck(boolean isSelect);
    }

    public void setListener(OnClickListener l){
        this.mListener=l;
    }
}
