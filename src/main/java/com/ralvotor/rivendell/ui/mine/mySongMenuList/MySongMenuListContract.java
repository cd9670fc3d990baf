/*
 * Declares the two sides of the song-menu list screen: the presenter loads, deletes and caches
 * song menus, and the view shows the liked-songs header, the created-menu count, the list and
 * delete results. Both interfaces are package-private, so only classes in this package can
 * implement them.
 */
package com.ralvotor.rivendell.ui.mine.mySongMenuList;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.SongMenuData;

import java.util.List;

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
         * Reports whether the delete succeeded. false also comes when the user cancels the dialog.
         */
        void notifyDeleteSongMenu(boolean deleteSuccess);

        void showLoading();

        void hideLoading();
    }
}
