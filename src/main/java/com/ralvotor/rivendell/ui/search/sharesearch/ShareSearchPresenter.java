/*
 * Feeds a share-search screen with one of three lists: the user's own resources, recently played
 * free songs, or paged search results. Each list comes from an RxJava observable that does its
 * work on IO and delivers on the main thread. loadMyResource asks WeiboRepository for the user's
 * resources. An error or an empty answer hands over to loadSongList; otherwise the song, disc and
 * mv lists are merged into one tagged list. search asks for pages of 20: an empty lastId means a
 * first page that replaces the list, and a page id means a later page that is appended. The only
 * state is the view reference set by the constructor.
 */
package com.ralvotor.rivendell.ui.search.sharesearch;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.data.bean.MyResourceBean;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class ShareSearchPresenter implements ShareSearchContract.Presenter {

    /**
     * Receives every result. The Subscriber callbacks in loadMyResource and search check it for
     * null before use.
     */
    private ShareSearchContract.View mView;

    public ShareSearchPresenter(ShareSearchContract.View view) {
        mView = view;
    }

    @Override
    public void loadMyResource() {
        // onCompleted does nothing because onNext carries all the work for the single answer.
        WeiboRepository.get().getMyResource()
                .compose(RxUtil.<MyResourceBean>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<MyResourceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the own-resource request falls back to the recent-play
                        // list, so the screen still gets content and no error is shown.
                        loadSongList();
                    }

                    @Override
                    public void onNext(MyResourceBean bean) {
                        if (mView == null) {
                            return;
                        }
                        // With no own resources, fall back to the recently played free songs
                        if (bean.size() == 0) {
                            loadSongList();
                        } else {
                            // Title type 1 marks the list as the user's own resources;
                            // loadSongList uses 2 for its fallback list.
                            mView.setTitleType(1);
                            // Items are merged in a fixed order, songs then discs then mvs, and
                            // each is tagged with its kind. For example, 2 songs, a null disc list
                            // and 1 mv give a list of 3 typed song, song, mv.
                            List<ResourceBean> list = new ArrayList();
                            List<ResourceBean> data = bean.getSongList();
                            if (data != null) {
                                int size = data.size();
                                for (int i = 0; i < size; i++) {
                                    // The type is written onto the bean objects from the response
                                    // itself, not onto copies.
                                    data.get(i).setType("song");
                                    list.add(data.get(i));
                                }
                            }
                            data = bean.getDiscList();
                            if (data != null) {
                                int size = data.size();
                                for (int i = 0; i < size; i++) {
                                    data.get(i).setType("disc");
                                    list.add(data.get(i));
                                }
                            }
                            data = bean.getMvList();
                            if (data != null) {
                                int size = data.size();
                                for (int i = 0; i < size; i++) {
                                    data.get(i).setType("mv");
                                    list.add(data.get(i));
                                }
                            }
                            // The own-resource list comes as one whole answer, so paging is
                            // switched off with an end footer before the list is shown.
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                            mView.refreshList(list);
                        }

                    }
                });
    }

    @Override
    public void loadSongList() {
        // Only songs whose isFree() is true become ResourceBean rows; the rest of the recent-play
        // list is dropped.
        SongRepository.INSTANCE.getRecentPlaySongList()
                .compose(RxUtil.<List<Song>>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        List<ResourceBean> list = new ArrayList<>();
                        int size = songs.size();
                        for (int i = 0; i < size; i++) {
                            Song song = songs.get(i);
                            if (song.isFree()) {
                                ResourceBean bean = new ResourceBean();
                                // Inside this branch isFree() is already true, so the flag is
                                // always written as "Y".
                                bean.setIsFree(song.isFree() ? "Y" : "N");
                                bean.setType("song");
                                bean.setSongId(song.getSongId());
                                bean.setSongName(song.getSongName());
                                bean.setMusicianName(song.getMusicianName());
                                list.add(bean);
                            }
                        }
                        // Title type 2 marks the fallback list. Paging is switched off because the
                        // whole recent list is shown at once.
                        mView.setTitleType(2);
                        mView.refreshList(list);
                        mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                    }

                });
    }


    @Override
    public void search(final String type, String content, final String lastId) {
        // The page size is fixed at 20 and sent as a string. lastId is the page id of the last
        // item already shown, or empty or null for a fresh search.
        WeiboRepository.get().shareSearch(type, content, lastId, String.valueOf(20))
                .compose(RxUtil.<List<ResourceBean>>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<List<ResourceBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        // When lastId is empty, the first page failed, so the list is cleared and
                        // the footer hidden. Otherwise the shown items stay and load-more stays
                        // enabled with an error footer, so a further scroll can retry.
                        if (TextUtils.isEmpty(lastId)) {
                            mView.searchList(null);
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                        } else {
                            mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                        }
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ResourceBean> result) {
                        if (mView == null) {
                            return;
                        }
                        // A null body is shown like an empty first page, with paging off.
                        if (result == null) {
                            mView.searchList(null);
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            return;
                        }
                        int size = result.size();
                        for (int i = 0; i < size; i++) {
                            // Every item is tagged with the kind that was searched, so rows carry
                            // the requested type.
                            result.get(i).setType(type);
                        }
                        // Paging is switched on first and then switched off below if the page is
                        // short.
                        mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.GONE);
                        // An empty lastId replaces the shown list; a page id appends to it.
                        if (TextUtils.isEmpty(lastId)) {
                            mView.searchList(result);
                        } else {
                            mView.addSearchList(result);
                        }
                        // A page with fewer than 20 items is taken as the last. For example, 20
                        // items keep paging on and 13 items set THE_END. A full page of 20
                        // followed by an empty page ends on the empty one.
                        if (result == null || result.size() < 20) {
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                        }
                    }
                });
    }

    /**
     * Nothing is released here; the view reference stays attached.
     */
    @Override
    public void unSubscribe() {

    }
}
