/*
 * Shows a list of transaction records fetched through TransactionDetailPresenter. onCreate sets up
 * the list, its adapter and the empty view, creates the presenter with this screen as its view,
 * and then calls onRefresh for the first load. The presenter later calls setList with the result.
 */
package com.ralvotor.rivendell.ui.mine.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.TransactionDetailAdapter;
import com.ralvotor.rivendell.base.BaseActivity;
import com.ralvotor.rivendell.data.bean.TransationBean;
import com.ralvotor.rivendell.widget.CustomRecyclerView;

import java.util.List;

public class TransactionDetailActivity extends BaseActivity implements TransactionDetailContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mListView;

    private TransactionDetailAdapter mAdapter;
    private TransactionDetailContract.Presenter mPresenter;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(getString(R.string.transaction_title));
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TransactionDetailAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setLoadMoreEnabled(false);
        mListView.setRefreshEnabled(true);
        // The empty view is set up before any data arrives, so it stays up until setList receives
        // a non-empty list.
        mListView.showEmptyView(R.drawable.status_no_transaction,R.string.status_no_transaction);
        mPresenter = new TransactionDetailPresenter(this);
        // The presenter must exist before this call, since onRefresh goes straight to it.
        onRefresh();
    }

    @Override
    public void setList(List<TransationBean> list) {
        // A null or empty list keeps whatever view is showing and only hands the list to the
        // adapter. For example, a first load of zero items leaves the empty view up.
        if (list != null && list.size() > 0) {
            mListView.showDataView();
        }
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_transaction_detail;
    }

    @Override
    public void onRefresh() {
        mPresenter.getTransationDetail();
    }

}
