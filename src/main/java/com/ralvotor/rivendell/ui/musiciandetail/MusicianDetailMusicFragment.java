/*
 * Shows one musician's discs and MVs together in a single list whose adapter reads the two lists
 * `mDisc` and `mMV`. The fragment fills those lists and then notifies the adapter. All setup
 * happens in `initView`, which reads the id and owner flag from the arguments, builds the adapter
 * and footer, and listens for a sticky detail event that supplies the counts. It then starts the
 * one-shot disc request and the first MV page. Further MV pages of 20 come from the scroll
 * listener or `loadMore`, and a short page marks the end. Every subscription goes into
 * `mSubscriptions`, which is cleared when the fragment is destroyed.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicianDetailMusicAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
import com.ralvotor.rivendell.data.source.MusicianRepository;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.StatusFrameLayout;
import com.ralvotor.rivendell.widget.customFooterRecyclerView.listener.OnRecyclerViewScrollListener;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 音乐人详情歌曲列表界面
 */

public class MusicianDetailMusicFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    /**
     * Starts on the empty view and switches to the data view once either the disc request or an MV
     * page returns a non-empty list.
     */
    @BindView(R.id.slDefault)
    StatusFrameLayout mStatusLayout;
    @BindView(R.id.scroll)
    RecyclerView mRvMusicCircle;
    protected int mIndex;
    /**
     * Both lists are handed to the adapter by reference, so items added here show up only after
     * `notifyDataSetChanged`.
     */
    private List<Disc> mDisc;
    private List<MVDetail> mMV;
    private MusicianDetailMusicAdapter mAdapter;
    private boolean mIsSelf;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    /**
     * The load-more path sets the footer to loading, then asks for the page after the adapter's
     * last id. The non-null cursor makes `loadMV` append rather than replace.
     */
    private OnRecyclerViewScrollListener mScrollListener = new OnRecyclerViewScrollListener<Disc>() {
        @Override
        public void onStartLoad() {

        }

        @Override
        public void onLoadMore() {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMV(mAdapter.getLastId());
        }

        @Override
        protected void onScrolled() {

        }
    };
    private String mMusicianId;


    /**
     * 通过音乐人的id进行创建
     *
     * @param id
     * @return
     */
    public static MusicianDetailMusicFragment getInstance(String id, boolean musicianIsSelf) {
        // `initView` reads both arguments back under the same keys, so an id or flag stored under
        // another key would arrive as null or false.
        MusicianDetailMusicFragment fragment = new MusicianDetailMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MusicianDetailNewActivity.MUSICIAN_ID_KEY, id);
        bundle.putBoolean(MusicianDetailNewActivity.MUSICIAN_IS_SELF, musicianIsSelf);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musiciandetaillist;
    }

    @Override
    protected void initView() {
        // The footer is inflated without attaching it to the root and is then handed to the
        // adapter, which places it as the list's foot view.
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) LayoutInflater.from(getContext()).inflate(
                R.layout.layout_irecyclerview_rivendell_load_more_footer,
                (ViewGroup) mRootView, false);
        Bundle bundle = getArguments();
        // Must be created before any `add` below and before `loadMV`, since every request
        // registers here.
        mSubscriptions = new CompositeSubscription();
        mMusicianId = bundle.getString(MusicianDetailNewActivity.MUSICIAN_ID_KEY);
        mIsSelf = bundle.getBoolean(MusicianDetailNewActivity.MUSICIAN_IS_SELF);
        mDisc = new ArrayList<Disc>();
        mMV = new ArrayList<MVDetail>();

        // The owner flag is true when the caller passed self, or when the last logged-in user's id
        // equals this musician's id.
        mAdapter = new MusicianDetailMusicAdapter(getContext(), mDisc, mMV, mIsSelf
                || PreferenceRepository.INSTANCE.getLastLoginUserId().equals(mMusicianId));
        mAdapter.setFootView(mLoadMoreFooterView);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // Paging is enabled before the first MV page returns; that page's size then sets it
        // definitively.
        mScrollListener.setHasMore(true);
        // A sticky subscription still receives an event posted before this fragment existed.
        // Removing the event after handling it stops it from reaching later subscribers again.
        mSubscriptions.add(RxBusUtil.getDefault().toObservableSticky(EventManager.LoadMusicianDetailSuccessEvent.class)
                .subscribe(new Action1<EventManager.LoadMusicianDetailSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoadMusicianDetailSuccessEvent e) {
                        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoadMusicianDetailSuccessEvent.class);
                        showDetail(e.getMusician());
                    }
                }));
        mRvMusicCircle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMusicCircle.setHasFixedSize(false);
        mRvMusicCircle.addOnScrollListener(mScrollListener);
        mRvMusicCircle.setAdapter(mAdapter);

        mStatusLayout.showEmptyView(R.string.status_no_musician_detail_music);
        Bundle bundle1 = getArguments();
        // Discs are fetched once with no paging and appended to `mDisc`. An error is ignored, so
        // the status layout keeps whatever view it shows.
        mSubscriptions.add(MusicianRepository.INSTANCE.getReleaseDiscList(mMusicianId)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Disc>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Disc> data) {
                        if (data != null && data.size() > 0){
                            mStatusLayout.showDatasView(true);
                        }
                        mDisc.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
        // A null cursor means first page, so the result replaces `mMV` instead of appending.
        loadMV(null);
    }

    @Override
    protected void onDestroyFragment(){
        // Clearing unsubscribes the pending requests and the event listener, so no callback
        // reaches the views after destruction.
        if (mSubscriptions != null){
            mSubscriptions.clear();
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    public void showDetail(Musician data) {
        // Passes the disc and MV totals from the loaded musician through to the adapter.
        mAdapter.setCount(data.getDiscNum(), data.getMvNum());
    }
    /**
     * Requests up to 20 MVs of type "musician" after `discId`. A full page of 20 keeps paging on
     * and hides the footer, while a page of 7 turns paging off and shows the end footer.
     */
    private void loadMV(final String discId) {
        mSubscriptions.add(MVPhotoRepository.INSTANCE.getMVList(mMusicianId, "musician", discId, 20)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<MVDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resetting the loading flag on failure lets a later scroll retry the same
                        // page.
                        mScrollListener.setLoadingMore(false);
                        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    }

                    @Override
                    public void onNext(List<MVDetail> data) {
                        if (data != null && data.size() > 0){
                            mStatusLayout.showDatasView(true);
                        }
                        // Cleared before the list changes so the listener can trigger the next
                        // page.
                        mScrollListener.setLoadingMore(false);
                        if (discId == null) {
                            mMV.clear();
                        }
                        mMV.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        if (data.size() < 20) {
                            mScrollListener.setHasMore(false);
                            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            mScrollListener.setHasMore(true);
                            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }
                }));
    }

    /**
     * With no MVs loaded there is no cursor, so nothing is requested. Otherwise the last MV's page
     * id becomes the cursor.
     */
    public void loadMore() {
        if (mMV.size() <= 0) {
            return;
        }
        loadMV(mMV.get(mMV.size() - 1).getPageId());
    }

    @Override
    public View getScrollableView() {
        return mRvMusicCircle;
    }
}
