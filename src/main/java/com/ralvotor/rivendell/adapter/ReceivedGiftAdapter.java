/*
 * Fills a RecyclerView with one row per received gift: the sender's avatar, a title badge picked
 * from the sender type, the sender's name, the receive time, the amount, and a divider that every
 * row but the last shows. The base adapter calls onCreatedRecycleViewHolder to inflate a row and
 * onBindRecycleViewHolder to fill it from the list element at that position. The holder's fields
 * carry @BindView ids that its binding class looks up.
 */
package com.ralvotor.rivendell.adapter;

import android.text.TextUtils;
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
import com.ralvotor.rivendell.data.bean.ReceivedGiftBean;

import java.util.List;

public class ReceivedGiftAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference from the constructor, not copied, so edits the caller makes to this list
     * reach the rows only after the adapter is notified.
     */
    private List<ReceivedGiftBean> mReceivedGiftDatas;

    public ReceivedGiftAdapter(List<ReceivedGiftBean> receivedGiftDatas) {
        mReceivedGiftDatas = receivedGiftDatas;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater from, ViewGroup parent, int viewType) {
        View receivedGiftView = from.inflate(R.layout.listitem_received_gift, parent, false);
        return new ReceivedGiftViewHolder(receivedGiftView);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        ReceivedGiftViewHolder givedGiftHolder = (ReceivedGiftViewHolder) holder;
        ReceivedGiftBean receivedGiftDatum = mReceivedGiftDatas.get(position);

        givedGiftHolder.mIvIcon.setImageURI(receivedGiftDatum.getCoverUrl());
        // Rows are recycled, so the badge is made visible again before the type check; otherwise a
        // row hidden for an earlier item would stay hidden for a musician.
        givedGiftHolder.mIvLevel.setVisibility(View.VISIBLE);
        // A null or empty type and any type not listed below hide the badge; "operating" and
        // "expert" share the same drawable.
        if(TextUtils.isEmpty(receivedGiftDatum.getType())) {
            givedGiftHolder.mIvLevel.setVisibility(View.GONE);
        }else if("musician".equals(receivedGiftDatum.getType())) {
            givedGiftHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
        }else if ("operating".equals(receivedGiftDatum.getType())){
            givedGiftHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
        }else if("expert".equals(receivedGiftDatum.getType())) {
            givedGiftHolder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
        }else {
            givedGiftHolder.mIvLevel.setVisibility(View.GONE);
        }

        givedGiftHolder.mTvName.setText(receivedGiftDatum.getSendUserName());
        givedGiftHolder.mTvDate.setText(receivedGiftDatum.getReciveTime());
        givedGiftHolder.mTvAmount.setText(String.valueOf(receivedGiftDatum.getRmbWorth()));
        // Every row but the last shows the divider: with 3 gifts, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE.
        givedGiftHolder.mSplitLine.setVisibility(mReceivedGiftDatas.size() - 1 == position ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bind is never asked for a position in it.
        return mReceivedGiftDatas == null ? 0 : mReceivedGiftDatas.size();
    }

    class ReceivedGiftViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivIcon)
        SimpleDraweeView mIvIcon;
        @BindView(R.id.ivLevel)
        ImageView mIvLevel;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvReceivedGiftDate)
        TextView mTvDate;
        @BindView(R.id.tvReceivedGiftAmount)
        TextView mTvAmount;
        @BindView(R.id.viewSplitLine)
        View mSplitLine;

        ReceivedGiftViewHolder(View itemView) {
            super(itemView);
        }
    }
}
