/*
 * Shows the user's radio list in a pull-to-refresh, load-more recycler and acts as the view half
 * of RadioContract. Nothing loads until the fragment is first visible. Then it builds a
 * RadioPresenter and asks it for cached radios and a remote refresh. Results come back through
 * setRefreshData, setLoadMoreDate, refreshEnd and setLoadMoreEnabled. The pull-to-refresh and
 * scroll-to-bottom listeners call the same presenter, and each load-more page is keyed by the
 * adapter's last id. Item taps open the detail screen, and the play buttons drive
 * MusicCirclePlayingMusicManager.
 */
package com.ralvotor.rivendell.ui.musiccircle.radio;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.RadioListAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.base.BaseRecyclerViewHolder;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.manager.MusicCirclePlayingMusicManager;
import com.ralvotor.rivendell.ui.musiccircledetail.MusicCircleDetailActivity;
import com.ralvotor.rivendell.util.LogUtil;
import com.ralvotor.rivendell.widget.CustomTapeRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

/**
 * Description: 我的电台列表
 */

public class RadioListFragment extends BaseFragment implements RadioContract.View {

    @BindView(R.id.rvMusicCircle)
    CustomTapeRecyclerView mRvMusicCircle;

    /**
     * Cast from the recycler's footer in initView, so the layout's footer must be a
     * RivendellLoadMoreFooterView or that cast fails.
     */
    private RivendellLoadMoreFooterView mLoadMoreFooterView;

    private RadioListAdapter mRadioListAdapter;

    /**
     * Stays null until onFirstUserVisible creates it, which is why onDestroy checks it before
     * detaching.
     */
    private RadioContract.Presenter mPresenter;


    private OnRefreshListener mRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.refreshList();
        }
    };
    /**
     * Returns without touching the footer when canLoadMore() is false; otherwise it sets the
     * footer to LOADING and asks the presenter for the next page.
     */
    private OnLoadMoreListener mLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(View loadMoreView) {
            if (!mLoadMoreFooterView.canLoadMore()) {
                return;
            }
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.loadMore(mRadioListAdapter.getLastId());
        }
    };

    public static RadioListFragment getInstance() {
        return new RadioListFragment();
    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter must exist before either load is requested. The cache and remote requests
        // then run side by side, and each delivery goes through setRefreshData, so whichever
        // arrives later decides what is shown.
        mPresenter = new RadioPresenter(this);
        mPresenter.loadLocalListData();
        mPresenter.refreshList();
        registerPlayStatusChangedEvent();
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musiccirclelist;
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared and the presenter is detached before the base teardown, so a
        // request still in flight finds a null view and drops its result.
        mSubscriptions.clear();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The footer is captured before the listeners are attached, because the load-more listener
        // reads its status on every call.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mRvMusicCircle.getFooterView();
        mRvMusicCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMusicCircle.setOnLoadMoreListener(mLoadMoreListener);
        mRvMusicCircle.setOnRefreshListener(mRefreshListener);
        mRadioListAdapter = new RadioListAdapter(getContext());
        mRvMusicCircle.setAdapter(mRadioListAdapter);
        mRadioListAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item for the tapped position is ignored instead of opening the detail
                // screen.
                Radio radio = mRadioListAdapter.getData(position);
                if (radio != null) {
                    MusicCircleDetailActivity.startShowCommentActivity(getContext(), radio.getWeiboId(), false);
                }

            }
        });
        mRadioListAdapter.setOnPlayRadioListener(new RadioListAdapter.OnPlayRadioListener() {
            @Override
            public void play(Radio radio, boolean isPlay) {
                // The radio is wrapped as a MusicCircleBean carrying its weibo id and full song
                // list. Playing starts that list from index 0, and stopping pauses the same bean.
                MusicCircleBean musicCircleBean = new MusicCircleBean();
                musicCircleBean.setId( radio.getWeiboId());
                musicCircleBean.setSongList(radio.getFullSongList());
                if (isPlay){
                    MusicCirclePlayingMusicManager.getInstance().setPlayingSongs(musicCircleBean,0);
                }else {
                    MusicCirclePlayingMusicManager.getInstance().pause(musicCircleBean);
                }

            }
        });
        // Load-more starts switched off with its footer hidden. setLoadMoreEnabled is the shown
        // way to switch it on, and the footer status it sets is what onLoadMore checks.
        mRvMusicCircle.setLoadMoreEnabled(false);
        mLoadMoreFooterView.setVisibility(View.GONE);
    }

    @Override
    public void updatePlayerView(int playStatus) {
        LogUtil.e("playStatusplayStatusplayStatus : " + playStatus);
        // Statuses 3 and 2 mark the adapter as not playing, while 4 and every other non-zero value
        // mark it as playing. 0 leaves the adapter unchanged.
        if (3 == playStatus) {
            mRadioListAdapter.setPlayStateChange(false);
        } else if (2 == playStatus) {
            mRadioListAdapter.setPlayStateChange(false);
        } else if (4 == playStatus) {
            mRadioListAdapter.setPlayStateChange(true);
        } else if (playStatus != 0) {
            mRadioListAdapter.setPlayStateChange(true);
        }
    }

    @Override
    public void updateProgress(int currentPosition, int max) {

    }

    @Override
    public void scrollToTop() {
        // Skipped before initView or while the list is empty. Posting the scroll to the view queue
        // lets it run after any pending layout.
        if (mRadioListAdapter != null && mRadioListAdapter.getItemCount() > 0){
            mRvMusicCircle.post(new Runnable() {
                @Override
                public void run() {
                    mRvMusicCircle.getRecyclerView().scrollToPosition(0);
                }
            });
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            mRvMusicCircle.showOnLoading();
        } else {
            mRvMusicCircle.showDataView();
    }
    }

    @Override
    public void showLoadFail() {
        mRvMusicCircle.showLoadingFail();
    }

    @Override
    public void refreshEnd() {
        // Every presenter completion or error calls this, including after load-more, so it always
        // restores the data view and stops the refresh spinner.
        mRvMusicCircle.showDataView();
        mRvMusicCircle.setRefreshing(false);
    }

    @Override
    public void setRefreshData(List<Radio> mDetailToPlayBeanList) {
        mRadioListAdapter.setData(mDetailToPlayBeanList);
        // An empty list first clears the adapter and then switches to the empty view, so a refresh
        // returning zero radios leaves no stale rows.
        if (mDetailToPlayBeanList.size() == 0) {
            mRvMusicCircle.showEmptyView();
        }
    }

    @Override
    public void setLoadMoreDate(List<Radio> mDetailToPlayBeanList) {
        // A null page is ignored. A non-null page is appended after the existing rows.
        if (mDetailToPlayBeanList == null) {
            return;
        }
        mRadioListAdapter.addData(mDetailToPlayBeanList);
    }


    @Override
    public void showTips(String tips) {
        showSuccessToast(tips);
    }

    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled, LoadMoreFooterView.Status
            status) {
        // Enabling and the footer status are set together, so for example (true, ERROR) keeps the
        // footer usable while showing the error state.
        mRvMusicCircle.setLoadMoreEnabled(loadMoreEnabled);
        mLoadMoreFooterView.setStatus(status);
    }
}
