/*
 * Drives the user's song-menu list screen: when the view reports a login, loadSongMenuData fetches
 * menus from SongMenuRepository and delivers the result on the main thread; otherwise it shows
 * only the cached liked-song menu. From a fetched list, the default menu is pulled out and shown
 * on its own. The remaining menus are kept in mSongMenuList, which getSongMenuList exposes.
 * registerRefreshEvent re-runs the load on each RefreshSongMenuEvent from the bus. After
 * unSubscribe clears the subscriptions and drops the view, callbacks that arrive later return
 * early on their null-view checks.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MySongMenuListPresenter implements MySongMenuListContract.Presenter {

    private MySongMenuListContract.View mSongMenuListView;
    private CompositeSubscription mSubscriptions;
    private List<SongMenuData.SongMenuBean> mSongMenuList;
    /**
     * Song count of the default liked-song menu, taken from the cache when logged out or from the
     * fetched default menu when logged in.
     */
    private int mDefaultMenuSongNum;

    public MySongMenuListPresenter(MySongMenuListContract.View view) {
        this.mSongMenuListView = view;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void registerRefreshEvent() {
        // Added to the composite so unSubscribe can clear it; each call adds another listener, so
        // calling this twice makes every refresh event load twice.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.RefreshSongMenuEvent.class)
                .subscribe(new Action1<EventManager.RefreshSongMenuEvent>() {
                    @Override
                    public void call(EventManager.RefreshSongMenuEvent refreshSongMenuEvent) {
                        loadSongMenuData();
                    }
                }));
    }

    /**
     * Logged-out path: pairs the cached song count and last cover URL with the cache menu id for
     * the view, and leaves mSongMenuList unchanged, so getSongMenuList can still be null if no
     * logged-in load has run.
     */
    private void getMyLikeSongMenuCache() {
        int songNum = SongMenuRepository.INSTANCE.countMyLikeSongCacheNum();
        String coverUrl = SongMenuRepository.INSTANCE.getLastMyLikeSongCoverUrl();
        mDefaultMenuSongNum = songNum;
        mSongMenuListView.updateMyLikeSongMenu(getMyLikeSongMenuCacheId(), mDefaultMenuSongNum, coverUrl);
        mSongMenuListView.hideLoading();
    }

    @Override
    public String getMyLikeSongMenuCacheId() {
        return SongMenuRepository.INSTANCE.getDefaultMyLikeSongMenuId();
    }

    @Override
    public List<SongMenuData.SongMenuBean> getSongMenuList() {
        return mSongMenuList;
    }

    @Override
    public void loadSongMenuData() {
        if (mSongMenuListView.isLoginned()) {
            SongMenuRepository.INSTANCE.loadSongMenuData()
                    .compose(RxUtil.<SongMenuData>applyIOToMainThreadSchedulers())
                    .subscribe(new Subscriber<SongMenuData>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The request may finish after unSubscribe has nulled the view, so
                            // every callback checks for that first.
                            if (mSongMenuListView == null) {
                                return;
                            }
                            mSongMenuListView.showErrorToast(e.getMessage());
                        }

                        @Override
                        public void onNext(SongMenuData songMenuData) {
                            if (songMenuData == null || mSongMenuListView == null) {
                                return;
                            }
                            // The created-menu count comes from the response field rather than the
                            // list size; the list still contains the default menu at this point.
                            mSongMenuListView.updateMyCreateSongMenuNum(songMenuData.getSongMenuNum());
                            checkSongMenuList(songMenuData.getList());
                        }
                    });
        } else {
            getMyLikeSongMenuCache();
        }
    }

    @Override
    public void deleteSongMenu(final SongMenuData.SongMenuBean songMenuBean) {
        SongMenuRepository.INSTANCE.deleteSongMenu(songMenuBean.getSongMenuId())
                .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mSongMenuListView == null) {
                            return;
                        }
                        mSongMenuListView.showErrorToast(e.getMessage());
                        // A failed request is reported to the view as a failed delete, the same as
                        // a false result below.
                        mSongMenuListView.notifyDeleteSongMenu(false);
                    }

                    @Override
                    public void onNext(Boolean isDeleteSuccess) {
                        if (mSongMenuListView == null) {
                            return;
                        }
                        if (isDeleteSuccess) {
                            // The adapter removes the menu from this same list first, so the
                            // count read after it is the new one.
                            mSongMenuListView.notifyDeleteSongMenu(true);
                            mSongMenuListView.updateMyCreateSongMenuNum(mSongMenuList.size());
                            mSongMenuListView.showSuccessToast(R.string.mine_song_menu_delete_success);
                        } else {
                            mSongMenuListView.showErrorToast(R.string.mine_song_menu_delete_failed);
                            mSongMenuListView.notifyDeleteSongMenu(false);
                        }
                    }
                });
    }

    /**
     * Scans from the end and lifts out at most one default menu, so the stored list holds only the
     * user's other menus. For example, [A, B(default), C] sends B's id, song count and cover to
     * the liked-menu header and leaves [A, C]. A null or empty list returns before the list view
     * is updated or loading is hidden.
     */
    private void checkSongMenuList(List<SongMenuData.SongMenuBean> songMenuBeans) {
        if (songMenuBeans == null || songMenuBeans.size() == 0) {
            return;
        }
        for (int i = songMenuBeans.size() - 1; i >= 0; i--) {
            if (songMenuBeans.get(i).isDefault()) {
                SongMenuData.SongMenuBean songMenuBean = songMenuBeans.get(i);
                mDefaultMenuSongNum = songMenuBean.getSongNum();
                mSongMenuListView.updateMyLikeSongMenu(songMenuBean.getSongMenuId(), mDefaultMenuSongNum, songMenuBean.getCoverUrl());
                // Removes from the response's own list in place; breaking right after keeps the
                // backward index valid.
                songMenuBeans.remove(i);
                break;
            }
        }
        // This is the list that deleteSongMenu later reads the size of after the adapter has
        // removed an entry.
        mSongMenuList = songMenuBeans;
        mSongMenuListView.updateSongMenuListView(mSongMenuList);
        mSongMenuListView.hideLoading();
    }

    @Override
    public void unSubscribe() {
        // Guarded so a second call does nothing; registerRefreshEvent needs the composite, so it
        // must not run after this.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
            mSubscriptions = null;
        }
        mSongMenuListView = null;
    }

}
