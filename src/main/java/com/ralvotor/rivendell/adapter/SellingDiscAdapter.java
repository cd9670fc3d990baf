/*
 * Lists discs on sale in a RecyclerView: cover image, name, sold count, amount, and a divider
 * under every row but the last. The disc list is kept by reference from the constructor, and the
 * context is used only to format the sold-count text.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;

import java.util.List;

public class SellingDiscAdapter extends BaseRecyclerViewAdapter {

    private List<Disc> mSellingDiscBeanDatas;
    /**
     * Held for string lookup, and kept for as long as the adapter lives.
     */
    private Context mCtx;

    public SellingDiscAdapter(Context ctx, List<Disc> sellingDiscBeanDatas) {
        mCtx = ctx;
        mSellingDiscBeanDatas = sellingDiscBeanDatas;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater from, ViewGroup parent, int viewType) {
        View sellingListItemView = from.inflate(R.layout.listitem_selling_disc, parent, false);

        return new SellingDiscHolder(sellingListItemView);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        SellingDiscHolder sellingHolder = (SellingDiscHolder) holder;

        Disc sellingDiscDatum = mSellingDiscBeanDatas.get(position);

        sellingHolder.mIvIcon.setImageURI(sellingDiscDatum.getDiscImgUrl());
        sellingHolder.mTvName.setText(sellingDiscDatum.getDiscName());
        // The sold count is turned into a String before it fills the selling_disc_item_sell_num
        // format, so the resource's placeholder receives text.
        sellingHolder.mTvNum.setText(mCtx.getString(R.string.selling_disc_item_sell_num,String.valueOf(sellingDiscDatum.getSoldNum())));
        sellingHolder.mTvAmount.setText(String.valueOf(sellingDiscDatum.getRmbWorth()));
        // Only the last row hides the divider: with 4 discs, position 3 gets GONE.
        sellingHolder.mViewSplitLine.setVisibility(mSellingDiscBeanDatas.size() -1 == position ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindRecycleViewHolder is never asked for a position.
        return mSellingDiscBeanDatas == null ? 0 : mSellingDiscBeanDatas.size();
    }

    class SellingDiscHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivDefault)
        SimpleDraweeView mIvIcon;
        @BindView(R.id.tvSellingDiscName)
        TextView mTvName;
        @BindView(R.id.tvSellingDiscNum)
        TextView mTvNum;
        @BindView(R.id.tvSellingDiscAmount)
        TextView mTvAmount;
        @BindView(R.id.viewSplitLine)
        View mViewSplitLine;

        SellingDiscHolder(View itemView) {
            super(itemView);
        }
    }
}
