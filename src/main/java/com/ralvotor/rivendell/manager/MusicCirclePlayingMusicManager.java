/*
 * Keeps the song list and id of the music-circle post whose songs were last loaded into the
 * player, so screens can ask whether a given post is the one playing. setPlayingSongs either just
 * changes the player status for a post that is already loaded, or clears this state, copies in the
 * post's songs and hands them to MediaPlayerManager with a start index. Every status change posts
 * two RxBus events, one for the player service and one for the play-button state. An empty
 * mWeiboId means nothing is loaded, and clean restores that state.
 */
package com.ralvotor.rivendell.manager;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌圈音乐播放管理类
 */
public class MusicCirclePlayingMusicManager {
    private static MusicCirclePlayingMusicManager mMusicCirclePlayingMusicManager;
    private List<Song> mPlayingSongs = new ArrayList<>();
    private String mWeiboId = "";

    public static MusicCirclePlayingMusicManager getInstance() {
        if (mMusicCirclePlayingMusicManager == null) {
            mMusicCirclePlayingMusicManager = new MusicCirclePlayingMusicManager();
        }
        return mMusicCirclePlayingMusicManager;
    }

    /**
     * postion -1 means no particular song was tapped and playback starts at index 0. If the same
     * post is already loaded and the current song matches (any song in the list for -1, or the
     * song at postion otherwise), the list is not reloaded. In that case only a status of 2 is
     * changed to 4. For example, postion 3 on the loaded post with mPlayingSongs.get(3) equal to
     * the current song returns early.
     */
    public void setPlayingSongs(MusicCircleBean musicCircleBean, int postion) {
        List<Song> songs = musicCircleBean.getSongList();
        //检查如果当前播放的正是列表中的歌曲,则直接切换,而不用重新装载
        boolean isPlaying = isPlaying(musicCircleBean);
        //如果不在songs,最新点击position==-1
        int playPosition = postion == -1 ? 0 : postion;
        if (isPlaying) {
            Song playingSong = MediaPlayerManager.getInstance().getCurrentPlaySong();
            if (playingSong != null) {
                //防止songs中没有当前播放的歌曲且postion==-1,造成下次播放歌曲错乱
                if ((mPlayingSongs.contains(playingSong) && postion == -1) || (postion != -1 && mPlayingSongs.get(postion).
                        equals(playingSong))) {
                    if (MediaPlayerManager.getInstance().getPlayStatus() == 2) {
                        MediaPlayerManager.getInstance().setPlayStatus(4);
                        //启动,暂停播放器
                        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent
                                (MediaPlayerManager.getInstance().getPlayStatus()));
                        //修改按钮,以及slidingPanel状态
                        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(
                                MediaPlayerManager.getInstance().getPlayStatus()));
                    }
                    return;
                }
            }
        }
        // Clearing first keeps the new post's songs from being appended to the old list.
        clean();
        mWeiboId = musicCircleBean.getId();
        mPlayingSongs.addAll(songs);
        //刷新播放队列
        MediaPlayerManager.getInstance().refreshPlaySongList(mPlayingSongs, playPosition);
        MediaPlayerManager.getInstance().setPlayStatus(1);
        //启动播放器
        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent
                (MediaPlayerManager.getInstance().getPlayStatus()));
        //切换播放图标
        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(
                MediaPlayerManager.getInstance().getPlayStatus()));
    }

    public void setPlayingSongs(MusicCircleBean musicCircleBean) {
        setPlayingSongs(musicCircleBean, -1);
    }

    public boolean pause(MusicCircleBean musicCircleBean) {
        boolean isPlaying = isPlaying(musicCircleBean);
        if (isPlaying) {
            MediaPlayerManager.getInstance().setPlayStatus(2);
            //停止播放器
            RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent
                    (MediaPlayerManager.getInstance().getPlayStatus()));
            //切换播放图标
            RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(
                    MediaPlayerManager.getInstance().getPlayStatus()));
            return true;

        }
        return false;

    }

    public void clean() {
        mPlayingSongs.clear();
        mWeiboId = "";
    }

    /**
     * Compares only the stored id with the post's id and does not check that a song from the post
     * is still playing.
     */
    public boolean isPlaying(MusicCircleBean musicCircleBean) {
        if (musicCircleBean == null) {
            return false;
        }
        if (mWeiboId.equals(musicCircleBean.getId())) {
            return true;
        }
        return false;
    }

    /**
     * The non-empty check means a call in the cleared state never matches, even for an empty id.
     */
    public boolean isPlaying(String id) {
        if (!TextUtils.isEmpty(mWeiboId) && mWeiboId.equals(id)) {
            return true;
        }
        return false;
    }


    public String getPlayId() {
        return mWeiboId;
    }

    /**
     * @return 当前播放的歌曲是否在歌圈音乐列表中
     */
    public boolean isInMusicCircle() {
        if (TextUtils.isEmpty(mWeiboId)) {
            return false;
        }
        if (mPlayingSongs.contains(MediaPlayerManager.getInstance().getCurrentPlaySong())) {
            return true;
        } else {
            // Side effect: once the current song is outside the loaded list, the state is reset,
            // so later isPlaying calls return false.
            clean();
            return false;
        }
    }
}
