/*
 * Exposes the song menu HTTP endpoints as RxJava Observables through one lazily built instance
 * holding a Retrofit SongMenuApiService. Each method makes a single request. Edits and deletions
 * map the response through HttpBooleanResultFunc to a Boolean, and loads map it through
 * HttpResultFunc to SongMenuData or BaseListData<Song>. Every call except putSongsToMenu and
 * putSongsToDefaultMenu ends in retryWhen(retryFun) from BaseRemoteDataSource.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.SongMenuData;
import com.ralvotor.rivendell.data.source.api.SongMenuApiService;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import rx.Observable;

public class SongMenuRemoteDataSource extends BaseRemoteDataSource {
    private SongMenuApiService mApiService;

    private SongMenuRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(SongMenuApiService.class);
    }

    private static class SingletonHolder {
        private static final SongMenuRemoteDataSource INSTANCE = new SongMenuRemoteDataSource();
    }

    public static SongMenuRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<SongMenuData> loadSongMenuData() {
        return mApiService.loadSongMenuData().map(new HttpResultFunc<SongMenuData>()).retryWhen(retryFun);
    }

    public Observable<Boolean> deleteSongMenu(String menuId) {
        return mApiService.deleteSongMenu(menuId).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<Boolean> addSongMenu(String menuName) {
        return mApiService.addSongMenu(menuName).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * Returns the whole BaseListData rather than only its list, so callers get the wrapper as the
     * service sent it.
     */
    public Observable<BaseListData<Song>> loadMenuSongList(String menuId) {
        return mApiService.loadMenuSongList(menuId).map(new HttpResultFunc<BaseListData<Song>>()).retryWhen(retryFun);
    }

    public Observable<Boolean> deleteMenuSongList(String menuId, String songId) {
        return mApiService.deleteMenuSongList(menuId, songId).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    /**
     * The Default variants send no menuId, so the target menu is fixed by the service, not chosen
     * by the caller.
     */
    public Observable<Boolean> deleteDefaultMenuSongList(String songId) {
        return mApiService.deleteDefaultMenuSongList(songId).map(new HttpBooleanResultFunc()).retryWhen(retryFun);
    }

    public Observable<Boolean> putSongsToMenu(String menuId, String songIds) {
        // songIds is a single String, so the caller must join several ids before calling. With no
        // retryWhen, a failed request is reported once to the subscriber.
        return mApiService.putSongsToMenu(menuId, songIds).map(new HttpBooleanResultFunc());
    }

    public Observable<Boolean> putSongsToDefaultMenu(String songIds) {
        return mApiService.putSongsToDefaultMenu(songIds).map(new HttpBooleanResultFunc());
    }
}
