/*
 * Defines how the share search screen and its presenter talk. The presenter loads the starting
 * lists or runs searches by type and text, using a page id as the paging cursor. The view shows
 * full or appended results and controls the load-more footer.
 */
package com.ralvotor.rivendell.ui.search.sharesearch;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.ResourceBean;

import java.util.List;

public class ShareSearchContract {
    interface View extends BaseView {
        void refreshList(List<ResourceBean> list);

        void setTitleType(int type);

        void searchList(List<ResourceBean> list);

        void addSearchList(List<ResourceBean> list);

        void setLoadMoreEnabled(boolean enabled, LoadMoreFooterView.Status status);
    }

    interface Presenter extends BasePresenter {
        void loadMyResource();

        void loadSongList();

        /**
         * The activity passes a null pageId for a fresh search and the last item's page id to
         * fetch the next page.
         */
        void search(String type, String content, String pageId);
    }
}
