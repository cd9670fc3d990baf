/*
 * Expense page of the fund-flow screen. Setup waits until the page is first shown; it then
 * attaches the list view to the base helpers and asks the shared presenter for the first page.
 * Replies arrive in updateExpenseListView, which replaces the list on a first page and appends
 * later pages, and failures go to onBaseError. updateIncomeListView is empty here.
 */
package com.ralvotor.rivendell.ui.mine.fundFlow;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.FundFlowListAdapter;
import com.ralvotor.rivendell.data.bean.FundFlowBean;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FundFlowExpenseFragment extends FundFlowBaseFragment
{

    @BindView(R.id.rvFundFlow)
    CustomRecyclerView mRvFundFlow;
    private List<FundFlowBean> mExpenseList;
    private FundFlowListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.fragment_fund_flow;
    }

    @Override
    protected void onFirstUserVisible()
    {
        // The list is created before attachRecyclerView and loadData so that the reply and
        // onLoadMore have a list to fill. Attaching before loading also gives the base helpers
        // their footer.
        mExpenseList = new ArrayList<>();
        mRvFundFlow.setLayoutManager(new LinearLayoutManager(getContext()));
        attachRecyclerView(mRvFundFlow);
        mRvFundFlow.setOnLoadMoreListener(this);
        loadData(null);
    }

    @Override
    protected void loadData(String lastId)
    {
        mPresenter.getExpenseList(lastId);
    }

    @Override
    protected void onUserVisible()
    {

    }

    @Override
    public void updateIncomeListView(List<FundFlowBean> incomeList, String lastId)
    {

    }

    @Override
    public void updateExpenseListView(List<FundFlowBean> fundFlowList, String lastId)
    {
        // Paging is first turned on. A first page of 12 items then turns it off, a first page of
        // 20 keeps it on, and a later page of 7 turns it off with the THE_END footer. An empty
        // first page shows the payment empty view and turns off both refresh and paging.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
        mRvFundFlow.showDataView();
        if (TextUtils.isEmpty(lastId)) {
            if (fundFlowList == null || fundFlowList.size() == 0) {
                showNoRecordPage();
                setOnRefreshEnable(false);
                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                return;
            } else if (fundFlowList.size() < 20) {
                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
            }
            mExpenseList.clear();
            mExpenseList.addAll(fundFlowList);
            // The first non-empty page creates the adapter with FUND_FLOW_TYPE_OUT and returns.
            // Later replies refill mExpenseList and reach notifyDataSetChanged.
            if (mAdapter == null) {
                mAdapter = new FundFlowListAdapter(mExpenseList, FundFlowActivity.FUND_FLOW_TYPE_OUT);
                mRvFundFlow.setAdapter(mAdapter);
                return;
            }
        } else {
            if (fundFlowList.size() < 20) {
                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
            }
            mExpenseList.addAll(fundFlowList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(Throwable e, String lastId)
    {
        onBaseError(e, lastId);
    }

    @Override
    public void onLoadMore(View view)
    {
        // Passes the page id of the last loaded item as the cursor; the base method decides
        // whether a request is actually made.
        onLoadMoreView(mExpenseList, mAdapter,
                mExpenseList.get(mExpenseList.size() - 1).getPageId());
    }

    private void showNoRecordPage()
    {
        mRvFundFlow.showEmptyView(R.drawable.status_no_payment,
                R.string.status_no_payment);
    }
}
