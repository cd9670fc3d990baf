/*
 * Activity base for pull-to-refresh lists with paged load-more on a CustomRecyclerView. A refresh
 * calls loadData(null) for the first page; load-more calls loadData with a caller-given lastId,
 * and only while full pages of 20 keep arriving. Errors reset the footer and show a toast.
 * attachRecyclerView must be called before the other methods, which use the list and footer
 * without null checks.
 */
package com.ralvotor.rivendell.base;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

public abstract class BaseRefreshLoadMoreActivity extends BaseActivity {

    protected CustomRecyclerView mRecyclerView;
    protected RivendellLoadMoreFooterView mLoadMoreFooterView;

    /**
     * The footer is cast to RivendellLoadMoreFooterView, so the list must use that footer.
     */
    protected void attachRecyclerView(CustomRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        this.mLoadMoreFooterView = (RivendellLoadMoreFooterView) this.mRecyclerView.getFooterView();
    }
    protected void setOnRefreshEnable(boolean enable) {
        if (isFinishing()) return;
        mRecyclerView.setRefreshEnabled(enable);
    }

    protected void setOnLoadMoreEnable(boolean enable, LoadMoreFooterView.Status status) {
        if (isFinishing()) return;
        mRecyclerView.setLoadMoreEnabled(enable);
        mLoadMoreFooterView.setStatus(status);
    }

    protected void hideLoading() {
        if (isFinishing()) return;
        hideLoadingView();
        // setRefreshing is posted to the UI thread so this can be called from a background
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setRefreshing(false);
            }
        });
    }

    protected void onRefreshView() {
        // 进来的时候要禁止上拉加载更多
        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        if (isNetworkAvailable()) {
            loadData(null);
        } else {
            hideLoading();
        }
    }

    protected void onLoadMoreView(List currentPageList, BaseRecyclerViewAdapter mRecyclerViewAdapter, String lastId) {
        // A page shorter than 20 is the last one: for example, 15 returned items mean no further
        // request. Load-more also stops while the footer refuses it or the adapter is empty.
        if (currentPageList.size() < 20) return;
        if (!mLoadMoreFooterView.canLoadMore() || mRecyclerViewAdapter.getItemCount() <= 0)
            return;
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        loadData(lastId);
    }

    protected void onBaseError(Throwable e, String lastId) {
        if (isFinishing()) return;
        hideLoadingView();
        hideLoading();
        // An empty lastId means the first page failed, so load-more is hidden; otherwise the
        // footer shows its error state and load-more stays enabled.
        if (TextUtils.isEmpty(lastId)) {
            setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        } else {
            setOnLoadMoreEnable(true, LoadMoreFooterView.Status.ERROR);
        }

        if (e instanceof ApiException) {
            showErrorToast(((ApiException) e).getResultMsg());
        } else {
            showErrorToast(e.getMessage());
        }
    }

    protected void loadData(String lastId) {

    }

    @Override
    protected void onDestroy() {
        setOnLoadMoreEnable(false, LoadMoreFooterView.Status.GONE);
        super.onDestroy();
    }
}
