/*
 * Shows a grid of disc categories inside a pull-to-refresh list. The first time the fragment
 * becomes visible it wires the refresh callback, builds a grid whose span count and span sizes
 * come from the adapter, and starts two loads. The first load takes genres from a local source and
 * falls back to the repository only when the local list is empty. The second load takes disc data
 * from the repository, and pull refresh repeats only this one. Every view and the adapter are set
 * up in onFirstUserVisible, so mListView and mAdapter stay null until it runs.
 */
package com.ralvotor.rivendell.ui.find.disc;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.FindDiscAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.data.source.local.DiscLocalDataSource;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页 -> 乐库
 */
public class FindDiscFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled in by FindDiscFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.ptrCustomRecyclerView)
    PtrCustomRecyclerView mPtrCustomRecyclerView;
    /**
     * Not bound from the layout; it is taken from the pull-to-refresh wrapper in
     * onFirstUserVisible.
     */
    RecyclerView mListView;

    private FindDiscAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    public static FindDiscFragment getInstance() {
        return new FindDiscFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find_choice;
    }

    /**
     * Later visibility changes do nothing; data is reloaded only by pull refresh.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Only refresh-begin does any work; load-more and reload are empty, so this list never
        // pages.
        mPtrCustomRecyclerView.setOnViewStateChangeListener(new PtrCustomRecyclerView.OnViewStateChangeListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void reload() {

            }
        });
        // The loading state stays up until one of the loads below calls refreshComplete.
        mPtrCustomRecyclerView.showOnLoading();
        mPtrCustomRecyclerView.disableWhenHorizontalMove(true);
        mListView = mPtrCustomRecyclerView.getRecyclerView();
        mAdapter = new FindDiscAdapter(getContext());
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        // The span count and the span-size lookup both come from the adapter, so the grid and the
        // adapter agree on how wide each item is.
        mLayoutManager = new GridLayoutManager(getContext(), mAdapter.getSpanCount());
        mLayoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);

        // The two loads run side by side and each ends the refresh indicator itself, so the one
        // that delivers first ends the loading state.
        loadLocalData();
        loadTopDiscDataList();
        registerPlayStatusChangedEvent();
    }

    /**
     * A pull refresh reloads only the disc data; genres are loaded once.
     */
    @Override
    public void onRefresh() {
        loadTopDiscDataList();
    }

    /**
     * Emits one null signal after the adapter has a genre list. Example: a local list of 5 genres
     * loses its first entry, the adapter gets 4, map yields true, and the flatMap emits null. A
     * null or empty local list yields false, so the repository list is fetched and trimmed the
     * same way before null is emitted.
     */
    private void loadLocalData() {
        DiscLocalDataSource.INSTANCE.getGenreList()
                .map(new Func1<List<GenreDatas.Genre>, Boolean>() {
                    @Override
                    public Boolean call(List<GenreDatas.Genre> list) {
                        if (list != null && list.size() > 0) {
                            // Removes the head from the list object that was received, not from a
                            // copy, before the adapter gets it.
                            list.remove(0);
                            mAdapter.setGenreList(list);
                            return true;
                        }
                        return false;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Boolean hasLocalData) {
                        if (hasLocalData == false) { // 本地数据为空
                            return DiscRepository.getInstance().getGenreList()
                                    .doOnNext(new Action1<List<GenreDatas.Genre>>() {
                                        @Override
                                        public void call(List<GenreDatas.Genre> list) {
                                            if (list != null && list.size() > 0) {
                                                list.remove(0);
                                                mAdapter.setGenreList(list);
                                            }
                                        }
                                    })
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Func1<List<GenreDatas.Genre>, Observable<Void>>() {
                                        @Override
                                        public Observable<Void> call(List<GenreDatas.Genre> list) {
                                            return Observable.just(null);
                                        }
                                    });
                        }
                        return Observable.just(null);
                    }
                })
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Void>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Runs once for either branch, after setGenreList has been called.
                        mAdapter.notifyDataSetChanged2();
                        mPtrCustomRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Each call starts a new subscription. The isAdded checks keep a result that arrives after the
     * fragment is detached from touching its views.
     */
    private void loadTopDiscDataList() {
        DiscRepository.getInstance().getRemoteDiscDataList()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<DiscDatas.CateDiscData>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load or pull refresh still ends the loading view or the
                        // refresh indicator, and says why.
                        if (isAdded()) {
                            mPtrCustomRecyclerView.refreshComplete();
                            showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(List<DiscDatas.CateDiscData> list) {
                        if (!isAdded()) {
                            return;
                        }
                        // A null list leaves the adapter and the refresh indicator as they were.
                        if (list != null) {
                            mAdapter.setData(list);
                            mPtrCustomRecyclerView.refreshComplete();
                        }
                    }
                });
    }


    /**
     * Only defers to the base class.
     */
    @Override
    public void updatePlayerView(int playerState) {
        super.updatePlayerView(playerState);
    }
}
