/*
 * Shows the user's collected MVs in a vertical list, paged the same way as the disc page. Setup
 * and the first request happen on first visibility, results are appended in showMVData, and the
 * next page is requested with the last item's page id. Presenter slot 2 is cleared on destroy.
 * Item taps arrive through onClick: the adapter is given this fragment as its click listener, and
 * the clicked view's tag holds the list position.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MyCollectMVListAdapter;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectMVFragment extends MyCollectBaseFragment implements View.OnClickListener, OnLoadMoreListener {

  @BindView(R.id.rvDiscIntroMVPhoto) CustomRecyclerView mListView;

  private RivendellLoadMoreFooterView mLoadMoreFooterView;
  private List<MVDetail> mList;
  private MyCollectMVListAdapter mAdapter;

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_discintro_mv_photo;
  }

  @Override
  protected void onUserVisible() {

  }

  /**
   * No loading cover is shown here, so showMVData has none to hide.
   */
  @Override
  protected void onFirstUserVisible() {

    mList = new ArrayList<>();
    mAdapter = new MyCollectMVListAdapter(this, mList);
    mListView.setAdapter(mAdapter);
    mListView.setLayoutManager(new LinearLayoutManager(getContext()));
    mListView.setLoadMoreEnabled(true);
    mListView.setRefreshEnabled(false);
    mListView.setOnLoadMoreListener(this);
    mLoadMoreFooterView = (RivendellLoadMoreFooterView) mListView.getFooterView();
    // A null pageId fetches the first page of 20.
    mPresenter.getMVList(null);
  }

  @Override
  protected void onDestroyFragment() {
    setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
    mPresenter.destroyView(2);
    super.onDestroyFragment();
  }

    @Override
    public void onClick(View v) {
        // Relies on the adapter having stored the item's list position as an Integer tag on the
        // clicked view.
        int tag = (Integer) v.getTag();
        MusicCircleDetailActivity.startByOtherId(getContext(), "mv", mList.get(tag).getMvId());
    }

  @Override
  public void clearData() {
    mList.clear();
  }

  @Override
  public void showMVData(List<MVDetail> list) {
    // The presenter sends null for a failed request as well as for an empty page; either one stops
    // load-more and shows the end footer.
    if (list == null || list.size() == 0) {
      setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
    } else {
      mList.addAll(list);
      setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
      mAdapter.notifyDataSetChanged();
    }
    // Decided from the whole list after appending, so the empty state appears only when nothing
    // has been loaded at all.
    if (mList.size() == 0) {
      mListView.showEmptyView(R.drawable.status_no_mv, R.string.status_no_mv);
    } else {
      mListView.showDataView();
    }
  }

  @Override
  public void setLoadMoreEnabled(boolean isLoadMoreEnabled, LoadMoreFooterView.Status status) {
    // Only the footer is null-checked here; mListView is assigned by the binding when the view is
    // created.
    mListView.setLoadMoreEnabled(isLoadMoreEnabled);
    if (mLoadMoreFooterView != null) {
      mLoadMoreFooterView.setStatus(status);
    }
  }

  @Override
  public void onLoadMore(View loadMoreView) {
    // The footer must allow loading and there must be a last item, because its page id starts the
    // next request.
    if (mLoadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
      mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
      mPresenter.getMVList(mList.get(mList.size() - 1).getPageId());
    }
  }
}
