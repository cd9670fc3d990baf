/*
 * Routes banner, discovery-list and listening-song requests to a local or remote source through
 * one lazily created shared instance. The plain methods call the remote source directly and
 * getLocalBannerList reads the local source only. The other getLocal* methods read the local
 * source first and fall back to the matching remote call whenever the local source emits null.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.source.local.BannerLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.BannerRemoteDataSource;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BannerRepository {

    private BannerRepository() {
    }

    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed object.
     */
    private static volatile BannerRepository mInstance;

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check stops a thread that waited on the lock from building a second instance.
     */
    public static BannerRepository get() {
        if (mInstance == null) {
            synchronized (BannerRepository.class) {
                if (mInstance == null) {
                    mInstance = new BannerRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * Gets the banner list from local data source
     */
    public Observable<List<Banner>> getLocalBannerList() {
        return BannerLocalDataSource.INSTANCE.getBannerList();
    }

    /**
     * Gets the banner list from remote data source
     */
    public Observable<List<Banner>> getRemoteBannerList() {
        return BannerRemoteDataSource.getInstance().getBannerList();
    }

    public Observable<Banner> getBannerData() {
        return BannerRemoteDataSource.getInstance().getBannerData();
    }

    public Observable<Banner> getLocalBannerData() {
        return BannerLocalDataSource.INSTANCE.getLocalBannerData().
                flatMap(new Func1<Banner, Observable<Banner>>() {
            @Override
            public Observable<Banner> call(Banner banner) {
                // A null from the local source means nothing is cached, so the remote request
                // takes its place; a non-null banner is re-emitted as is.
                if (banner == null) {
                    return getBannerData();
                }
                return Observable.just(banner);
            }
        });
    }

    public Observable<FindList> getFindList() {
        return BannerRemoteDataSource.getInstance().getFindList();
    }

    public Observable<FindList> getLocalFindList() {
        return BannerLocalDataSource.INSTANCE.getLocalFindList().
                flatMap(new Func1<FindList, Observable<FindList>>() {
                    @Override
                    public Observable<FindList> call(FindList findList) {
                        // Same fallback as for banners: null triggers getFindList on the remote
                        // source.
                        if (findList == null) {
                            return getFindList();
                        }
                        return Observable.just(findList);
                    }
                });
    }

    public Observable<List<Song>> getListening() {
        return BannerRemoteDataSource.getInstance().getListening();
    }

    public Observable<List<Song>> getLocalListening() {
        return BannerLocalDataSource.INSTANCE.getLocalListening()
                .flatMap(new Func1<List<Song>, Observable<List<Song>>>() {
                    @Override
                    public Observable<List<Song>> call(List<Song> songs) {
                        // Only null falls back to the remote list; an empty, non-null list is
                        // passed on without a remote call.
                        if (songs == null) {
                            return getListening();
                        }
                        return Observable.just(songs);
                    }
                });
    }
}
