/*
 * Single enum instance grouping unrelated remote calls: the launch ad, the update check by version
 * name, and play, download and top-item click counters. Each is forwarded unchanged to the remote
 * mixed source.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.AppOpenAd;
import com.ralvotor.rivendell.data.bean.UpdateInfo;
import com.ralvotor.rivendell.data.source.remote.MixRemoteDataSource;

import rx.Observable;

/**
 * 混合的一些接口
 */

public enum MixRepository {
    INSTANCE;

    public Observable<AppOpenAd> loadAppAd() {
        return MixRemoteDataSource.getInstance().loadAppAd();
    }

    public Observable<UpdateInfo> loadUpdateInfo(String versionName) {
        return MixRemoteDataSource.getInstance().loadUpdateInfo(versionName);
    }

    /**
     * The counter calls emit the remote source's success flag; songId and type are forwarded as
     * given.
     */
    public Observable<Boolean> addPlayCount(String songId, String type) {
        return MixRemoteDataSource.getInstance().addPlayCount(songId, type);
    }

    public Observable<Boolean> addDownloadCount(String songId, String type) {
        return MixRemoteDataSource.getInstance().addDownloadCount(songId, type);
    }

    public Observable<Boolean> addTopItemClickCount(String id) {
        return MixRemoteDataSource.getInstance().addTopItemClickCount(id);
    }
}
