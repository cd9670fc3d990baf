/*
 * Shows transaction records in a RecyclerView, with one listitem_transaction row per record.
 * setList replaces the adapter's own list, and getItemCount reports that list's size.
 * onBindRecycleViewHolder fills a row from the bean at the same position and chooses its texts by
 * the bean's detail type. The constructor's context supplies the inflater used to create rows and
 * the string patterns used to bind them.
 */
package com.ralvotor.rivendell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.TransationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 */

public class TransactionDetailAdapter extends BaseRecyclerViewAdapter {

    /**
     * Created once in the constructor; row creation uses this inflater and ignores the one passed
     * to onCreatedRecycleViewHolder.
     */
    private LayoutInflater mInflater;

    /**
     * Owned by the adapter: setList copies entries in, so later changes to the caller's list
     * object are not reflected here.
     */
    private List<TransationBean> mList;

    private Context mContext;

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve.
        return new ViewHolder(mInflater.inflate(R.layout.listitem_transaction, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        TransationBean mBean = mList.get(position);
        // Only the row at position 0 hides mBg. Both branches set visibility because holders are
        // reused across positions.
        mHolder.mBg.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // transaction_order is a format pattern, and the order number fills its placeholder.
        mHolder.mOrder.setText(String.format(mContext.getString(R.string.transaction_order),mBean.getOrderNo()));
        mHolder.mTime.setText(mBean.getProcessTime());

        // Rows without a detail type show only the order number and time.
        if (TextUtils.isEmpty(mBean.getDetailType())) {
            // Each text is explicitly blanked, not skipped, because a recycled holder may still
            // show texts from an earlier row.
            mHolder.mTitle.setText("");
            mHolder.mPrice.setText("");
            mHolder.mNum.setText("");
            mHolder.mTotal.setText("");
            mHolder.mContent.setText("");
            return;
        }

        // Every listed case sets all five text fields, and each sets the total to "¥ " followed by
        // getSumRMB. The cases differ in which pattern fills mPrice and in the label shown in
        // mContent.
        switch (mBean.getDetailType()){
            case "supportSong":
            case "oldGift":
                mHolder.mTitle.setText("");
                // For supportSong or oldGift, the bean's name is formatted into
                // transaction_sup_song in the price slot, and the title and count stay blank.
                mHolder.mPrice.setText(String.format(mContext.getString(R.string.transaction_sup_song),mBean.getName()));
                mHolder.mNum.setText("");
                mHolder.mTotal.setText("¥ " + mBean.getSumRMB());
                mHolder.mContent.setText(mContext.getString(R.string.transaction_sup));
                break;
            case "supportMv":
                mHolder.mTitle.setText("");
                mHolder.mPrice.setText(String.format(mContext.getString(R.string.transaction_sup_mv),mBean.getName()));
                mHolder.mNum.setText("");
                mHolder.mTotal.setText("¥ " + mBean.getSumRMB());
                mHolder.mContent.setText(mContext.getString(R.string.transaction_sup));
                break;
            case "rechargeNcoin":
                mHolder.mTitle.setText("");
                // Here the price slot carries the getSumNcoin value, not a name, and the label is
                // transaction_add.
                mHolder.mPrice.setText(String.format(mContext.getString(R.string.transaction_add_bi),mBean.getSumNcoin()));
                mHolder.mNum.setText("");
                mHolder.mTotal.setText("¥ " + mBean.getSumRMB());
                mHolder.mContent.setText(mContext.getString(R.string.transaction_add));
                break;
            case "ninecoinPayDisc":
            case "rmbPayDisc":
                // Only the two disc-payment types fill title, unit price and count. The unit price
                // is getPriceRMB turned into a string for the pattern.
                mHolder.mTitle.setText(String.format(mContext.getString(R.string.transaction_buy_disc),mBean.getName()));
                mHolder.mPrice.setText(String.format(mContext.getString(R.string.transaction_price),String.valueOf(mBean.getPriceRMB())));
                mHolder.mNum.setText(String.format(mContext.getString(R.string.transaction_num),mBean.getNum()));
                mHolder.mTotal.setText("¥ " + mBean.getSumRMB());
                mHolder.mContent.setText(mContext.getString(R.string.transaction_total));
                break;
            case "supportDisc":
                mHolder.mTitle.setText("");
                mHolder.mPrice.setText(String.format(mContext.getString(R.string.transaction_sup_disc),mBean.getName()));
                mHolder.mNum.setText("");
                mHolder.mTotal.setText("¥ " + mBean.getSumRMB());
                mHolder.mContent.setText(mContext.getString(R.string.transaction_sup));
                break;
            case "supportMusician":
                mHolder.mTitle.setText("");
                mHolder.mPrice.setText(String.format(mContext.getString(R.string.transaction_sup_musician),mBean.getName()));
                mHolder.mNum.setText("");
                mHolder.mTotal.setText("¥ " + mBean.getSumRMB());
                mHolder.mContent.setText(mContext.getString(R.string.transaction_sup));
                break;
            // An unrecognised type blanks the same fields as an empty type, leaving only order
            // number and time visible.
            default:
                mHolder.mTitle.setText("");
                mHolder.mPrice.setText("");
                mHolder.mNum.setText("");
                mHolder.mTotal.setText("");
                mHolder.mContent.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // mList is never null: the constructor creates it, and setList only clears and refills it.
        return mList.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder{

        @BindView(R.id.tvOrder)
        TextView mOrder;

        @BindView(R.id.tvTitle)
        TextView mTitle;

        @BindView(R.id.tvTime)
        TextView mTime;

        @BindView(R.id.tvBuyNum)
        TextView mNum;

        @BindView(R.id.tvPrice)
        TextView mPrice;

        @BindView(R.id.tvTotalPrice)
        TextView mTotal;

        @BindView(R.id.tvContent)
        TextView mContent;

        @BindView(R.id.vBg)
        View mBg;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Must receive a context that can resolve the string resources used when binding rows.
     */
    public TransactionDetailAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mList = new ArrayList<>();
    }

    /**
     * clear runs before addAll, so a null argument first empties the adapter and then throws from
     * addAll.
     */
    public void setList(List<TransationBean> list) {
        mList.clear();
        mList.addAll(list);
    }
}
