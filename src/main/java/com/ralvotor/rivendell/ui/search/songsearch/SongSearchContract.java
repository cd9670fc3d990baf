/*
 * States what SongSearchPresenter and SongSearchActivity expect of each other. The view takes a
 * first page through searchList, later pages through addSearchList, paging state, and song
 * details. The presenter takes searches and detail requests.
 */
package com.ralvotor.rivendell.ui.search.songsearch;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class SongSearchContract {

    interface View extends BaseView {

        void searchList(List<ResourceBean> list);

        void addSearchList(List<ResourceBean> list);

        void setLoadMoreEnabled(boolean enable, LoadMoreFooterView.Status status);

        void loadSongDetailSucc(Song mSong);

        /**
         * Declared here so the presenter can close the loading dialog after a failed detail
         * request.
         */
        void hideLoadingDialog();
    }

    interface Presenter extends BasePresenter {

        /**
         * A null or empty lastId asks for a first page; otherwise it is the page id of the last
         * item shown.
         */
        void search(String typt, String content, String lastId);

        void loadSongDetail(Song mSong);
    }
}
