package com.ralvotor.rivendell.ui.mine.mySongMenuList;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.SongMenuData;

import java.util.List;

/**
 * Pairs the presenter and the view for the song menu list screen. Both interfaces are
 * package-private.
 */
public class MySongMenuListContract {
    interface Presenter extends BasePresenter {

        void registerRefreshEvent();

        List<SongMenuData.SongMenuBean> getSongMenuList();

        void deleteSongMenu(SongMenuData.SongMenuBean songMenu);

        void loadSongMenuData();

        String getMyLikeSongMenuCacheId();
    }

    interface View extends BaseView {

        void updateMyLikeSongMenu(String menuId, int num, String imageUrl);

        void updateMyCreateSongMenuNum(int num);

        void updateSongMenuListView(List<SongMenuData.SongMenuBean> list);

        /**
         * Reports the result of the delete dialog. false means the user cancelled.
         */
        void notifyDeleteSongMenu(boolean agree);

        void showLoading();

        void hideLoading();
    }
}
