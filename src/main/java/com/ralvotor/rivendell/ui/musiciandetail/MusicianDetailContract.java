/*
 * Pairs the view and presenter interfaces for the musician detail screen. The presenter is given
 * its view through setView, loads by musician id and toggles the collected state.
 */
package com.ralvotor.rivendell.ui.musiciandetail;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Musician;

public class MusicianDetailContract {


    interface View extends BaseView {
        void close();

        void showTopView(Musician musician);

        void hideLoading();

        void refreshCommentNum(int count);

        void collect(boolean collect, int favCount);
    }

    public interface Presenter extends BasePresenter {

        void loadData(String musicianId);

        void collect(boolean collect);

        void setView(View musicianDetailNewView);
    }
}
