/*
 * Declares the view and presenter interfaces for the player detail screen. The view side receives
 * the cover image URL, seek bar positions, time text, lyric rows and the disc note, and the
 * presenter side handles time updates, time formatting, switching the song and cancelling the time
 * subscription.
 */
package com.ralvotor.rivendell.ui.musicplayer.playerDetail;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.LrcRow;
import com.ralvotor.rivendell.data.bean.Song;

import java.util.List;

public class PlayerContract {

    interface View extends BaseView {

        void refreshSongImage(String imgUrl);

        void updateSeekBar(int currentTime, int maxTime);

        /**
         * 更新时间
         */
        void updateTimeView(String strCurrentTime);

        /**
         * 显示歌词布局
         */
        void showLrcView(boolean isNoLrc, List<LrcRow> lrcRows, int hintResId);


        /**
         * 显示碟堂布局
         */
        void showDiscNoteView(String note);
    }


    interface Presenter extends BasePresenter {

        /**
         * 更新当前时间
         */
        void updateCurrentTime();

        String getCurrentTime(int currentTime, int maxTime);

        void refreshSongData(Song song);

        /**
         * 取消时间订阅
         */
        void unSubscribeTimeSubscription();
    }
}
