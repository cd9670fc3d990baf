/*
 * Declares the HTTP calls for account access, profile, followers, favorites, membership, funds,
 * purchases, recharge orders, feedback and received gifts. Retrofit builds the implementation from
 * the annotations. Each method yields an rx.Observable of BaseHttpResultBean wrapping the typed
 * payload, or the raw wrapper where no payload is read. Methods marked @FormUrlEncoded send their
 * @Field and @FieldMap values as a form body, while @Query values go into the URL. Each path
 * starts with a slash, so Retrofit resolves it against the root of the base URL's host and ignores
 * any path segment the base URL has.
 */
package com.ralvotor.rivendell.data.source.api;

import com.ralvotor.rivendell.base.BaseHttpResultBean;
import com.ralvotor.rivendell.data.bean.ApplyInfoBean;
import com.ralvotor.rivendell.data.bean.ApplyVIPResult;
import com.ralvotor.rivendell.data.bean.AttentionBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.FundFlowData;
import com.ralvotor.rivendell.data.bean.MVDetail;
import com.ralvotor.rivendell.data.bean.MyLevel;
import com.ralvotor.rivendell.data.bean.MyProfit;
import com.ralvotor.rivendell.data.bean.OrderInfo;
import com.ralvotor.rivendell.data.bean.ProvinceDatum;
import com.ralvotor.rivendell.data.bean.ReceivedGiftData;
import com.ralvotor.rivendell.data.bean.Recharge;
import com.ralvotor.rivendell.data.bean.SellingDiscDatas;
import com.ralvotor.rivendell.data.bean.SellingDiscDetailBean;
import com.ralvotor.rivendell.data.bean.TransationBean;
import com.ralvotor.rivendell.data.bean.UploadToken;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.UserType;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApiService {
    /**
     * Sends the credentials plus the version, device_id, device_token and platform fields as one
     * form body. register, resetPassword and the third-party sign-ins below repeat those same four
     * device fields.
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<BaseHttpResultBean<UserInfo>> login(@Field("mobile") String mobile, @Field("password") String password,
                                                   @Field("version") String version, @Field("device_id") String device_id,
                                                   @Field("device_token") String device_token, @Field("platform") String platform, @Field("login_type") String login_type);

    @FormUrlEncoded
    @POST("/api/user/register")
    Observable<BaseHttpResultBean<UserInfo>> register(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code,
                                                      @Field("version") String version, @Field("device_id") String device_id, @Field("device_token") String device_token,
                                                      @Field("platform") String platform);

    /**
     * Posts the new password with a code field to the forget-password path and, like register,
     * expects a UserInfo payload.
     */
    @FormUrlEncoded
    @POST("/api/user/password/forget")
    Observable<BaseHttpResultBean<UserInfo>> resetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code,
                                                           @Field("version") String version, @Field("device_id") String device_id, @Field("device_token") String device_token,
                                                           @Field("platform") String platform);

    @FormUrlEncoded
    @POST("/api/login/weibo/app")
    Observable<BaseHttpResultBean<UserInfo>> loginWithSina(@Field("access_token") String access_token, @Field("uid") String uid, @Field("type") String type,
                                                           @Field("version") String version, @Field("device_id") String device_id, @Field("device_token") String device_token,
                                                           @Field("platform") String platform, @Field("refresh_token") String refresh_token, @Field("expiration") String expiration);

    /**
     * The path ends in a slash and Retrofit sends it exactly as written, so adding or removing
     * that slash changes the URL the server sees.
     */
    @FormUrlEncoded
    @POST("/api/login/weixin/app/")
    Observable<BaseHttpResultBean<UserInfo>> loginWithWechat(@Field("code") String code, @Field("state") String state,
                                                             @Field("version") String version, @Field("device_id") String device_id,
                                                             @Field("device_token") String device_token, @Field("platform") String platform);

    /**
     * Unlike the Weibo and WeChat calls, this identifies the account by openid and type only, with
     * no access token or code field.
     */
    @FormUrlEncoded
    @POST("/api/autologin/third/app")
    Observable<BaseHttpResultBean<UserInfo>> loginWithThird(@Field("openid") String openid, @Field("type") String type,
                                                            @Field("version") String version, @Field("device_id") String device_id,
                                                            @Field("device_token") String device_token, @Field("platform") String platform,
                                                            @Field("login_type") String login_type);

    @POST("/api/user/code/verification/new")
    Observable<BaseHttpResultBean> getVerifyCode(@Query("mobile") String mobile, @Query("type") String type);

    @GET("/api/user/info")
    Observable<BaseHttpResultBean<UserInfo>> loadUserInfo();

    @GET("/api/user/logout")
    Observable<BaseHttpResultBean> logout();

    @GET("/api/user/fans/list")
    Observable<BaseHttpResultBean<BaseListData<AttentionBean>>> getFansList(@Query("musician_id") String musician_id,
                                                                            @Query("last_id") String last_id, @Query("page_size") String page_size);

    @GET("/api/user/attention/list")
    Observable<BaseHttpResultBean<BaseListData<AttentionBean>>> getAttentionList(@Query("musician_id") String musician_id,
                                                                                 @Query("last_id") String last_id, @Query("page_size") String page_size);

    @FormUrlEncoded
    @POST("/api/upload/token")
    Observable<BaseHttpResultBean<UploadToken>> getHeadImgUploadToken(@Field("name") String name);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, key or value with an
     * IllegalArgumentException, so absent fields must be left out of the map rather than set to
     * null.
     */
    @FormUrlEncoded
    @POST("/api/user/info/update")
    Observable<BaseHttpResultBean> updateUserInfo(@FieldMap Map<String, String> infoMap);

    @FormUrlEncoded
    @POST("/api/favorite/change")
    Observable<BaseHttpResultBean> postCollect(@Field("id") String id, @Field("type") String type);

    /**
     * Shares its path with getFavoriteMVList, and only the type value distinguishes the two. The
     * response is parsed as Disc items here, so the type passed must select the kind of list this
     * signature expects.
     */
    @GET("/api/favorite/list")
    Observable<BaseHttpResultBean<BaseListData<Disc>>> getFavoriteDiscList(@Query("type") String type,
                                                                           @Query("last_id") String last_id,
                                                                           @Query("page_size") int pageSize);

    @GET("/api/favorite/list")
    Observable<BaseHttpResultBean<BaseListData<MVDetail>>> getFavoriteMVList(@Query("type") String type,
                                                                             @Query("last_id") String last_id,
                                                                             @Query("page_size") int pageSize);

    @GET("/api/v2/user/disc/income/list")
    Observable<BaseHttpResultBean<SellingDiscDatas>> getSellingDiscList();

    /**
     * A POST with no parameters and no form encoding, so it sends an empty request body.
     */
    @POST("/api/members/in/info")
    Observable<BaseHttpResultBean<ApplyInfoBean>> getApplyInfo();

    @GET("/api/members/type/list")
    Observable<BaseHttpResultBean<UserType>> getTypeList();

    /**
     * Form-encoded application with six string fields. A one-argument overload of the same name
     * further down posts a code to a different path, and Java picks between them by argument
     * count.
     */
    @FormUrlEncoded
    @POST("/api/members/in")
    Observable<BaseHttpResultBean<ApplyVIPResult>> applyVIP(@Field("musician_name") String musician_name,
                                                            @Field("typeid") String typeid,
                                                            @Field("area") String area,
                                                            @Field("contact") String contact,
                                                            @Field("introductions") String introductions,
                                                            @Field("fileid") String fileid);

    /**
     * Takes a type and last_id but no page size, unlike the other paged list calls in this
     * interface.
     */
    @GET("/api/user/account/list")
    Observable<BaseHttpResultBean<FundFlowData>> loadFundFlowList(@Query("type") String type, @Query("last_id") String last_id);

    @GET("/api/province/city/list")
    Observable<BaseHttpResultBean<ProvinceDatum>> getLocationDatum();

    @GET("/api/disc/purchase/list")
    Observable<BaseHttpResultBean<BaseListData<Disc>>> loadMyPurchaseDiscList(@Query("last_id") String last_id, @Query("page_size") int page_size);

    @GET("/api/recharge/list")
    Observable<BaseHttpResultBean<BaseListData<Recharge>>> getRechargeList(@Query("platform") String platform);

    /**
     * Returns an OrderInfo. getOrderResult below takes an order_no and returns the same OrderInfo
     * type.
     */
    @FormUrlEncoded
    @POST("/api/recharge/order/create")
    Observable<BaseHttpResultBean<OrderInfo>> createRechargeOrder(@Field("recharge_id") String recharge_id);

    @FormUrlEncoded
    @POST("/api/search/order")
    Observable<BaseHttpResultBean<OrderInfo>> getOrderResult(@Field("order_no") String order_no);

    @GET("/api/user/disc/income/detail")
    Observable<BaseHttpResultBean<BaseListData<SellingDiscDetailBean>>> loadSellingDiscDetailList(@Query("disc_id") String disc_id, @Query("last_id") String lastId,
                                                                                                  @Query("page_size") int pageSize);

    @FormUrlEncoded
    @POST("/api/user/feedback")
    Observable<BaseHttpResultBean> postFeedback(@Field("problem") String problem, @Field("contact_way") String contact_way);

    @GET("/api/user/trade/list")
    Observable<BaseHttpResultBean<BaseListData<TransationBean>>> getTransactionDetail();

    @GET("/api/user/release/list")
    Observable<BaseHttpResultBean<BaseListData<Disc>>> loadMyReleasedDiscList();

    @GET("/api/musician/level")
    Observable<BaseHttpResultBean<MyLevel>> getMyLevel();

    @GET("/api/user/income/info")
    Observable<BaseHttpResultBean<MyProfit>> getMyProfitInfo();

    @FormUrlEncoded
    @POST("/api/user/name/update")
    Observable<BaseHttpResultBean> updateUserName(@Field("name") String name);

	/**
	 * Overloads applyVIP by argument count: one code field is posted to the invitation
	 * verification path, and the result has no typed payload.
	 */
	@FormUrlEncoded
	@POST("/api/invitation/code/verification")
	Observable<BaseHttpResultBean> applyVIP(@Field("code") String code);

    /**
     * Unlike the GET list calls, this paged list sends last_id and page_size as form fields in a
     * POST body, so they do not appear in the URL.
     */
    @FormUrlEncoded
    @POST("/api/user/praise/income/list")
    Observable<BaseHttpResultBean<ReceivedGiftData>> getReceivedGiftList(@Field("last_id") String last_id, @Field("page_size") int pageSize);
}
