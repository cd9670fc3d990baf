/*
 * Shows the user's collected discs as a two-column grid, paged through the shared presenter. The
 * first time the page becomes visible it builds the list and adapter and asks for the first page.
 * Each result arrives in showDiscData, which appends it, sets the footer state and switches
 * between the empty view and the data view. Reaching the end requests the next page using the last
 * item's page id, and tapping an item opens its detail screen. On destroy it unregisters from
 * presenter slot 1.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MySelfDiscAdapter;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectDiscFragment extends MyCollectBaseFragment
  implements BaseRecyclerViewHolder.OnItemClickListener, OnLoadMoreListener {

  @BindView(R.id.rvDiscIntroMVPhoto) CustomRecyclerView mListView;

  /**
   * Backing list the adapter reads; showDiscData appends to it, and clearData empties it before a
   * reload.
   */
  private List<Disc> mList;
  private MySelfDiscAdapter mAdapter;
  private RivendellLoadMoreFooterView mLoadMoreFooterView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discintro_mv_photo;
    }

  /**
   * Setup waits until the first visit, so the list and footer fields stay null until then;
   * setLoadMoreEnabled checks for that.
   */
  @Override
  protected void onFirstUserVisible() {
    this.mList = new ArrayList<>();
      mListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
      mAdapter = new MySelfDiscAdapter(mList, "adapterCollect");
    mAdapter.setOnItemClickListener(this);
    mListView.setAdapter(mAdapter);
    mListView.setRefreshEnabled(false);
    mListView.setLoadMoreEnabled(true);
    mListView.setOnLoadMoreListener(this);
      mLoadMoreFooterView = (RivendellLoadMoreFooterView) mListView.getFooterView();
    showCoverLoadingView();
    // A null pageId asks for the first page of 20.
    mPresenter.getDiscList(null);
  }

  @Override
  protected void onUserVisible() {

  }

  @Override
  protected void onDestroyFragment() {
    setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
    // Slot 1 is this page's position in the presenter; clearing it makes later disc results get
    // dropped.
    mPresenter.destroyView(1);
    super.onDestroyFragment();
  }

  @Override
  public void clearData() {
    mList.clear();
  }

  @Override
  public void showDiscData(List<Disc> list) {
    hideLoadingView();
    // A null or empty result marks the end of the list and leaves what is already shown untouched.
    // The presenter also sends null when a request fails.
    if (list == null || list.size() == 0) {
      setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
    } else {
      mList.addAll(list);
      setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);

      mAdapter.notifyDataSetChanged();
    }
    // Checked after appending. For example, a first page of 0 items shows the empty state, while
    // an empty third page leaves the 40 items already loaded on screen.
    if (mList.size() == 0) {
      mListView.showEmptyView(R.drawable.status_no_disc, R.string.status_no_disc);
    } else {
      mListView.showDataView();
    }
  }

  @Override
  public void setLoadMoreEnabled(boolean isLoadMoreEnabled, LoadMoreFooterView.Status status) {
    if (mListView != null && mLoadMoreFooterView != null) {
      mListView.setLoadMoreEnabled(isLoadMoreEnabled);
      mLoadMoreFooterView.setStatus(status);
    }
  }

  @Override
  public void onLoadMore(View loadMoreView) {
    // Needs a non-empty list so that mList.get(size - 1) has an item; with 20 items loaded, the
    // next request uses the page id of item 19.
    if (mLoadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
      mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
      mPresenter.getDiscList(mList.get(mList.size() - 1).getPageId());
    }
  }

  @Override
  public void onItemClick(View v, int position) {
    MusicCircleDetailActivity.startByOtherId(getContext(), "disc", mList.get(position).getDiscId());
  }
}
