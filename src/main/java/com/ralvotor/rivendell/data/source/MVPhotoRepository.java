/*
 * Single enum instance forwarding video detail, paged video lists, related videos and paged image
 * lists to the remote video source without changing arguments or results.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.remote.MVRemoteDataSource;

import java.util.List;

import rx.Observable;

public enum MVPhotoRepository {
    INSTANCE;

    public Observable<MVDetail> getMVDetailById(String mvId, String isLogin) {
        return MVRemoteDataSource.getInstance().getMVDetailById(mvId, isLogin);
    }

    public Observable<List<MVDetail>> getMVList(String id, String type, String lastId, int pageSize) {
        return MVRemoteDataSource.getInstance().getMVList(id, type, lastId, pageSize);
    }

    public Observable<List<MVDetail>> getRelatedMVList(String mvId, String discId, String musicianId) {
        return MVRemoteDataSource.getInstance().getRelatedMVList(mvId, discId, musicianId);
    }

    /**
     * Despite the photo name, this calls getDiscImageList on the video source and emits DiscImage
     * items, paged by lastId and pageSize.
     */
    public Observable<List<DiscImage>> getPhotoList(String id, String type, String lastId, int pageSize) {
        return MVRemoteDataSource.getInstance().getDiscImageList(id, type, lastId, pageSize);
    }

}
