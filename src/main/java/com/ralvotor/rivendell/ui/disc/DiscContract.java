/*
 * Pairs the disc screen's presenter with its view. The presenter loads genres and each genre's
 * discs page by page and owns both lists. The view shows them, sizes the shelves and switches the
 * loading, empty, offline and load-more states.
 */
package com.ralvotor.rivendell.ui.disc;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.GenreDatas;

import java.util.List;

public class DiscContract {

    interface Presenter extends BasePresenter {
        void loadLocalData();

        void loadGenreList();

        /**
         * isLoadMore is false for a fresh load of a genre and true for the next page when the list
         * has been scrolled to its end.
         */
        void loadGenreDiscList(String genreId, boolean isLoadMore);

        String getCurrentGenreId();

        void calculateItemView();

        List<GenreDatas.Genre> getGenreList();

        List<Disc> getDiscList();

        boolean isLoadGenreError();

        /**
         * Lets the view ignore a tap on the genre that is already selected.
         */
        boolean isClickPreviousPosition(int position);
    }

    interface View extends BaseView {
        void initGenreUi(List<GenreDatas.Genre> genreList);

        void showNoDiscView();

        void showNoConnectedView();

        void refreshGenreDiscUi(boolean isLoadMore);

        void initDiscShelfAndItemView(float itemColumnWidth, float shelfHeight, float imgHeight, float columns);

        void setOnLoadMoreEnable(boolean enable);

        void setOnLoadMoreError();

        void hideLoading();

        void showLoading();
    }
}
