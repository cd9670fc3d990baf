/*
 * Shows a list of sale records, one row per bean in the list given to the constructor, reusing the
 * received-gift row layout. onCreatedRecycleViewHolder inflates a row and wraps it in the inner
 * holder. onBindRecycleViewHolder fills that row from the bean at the same position: buyer avatar
 * and name, a badge for the user type, the sale time, the sold count and the income. A divider is
 * drawn under every row except the last.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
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
import com.ralvotor.rivendell.data.bean.SellingDiscDetailBean;
import com.ralvotor.rivendell.util.ImageUtil;
import com.ralvotor.rivendell.util.ToolUtil;

import java.util.Date;
import java.util.List;

public class SellingDiscDetailAdapter extends BaseRecyclerViewAdapter {

    private Context mCtx;
    /**
     * Stored as the caller's list, not copied. getItemCount treats null as empty, but binding
     * expects non-null beans.
     */
    private List<SellingDiscDetailBean> mDetailList;

    public SellingDiscDetailAdapter(Context ctx, List<SellingDiscDetailBean> detailList){
        mCtx = ctx;
        mDetailList = detailList;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.listitem_received_gift, parent, false);
        return new SellingDiscDetailViewHolder(itemView);
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder viewHolder, int position) {
        SellingDiscDetailViewHolder holder = (SellingDiscDetailViewHolder) viewHolder;
        SellingDiscDetailBean bean = mDetailList.get(position);

        // The avatar is loaded from a scaled form of the cover URL built by ImageUtil with the
        // value 300.
        holder.mIvIcon.setImageURI(ImageUtil.getImageScaleUrl(bean.getUserCoverUrl(), 300));
        holder.mTvName.setText(bean.getUserName());
        // Visibility is reset first because holders are recycled. Without this, a row that hid the
        // badge for an earlier user would keep it hidden for a user with a known type.
        holder.mIvLevel.setVisibility(View.VISIBLE);
        // An empty or unknown type hides the badge, and "operating" and "expert" share one
        // drawable.
        if (TextUtils.isEmpty(bean.getUserType())) {
            holder.mIvLevel.setVisibility(View.GONE);
        } else if ("musician".equals(bean.getUserType())) {
            holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_m);
        } else if ("operating".equals(bean.getUserType())) {
            holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
        } else if ("expert".equals(bean.getUserType())) {
            holder.mIvLevel.setImageResource(R.drawable.base_iv_user_title_v);
        } else {
            holder.mIvLevel.setVisibility(View.GONE);
        }

        // The stored time is parsed with seconds and formatted again without them, so a value that
        // includes seconds is shown only to the minute.
        Date date = ToolUtil.formatStringToDate(bean.getSoldTime(), "yyyy-MM-dd HH:mm:ss");
        String time = ToolUtil.formatDateToString(date, "yyyy-MM-dd HH:mm");
        holder.mTvDate.setText(time);
        // Concatenating with "" hands setText the text form of the income value.
        holder.mTvAmount.setText(bean.getIncomeRMB() + "");
        holder.mTvSoldNuM.setText(mCtx.getString(R.string.selling_disc_detail_sold_num, bean.getSoldNum()));
        // For example, with 5 records position 4 hides the divider and positions 0 to 3 show it.
        // Both branches set visibility explicitly, so a recycled row never keeps a stale state.
        holder.mSplitLine.setVisibility(mDetailList.size() - 1 == position? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return null == mDetailList? 0 : mDetailList.size();
    }

    /**
     * The fields are assigned by the matching generated _ViewBinding class from the annotated ids,
     * and they stay null until that binding runs.
     */
    class SellingDiscDetailViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivIcon)
        SimpleDraweeView mIvIcon;
        @BindView(R.id.ivLevel)
        ImageView mIvLevel;
        @BindView(R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvReceivedGiftDate)
        TextView mTvDate;
        @BindView(R.id.tvReceivedGift)
        TextView mTvSoldNuM;
        @BindView(R.id.tvReceivedGiftAmount)
        TextView mTvAmount;
        @BindView(R.id.viewSplitLine)
        View mSplitLine;

        public SellingDiscDetailViewHolder(View itemView) {
            super(itemView);
        }
    }
}
