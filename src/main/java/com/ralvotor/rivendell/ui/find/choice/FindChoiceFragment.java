/*
 * Shows the choice page as a grid of a banner, a find list with its radio image and a list of
 * listened songs, and marks the song the player is on. On first visibility it sets up the
 * pull-to-refresh list and the grid, fills the adapter from local sources, then registers for play
 * status changes. Later visits fetch from the server once the cached timestamp is over an hour
 * old, and a pull does the same. Both loaders zip three sources into one adapter update and stop
 * the refresh indicator whether they succeed or fail.
 */
package com.ralvotor.rivendell.ui.find.choice;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.adapter.FindChoiceAdapter;
import com.ralvotor.rivendell.base.BaseFragment;
import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.BannerRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.manager.MediaPlayerManager;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.ralvotor.rivendell.widget.ptr.PtrCustomRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func3;

public class FindChoiceFragment extends BaseFragment {

    /**
     * Not bound from the layout; it is taken from the pull-to-refresh view during setup, so it is
     * null before onFirstUserVisible.
     */
    RecyclerView mListView;
    @BindView(R.id.ptrCustomRecyclerView)
    PtrCustomRecyclerView mPtrCustomRecyclerView;
    private FindChoiceAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Each call returns a new instance with no arguments.
     */
    public static FindChoiceFragment getInstance() {
        return new FindChoiceFragment();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_find_choice;
    }

    @Override
    protected void onFirstUserVisible() {
        // Only pull-to-refresh is handled; load-more and reload requests are ignored.
        mPtrCustomRecyclerView.setOnViewStateChangeListener(new PtrCustomRecyclerView.OnViewStateChangeListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                FindChoiceFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void reload() {

            }
        });

        // The loading state stays until a loader calls refreshComplete in onNext or onError.
        mPtrCustomRecyclerView.showOnLoading();

        mListView = mPtrCustomRecyclerView.getRecyclerView();
        mAdapter = new FindChoiceAdapter(getContext());
        mListView.setHasFixedSize(true);
        mListView.setItemAnimator(new DefaultItemAnimator());
        // Both the column count and the span of each item come from the adapter, so it alone
        // decides how many columns each item takes.
        mLayoutManager = new GridLayoutManager(getContext(), mAdapter.getSpanCount());
        mLayoutManager.setSpanSizeLookup(mAdapter.getSpanSizeLookup());
        mListView.setLayoutManager(mLayoutManager);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged2();

        // The adapter must exist before this call, since the zip function writes into it.
        loadLocalData();
        registerPlayStatusChangedEvent();
    }

    @Override
    protected void onUserVisible() {
        // Refresh from the server when the cached data is older than an hour
        if (System.currentTimeMillis() - PreferenceLocalDataSource.INSTANCE.getLocalFindUpdateTime() > 1000 * 60 * 60L) {
            onRefresh();
        }
    }

    @Override
    public void scrollToTop() {
        // Guards against calls before setup or while the list is empty.
        if (null != mAdapter && mAdapter.getItemCount() > 0) {
            // Posting defers the scroll until after any pending layout on the list.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.scrollToPosition(0);
                }
            });
        }
    }

    private void loadLocalData() {
        // zip emits only after all three local sources have emitted. If any of them errors,
        // onError runs and the adapter keeps its old data. The request ends with the fragment.
        mSubscriptions.add(Observable.zip(BannerRepository.get().getLocalBannerData(), BannerRepository.get().getLocalFindList(), BannerRepository.get().getLocalListening(), new Func3<Banner, FindList, List<Song>, Void>() {
            @Override
            public Void call(Banner banner, FindList findList, List<Song> songs) {
                mAdapter.setBanner(banner);
                mAdapter.setData(findList);
                mAdapter.setListening(songs);
                // Expects a non-null find list; a null would throw here and end in onError.
                mAdapter.setRadioImg(findList.getRadioImg());
                return null;
            }
        }).compose(RxUtil.<Void>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPtrCustomRecyclerView.refreshComplete();
            }

            @Override
            public void onNext(Void aVoid) {
                // A single notify after all four setters redraws the list once.
                mAdapter.notifyDataSetChanged2();
                mPtrCustomRecyclerView.refreshComplete();
            }
        }));
    }

    /**
     * This does the same as loadLocalData but with the non-local sources. It runs on
     * pull-to-refresh and when the tab is reshown after the hour threshold, and ends with the
     * fragment.
     */
    public void onRefresh() {
        // Uses the same zip shape, so the adapter is only updated once all three server results
        // arrive, and one failed request leaves the old data in place.
        mSubscriptions.add(Observable.zip(BannerRepository.get().getBannerData(), BannerRepository.get().getFindList(), BannerRepository.get().getListening(), new Func3<Banner, FindList, List<Song>, Void>() {
            @Override
            public Void call(Banner banner, FindList findList, List<Song> songs) {
                mAdapter.setBanner(banner);
                mAdapter.setData(findList);
                mAdapter.setListening(songs);
                mAdapter.setRadioImg(findList.getRadioImg());
                return null;
            }
        }).compose(RxUtil.<Void>applyIOToMainThreadSchedulers()).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mPtrCustomRecyclerView.refreshComplete();
            }

            @Override
            public void onNext(Void aVoid) {
                mAdapter.notifyDataSetChanged2();
                mPtrCustomRecyclerView.refreshComplete();
            }
        }));
    }

    @Override
    public void updatePlayerView(int status) {
        super.updatePlayerView(status);
        // Statuses 0, 2 and 3 clear the marked song; 4 and any other value mark the player's
        // current song.
        if (3 == status) {
            mAdapter.setPlaySong(null);
        } else if (2 == status) {
            mAdapter.setPlaySong(null);
        } else if (4 == status) {
            Song song = MediaPlayerManager.getInstance().getCurrentPlaySong();
            mAdapter.setPlaySong(song);
        } else if (status == 0) {
            mAdapter.setPlaySong(null);
        } else {
            Song song = MediaPlayerManager.getInstance().getCurrentPlaySong();
            mAdapter.setPlaySong(song);
        }
    }
}
