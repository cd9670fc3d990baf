/*
 * Fetches music-video details, video lists and image lists from MVApiService. Each list method
 * unwraps a BaseListData with HttpResultFunc and then returns its inner list directly, without
 * flattening it. Only getMVDetailById attaches retryFun, so it is the only method that logs in
 * again and resends the request after a session error.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.source.api.MVApiService;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MVRemoteDataSource extends BaseRemoteDataSource {

    private static class SingletonHolder {
        private static final MVRemoteDataSource INSTANCE = new MVRemoteDataSource();
    }

    public static MVRemoteDataSource getInstance() {
        return MVRemoteDataSource.SingletonHolder.INSTANCE;
    }

    private MVApiService mApiService;

    private MVRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(MVApiService.class);
    }

    public Observable<MVDetail> getMVDetailById(String mvId, String isLogin) {
        // isLogin is forwarded as a String, and a retry resends the same mvId and isLogin.
        return mApiService.getMVDetailById(mvId, isLogin).map(new HttpResultFunc<MVDetail>()).retryWhen(retryFun);
    }

    public Observable<List<MVDetail>> getMVList(String id, String type, String lastId, int pageSize) {
        // The second map returns data.getList() as it is, so whatever the body holds, a null list
        // included, reaches the subscriber unmodified.
        return mApiService.getMVList(id, type, lastId, pageSize).map(new HttpResultFunc<BaseListData<MVDetail>>()).map(new Func1<BaseListData<MVDetail>, List<MVDetail>>() {
            @Override
            public List<MVDetail> call(BaseListData<MVDetail> data) {
                return data.getList();
            }
        });
    }

    public Observable<List<MVDetail>> getRelatedMVList(String mvId, String discId, String musicianId) {
        // The three ids are forwarded unchanged. Nothing here retries or caches, so any error ends
        // the stream.
        return mApiService.getRelatedMVList(mvId, discId, musicianId).map(new HttpResultFunc<BaseListData<MVDetail>>()).map(new Func1<BaseListData<MVDetail>, List<MVDetail>>() {
            @Override
            public List<MVDetail> call(BaseListData<MVDetail> data) {
                return data.getList();
            }
        });
    }

    /**
     * Uses the same id, type, lastId and pageSize paging arguments as getMVList, but unwraps
     * DiscImage items.
     */
    public Observable<List<DiscImage>> getDiscImageList(String id, String type, String lastId, int pageSize) {
        return mApiService.getImageList(id, type, lastId, pageSize).map(new HttpResultFunc<BaseListData<DiscImage>>()).map(new Func1<BaseListData<DiscImage>, List<DiscImage>>() {
            @Override
            public List<DiscImage> call(BaseListData<DiscImage> data) {
                return data.getList();
            }
        });
    }
}
