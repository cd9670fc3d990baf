/*
 * Shared paging and refresh helpers for the income and expense fund-flow lists. A subclass must
 * pass its list view to attachRecyclerView before the helpers run, because they use mRecyclerView
 * and the footer taken from it. loadData is empty here; each subclass overrides it to ask the
 * presenter for a page, and onLoadMoreView and onRefreshView both end in it. setOnRefreshEnable,
 * setOnLoadMoreEnable, hideLoading and onBaseError first return if the fragment has no activity or
 * the activity is finishing.
 */
package com.ralvotor.rivendell.ui.mine.fundFlow;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewAdapter;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

public abstract class FundFlowBaseFragment extends BaseFragment implements FundFlowContract.View, OnLoadMoreListener
{
    protected FundFlowPresenter mPresenter;
    protected CustomRecyclerView mRecyclerView;
    protected RivendellLoadMoreFooterView mLoadMoreFooterView;

    protected void attachRecyclerView(CustomRecyclerView rvFundFlow)
    {
        mRecyclerView = rvFundFlow;
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRecyclerView.getFooterView();
    }

    /**
     * Type 0 builds an income fragment and any other value builds an expense fragment. The
     * fragment is given the shared presenter and registered with it under that same type.
     */
    public static synchronized Fragment getInstance(int type, FundFlowPresenter presenter)
    {
        FundFlowBaseFragment fragment;
        if (type == 0) {
            fragment = new FundFlowIncomeFragment();
        } else {
            fragment = new FundFlowExpenseFragment();
        }
        fragment.mPresenter = presenter;
        fragment.mPresenter.setView(type, fragment);
        return fragment;
    }

    protected void setOnRefreshEnable(boolean enable) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        mRecyclerView.setRefreshEnabled(enable);
    }

    /**
     * A refresh turns paging off first. With no network it only stops the spinner; otherwise it
     * reloads from the first page.
     */
    protected void onRefreshView() {
        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        if (isNetworkAvailable()) {
            loadData(null);
        } else {
            hideLoading();
        }
    }

    protected void hideLoading()
    {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(false);
            }
        });
    }

    protected void loadData(String lastId) {

    }

    protected void setOnLoadMoreEnable(boolean enable, LoadMoreFooterView.Status loadMoreStatus)
    {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        mRecyclerView.setLoadMoreEnabled(enable);
        mLoadMoreFooterView.setStatus(loadMoreStatus);
    }

    /**
     * Stops when fewer than 20 items are loaded, which means the first page was short. Otherwise,
     * if the footer allows it and the adapter has items, it shows the loading footer and requests
     * data with pageId as the cursor.
     */
    protected void onLoadMoreView(List mAttentionList, BaseRecyclerViewAdapter mAdapter, String pageId) {
        if (mAttentionList.size() < 20) {
            return;
        }
        if (mLoadMoreFooterView.canLoadMore() &&
                mAdapter.getItemCount() > 0) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadData(pageId);
        }
    }

    /**
     * An error on a first page (empty lastId) hides the footer and leaves paging off. On a later
     * page, paging stays on and the error footer is shown. A toast shows the message in both
     * cases.
     */
    protected void onBaseError(Throwable e, String lastId)
    {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        hideLoading();
        if (TextUtils.isEmpty(lastId)) {
            setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        } else {
            setOnLoadMoreEnable(true, LoadMoreFooterView.Status.ERROR);
        }
        showErrorToast(e.getMessage());
    }

}
