/*
 * Keeps a per-user history of recently played songs as RecentPlay records, each tagged with the
 * last logged-in user id. addSong removes any earlier record for the same song, saves a new one,
 * then trims the user's history to at most 100 entries. getSongList reads the records back as Song
 * objects, highest record id first. Every query is scoped by the id from getLastLoginUserId, where
 * "-1" stands for no user.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.RecentPlay;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.util.SongUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 最近播放歌曲的本地数据源
 */
public enum RecentPlayLocalDataSource {
    INSTANCE;

    /**
     * Returns -1 without saving when the song cannot be converted to a RecentPlay; otherwise it
     * returns the result of RecentPlay.save.
     */
    private long save(Song song) {
        RecentPlay recentPlayBean = SongUtil.getRecentPlayBeanFromSongBean(song);
        String userId = getLastLoginUserId();
        if (recentPlayBean == null) {
            return -1;
        }
        recentPlayBean.setUserId(userId);
        return RecentPlay.save(recentPlayBean);
    }

    public void addSong(Song song) {
        if (song == null) {
            return;
        }
        String lastLoginUserId = getLastLoginUserId();
        // The query already matches on song id, so any returned record means the song is present.
        // Deleting it first makes a replayed song reappear as a new entry instead of a duplicate.
        List<RecentPlay> totalRecentPlays = RecentPlay.find(RecentPlay.class, "user_id=? and song_id=?", lastLoginUserId, song.getSongId());
        boolean contain = false;
        if (totalRecentPlays.size() != 0) {
            for (RecentPlay recentPlay : totalRecentPlays) {
                if (song.getSongId().equals(recentPlay.getSongId())) {
                    contain = true;
                    break;
                }
            }
        }
        if (contain) {
            deleteBySongId(song.getSongId());
        }
        save(song);
        //保留最近的 100 条
        List<RecentPlay> totalRecent = RecentPlay.find(RecentPlay.class, "user_id=?", lastLoginUserId);
        int surplus = totalRecent.size() - 100;
        if (surplus > 0) {
            for (int i = 0; i < surplus; i++) {
                deleteBySongId(totalRecent.get(i).getSongId());
            }

        }
    }

    public Observable<List<Song>> getSongList() {
        // Sorting by id descending puts the most recently saved record first.
        return Observable.from(RecentPlay.find(RecentPlay.class, "user_id=?", new String[]{getLastLoginUserId()}, "", "id desc", ""))
                .map(new Func1<RecentPlay, Song>() {
                    @Override
                    public Song call(RecentPlay recentPlay) {
                        return SongUtil.getSongBeanFromRecentPlayBean(recentPlay);
                    }
                })
                .toList();
    }

    public void deleteBySongId(String songId) {
        List<RecentPlay> result = RecentPlay.find(RecentPlay.class, "user_id=? and song_id=?", getLastLoginUserId(), songId);
        if (result != null && result.size() > 0) {
            RecentPlay.deleteInTx(result);
        }
    }

    public void deleteBySong(Song song) {
        if (song == null) {
            return;
        }
        deleteBySongId(song.getSongId());
    }

    public void deleteAll() {
        RecentPlay.deleteAll(RecentPlay.class, "user_id=?", getLastLoginUserId());
    }

    public long getDataCount() {
        return RecentPlay.count(RecentPlay.class, "user_id=?", new String[]{getLastLoginUserId()});
    }

    /**
     * A null or empty stored id maps to "-1", so queries always receive a non-empty value.
     */
    private String getLastLoginUserId() {
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        return TextUtils.isEmpty(userId) ? "-1" : userId;
    }
}
