/*
 * Entry point for music-circle posts, upload tokens and searches. Pending upload records are read
 * and changed in local storage, keyed by the current user's id from UserRepository. Publishing,
 * token requests and searches go to the remote source, with the post type or search category
 * filled in by each method.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.MyResourceBean;
import com.ralvotor.rivendell.data.bean.ResourceBean;
import com.ralvotor.rivendell.data.bean.TokenList;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.local.WeiboLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.WeiboRemoteDataSource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * weibo 数据仓库
 */
public class WeiboRepository {

    /**
     * Private so instances come only from get().
     */
    private WeiboRepository() {
    }

    /**
     * volatile makes the instance written inside the lock fully visible to threads that read it
     * outside the lock.
     */
    private static volatile WeiboRepository mInstance = null;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static WeiboRepository get() {
        if (mInstance == null) {
            synchronized (WeiboRepository.class) {
                if (mInstance == null) {
                    mInstance = new WeiboRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 根据uid获取所有上传的文件
     *
     * @return
     */
    public Observable<List<MusicCircleBean>> getUploadList() {
        // The user id comes from the locally stored user, and the upload list is loaded inside
        // map, so it runs on whatever scheduler the subscriber uses.
        return UserRepository.INSTANCE.getUserInfo().map(new Func1<UserInfo, List<MusicCircleBean>>() {
            @Override
            public List<MusicCircleBean> call(UserInfo userInfo) {
                return WeiboLocalDataSource.getInstance().getUploadList(userInfo.getUserId());
            }
        });
    }

    /**
     * 根据id删除
     *
     * @param id
     * @return
     */
    public int removeUpload(String id) {
        // Returns the local source's int result unchanged.
        return WeiboLocalDataSource.getInstance().removeUpload(id);
    }

    /**
     * 根据id重新上传
     *
     * @param id
     * @return
     */
    public int resetUpload(String id) {
        return WeiboLocalDataSource.getInstance().resetUpload(id);
    }

    /*******************************发布Weibo*************************************/

    /**
     * publish the musician's weibo without a music
     * 发布不带音乐的微博动态
     *
     * @param images
     * @param title
     * @param words
     * @return
     */
    public Observable<Boolean> publishWeibo(ArrayList<String> images, String title, String words) {

        // Image-and-text post: the mv, song and disc ids are null, the type is fixed to
        // "imagetext", and there is no recordId.
        return WeiboRemoteDataSource.getInstance().publishWeibo(images, null
                , null, null, title, words, "imagetext", null);
    }

    /**
     * publish the musician's weibo without a music
     * 发布不带音乐的微博动态
     *
     * @param images
     * @param title
     * @param words
     * @param type
     * @param recordId
     * @return
     */
    public Observable<Boolean> publishWeibo(ArrayList<String> images, String title, String words, String type, String recordId) {

        // The caller chooses type and recordId; the media ids stay null.
        return WeiboRemoteDataSource.getInstance().publishWeibo(images, null
                , null, null, title, words, type, recordId);
    }

    /**
     * publish the musician's weibo with a music
     * 发布带音乐的微博动态
     *
     * @param imgIds
     * @param mvId
     * @param songId
     * @param discId
     * @param title
     * @param words
     * @return
     */
    public Observable<Boolean> publishWeibo(ArrayList<String> imgIds, String mvId, String songId, String discId
            , String title, String words) {
        // Music post: the type is fixed to "music" and the recordId is null.
        return WeiboRemoteDataSource.getInstance().publishWeibo(imgIds, mvId
                , songId, discId, title, words, "music", null);
    }

    /**
     * Every name sent for a token ends in ".jpg": the text after the last dot is replaced, or
     * ".jpg" is appended when there is no dot. For example, "cover.png" becomes "cover.jpg" and
     * "cover" becomes "cover.jpg", keeping the order of images.
     */
    public Observable<TokenList> getTokens(ArrayList<String> images, String type) {

        ArrayList<String> tokens = new ArrayList<>();
        for (int i = 0, n = images.size(); i < n; i++) {
            int extPos = images.get(i).lastIndexOf(".");
            if (-1 == extPos) {
                tokens.add(images.get(i) + ".jpg");
            } else {
                String newName = images.get(i).substring(0, extPos) + ".jpg";
                tokens.add(newName);
            }
        }

        return WeiboRemoteDataSource.getInstance().getTokens(tokens, type);
    }

    /**
     * A single name is sent as given, without the ".jpg" rewrite that getTokens applies.
     */
    public Observable<TokenList> getFileToken(String filename, String type) {
        ArrayList<String> names = new ArrayList<>();
        names.add(filename);
        return WeiboRemoteDataSource.getInstance().getTokens(names, type);
    }

    /*******************************搜索分享*************************************/
    public Observable<List<ResourceBean>> shareSearch(String type, String keyword, String lastId, String pageSize) {
        return WeiboRemoteDataSource.getInstance().shareSearch(type, keyword, lastId, pageSize);
    }

    public Observable<List<MusicCircleBean>> weiboSearch(String keyword, String lastId, String pageSize, String deviceId) {
        // The search category is fixed to "content", and the deviceId comes from the caller.
        return WeiboRemoteDataSource.getInstance().weiboSearch("content", keyword, lastId, pageSize, deviceId);
    }


    public Observable<List<Musician>> musicianSearch(String keyword, String lastId, String pageSize) {
        // The search category is fixed to "musician".
        return WeiboRemoteDataSource.getInstance().musicianSearch("musician", keyword, lastId, pageSize);
    }

    public Observable<List<ResourceBean>> musicSearch(String keywords) {
        return WeiboRemoteDataSource.getInstance().musicSearch(keywords);
    }

    /**
     * 获取我的资源列表
     */
    public Observable<MyResourceBean> getMyResource(){
        return WeiboRemoteDataSource.getInstance().getMyResource();
    }

}
