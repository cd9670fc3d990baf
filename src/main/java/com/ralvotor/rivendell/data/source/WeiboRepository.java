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

    private WeiboRepository() {
    }

    private static volatile WeiboRepository mInstance = null;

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
     * @param coverName
     * @param content
     * @return
     */
    public Observable<Boolean> publishWeibo(ArrayList<String> images, String coverName, String content) {

        return WeiboRemoteDataSource.getInstance().publishWeibo(images, null
                , null, null, coverName, content, "imagetext", null);
    }

    /**
     * publish the musician's weibo without a music
     * 发布不带音乐的微博动态
     *
     * @param images
     * @param coverName
     * @param content
     * @param contentType
     * @param album
     * @return
     */
    public Observable<Boolean> publishWeibo(ArrayList<String> images, String coverName, String content, String contentType, String album) {

        return WeiboRemoteDataSource.getInstance().publishWeibo(images, null
                , null, null, coverName, content, contentType, album);
    }

    /**
     * publish the musician's weibo with a music
     * 发布带音乐的微博动态
     *
     * @param images
     * @param filename
     * @param cover
     * @param musicname
     * @param album
     * @param content
     * @return
     */
    public Observable<Boolean> publishWeibo(ArrayList<String> images, String filename, String cover, String musicname
            , String album, String content) {
        return WeiboRemoteDataSource.getInstance().publishWeibo(images, filename
                , cover, musicname, album, content, "music", null);
    }

    public Observable<TokenList> getTokens(ArrayList<String> images, String filename) {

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

        return WeiboRemoteDataSource.getInstance().getTokens(tokens, filename);
    }

    public Observable<TokenList> getFileToken(String filename, String type) {
        ArrayList<String> names = new ArrayList<>();
        names.add(filename);
        return WeiboRemoteDataSource.getInstance().getTokens(names, type);
    }

    /*******************************搜索分享*************************************/
    public Observable<List<ResourceBean>> shareSearch(String lastId, String pageSize, String keywords, String mallName) {
        return WeiboRemoteDataSource.getInstance().shareSearch(lastId, pageSize, keywords, mallName);
    }

    public Observable<List<MusicCircleBean>> weiboSearch(String lastId, String pageSize, String keywords, String searchName) {
        return WeiboRemoteDataSource.getInstance().weiboSearch("content", lastId, pageSize, keywords, searchName);
    }


    public Observable<List<Musician>> musicianSearch(String lastId, String pageSize, String keywords) {
        return WeiboRemoteDataSource.getInstance().musicianSearch("musician", lastId, pageSize, keywords);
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
