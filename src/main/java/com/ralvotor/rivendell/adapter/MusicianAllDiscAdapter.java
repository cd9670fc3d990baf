/*
 * Shows Disc items in a RecyclerView using an item layout chosen by the caller. That layout must
 * contain the ivDefault, tvDiscName and tvMusicianName views. Every bound item view carries its
 * adapter position as its tag, along with the one shared click listener, so the listener reads the
 * tag to find which disc was tapped. The list is kept by reference, so changes to it appear only
 * after the caller notifies the adapter.
 */
package com.ralvotor.rivendell.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Disc;

import java.util.List;

/**
 * <p>类描述：所有唱片</p>
 */
public class MusicianAllDiscAdapter extends RecyclerView.Adapter<MusicianAllDiscAdapter.ViewHolder>{
    private List<Disc> mList;
    private int mLayoutResId;

    private View.OnClickListener mListener = null;

    public MusicianAllDiscAdapter(int layoutResId,View.OnClickListener listener, List<Disc> list){
        mList = list;
        this.mLayoutResId = layoutResId;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout's own size
        // attributes and leaves attaching to RecyclerView.
        return new MusicianAllDiscAdapter.ViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // The tag and listener are set on every bind, because a recycled view still carries the
        // previous position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(mListener);
        Disc data = mList.get(position);
        holder.iv.setImageURI(data.getDiscImgUrl());
        holder.tvName.setText(data.getDiscName());
        holder.tvAuthor.setText(data.getMusicianName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /*----------------------viewHolder--------------------------*/
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ivDefault)
        SimpleDraweeView iv;
        @BindView(R.id.tvDiscName)
        TextView tvName;
        @BindView(R.id.tvMusicianName)
        TextView tvAuthor;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
