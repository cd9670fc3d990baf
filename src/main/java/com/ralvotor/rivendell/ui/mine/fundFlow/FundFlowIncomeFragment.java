/*
 * Shows the income side of the fund flow as a paged list. On first visibility it sets up the
 * recycler view and asks the presenter for the first page, and the presenter calls back into
 * updateIncomeListView. Scrolling to the end asks for the next page, using the last item's pageId
 * as the cursor. mIncomeList is the one list the adapter displays: it is cleared on a first-page
 * load and appended to on later pages.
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

public class FundFlowIncomeFragment extends FundFlowBaseFragment {
    @BindView(R.id.rvFundFlow)
    CustomRecyclerView mRvFundFlow;
    private FundFlowListAdapter mAdapter;
    private List<FundFlowBean> mIncomeList;

    @Override
    protected void onFirstUserVisible() {
        mIncomeList = new ArrayList<>();
        mRvFundFlow.setLayoutManager(new LinearLayoutManager(getContext()));
        attachRecyclerView(mRvFundFlow);
        mRvFundFlow.setOnLoadMoreListener(this);
        // A null id means the first page, and updateIncomeListView uses the same id to tell a
        // fresh load from an appended one.
        loadData(null);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void loadData(String id) {
        mPresenter.getIncomeList(id);
    }

    @Override
    public void updateIncomeListView(List<FundFlowBean> data, String id) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        setOnLoadMoreEnable(true, LoadMoreFooterView.Status.GONE);
        mRvFundFlow.showDataView();
        if (TextUtils.isEmpty(id)) {
            if (data == null || data.size() == 0) {
                setOnRefreshEnable(false);
                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
                return;
            }
            // A first page with fewer than 20 items, for example 12, is taken as the whole list,
            // so load-more stays off.
            if (data.size() < 20) {
                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
            }
            mIncomeList.clear();
            mIncomeList.addAll(data);
            // The adapter is created on the first non-empty first page and wraps mIncomeList
            // itself, so later changes to that list only need notifyDataSetChanged. Returning here
            // skips that call, since the new adapter already draws the data.
            if (mAdapter == null) {
                mAdapter = new FundFlowListAdapter(mIncomeList, "in");
                mRvFundFlow.setAdapter(mAdapter);
                return;
            }

        }else{
            if (data.size() < 20) {
                setOnLoadMoreEnable(false, LoadMoreFooterView.Status.THE_END);
            }
            mIncomeList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataError(Throwable e, String id) {
        onBaseError(e, id);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // This needs mIncomeList to be non-empty, which holds because load-more is turned off when
        // the first page comes back empty.
        onLoadMoreView(mIncomeList, mAdapter,
                mIncomeList.get(mIncomeList.size() - 1).getPageId());
    }

    @Override
    public void updateExpenseListView(List<FundFlowBean> data, String id) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_fund_flow;
    }
}
