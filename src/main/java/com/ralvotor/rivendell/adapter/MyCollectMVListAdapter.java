/*
 * Lists the user's collected MVs on top of BaseRecyclerViewAdapter, whose two hook methods are
 * overridden here to create and fill rows. Each row shows a scaled cover image, the MV name and
 * the musician name. Taps go to a listener supplied by the caller. The row's position is stored as
 * its tag, so that one listener can map a tapped row back to mList.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class MyCollectMVListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Shared by every row. It receives the item view, whose tag carries the position.
     */
    private View.OnClickListener mListener = null;

    private List<MVDetail> mList;

    public MyCollectMVListAdapter(View.OnClickListener listener, List<MVDetail>list) {
        // Stores the caller's list reference as is. It must not be null, because getItemCount
        // calls size on it.
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.listitem_base_mv, parent, false);
        return new ViewHolder( v);
    }

    @Override
    protected void onBindRecycleViewHolder(final BaseRecyclerViewHolder holder, final int position) {
        ViewHolder h=(ViewHolder)holder;
        h.itemView.setTag(position);
        h.itemView.setOnClickListener(mListener);
        MVDetail m=mList.get(position);
        // Requests the cover through ImageUtil.getImageScaleUrl, with 300 passed as its second
        // argument.
        h.iv.setImageURI(ImageUtil.getImageScaleUrl(m.getMvImgUrl(), 300));
        h.tvName.setText(m.getMvName());
        h.tvAuthor.setText(m.getMusicianName());
        // The icon is forced visible on every bind, so a recycled row never keeps a hidden icon.
        h.vIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends BaseRecyclerViewHolder {

        /**
         * These fields are assigned by MyCollectMVListAdapter$ViewHolder_ViewBinding.
         */
        @BindView(R.id.ivDefault)
        SimpleDraweeView iv;
        @BindView(R.id.tvTitle)
        TextView tvName;
        @BindView(R.id.tvName)
        TextView tvAuthor;
        @BindView(R.id.ivIcon)
        View vIcon;

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
