/*
 * Gathers song data from three places. Song details, gifts, download addresses and reward rankings
 * come as Observables from SongRemoteDataSource; recent-play history comes from
 * RecentPlayLocalDataSource; and the temporary play queue comes from TemporaryPlayLocalDataSource.
 * Several writes leave the calling thread: adding to recent play and refreshing the queue run on
 * the RxJava io scheduler, while clearing or deleting queue entries each start a new Thread. These
 * methods return before the store has changed. The recent-play deletes and
 * insertPlayingSongWhenLogin run on the caller's thread.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.Gift;
import com.ralvotor.rivendell.data.bean.RewardTop;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.TemporaryPlay;
import com.ralvotor.rivendell.data.source.local.RecentPlayLocalDataSource;
import com.ralvotor.rivendell.data.source.local.TemporaryPlayLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.SongRemoteDataSource;
import com.ralvotor.rivendell.util.SongUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public enum  SongRepository {
    INSTANCE;

    /**
     * 获取歌曲详情
     * @param songId
     * @return
     */
    public Observable<Song> getSongDetail(String songId, String isLogin) {
        return SongRemoteDataSource.getInstance().getSongDetail(songId, isLogin);
    }

    /**
     * 获取礼物列表
     * @return
     */
    public Observable<List<Gift>> getGiftList() {
        return SongRemoteDataSource.getInstance().getGiftList();
    }

    /**
     * 赠送礼物
     * @param giftId
     * @param num
     * @return
     */
    public Observable<Boolean> sendGift(String giftId, int num, String songId) {
        return SongRemoteDataSource.getInstance().sendGift(giftId, num, songId);
    }

    /**
     * 获取下载地址
     * @param discId
     * @return
     */
    public Observable<List<Song>> getDownloadUrl(String discId , String songId) {
        return SongRemoteDataSource.getInstance().getDownloadUrl(discId, songId);
    }
    
    /**
     * 获取打赏榜
     * @param songId
     */
    public Observable<List<RewardTop>> getRewardTop (String songId) {
        return SongRemoteDataSource.getInstance().getRewardTop(songId);
    }

    /**
     * 获取相关信息
     * @param songId
     */
    public Observable<Song> getSongRelatedInfo(String songId){
        return SongRemoteDataSource.getInstance().getSongRelatedInfo(songId);
    }

    /**
     * 添加歌曲到最近播放
     * @param song
     */
    public void addToRecentPlay(Song song){
        // just emits the song once subscribe is called, and observeOn moves the add onto an io
        // thread, so the caller does not wait and gets no completion signal.
        Observable.just(song)
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Song>() {
                    @Override
                    public void call(Song song) {
                        RecentPlayLocalDataSource.INSTANCE.addSong(song);
                    }
                });
    }

    /**
     * 获取最近播放列表
     * @return
     */
    public Observable<List<Song>> getRecentPlaySongList(){
        return RecentPlayLocalDataSource.INSTANCE.getSongList();
    }

    public long getRecentPlayCount(){
        return RecentPlayLocalDataSource.INSTANCE.getDataCount();
    }

    public void deleteRecentPlayAll(){
        RecentPlayLocalDataSource.INSTANCE.deleteAll();
    }

    public void deleteRecentPlayBySong(Song song){
        RecentPlayLocalDataSource.INSTANCE.deleteBySong(song);
    }

    public void deleteRecentPlayBySongId(String songId){
        RecentPlayLocalDataSource.INSTANCE.deleteBySongId(songId);
    }

    public void refreshTemporaryPlay(List<Song> songArrayList){
            // A null list leaves the stored queue untouched, while an empty list still reaches
            // updateTemporaryPlay as an empty batch through toList.
            if (songArrayList == null)return;
            // Each Song is converted with SongUtil.getTemporaryPlayBeanFromSongBean, and toList
            // gathers the results, so the store receives the whole queue in a single
            // updateTemporaryPlay call. subscribeOn runs that conversion off the caller's thread.
            Observable.from(songArrayList)
                    .flatMap(new Func1<Song, Observable<TemporaryPlay>>() {
                        @Override
                        public Observable<TemporaryPlay> call(Song song) {
                            return Observable.just(SongUtil.getTemporaryPlayBeanFromSongBean(song));
                        }
                    })
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<List<TemporaryPlay>>() {
                        @Override
                        public void call(final List<TemporaryPlay> temporaryPlays) {
                            TemporaryPlayLocalDataSource.INSTANCE.updateTemporaryPlay(temporaryPlays);
                        }
                    }, new Action1<Throwable>() {
                        // Failures while mapping or storing are reported through the stack trace.
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
    }

    public void insertPlayingSongWhenLogin(TemporaryPlay playingTemporaryPlay){
        TemporaryPlayLocalDataSource.INSTANCE.insertPlayingSongWhenLogin(playingTemporaryPlay);
    }

    public Observable<List<Song>> getTemporaryPlaySongList() {
        return TemporaryPlayLocalDataSource.INSTANCE.getSongList();
    }

    public void clearTemporaryPlayAll(){
        // Every call starts its own thread, so a clear followed quickly by a delete or refresh has
        // no guaranteed order against it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemporaryPlayLocalDataSource.INSTANCE.deleteAll();
            }
        }).start();

    }

    public void deleteTemporaryPlayBySongId(final String songId){
        // songId is final so the Runnable can capture it; like clearTemporaryPlayAll, this returns
        // before the row is removed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TemporaryPlayLocalDataSource.INSTANCE.deleteBySongId(songId);
            }
        }).start();
    }

    
    
}
