/*
 * Pairs a view that receives a Disc, a Bitmap, pay results and song lists with a presenter that
 * takes ids, a path, a count and flags.
 */
package com.ralvotor.rivendell.ui.discdetail;

import android.graphics.Bitmap;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.util.constant.PayResult;

import java.util.List;

public class DiscDetailContract {

  /**
   * Package-private, like Presenter, so only types in this package can implement or refer to it.
   */
  interface View extends BaseView {
    void showDiscDetailView(Disc disc);

    void showLoading();

    void hideLoading();

    void refreshView();

    void showDiscHeadBg(Bitmap bitmap);

    void showPayResult(PayResult payResult, String msg);

    void notifyDataSetChanged(int position);

    void startSongMenuActivity(List<Song> songs);

    void downloadSongs(List<Song> songs);

    void exitManagerStatus();

    void showUnShelveView(String msg);

    void showBuyDialog();
  }

  interface Presenter extends BasePresenter {
    /**
     * 加载专辑详情
     */
    void loadDiscDetailData(String discId, String isLogin, boolean refresh);

    void createIconBlurBitmap(String path);

    /**
     * count is passed through unchanged; its allowed range isn't fixed by this interface.
     */
    void createOrder(int count);

    void downLoadDisc(boolean wholeDisc);

    void collectDisc();

    void updateCurrentPlaySong(String songId);

    void addCheckedSongsToSongMenu();

    void addCheckedSongsToTemporaryPlayList();
  }

}
