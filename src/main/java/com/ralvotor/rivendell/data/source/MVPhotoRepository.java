package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.remote.MVRemoteDataSource;

import java.util.List;

import rx.Observable;

/**
 * Enum singleton delegating MV and photo queries to the MV remote source.
 */
public enum MVPhotoRepository {
    INSTANCE;

    public Observable<MVDetail> getMVDetailById(String userId, String mvId) {
        return MVRemoteDataSource.getInstance().getMVDetailById(userId, mvId);
    }

    public Observable<List<MVDetail>> getMVList(String userId, String page, String stylename, int orderby) {
        return MVRemoteDataSource.getInstance().getMVList(userId, page, stylename, orderby);
    }

    public Observable<List<MVDetail>> getRelatedMVList(String userId, String mvId, String index) {
        return MVRemoteDataSource.getInstance().getRelatedMVList(userId, mvId, index);
    }

    /**
     * Photos are served by the remote disc-image list, with the same paging and ordering arguments
     * as getMVList.
     */
    public Observable<List<DiscImage>> getPhotoList(String userId, String page, String stylename, int orderby) {
        return MVRemoteDataSource.getInstance().getDiscImageList(userId, page, stylename, orderby);
    }

}
