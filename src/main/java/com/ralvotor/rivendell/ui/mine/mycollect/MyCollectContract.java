/*
 * Declares the three roles of the collection screen. View is the host activity, which only handles
 * song menu clicks. FragmentView is a page that receives data lists, load-more state, clearing and
 * delete results. Presenter loads the paged disc and MV lists and the song list, deletes songs,
 * and tracks the page views by position; setView and destroyView bracket a page's life.
 */
package com.ralvotor.rivendell.ui.mine.mycollect;

import com.aspsine.irecyclerview.footer.LoadMoreFooterView;
import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class MyCollectContract {

  interface View extends BaseView {

    void onSongMenuClick(Song song, String menuId);
  }

  interface FragmentView extends BaseView {

    void showMVData(List<MVDetail> mvs);

    void showDiscData(List<Disc> discs);

    void showSongData(List<Song> songs);

    void setLoadMoreEnabled(boolean isLoadMoreEnabled, LoadMoreFooterView.Status status);

    void clearData();

    void showDeleteSongResult(boolean isSuccess);

    void remove(Song song);
  }

  interface Presenter extends BasePresenter {

    /**
     * A null pageId requests the first page; later pages pass the page id of the last item already
     * held.
     */
    void getDiscList(final String pageId);

    void getMVList(final String pageId);

    void getSongList(String songMenuId);

    void deleteSong(String menuId, final Song song);

    void onSongMenuClick(final Song song, String menuId);

    void subscribe();

    /**
     * position indexes the presenter's page slots: 0 songs, 1 discs, 2 MVs.
     */
    void setView(int position, FragmentView view);

    void destroyView(int position);
  }
}
