/*
 * Lists the user's discs in one of three modes, chosen by a type string at construction:
 * collected, released or purchased. Purchase mode adds a title row at position 0 with view type 1,
 * which moves every disc down one position. Item count, view type and binding all apply that same
 * offset. Each disc row shows the cover at scale 300, plus text that depends on the mode.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.util.ImageUtil;

import java.util.List;

public class MySelfDiscAdapter extends BaseRecyclerViewAdapter {


    /**
     * Values for adapterType; any other value is bound like release mode by the final else branch.
     */
    public static final String MYSELF_DISC_ADAPTER_TYPE_COLLECT = "adapterCollect";
    public static final String MYSELF_DISC_ADAPTER_TYPE_RELEASE = "adapterRelease";
    public static final String MYSELF_DISC_ADAPTER_TYPE_PURCHASE = "adapterPurchase";
    private List<Disc> mList;
    private String mAdapterType;


    public MySelfDiscAdapter(List<Disc> list, String adapterType) {
        this.mList = list;
        this.mAdapterType = adapterType;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int
            viewType) {
        // View type 1 is the purchase header; every other type gets a disc row.
        if (1 == viewType) {
            return new TransactionTitleViewHolder(inflater.inflate(R.layout.listitem_title, parent,
                    false));
        } else {
            return new MyReleasedDiscViewHolder(inflater.inflate(R.layout.listitem_base_disc, parent,
                    false));
        }
    }


    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The header row has no data to bind.
        if (1 == getItemViewType(position)) {
            return;
        }

        Disc disc;
        if (MYSELF_DISC_ADAPTER_TYPE_PURCHASE.equals(mAdapterType)) {
            // Shifted by one for the header: with three discs the count is four, and position 1
            // shows mList.get(0).
            disc = mList.get(position-1);
        } else {
            disc = mList.get(position);
        }

        MyReleasedDiscViewHolder viewHolder = (MyReleasedDiscViewHolder) holder;
        viewHolder.mIcon.setImageURI(ImageUtil.getImageScaleUrl(disc.getDiscImgUrl(), 300));
        if (MYSELF_DISC_ADAPTER_TYPE_PURCHASE.equals(mAdapterType)) {
            viewHolder.mDiscName.setText(disc.getDiscName() + "-" + disc.getMusicianName());
            viewHolder.mMusicianName.setText(String.format(RivendellApplication.mApplication.getString(R.string
                    .mine_purchased_number), disc.getBoughtNum()));
            viewHolder.mIvPlay.setVisibility(View.VISIBLE);
        } else if (MYSELF_DISC_ADAPTER_TYPE_COLLECT.equals(mAdapterType)) {
            viewHolder.mDiscName.setText(disc.getDiscName());
            viewHolder.mMusicianName.setText(disc.getMusicianName());
            // The mIsFree view is shown only for discs that are not free.
            viewHolder.mIsFree.setVisibility(disc.isFree() ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.mDiscName.setText(disc.getDiscName());
            viewHolder.mMusicianName.setText(String.format(RivendellApplication.mApplication.getString(R.string
                    .mine_song_menu_song_num), disc.getSongNum()));
            viewHolder.mIvPlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && MYSELF_DISC_ADAPTER_TYPE_PURCHASE.equals(mAdapterType)) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (MYSELF_DISC_ADAPTER_TYPE_PURCHASE.equals(mAdapterType)) {
            // A null list gives zero rows in every mode, with no header.
            return mList != null ? mList.size() + 1 : 0;
        } else {
            return mList != null ? mList.size() : 0;
        }
    }

    /**
     * Disc row used by all three modes; the mode decides which of its views show and what text
     * they hold.
     */
    class MyReleasedDiscViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivDefault)
        SimpleDraweeView mIcon;
        @BindView(R.id.tvTitle)
        TextView mDiscName;
        @BindView(R.id.tvName)
        TextView mMusicianName;
        @BindView(R.id.ivIcon)
        View mIsFree;
        @BindView(R.id.ivPlay)
        View mIvPlay;

        public MyReleasedDiscViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header row for purchase mode; it has no bound views.
     */
    class TransactionTitleViewHolder extends BaseRecyclerViewHolder {

        public TransactionTitleViewHolder(View itemView) {
            super(itemView);
        }
    }

}
