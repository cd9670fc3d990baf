/*
 * Supplies the song menu screen with data and adds songs, choosing its path by login state. When
 * logged in, it loads menus from SongMenuRepository, moves the default menu out of the list into
 * the view's liked-songs header, and sends chosen songs to the server. When logged out, it reads
 * and writes a local liked-songs cache. The refresh-event and menu-load subscriptions share one
 * CompositeSubscription that unSubscribe clears.
 */
package com.ralvotor.rivendell.ui.songmenu;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.source.SongMenuRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * @Description: 歌单逻辑实现
 * @File: SongMenuPresenter.java
 */

public class SongMenuPresenter implements SongMenuContract.Presenter {
    private SongMenuContract.View mSongMenuListView;
    /**
     * Id of the server's default menu, set by checkSongMenuList; it stays null until a logged-in
     * load finds a default entry.
     */
    private String mDefaultMenuId;
    /**
     * Last list handed to the view, with the default menu already removed.
     */
    private List<SongMenuData.SongMenuBean> mSongMenuList;
    private CompositeSubscription mSubscriptions;

    public SongMenuPresenter(SongMenuContract.View songMenuListView) {
        this.mSongMenuListView = songMenuListView;
        this.mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void registerRefreshEvent() {
        // This subscription is kept in mSubscriptions, so unSubscribe() stops event-driven
        // reloads.
        mSubscriptions.add(RxBusUtil.getDefault().toObservable(EventManager.RefreshSongMenuEvent.class)
        .subscribe(new Action1<EventManager.RefreshSongMenuEvent>() {
            @Override
            public void call(EventManager.RefreshSongMenuEvent refreshSongMenuEvent) {
                loadSongMenuData();
            }
        })
        );
    }

    /**
     * Logged-out header: the count and last cover come from the local cache, paired with the
     * cached default id.
     */
    private void getMyLikeSongMenuCache() {
        int songCacheNum = SongMenuRepository.INSTANCE.countMyLikeSongCacheNum();
        String coverUrl = SongMenuRepository.INSTANCE.getLastMyLikeSongCoverUrl();
        mSongMenuListView.updateMyLikeSongMenu(getMyLikeSongMenuCacheId(), songCacheNum, coverUrl);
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
        // Login is checked on each call, so a login between loads switches the data source.
        if (mSongMenuListView.isLoginned()) {
            mSubscriptions.add(SongMenuRepository.INSTANCE.loadSongMenuData()
            .compose(RxUtil.<SongMenuData>applyIOToMainThreadSchedulers())
            .subscribe(new Subscriber<SongMenuData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mSongMenuListView.showErrorToast(e.getMessage());
                }

                @Override
                public void onNext(SongMenuData songMenuData) {
                    // A null reply is ignored and the screen keeps its current contents.
                    if (null != songMenuData && null != mSongMenuListView) {
                        checkSongMenuList(songMenuData.getList());
                    }
                }
            }));
        } else {
            // 非登录状态读取我喜欢缓存的歌
            getMyLikeSongMenuCache();
        }
    }

    @Override
    public void putSongsToMenu(String songMenuId, List<Song> songList) {
        if (mSongMenuListView.isLoginned()) {
            // All songs go to the server as one id string built by SongUtil.
            String songIds = SongUtil.getSongIdsFromSongList(songList);
            // 如果歌单id和默认收藏歌单id相等，上传服务器时传null
            songMenuId = songMenuId.equals(mDefaultMenuId) ? null : songMenuId;
            // The call runs on an IO thread and reports on the main thread.
            SongMenuRepository.INSTANCE.putSongsToMenu(songMenuId, songIds)
            .compose(RxUtil.<Boolean>applyIOToMainThreadSchedulers())
            .subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                    // The screen closes on completion only; an error shows its message and leaves
                    // the screen open.
                    mSongMenuListView.finishView();
                }

                @Override
                public void onError(Throwable e) {
                    mSongMenuListView.showErrorToast(e.getMessage());

                }

                @Override
                public void onNext(Boolean success) {
                    if (success) {
                        mSongMenuListView.showSuccessToast(R.string.mine_song_menu_put_song_to_menu_success);
                        // The event makes every presenter that called registerRefreshEvent, this
                        // one included, reload menus so song counts update.
                        RxBusUtil.getDefault().post(new EventManager.RefreshSongMenuEvent());
                    } else {
                        mSongMenuListView.showErrorToast(R.string.mine_song_menu_put_song_to_menu_failed);
                    }
                }
            });

        } else {
            // 缓存我喜欢的歌
            for (Song song : songList) {
                // When logged out, the chosen menu id is ignored and each song is added to the
                // local liked-songs cache, then success is reported.
                SongMenuRepository.INSTANCE.putSongToMyLikeSongMenu(song);
            }
            mSongMenuListView.showSuccessToast(R.string.mine_song_menu_put_song_to_menu_success);
            mSongMenuListView.finishView();
        }
    }

    /**
     * Scans from the end and stops at the first default found, so with several defaults the last
     * one becomes the header. Example: for [A, B(default), C], C is checked, then B. B goes to the
     * header, mDefaultMenuId becomes B's id, and the list shown is [A, C]. A null or empty list
     * leaves the screen unchanged.
     */
    private void checkSongMenuList(List<SongMenuData.SongMenuBean> songMenuList) {
        if (null != songMenuList && 0 != songMenuList.size()) {
            int defaultItem = -1;
            for (int i = songMenuList.size() - 1; i >= 0; --i) {
                if (songMenuList.get(i).isDefault()) {
                    defaultItem = i;
                    SongMenuData.SongMenuBean defaultSongMenuBean = songMenuList.get(defaultItem);
                    mDefaultMenuId = defaultSongMenuBean.getSongMenuId();
                    mSongMenuListView.updateMyLikeSongMenu(defaultSongMenuBean.getSongMenuId(),
                            defaultSongMenuBean.getSongNum(),
                            defaultSongMenuBean.getCoverUrl());
                    // Removes the default from the passed list itself, so it shows only in the
                    // header and not as a row.
                    songMenuList.remove(defaultItem);
                    break;
                }
            }
            mSongMenuList = songMenuList;
            mSongMenuListView.updateSongMenuListView(mSongMenuList);
        }
    }

    @Override
    public void unSubscribe() {
        if (null != mSubscriptions) {
            // clear() unsubscribes everything held so far but leaves the composite usable for
            // later adds.
            mSubscriptions.clear();
        }
    }
}
