/*
 * Declares the MVP contract for the MV detail screen: a presenter that loads a detail by MV and
 * disc id, toggles favourites, shares and counts plays, plus the views it reports to, including a
 * fragment-level view for lists and an empty state.
 */
package com.ralvotor.rivendell.ui.mvdetail;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.MVDetail;

import java.util.List;

public class MVDetailContract {
    interface Presenter extends BasePresenter {
        void setView(View view);

        void loadMVDetail(String mvId, String discId);

        void collect();

        void showShareDialog();

        void addPlayCount();

        /**
         * In the presenter this creates the subscription set that loadMVDetail adds to, so it must
         * run before any load.
         */
        void subscribe();
    }

    interface View extends BaseView {
        void resetActivity(String mvId, String discId);

        void showView(MVDetail mvDetail);

        void refreshCommentNum(int number);

        String getStringByRes(int res);

        void collect(boolean isFavorite, int favoriteNum);

        void showShareDialog(String title, String author, String url, String imgUrl);

        boolean showWifiDialog();

        void hideLoading();

        void close(String message);
    }

    interface FragmentView extends BaseView {
        void showView(MVDetail mvDetail);

        void showList(List<MVDetail> mvDetails);

        void noDataView(boolean isNoData);

        void collect(boolean isFavorite, int favoriteNum);
    }
}
