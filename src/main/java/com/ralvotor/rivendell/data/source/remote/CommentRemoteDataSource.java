/*
 * Wraps CommentApiService for loading, removing, reporting, replying to and praising comments.
 * Each call unwraps the response with HttpResultFunc or HttpBooleanResultFunc and then attaches
 * the inherited retryFun. An expired session therefore leads to an automatic login and the same
 * request being sent again with the same arguments.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseCommentData;
import com.ralvotor.rivendell.data.source.api.CommentApiService;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CommentRemoteDataSource extends BaseRemoteDataSource {

    private CommentApiService mApiService;

    private CommentRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(CommentApiService.class);
    }

    private static class SingletonHolder {
        private static final CommentRemoteDataSource INSTANCE = new CommentRemoteDataSource();
    }

    public static CommentRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * retryWhen sits before flatMap, so a retry repeats the api request and the unwrapping. The
     * list is then flattened and rebuilt by toList only from the attempt that succeeds, and the
     * paging arguments are forwarded untouched.
     */
    public Observable<List<BaseCommentBean>> loadCommentList(String discId, String songId, String mvId, String musicianId, String pageSize, String lastId) {
        return mApiService.loadCommentList(discId, songId, mvId, musicianId, pageSize, lastId)
                .map(new HttpResultFunc<BaseCommentData>())
                .retryWhen(retryFun)
                .flatMap(new Func1<BaseCommentData, Observable<BaseCommentBean>>() {
                    @Override
                    public Observable<BaseCommentBean> call(BaseCommentData data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    public Observable<Boolean> removeComment(String id) {
        // Emits the Boolean that HttpBooleanResultFunc derives from the response. Because
        // retryWhen comes after that map, errors raised by the mapping also reach retryFun.
        return mApiService.removeComment(id)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    public Observable<Boolean> reportComment(String id, String reason) {
        return mApiService.reportComment(id, reason)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    /**
     * Unlike the other mutations, this emits the created comment itself rather than a Boolean.
     */
    public Observable<BaseCommentBean> replyComment(String discId, String songId, String mvId, String parentCommentId, String parentUserId, String content) {
        return mApiService.replyComment(discId, songId, mvId, parentCommentId, parentUserId, content)
                .map(new HttpResultFunc<BaseCommentBean>())
                .retryWhen(retryFun);
    }

    public Observable<Boolean> praiseComment(String commentId, String type) {
        return mApiService.praiseComment(commentId, type)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }


}
