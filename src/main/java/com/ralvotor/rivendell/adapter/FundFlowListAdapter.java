/*
 * Lists fund flow records as rows of action, time and signed amount, using
 * BaseRecyclerViewAdapter's create and bind hooks. The direction string given at construction
 * applies to every row. The holder's view fields are filled by
 * FundFlowListAdapter$FundFlowViewHolder_ViewBinding.
 */
package com.ralvotor.rivendell.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.FundFlowBean;

import java.util.List;

public class FundFlowListAdapter extends BaseRecyclerViewAdapter {

    private List<FundFlowBean> mFundFlowList;
    /**
     * Direction shared by all rows. It is compared with "in" on every bind, so it must not be
     * null.
     */
    private String mType;

    public FundFlowListAdapter(List<FundFlowBean> beanList, String type) {
        mFundFlowList = beanList;
        mType = type;
    }

    @Override
    protected BaseRecyclerViewHolder onCreatedRecycleViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new FundFlowViewHolder(inflater.inflate(R.layout.listitem_fund_flow, parent, false));
    }

    @Override
    protected void onBindRecycleViewHolder(BaseRecyclerViewHolder holder, int position) {
        FundFlowViewHolder fundFlowHolder = (FundFlowViewHolder) holder;
        FundFlowBean fundFlowBean = mFundFlowList.get(position);
        fundFlowHolder.mTvBehave.setText(fundFlowBean.getBehave());
        fundFlowHolder.mTvHappenedTime.setText(fundFlowBean.getHappenTime());
        // The sign comes only from mType, never from the value: an amount of -5 shows as "+5" when
        // mType is "in" and as "-5" for any other type.
        fundFlowHolder.mTvAmount.setText(mType.equals("in") ? "+" + Math.abs(fundFlowBean.getHappenNcion()) : "-" + Math.abs(fundFlowBean.getHappenNcion()));
        // The divider is hidden only under the last row, e.g. at position 4 when there are 5
        // records.
        fundFlowHolder.mViewSplitLine.setVisibility(mFundFlowList.size() - 1 == position ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows bind.
        return mFundFlowList == null ? 0 : mFundFlowList.size();
    }

    class FundFlowViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvBehave)
        TextView mTvBehave;//行为
        @BindView(R.id.tvHappenedTime)
        TextView mTvHappenedTime;//发生时间
        @BindView(R.id.tvAmount)
        TextView mTvAmount;//金额
        @BindView(R.id.viewSplitLine)
        View mViewSplitLine;

        public FundFlowViewHolder(View view) {
            super(view);
        }

    }
}
