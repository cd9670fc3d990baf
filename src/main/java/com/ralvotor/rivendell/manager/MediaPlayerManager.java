/*
 * Holds the app-wide playback state: the play queue, the current index, the play mode, a numeric
 * status and the MediaPlayer. Control methods do not drive the player directly. They update this
 * state, then post a PlayStatusChangedEvent and a ControlMusicPlayerServiceEvent carrying the
 * status on RxBusUtil for other components to act on. They also store progress through
 * PreferenceLocalDataSource and record recent plays and the queue through SongRepository. Status
 * values set here are 1 start, 2 pause, 3 stop or release, 4 continue, 5 previous and 6 next; 0,
 * the initial value, counts as not playing, like 2 and 3.
 */
package com.ralvotor.rivendell.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.app.RivendellApplication;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.SongRepository;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.NetworkUtil;
import com.ralvotor.rivendell.util.SongUtil;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.widget.toast.CustomToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class MediaPlayerManager {
    private MediaPlayer mMediaPlayer;

    /**
     * Index into mSongList of the current song; -1 means there is none.
     */
    private int mCurrentPlayPosition  = -1;

    //播放模式：0 顺序，1 单曲，2 随机
    private int mPlayMode = 0;
    private int mPlayStatus = 0;
    private Context mContext;

    private AudioManager mAudioManager;

    /**
     * release() sets this to null, so the methods that add to it recreate it when needed.
     */
    public List<Song> mSongList = new ArrayList<>();

    /**
     * RivendellApplication.mApplication must already be set when getInstance is first called.
     */
    private MediaPlayerManager() {
        mContext = RivendellApplication.mApplication;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 静态内部类实现单例模式
     *
     * @return
     */
    public static MediaPlayerManager getInstance() {
        // SingletonHolder is loaded on the first call, and JVM class initialisation builds the
        // instance exactly once.
        return SingletonHolder.INSTANCE;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {

        this.mMediaPlayer = null;
        this.mMediaPlayer = mediaPlayer;
    }


    private static class SingletonHolder {
        private static final MediaPlayerManager INSTANCE = new MediaPlayerManager();
    }

    /**
     * Replaces the queue contents with a copy of curList and leaves the current index as it was;
     * null or empty input leaves the queue empty.
     */
    public void initSongList(List<Song> curList) {

        if (mSongList == null) {

            mSongList = new ArrayList<>();

        } else {

            mSongList.clear();
        }

        if (curList == null || curList.size() == 0) return; //退出播放的时候把当前歌单也清除了

        if (curList != null) {

            mSongList.addAll(curList);
        }

        if (mSongList.size() == 0)
            mCurrentPlayPosition = -1;
    }

    /**
     * 添加歌单到播放列表
     *
     * @param songList
     */
    public void addSongListToPlaySongList(List<Song> songList) {

        if (mSongList == null) mSongList = new ArrayList<>();

        if (songList == null || songList.size() == 0) return;

        // With an empty queue or no current song, the songs are appended and index 0 starts
        // playing.
        if (mCurrentPlayPosition < 0 || mSongList.size() == 0) {

            mSongList.addAll(songList);
            mCurrentPlayPosition = 0;
            startPlay(mCurrentPlayPosition);

        } else {

            // Otherwise the new songs go right after the current song, and any copies already in
            // the queue are moved there; this branch does not start playback.
            Song str = mSongList.get(mCurrentPlayPosition);
            int index = 0;
            List<Song> delStrings = new ArrayList<>();
            Song duplicate = null;

            for (Song nowStr : songList) {


                // A song matching the current one is taken out of the caller's own list, so the
                // current entry is never duplicated or moved.
                if (nowStr.getSongId().equals(str.getSongId())) {
                    duplicate = nowStr;
                } else {

                    for (Song addStr : mSongList) {

                        if (addStr.getSongId().equals(nowStr.getSongId())) { //播放列表含有需要添加的歌单

                            delStrings.add(addStr);

                            break;
                        }
                    }
                }
            }

            if (duplicate != null)
                songList.remove(duplicate); //如果有重复的，移除列表

            mSongList.removeAll(delStrings); //在播放列表中去除重复歌曲


            //计算在播放列表中的插入位置
            for (Song addStr : mSongList) {

                if (addStr.getSongId().equals(str.getSongId())) {

                    index = mSongList.indexOf(addStr) + 1;

                    break;
                }
            }


            mSongList.addAll(index, songList);
            // index - 1 is the current song's new position; index stays 0 only when the current
            // song was not found.
            mCurrentPlayPosition = index != 0 ? index - 1 : 0;
        }
        // Stores the rebuilt queue through SongRepository.
        SongRepository.INSTANCE.refreshTemporaryPlay(mSongList);
    }

    /**
     * 添加歌曲到播放列表
     *
     * @param song
     */
    public void addSongToPlaySongList(Song song) {

        if (song == null) return;
        List<Song> songList = new ArrayList<>();
        songList.add(song);
        addSongListToPlaySongList(songList);
    }


    /**
     * 刷新播放列表
     */
    public void refreshPlaySongList(List<Song> curSongList, int index) {

        // Replaces the queue and sets the current index without starting playback; empty input
        // only clears the queue and leaves the index unchanged.
        if (mSongList == null) mSongList = new ArrayList<>();

        if (curSongList != null && curSongList.size() != 0) {

            if (mSongList != null) {

                mSongList.clear();
                mSongList.addAll(curSongList);
            } else {

                mSongList = new ArrayList<>();
                mSongList.addAll(curSongList);
            }
        } else {

            mSongList.clear();
            return;
        }

        // The index is not range-checked here; getCurrentPlaySong falls back to the first song
        // when it is too large.
        mCurrentPlayPosition = index;

        SongRepository.INSTANCE.addToRecentPlay(getCurrentPlaySong());

        SongRepository.INSTANCE.refreshTemporaryPlay(mSongList);
    }

    public void clearSongList() {

        if (mSongList != null)
            mSongList.clear();
        mCurrentPlayPosition = -1;
    }

    /**
     * Shifts mCurrentPlayPosition so it keeps pointing to the same song when an earlier item is
     * removed, and to the new last song when the current last song is removed.
     */
    public void deleteSongFormSongList(int position) {

        if (mSongList != null && mSongList.size() > position) {
            mSongList.remove(position);
            // Example: with 5 songs and current 2, removing 0 makes current 1; with current 4,
            // removing 4 leaves 4 songs and current 3. A negative position makes ArrayList.remove
            // throw.
            if (position < mCurrentPlayPosition || mCurrentPlayPosition >= mSongList.size())
                mCurrentPlayPosition--;
        }
    }

    public List<Song> getSongList() {

        return mSongList;
    }

    public Song getCurrentPlaySong() {

        if (mCurrentPlayPosition < 0 || mSongList == null || mSongList.size() == 0)
            return null;

        // An index past the end is reset to 0 as a side effect, so for 3 songs and index 5 the
        // first song is returned and index becomes 0.
        if (mSongList.size() > mCurrentPlayPosition)
            return mSongList.get(mCurrentPlayPosition);
        else
            mCurrentPlayPosition = 0;

        return mSongList.get(0);
    }

    /**
     * Swaps in the new Song object at the current index; needs a non-null queue and a valid index.
     */
    public void updateCurrentSongInfo(Song song) {

        mSongList.remove(mCurrentPlayPosition);
        mSongList.add(mCurrentPlayPosition, song);
    }

    public int getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    public void setCurrentPlayPosition(int position) {

        mCurrentPlayPosition = position;
    }

    public int getPlayStatus() {
        return mPlayStatus;
    }

    public void setPlayStatus(int status) {

        mPlayStatus = status;
    }

    public int getPlayCurrentTime() {

        // MediaPlayer.isPlaying throws IllegalStateException in some player states; any exception
        // here reads as position 0.
        try {

            // Paused (2) also gives 0, so callers that want the paused position must read it
            // before setting status 2.
            if (mMediaPlayer == null || mPlayStatus == 0 ||
                    mPlayStatus == 3 ||
                    mPlayStatus == 2 ||
                    !mMediaPlayer.isPlaying()) {

                return 0;
            }
        } catch (Exception e) {

            e.printStackTrace();
            return 0;
        }

        return mMediaPlayer.getCurrentPosition();
    }

    public int getPlayDuration() {

        // Status 0 is not excluded here, so an idle player is still asked for its duration.
        if (mMediaPlayer == null || mPlayStatus == 3 || mPlayStatus == 2)
            return 0;

        return mMediaPlayer.getDuration();
    }

    public void seekToMusic(int position) {

        if (mMediaPlayer == null) return;

        mMediaPlayer.seekTo(position);
    }

    public Boolean isPlaying() {

        if (mMediaPlayer == null || mSongList == null
                || mSongList.size() == 0) {

            return false;
        }

        // True for any status other than 0, 2 and 3, including 4, 5 and 6.
        if (mMediaPlayer != null &&
                mPlayStatus != 0 &&
                mPlayStatus != 3 &&
                mPlayStatus != 2) {

            return true;
        }

        return false;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public void setPlayMode(int playMode) {

        mPlayMode = playMode;
    }

    public void startPlay(int position) {

        if (mSongList == null || mSongList.size() == 0) {

            mCurrentPlayPosition = -1;

        } else {

            // Only positions at or beyond the size restart at 0. Passing -1 stores it but posts no
            // events.
            if (position >= mSongList.size())
                mCurrentPlayPosition = 0;
            else
                mCurrentPlayPosition = position;

            if (mCurrentPlayPosition != -1) {

                // Status 1 with the two events asks for the song at the current index to start.
                mPlayStatus = 1;

                RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
                RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));

                SongRepository.INSTANCE.addToRecentPlay(getCurrentPlaySong());
            }
        }
    }

    /**
     * Needs a non-null song with a non-null id. A song already in the queue, matched by id, is
     * played where it is; otherwise it is inserted after the current song, or at the front when
     * there is none. For example, [A,B,C] with current 1 plus D becomes [A,B,D,C] and plays index
     * 2.
     */
    public void startPlay(Song song) {

        if (mSongList == null) {
            mSongList = new ArrayList<>();
            mSongList.add(song);
            startPlay(0);
        } else {

            //播放列表为空
            if (mSongList.size() == 0) {
                mSongList.add(song);
                startPlay(0);
            } else {

                //检测是否含有该歌
                for (int i = 0; i < mSongList.size(); i++) {

                    Song nowStr = mSongList.get(i);

                    if (song.getSongId().equals(nowStr.getSongId())) {
                        startPlay(i);
                        return;
                    }
                }

                if (mCurrentPlayPosition < 0) {

                    mSongList.add(0, song);
                    startPlay(0);
                } else {

                    mSongList.add(mCurrentPlayPosition + 1, song);
                    startPlay(mCurrentPlayPosition + 1);
                }
            }
        }
    }

    public void playContinue() {

        // Any status except 0 and 3, paused or not, turns into continue (4); otherwise playback
        // restarts from the stored index.
        if (mMediaPlayer != null && mPlayStatus != 0 && mPlayStatus != 3) {
            mPlayStatus = 4;

            RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
            RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));
        } else {

            startPlay(mCurrentPlayPosition);
        }
    }

    public void pause() {

        // Both values are read before the status becomes 2, because getPlayCurrentTime and
        // getPlayDuration return 0 once it is 2.
        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(MediaPlayerManager.getInstance().getPlayCurrentTime());
        PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(MediaPlayerManager.getInstance().getPlayDuration());

        mPlayStatus = 2;

        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));
    }

    public void stop() {

        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(0);
        PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(0);
        // Keeps the index of the stopped song while resetting the stored progress to 0.
        PreferenceLocalDataSource.INSTANCE.saveLastPlayPosition(MediaPlayerManager.getInstance().getCurrentPlayPosition());

        mPlayStatus = 3;

        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));
    }

    /**
     * Clears the queue and the stored progress and sets the queue to null; the events are posted
     * before the player itself is released.
     */
    public void release() {

        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(0);
        PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(0);
        PreferenceLocalDataSource.INSTANCE.saveLastPlayPosition(-1);
        mCurrentPlayPosition = -1;

        if (mSongList != null)
            mSongList.clear();
        mSongList = null;

        mPlayStatus = 3;

        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
        RxBusUtil.getDefault().post(new EventManager.CloseMusicPlayerActivityEvent());
        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));

        if (mMediaPlayer == null)
            return;

        mMediaPlayer.release();
    }

    public void playPrevious() {

        if (mSongList == null || mSongList.size() == 0) return;

        int position = mCurrentPlayPosition;

        // Modes 0 and 1 both step back and wrap, so from 0 in a 5-song queue the next position is
        // 4.
        if (mPlayMode == 0) {
            if (position == 0) {

                position = mSongList.size() - 1;
            } else {

                position--;
            }
        } else if (mPlayMode == 1) {
            if (position == 0) {

                position = mSongList.size() - 1;
            } else {

                position--;
            }
        } else if (mPlayMode == 2) {
            // Draws again until the index differs from the current one; with a single song the
            // position stays the same.
            if (mSongList != null && mSongList.size() > 1) {

                Random random = new Random();
                int newPosition = 0;
                while (true) {
                    newPosition = random.nextInt(mSongList.size());

                    if (position != newPosition) {

                        position = newPosition;
                        break;
                    }
                }
            }
        } else {

            mPlayStatus = 0;
        }

        // With no current song nothing changes, whatever the mode produced.
        if (mCurrentPlayPosition == -1) return;

        // Offline, the move is made only if the target song has a downloaded or cached file;
        // otherwise a toast is shown and the current song stays.
        if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication) &&
                TextUtils.isEmpty(SongUtil.getSongDownloadOrCachePath(mSongList.get(position).getSongUrl()))) { //没有网并且没有缓存

            CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, R.string.network_error);

            return;
        }

        // Commits the new index, marks status 5, resets the stored progress and records the song
        // as recently played.
        mCurrentPlayPosition = position;

        mPlayStatus = 5;

        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(0);
        PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(0);

        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));

        SongRepository.INSTANCE.addToRecentPlay(getCurrentPlaySong());
    }

    public void playNext(boolean autoPlay) {

        if (mSongList == null || mSongList.size() == 0) return;

        int position = mCurrentPlayPosition;

        if (mPlayMode == 0) {

            if (position == mSongList.size() - 1) {

                position = 0;
            } else {

                position++;
            }
        } else if (mPlayMode == 1) {

            // In single mode a finished track (autoPlay) keeps the same position and replays; a
            // manual skip advances and wraps as in mode 0.
            if (!autoPlay) {

                if (position == mSongList.size() - 1) {

                    position = 0;
                } else {

                    position++;
                }
            }
        } else if (mPlayMode == 2) {

            if (mSongList != null && mSongList.size() > 1) {

                Random random = new Random();
                int newPosition = 0;
                while (true) {
                    newPosition = random.nextInt(mSongList.size());

                    if (position != newPosition) {

                        position = newPosition;
                        break;
                    }
                }
            }
        } else {

            mPlayStatus = 0;
        }

        // Unlike playPrevious this checks the computed position, so with no current song mode 0
        // moves to index 0 and mode 2 picks any index.
        if (position == -1) return;

        if (!NetworkUtil.isNetworkConnected(RivendellApplication.mApplication) &&
                TextUtils.isEmpty(SongUtil.getSongDownloadOrCachePath(mSongList.get(position).getSongUrl()))) { //没有网并且没有缓存

            CustomToast.INSTANCE.showErrorToast(RivendellApplication.mApplication, R.string.network_error);

            return;
        }

        mCurrentPlayPosition = position;

        // Status 6 means next, sent with the same events and progress reset as previous.
        mPlayStatus = 6;

        PreferenceLocalDataSource.INSTANCE.savePlayCurrentTime(0);
        PreferenceLocalDataSource.INSTANCE.savePlayMaxTime(0);

        RxBusUtil.getDefault().post(new EventManager.PlayStatusChangedEvent(mPlayStatus));
        RxBusUtil.getDefault().post(new EventManager.ControlMusicPlayerServiceEvent(mPlayStatus));

        SongRepository.INSTANCE.addToRecentPlay(getCurrentPlaySong());
    }

    public int getVoice() {

        if (mAudioManager == null)
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeCallAudio = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Gives a 0 to 100 percentage, truncated; with a maximum of 15 and level 7, 7/15*100 = 46.
        return (int) ((float) volumeCallAudio / maxVolume * 100);
    }

    public void setVoice(int useVoice) {

        if (mAudioManager == null)
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates toward zero, so 50 % of 15 gives 7, and getVoice then reads back 46 rather
        // than 50.
        int usedVolume = ((int) ((useVoice / 100f) * maxVolume));

        // Flags 0 means no volume UI or sound is shown for the change.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, usedVolume, 0);
    }
}
