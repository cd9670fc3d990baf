/*
 * Stores the temporary play queue per user in a Sugar ORM table. Rows are keyed by the last
 * logged-in user id, or by "-1" when none is recorded. Writes rebuild the user's rows with a sort
 * column equal to each item's list position, and getSongList reads them back in that order as Song
 * beans.
 */
package com.ralvotor.rivendell.data.source.local;

import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.TemporaryPlay;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.util.SongUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public enum TemporaryPlayLocalDataSource {
    INSTANCE;

    /**
     * Replaces the user's whole queue: each item gets the user id and its index as sort, then the
     * old rows are deleted and the list is saved in one transaction. A null or empty list returns
     * early, so it never clears an existing queue.
     */
    public void updateTemporaryPlay(List<TemporaryPlay> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        String lastLoginUserId = getLastLoginUserId();
        for (int i = 0; i < list.size(); i++) {
            TemporaryPlay temporaryPlay = list.get(i);
            temporaryPlay.setUserId(lastLoginUserId);
            temporaryPlay.setSort(i);
        }
        TemporaryPlay.deleteAll(TemporaryPlay.class, "user_id=?", lastLoginUserId);
        TemporaryPlay.saveInTx(list);
    }

    // Puts the playing song at the head of the user's list unless it is already there
    public void insertPlayingSongWhenLogin(TemporaryPlay temporaryPlay) {
        if (temporaryPlay == null) {
            return;
        }
        String lastLoginUserId = getLastLoginUserId();
        temporaryPlay.setUserId(lastLoginUserId);
        List<TemporaryPlay> list = TemporaryPlay.find(TemporaryPlay.class, "user_id=?", new String[]{lastLoginUserId}, "", "sort asc", "");
        if (list == null || list.size() == 0) {
            temporaryPlay.setSort(0);
            temporaryPlay.save();
        } else {
            for (TemporaryPlay local : list) {
                if (local.getSongId().equals(temporaryPlay.getSongId())) {
                    return;
                }
            }
            // Prepending and then renumbering shifts every stored item down by one. For example,
            // sorts 0, 1, 2 become 1, 2, 3, with the new song at 0. All rows are rewritten because
            // sort is stored per row.
            list.add(0, temporaryPlay);
            for (int i = 0; i < list.size(); i++) {
                TemporaryPlay temp = list.get(i);
                temp.setUserId(lastLoginUserId);
                temp.setSort(i);
            }
            TemporaryPlay.deleteAll(TemporaryPlay.class, "user_id=?", lastLoginUserId);
            TemporaryPlay.saveInTx(list);
        }
    }

    public Observable<List<Song>> getSongList() {
        // toList emits a single list, which is empty when the user has no rows.
        return Observable.from(TemporaryPlay.find(TemporaryPlay.class, "user_id=?", new String[]{getLastLoginUserId()}, "", "sort asc", ""))
                .map(new Func1<TemporaryPlay, Song>() {
                    @Override
                    public Song call(TemporaryPlay temporaryPlay) {
                        return SongUtil.getSongBeanFromTemporaryPlayBean(temporaryPlay);
                    }
                }).toList();
    }

    public void deleteBySongId(String songId) {
        List<TemporaryPlay> list = TemporaryPlay.find(TemporaryPlay.class, "user_id=? and song_id=?", getLastLoginUserId(), songId);
        TemporaryPlay.deleteInTx(list);
    }

    public void deleteAll() {
        TemporaryPlay.deleteAll(TemporaryPlay.class, "user_id=?", getLastLoginUserId());
    }

    /**
     * Falls back to "-1" so that queries and saves made without a logged-in user still share one
     * set of rows.
     */
    private String getLastLoginUserId() {
        String lastLoginUserId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        if (TextUtils.isEmpty(lastLoginUserId)) {
            lastLoginUserId = "-1";
        }
        return lastLoginUserId;
    }
}
