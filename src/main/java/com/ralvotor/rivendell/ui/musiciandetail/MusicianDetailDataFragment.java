/*
 * Shows a musician's photos in a three-column grid, together with a full-width text item, inside a
 * scrollable container. initView reads the musician id, builds the grid and the adapter, listens
 * for the sticky musician-loaded event to fill in the text, and requests the first page of 18
 * photos. Later pages come through the scroll listener, using the adapter's last id as the cursor.
 * Every Rx subscription is collected in mSubscriptions, which onDestroyFragment clears.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.MusicianDetailImageAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.source.MVPhotoRepository;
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

public class MusicianDetailDataFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    @BindView(R.id.slDefault)
    StatusFrameLayout mStatusLayout;
    @BindView(R.id.scroll)
    RecyclerView mRvMusicCircle;
    private String mMusicianId;
    private List<DiscImage> mList;
    private MusicianDetailImageAdapter mAdapter;
    protected int mIndex;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    private boolean isNoData = false;
    /**
     * Filled from the sticky musician-loaded event.
     */
    private Musician mMusician = null;

    public static MusicianDetailDataFragment getInstance(String musicianId) {
        MusicianDetailDataFragment fragment = new MusicianDetailDataFragment();
        Bundle bundle = new Bundle();
        // This key is a literal here and must match the literal read back in initView.
        bundle.putString("musician_id", musicianId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_irecyclerview_rivendell_load_more_footer, (ViewGroup) mRootView, false);
        Bundle bundle = getArguments();
        // Must exist before the event subscription and loadImage below, because both add to it.
        mSubscriptions = new CompositeSubscription();
        mMusicianId = bundle.getString("musician_id");
        mList = new ArrayList<DiscImage>();
        mAdapter = new MusicianDetailImageAdapter(getContext(), mList, true);
        mAdapter.setFootView(mLoadMoreFooterView);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // With 18 photos per page and one cell per photo, each full page fills six rows; other
        // item types take all three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRvMusicCircle.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Image items take one column, every other item spans the full row
                if (mAdapter.getItemViewType(position) == 0) {
                    return 1;
                }
                return 3;
            }
        });
        mRvMusicCircle.setHasFixedSize(false);
        mRvMusicCircle.setAdapter(mAdapter);
        mRvMusicCircle.addOnScrollListener(mScrollListener);
        mScrollListener.setHasMore(true);
        mStatusLayout.showEmptyView(R.string.status_no_musician_detail_data);
        // A sticky subscription still delivers a musician that was loaded before this fragment
        // existed. The event is removed once received so later subscribers do not get it again,
        // and the text is applied only while the fragment is added.
        mSubscriptions.add(RxBusUtil.getDefault()
                .toObservableSticky(EventManager.LoadMusicianDetailSuccessEvent.class).subscribe(new Action1<EventManager.LoadMusicianDetailSuccessEvent>() {
                    @Override
                    public void call(EventManager.LoadMusicianDetailSuccessEvent event) {
                        RxBusUtil.getDefault().removeStickyEvent(EventManager.LoadMusicianDetailSuccessEvent.class);
                        mMusician = event.getMusician();
                        if (isAdded()) {
                            showDetail(mMusician);
                        }
                    }
                }));
        // A null cursor asks for the first page.
        loadImage(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_musiciandetaillist;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onDestroyFragment() {
        // clear unsubscribes every pending request and the event subscription, so no late result
        // touches the views.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    private OnRecyclerViewScrollListener mScrollListener = new OnRecyclerViewScrollListener<Disc>() {

        @Override
        public void onLoadMore() {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadImage(mAdapter.getLastId());
        }

        @Override
        public void onStartLoad() {
        }

        @Override
        protected void onScrolled() {

        }
    };

    /**
     * The first call only marks the fragment as prepared. Later calls run onFirstUserVisible,
     * which is empty here because loading already starts in initView.
     */
    @Override
    protected synchronized void initPrepare() {
        if (mIsPrepared) {
            onFirstUserVisible();
        } else {
            mIsPrepared = true;
        }
    }

    /**
     * The data view is shown only when the message text is non-empty, but the adapter always
     * receives the text, even an empty one.
     */
    public void showDetail(Musician musician) {
        if (!TextUtils.isEmpty(musician.getMessage())) {
            mStatusLayout.showDatasView(true);
        }
        mAdapter.setItemTextInfo(musician.getMessage());
    }

    /**
     * Requests up to 18 photos of the "musician" kind after lastId and delivers them on the main
     * thread. Results are appended to mList before the adapter is refreshed. For example, 18
     * photos keep paging on with the footer hidden, while 5 end paging and show THE_END. A failure
     * clears the loading flag and shows the ERROR footer without changing the status layout.
     */
    private void loadImage(final String lastId) {
        mSubscriptions.add(MVPhotoRepository.INSTANCE.getPhotoList(mMusicianId, "musician", lastId, 18).compose(RxUtil.<List<DiscImage>>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<List<DiscImage>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mScrollListener.setLoadingMore(false);
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public void onNext(List<DiscImage> list) {
                if (list != null && list.size() > 0) {
                    mStatusLayout.showDatasView(true);
                }
                mScrollListener.setLoadingMore(false);
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (list.size() < 18) {
                    mScrollListener.setHasMore(false);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mScrollListener.setHasMore(true);
                    mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }
        }));
    }

    @Override
    public View getScrollableView() {
        return mRvMusicCircle;
    }
}
