/*
 * Pairs the presenter and view interfaces of the music player screen, so each side depends only on
 * the other's contract, on top of the base presenter and view types.
 */
package com.ralvotor.rivendell.ui.musicplayer;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.Song;

public class MusicPlayerContract {

    interface Presenter extends BasePresenter {
        //初始化数据
        void initData(Song mSongDetailData);

        //设置播放的歌曲信息
        void setPlaySongInfo(Song song);

        //获取歌曲详情
        Song getSongDetail();

        //是否已经收藏
        void isCollected(boolean fromSongDetail);

        //收藏歌曲
        void collectSong(boolean isDefaultMenu, boolean isCollect);

        String getSongId();
    }

    interface View extends BaseView {

        //更新界面
        void updateAllView(Song song);

        //设置是否收藏歌曲
        void setCollectChecked(boolean isMarked);

        void closeActivity();

        void finishView();

        /**
         * The presenter asks this when a song is set, and starts playback only if it returns true.
         */
        boolean isAllowPlay();
    }

}
