/*
 * Loads the message-centre lists (comments, praises, system messages and left messages) from
 * MessageApiService and marks messages read. Every method attaches the inherited retryFun directly
 * after the unwrapping map, so an expired session triggers a re-login and a resent request before
 * any list handling runs. The four list loaders share one shape: unwrap, retry, flatten the body's
 * list with Observable.from, then gather it back with toList into one List per response.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.BaseCommentBean;
import com.ralvotor.rivendell.data.bean.BaseCommentData;
import com.ralvotor.rivendell.data.bean.SystemMessageBean;
import com.ralvotor.rivendell.data.bean.SystemMessageData;
import com.ralvotor.rivendell.data.source.api.MessageApiService;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MessageRemoteDataSource extends BaseRemoteDataSource {

    private static class SingletonHolder {
        private static final MessageRemoteDataSource INSTANCE = new MessageRemoteDataSource();
    }

    public static MessageRemoteDataSource getInstance() {
        return MessageRemoteDataSource.SingletonHolder.INSTANCE;
    }

    private MessageApiService mApiService;

    private MessageRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(MessageApiService.class);
    }

    /**
     * Paging is by lastId alone, with no page size sent. Because retryWhen comes before flatMap, a
     * failed attempt never adds partial items to the emitted list.
     */
    public Observable<List<BaseCommentBean>> loadMessageCommentList(String lastId){
        return mApiService.loadMessageCommentList(lastId)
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

    public Observable<List<BaseCommentBean>> loadMessagePraiseList(String lastId){
        return mApiService.loadMessagePraiseList(lastId)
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

    public Observable<List<SystemMessageBean>> loadMessageSystemMsgList(String lastId){
        // Follows the same pipeline as the comment loaders, but unwraps SystemMessageData and
        // emits SystemMessageBean items.
        return mApiService.loadMessageSystemMsgList(lastId)
                .map(new HttpResultFunc<SystemMessageData>())
                .retryWhen(retryFun)
                .flatMap(new Func1<SystemMessageData, Observable<SystemMessageBean>>() {
                    @Override
                    public Observable<SystemMessageBean> call(SystemMessageData data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    /**
     * This is the only loader here that sends an explicit page size.
     */
    public Observable<List<BaseCommentBean>> loadMessageLeaveMsgList(String lastId,String pageSize){
        // pageSize is passed to the service as a String, unchanged.
        return mApiService.loadMessageLeaveMsgList(lastId,pageSize)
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

    /**
     * type is forwarded unchanged, and the Boolean comes from HttpBooleanResultFunc. A session
     * error re-logs in and repeats the call with the same type.
     */
    public Observable<Boolean> readMessage(String type){
        return mApiService.readMessage(type)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }
}
