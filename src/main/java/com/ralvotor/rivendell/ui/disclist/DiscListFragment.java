/*
 * Lists one genre's discs in a two-column grid, with pull-to-refresh and paging 20 at a time; the
 * genre id DEFAULT_GENRE_ID loads recommended discs instead. getDiscList(pageId) chooses the
 * repository call. Its subscriber replaces the adapter's list when pageId is null (first load or
 * refresh) and appends otherwise. It then sets load-more and the footer from the page size.
 * onLoadMore passes the last disc's page id as the cursor.
 */
package com.ralvotor.rivendell.ui.disclist;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.DiscAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.source.DiscRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.CustomRecyclerView;
import com.ralvotor.rivendell.widget.iRecyclerView.footer.RivendellLoadMoreFooterView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DiscListFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Reuses the photo grid layout and its view id.
     */
    @BindView(R.id.rvDiscIntroMVPhoto)
    CustomRecyclerView mListView;

    private DiscAdapter mAdapter;
    private String mGenreId;
    private RivendellLoadMoreFooterView mLoadMoreFooterView;
    /**
     * Genre id that sends getDiscList to the recommendation call, which takes no page id or page
     * size.
     */
    private static final String DEFAULT_GENRE_ID = "-1";

    public static DiscListFragment getInstance(String genreId) {
        DiscListFragment fragment = new DiscListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("genreId", genreId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_discintro_mv_photo;
    }

    @Override
    protected void onFirstUserVisible() {
        // The genre id is read here, not in onCreate, so it is null until this method runs; every
        // getDiscList call happens after it.
        mGenreId = getArguments().getString("genreId");
        mListView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new DiscAdapter(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setRefreshEnabled(true);
        mListView.setOnRefreshListener(this);
        mListView.setLoadMoreEnabled(true);
        mListView.setOnLoadMoreListener(this);
        mLoadMoreFooterView = (RivendellLoadMoreFooterView) mListView.getFooterView();
        getDiscList(null);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The item-count check protects the get(size - 1) below from an empty list.
        if (mLoadMoreFooterView.canLoadMore() && (mAdapter.getItemCount() > 0)) {
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            Disc disc = mAdapter.getList().get(mAdapter.getList().size() - 1);
            getDiscList(disc.getPageId());
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts again from the first page and replaces the whole list.
        getDiscList(null);
    }

    /**
     * No null checks here, unlike the photo fragment's version, so this must only run after
     * onFirstUserVisible has set both views.
     */
    private void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status) {
        mListView.setLoadMoreEnabled(enabled);
        mLoadMoreFooterView.setStatus(status);
    }

    private void getDiscList(final String pageId) {
        Observable.just(mGenreId)
                .flatMap(new Func1<String, Observable<List<Disc>>>() {
                    @Override
                    public Observable<List<Disc>> call(String genreId) {
                        // pageId is used only on the regular-genre path.
                        if (DEFAULT_GENRE_ID.equals(genreId)) {
                            return DiscRepository.getInstance().getRecommendDisc();
                        } else {
                            return DiscRepository.getInstance().getDiscList(genreId, pageId, 20);
                        }
                    }
                })
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<Disc>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the empty view with the no-result message and stops
                        // paging, whether it came from a first or a later page.
                        mListView.showEmptyView(R.string.status_no_share_search);
                        setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                    }

                    @Override
                    public void onNext(List<Disc> list) {
                        // Stops the refresh indicator in both branches.
                        mListView.setRefreshing(false);
                        if (pageId == null) {
                            // The adapter receives the result before the null check, so even a
                            // null result replaces what was shown.
                            mAdapter.setList(list);
                            mAdapter.notifyDataSetChanged();
                            if (list == null) {
                                mListView.showEmptyView(R.string.status_no_share_search);
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                                return;
                            }
                            mListView.showDataView();
                            // For example, 20 discs keep paging on with the footer hidden, while
                            // 15 show THE_END.
                            if (list.size() < 20) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                            } else {
                                setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
                            }
                        } else {
                            // Later pages are appended. The footer state below comes only from
                            // this page's size.
                            mAdapter.addList(list);
                            mAdapter.notifyDataSetChanged();
                            mListView.showDataView();
                            if ((list == null) || (list.size() < 20)) {
                                setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                            } else {
                                setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
                            }
                        }
                    }
                });
    }
}
