/*
 * Runs song searches and song detail requests for the song search screen and reports them through
 * SongSearchContract.View. search sends only the query text to WeiboRepository.musicSearch and
 * tags each result with the requested type. It then hands the list to searchList or addSearchList,
 * depending on whether lastId is empty. loadSongDetail works out a Y/N login flag from the stored
 * user id before asking SongRepository for the song. Both observables work on IO and deliver on
 * the main thread. After unSubscribe clears the view, every callback returns without touching the
 * screen.
 */
package com.ralvotor.rivendell.ui.search.songsearch;

import android.text.TextUtils;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.util.rx.RxUtil;

import java.util.List;

import rx.Subscriber;

public class SongSearchPresenter implements SongSearchContract.Presenter {

    /**
     * Cleared by unSubscribe. Every callback checks it, since an answer can arrive after the
     * activity is destroyed.
     */
    private SongSearchContract.View mView;

    public SongSearchPresenter(SongSearchContract.View view) {
        mView = view;
    }

    @Override
    public void search(final String type, String content, final String lastId) {
        // type and lastId are not sent; they only decide how the answer is tagged and shown.
        WeiboRepository.get().musicSearch(content)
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
                        // A failed first page empties the list and hides the footer. A failed
                        // later page keeps the list and paging enabled with an error footer.
                        if (TextUtils.isEmpty(lastId)) {
                            mView.searchList(null);
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                        } else {
                            mView.setLoadMoreEnabled(true, LoadMoreFooterView.Status.ERROR);
                        }
                        // The toast shows in both cases, with the exception's message.
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ResourceBean> result) {
                        if (mView == null) {
                            return;
                        }
                        // A null body is shown as an empty first page, with paging off.
                        if (result == null) {
                            mView.searchList(null);
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.GONE);
                            return;
                        }
                        int size = result.size();
                        for (int i = 0; i < size; i++) {
                            // Items are tagged with the requested type, e.g. "disc" when the disc
                            // tab started the search, even though the same query goes out for
                            // every tab.
                            result.get(i).setType(type);
                        }
                        // The content search sends no page id and answers with every match at
                        // once, so paging ends with the first answer, as in SearchAllPresenter.
                        mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                        // An empty lastId replaces the shown list; a page id appends to it.
                        if (TextUtils.isEmpty(lastId)) {
                            mView.searchList(result);
                        } else {
                            mView.addSearchList(result);
                        }
                        // An answer of fewer than 20 items, e.g. 7, calls
                        // setLoadMoreEnabled(false, THE_END) again; paging is already off from the
                        // earlier call.
                        if (result == null || result.size() < 20) {
                            mView.setLoadMoreEnabled(false, LoadMoreFooterView.Status.THE_END);
                        }
                    }
                });

    }

    @Override
    public void loadSongDetail(Song mSong) {

        // A missing id or "-1" counts as logged out and gives "N"; any other stored id gives "Y".
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        String isLogin;
        if (TextUtils.isEmpty(userId) || "-1".equals(userId)) {
            isLogin = "N";
        } else {
            isLogin = "Y";
        }

        // Only the song id and the login flag are sent. The Song returned by the repository, not
        // the tapped one, goes to the view.
        SongRepository.INSTANCE.getSongDetail( mSong.getSongId() , isLogin)
                .compose(RxUtil.<Song>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Song>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the loading dialog and show a toast, and are dropped when no
                        // view is attached.
                        if (mView != null) {
                            mView.hideLoadingDialog();
                            mView.showErrorToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Song song) {
                        // On success, the view itself closes the loading dialog in
                        // loadSongDetailSucc.
                        if (mView != null)
                            mView.loadSongDetailSucc(song);
                    }
                });
    }

    @Override
    public void unSubscribe() {
        // Only the view reference is dropped. Requests in flight still finish, and their callbacks
        // then return early.
        mView = null;
    }
}
