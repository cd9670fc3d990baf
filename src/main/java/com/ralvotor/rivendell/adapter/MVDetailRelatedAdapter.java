/*
 * Shows a list of related MVs as rows, each with a cover image, a title and the musician's name. A
 * single click listener, passed in by the caller, is shared by every row. Each row's root view is
 * tagged with its list position, so that listener can tell which MVDetail was clicked.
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
import com.ralvotor.rivendell.data.bean.MVDetail;

import java.util.List;

/**
 * MV相关视频适配器
 */

public class MVDetailRelatedAdapter extends RecyclerView.Adapter<MVDetailRelatedAdapter.ViewHolder> {

    private List<MVDetail> mList;
    private View.OnClickListener mListener;

    public MVDetailRelatedAdapter(List<MVDetail> list, View.OnClickListener listener) {
        mListener = listener;
        mList = list;
    }

    @Override
    public MVDetailRelatedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_mvdetail_related,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(MVDetailRelatedAdapter.ViewHolder viewHolder, int i) {
        MVDetail mvDetail =mList.get(i);
        viewHolder.mIv.setImageURI(mvDetail.getMvImgUrl());
        viewHolder.mTvAuthor.setText(mvDetail.getMusicianName());
        viewHolder.mTvTitle.setText(mvDetail.getMvName());
        // The tag is the position at bind time and is rewritten on every rebind, so a recycled row
        // carries the position of the item it now shows.
        viewHolder.mRoot.setTag(i);
        viewHolder.mRoot.setOnClickListener(mListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rootView)
        View mRoot;
        @BindView(R.id.ivIcon)
        SimpleDraweeView mIv;
        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(R.id.tvAuthor)
        TextView mTvAuthor;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; onBindViewHolder relies on all four being
            // set.
            ButterKnife.bind(this,itemView);
        }
    }
}
