/*
 * Shows a musician's discs, then MVs, then an optional footer in one RecyclerView. Positions are
 * split by list sizes: the first mDisc.size() rows are discs, the next mMV.size() rows are MVs,
 * and any row after those is the footer. The adapter is the click listener for each disc and MV
 * row. Each such row keeps its adapter position as its view tag, so onClick can recompute the type
 * and open the matching detail screen.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class MusicianDetailMusicAdapter extends BaseRecyclerViewAdapter {

    /**
     * View-type codes. getItemViewType returns them, and onCreatedRecycleViewHolder and onClick
     * branch on them.
     */
    private static final int ITEM_DISC = 0;
    private static final int ITEM_MV = 1;
    private static final int ITEM_FOOT = -2;
    private List<Disc> mDisc;
    private List<MVDetail> mMV;
    private LayoutInflater mInflater;
    private Context mCtx;
    private int mMVCount = 0;
    private int mDiscCount = 0;
    private View mFootView;
    private boolean isMusician;

    public MusicianDetailMusicAdapter(Context ctx, List<Disc> disc, List<MVDetail> mv, boolean isMusician) {
        mDisc = disc;
        mMV = mv;
        mCtx = ctx;
        mInflater = LayoutInflater.from(mCtx);
        this.isMusician = isMusician;
    }


    /**
     * getItemCount adds the footer row only while this view is non-null.
     */
    public void setFootView(View footView) {
        mFootView = footView;
    }
    /**
     * Returns the id of the last MV, or null when there are no MVs. Discs are not considered.
     */
    public String getLastId() {
        if (mMV.size() == 0) {
            return null;
        }
        return mMV.get(mMV.size() - 1).getMvId();
    }
    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // ITEM_FOOT reaches here only for the row after all discs and MVs, which getItemCount adds
        // only when mFootView is set.
        if (viewType == ITEM_FOOT) {
            return new HeaderHolder(mFootView);
        } else if (viewType == ITEM_DISC) {
            return new DiscHolder(inflater.inflate(R.layout.listitem_musician_detail_music, parent, false));
        }
        return new MvHolder(inflater.inflate(R.layout.listitem_musician_detail_mv, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder0, int position) {
        if (holder0 instanceof DiscHolder) {
            DiscHolder holder = (DiscHolder) holder0;
            // Disc rows come first, so the position indexes mDisc directly.
            Disc disc = mDisc.get(position);
            holder.ivDisc.setImageURI(ImageUtil.getImageScaleUrl(disc.getDiscImgUrl(), 300));
            holder.tvDiscName.setText(disc.getDiscName());
            // Stations show the radio background and their newest program. Other discs show the CD
            // background and a song count built from a formatted string resource.
            if (disc.isStation()) {
                holder.ivDiscBg.setImageResource(R.drawable.basic_iv_radio);
                holder.tvDiscCount.setText(disc.getNewestProgram());
            } else {
                holder.ivDiscBg.setImageResource(R.drawable.basic_iv_cd);
                holder.tvDiscCount.setText(mCtx.getResources().getString(R.string.mine_song_menu_song_num, disc.getSongNum()));
            }
            // The tag carries the adapter position that onClick reads back.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        } else if (holder0 instanceof MvHolder) {
            // Example: with 3 discs, position 4 is MV index 1.
            int realPosition = position - mDisc.size();
            MVDetail mv = mMV.get(realPosition);
            MvHolder holderMv = (MvHolder) holder0;
            holderMv.sdvMvImage.setImageURI(ImageUtil.getImageScaleUrl(mv.getMvImgUrl(), 300));
            holderMv.tvMvName.setText(mv.getMvName());
            holderMv.tvMvMaker.setText(mv.getMusicianName());
            holderMv.itemView.setTag(position);
            holderMv.itemView.setOnClickListener(this);
        }
    }

    public void setCount(int discCount, int mvCount) {
        mDiscCount = discCount;
        mMVCount = mvCount;
        // notifyDataSetChanged rebinds every row, not just the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDisc.size() + mMV.size() + (mFootView == null ? 0 : 1);
    }
    @Override
    public int getItemViewType(int position) {
        // Example with 3 discs, 2 MVs and a footer: positions 0 to 2 are ITEM_DISC, 3 and 4 are
        // ITEM_MV, and 5 is ITEM_FOOT.
        if (position < mDisc.size()) {
            return ITEM_DISC;
        } else if (position >= mDisc.size() && position < mMV.size() + mDisc.size()) {
            return ITEM_MV;
        }
        return ITEM_FOOT;
    }
    class HeaderHolder extends BaseRecyclerViewHolder {

        public HeaderHolder(View v) {
            super(v);
        }
    }
    public class DiscHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivDiscBg)
        ImageView ivDiscBg;
        @BindView(R.id.tvDiscName)
        TextView tvDiscName;
        @BindView(R.id.tvDiscCount)
        TextView tvDiscCount;
        @BindView(R.id.ivDisc)
        SimpleDraweeView ivDisc;

        public DiscHolder(View v) {
            super(v);
        }
    }

    public class MvHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.sdvMvImage)
        SimpleDraweeView sdvMvImage;
        @BindView(R.id.tvMvName)
        TextView tvMvName;
        @BindView(R.id.tvMvMaker)
        TextView tvMvMaker;

        public MvHolder(View v) {
            super(v);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the position saved at bind time. The footer gets no listener, so only the
        // disc and MV types arrive here.
        int position = (int) v.getTag();
        switch (getItemViewType(position)) {
            case ITEM_DISC:
                MusicCircleDetailActivity.startByOtherId(mCtx, "disc", mDisc.get(position).getDiscId());
                break;
            case ITEM_MV:
                // The MV index is the position minus the disc count, the same offset
                // onBindRecycleViewHolder uses.
                MVDetail mv = mMV.get(position - mDisc.size());
                MusicCircleDetailActivity.startByOtherId(mCtx, "mv", mv.getMvId());
                break;
        }
    }

}
