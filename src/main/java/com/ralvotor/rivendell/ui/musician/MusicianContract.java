/*
 * Declares the package-private interfaces for the musician list screen: the presenter loads the
 * list from local and remote sources and exposes the latest copy, and the view shows the list,
 * hides loading or shows a no-network state.
 */
package com.ralvotor.rivendell.ui.musician;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Musician;

import java.util.List;

public class MusicianContract {
    interface View extends BaseView {
        void showMusicianView(List<Musician> musicianList);

        void hideLoading();

        void showNoNetworkView();
    }

    interface Presenter extends BasePresenter {
        void loadLocalMusicianList();

        void loadRemoteMusicianList();

        List<Musician> getMusicianList();
    }

}
