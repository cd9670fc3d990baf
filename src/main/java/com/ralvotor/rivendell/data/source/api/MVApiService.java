package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.DiscImage;
import com.ralvotor.rivendell.data.bean.MVDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * getMVList and getImageList page with last_id and an int page_size. page_size is always sent, and
 * a null last_id is omitted. type takes 1, 2 or 3 as listed. getRelatedMVList sends only those of
 * the mv, disc and musician ids that are not null.
 */
public interface MVApiService {

    /** 获取MV列表
     * @param id 分类id
     * @param type //1->最新 2->最热 3->排版
     */
    @GET("/api/mv/list")
    Observable<BaseHttpResultBean<BaseListData<MVDetail>>> getMVList(@Query("id") String id,@Query("type") String type, @Query("last_id") String lastId, @Query("page_size") int pageSize);
    /** 获取MV详情
     * @param id MV的id
     */
    @GET("/api/mv/detail")
    Observable<BaseHttpResultBean<MVDetail>> getMVDetailById(@Query("id") String id,@Query("is_login") String isLogin);
    /** 相关MV
     * @param mv_id mv ID
     * @param disc_id 专辑ID
     * @param musician_id 音乐人ID
     */
    @GET("/api/relation/list")
    Observable<BaseHttpResultBean<BaseListData<MVDetail>>> getRelatedMVList(@Query("mv_id") String mv_id, @Query("disc_id") String disc_id, @Query("musician_id") String musician_id);
    /** 获取美图列表
     * @param type //1->最新 2->最热 3->排版
     */
    @GET("/api/img/list")
    Observable<BaseHttpResultBean<BaseListData<DiscImage>>> getImageList(@Query("id") String id, @Query("type") String type, @Query("last_id")String last_id, @Query("page_size") int pageSize);

}
