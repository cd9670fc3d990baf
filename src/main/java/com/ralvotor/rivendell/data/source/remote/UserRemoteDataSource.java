/*
 * Wraps the account, payment, social and profile endpoints of UserApiService as RxJava Observables
 * for callers to subscribe to. Each method forwards its arguments to the Retrofit-created service,
 * then maps the raw response through HttpResultFunc to its payload or through
 * HttpBooleanResultFunc to a Boolean. Many calls add retryWhen(retryFun), inherited from
 * BaseRemoteDataSource; the verification, registration, login, logout, order-result, location,
 * type-list and favorites calls do not. Paged endpoints become a List either by flattening
 * BaseListData and regathering with toList, or through HttpResultListFunc. getLocationDatum also
 * stores the provinces and cities it receives, and one shared instance is built lazily through
 * getInstance.
 */
package com.ralvotor.rivendell.data.source.remote;

import com.ralvotor.rivendell.data.bean.ApplyInfoBean;
import com.ralvotor.rivendell.data.bean.ApplyVIPResult;
import com.ralvotor.rivendell.data.bean.AttentionBean;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.FundFlowBean;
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
import com.ralvotor.rivendell.data.source.api.UserApiService;
import com.ralvotor.rivendell.http.HttpBooleanResultFunc;
import com.ralvotor.rivendell.http.HttpResultFunc;
import com.ralvotor.rivendell.http.HttpResultListFunc;
import com.ralvotor.rivendell.http.RetrofitHolder;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserRemoteDataSource extends BaseRemoteDataSource {

    /**
     * Retrofit proxy for the user endpoints. It is set once in the private constructor and shared
     * by every call on the singleton.
     */
    private UserApiService mApiService;

    /**
     * This constructor is private, so the only instance comes from SingletonHolder. It builds the
     * proxy from the shared RetrofitHolder.
     */
    private UserRemoteDataSource() {
        mApiService = RetrofitHolder.getInstance().create(UserApiService.class);
    }

    public static UserRemoteDataSource getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded, and the instance built, on the first getInstance call. The JVM
     * runs that static initializer once, so concurrent first calls still get the same object.
     */
    private static class SingletonHolder {
        private static final UserRemoteDataSource INSTANCE = new UserRemoteDataSource();
    }

    /**
     * No retry is applied here, so an error from the code request goes straight to the subscriber.
     */
    public Observable<Boolean> getVerifyCode(String phoneNo, String verifyCodeType) {
        return mApiService.getVerifyCode(phoneNo, verifyCodeType)
                .map(new HttpBooleanResultFunc());
    }

    public Observable<UserInfo> register(String phoneNo, String password, String code,
                                  String version, String deviceId, String deviceToken) {
        // The platform argument is fixed to "Android". register, resetPassword, every login call
        // and getRechargeList send the same value.
        return mApiService.register(phoneNo, password, code, version, deviceId,
                deviceToken, "Android")
                .map(new HttpResultFunc<UserInfo>());
    }

    public Observable<UserInfo> resetPassword(String phoneNo, String password, String code,
                                       String version, String deviceId, String deviceToken) {
        // Takes the same arguments in the same order as register, and yields the UserInfo from the
        // reset response.
        return mApiService.resetPassword(phoneNo, password, code, version, deviceId,
                deviceToken, "Android")
                .map(new HttpResultFunc<UserInfo>());
    }

    public Observable<UserInfo> login(String phoneNo, String password, String version,
                               String deviceId, String deviceToken,
                               boolean isAutoLogin) {
        // A true isAutoLogin sends "A" and false sends "M"; any change must match what the
        // service expects.
        return mApiService.login(phoneNo, password, version, deviceId,
                deviceToken, "Android",
                isAutoLogin ? "A" : "M")
                .map(new HttpResultFunc<UserInfo>());
    }

    public Observable<UserInfo> loginWithWechat(String code, String state, String version,
                                                String deviceId, String deviceToken) {
        return mApiService.loginWithWechat(code, state, version, deviceId, deviceToken, "Android")
                .map(new HttpResultFunc<UserInfo>());
    }

    /**
     * The refresh token and expiration go after the fixed platform string, following the service's
     * parameter order rather than this method's.
     */
    public Observable<UserInfo> loginWithSina(String accessToken, String uid, String type,
             String version, String deviceId, String deviceToken, String refreshToken, String expiration) {
        return mApiService.loginWithSina(accessToken, uid, type, version, deviceId, deviceToken,
                "Android", refreshToken, expiration)
                .map(new HttpResultFunc<UserInfo>());
    }

    public Observable<UserInfo> loginWithThird(String openId, String type, String version,
                                                String deviceId, String deviceToken, boolean isAutoLogin) {
        // Uses the same "A"/"M" mapping of isAutoLogin as login.
        return mApiService.loginWithThird(openId, type, version, deviceId, deviceToken, "Android",
                isAutoLogin ? "A" : "M")
                .map(new HttpResultFunc<UserInfo>());
    }

    public Observable<UserInfo> loadUserInfo() {
        // retryWhen sits after map, and retrying resubscribes to the whole chain above it. So an
        // error raised while mapping the response is retried, as well as a transport error.
        return mApiService.loadUserInfo()
                .map(new HttpResultFunc<UserInfo>())
                .retryWhen(retryFun);
    }

    public Observable<Boolean> updateUserInfo(Map<String, String> fields) {
        // The map of field names to values is sent as given. An empty map is passed on unchanged.
        return mApiService.updateUserInfo(fields)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    public Observable<Boolean> updateUserName(String userName) {
        return mApiService.updateUserName(userName)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    public Observable<UploadToken> getHeadImgUploadToken(String fileName) {
        return mApiService.getHeadImgUploadToken(fileName)
                .map(new HttpResultFunc<UploadToken>())
                .retryWhen(retryFun);

    }

    /**
     * Not retried; a failed logout request reaches the subscriber directly.
     */
    public Observable<Boolean> logout() {
        return mApiService.logout()
                .map(new HttpBooleanResultFunc());
    }

    public Observable<List<Recharge>> getRechargeList() {
        // The retry wraps only the request and the mapping, so an error in the flatMap below is
        // not retried. Each item of the page is emitted on its own, and toList gathers them once
        // the single response completes. A page with no items gives an empty list.
        return mApiService.getRechargeList("Android")
                .map(new HttpResultFunc<BaseListData<Recharge>>())
                .retryWhen(retryFun)
                .flatMap(new Func1<BaseListData<Recharge>, Observable<Recharge>>() {
                    @Override
                    public Observable<Recharge> call(BaseListData<Recharge> data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    /**
     * With retryWhen, the create request can be sent again after an error, as retryFun allows.
     */
    public Observable<OrderInfo> createRechargeOrder(String rechargeId) {
        return mApiService.createRechargeOrder(rechargeId)
                .map(new HttpResultFunc<OrderInfo>())
                .retryWhen(retryFun);

    }

    /**
     * Not retried, unlike createRechargeOrder.
     */
    public Observable<OrderInfo> getOrderResult(String orderNo) {
        return mApiService.getOrderResult(orderNo)
                .map(new HttpResultFunc<OrderInfo>());
    }

    public Observable<MyProfit> getMyProfitInfo() {
        return mApiService.getMyProfitInfo()
                .map(new HttpResultFunc<MyProfit>())
                .retryWhen(retryFun);
    }

    public Observable<SellingDiscDatas> getSellingDiscList() {
        return mApiService.getSellingDiscList()
                .map(new HttpResultFunc<SellingDiscDatas>())
                .retryWhen(retryFun);
    }

    /**
     * lastId and pageSize go to the service as given. pageSize is an int here, while
     * getAttentionList and getFansList take it as a string.
     */
    public Observable<ReceivedGiftData> getReceivedGiftList(String lastId, int pageSize) {
        return mApiService.getReceivedGiftList(lastId, pageSize)
                .map(new HttpResultFunc<ReceivedGiftData>())
                .retryWhen(retryFun);
    }

    /**
     * lastId and pageSize are passed through as strings unchanged; this method does no paging of
     * its own.
     */
    public Observable<List<AttentionBean>> getAttentionList(String musicianId, String lastId, String pageSize) {
        return mApiService.getAttentionList(musicianId, lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<AttentionBean>>())
                .retryWhen(retryFun)
                .flatMap(new Func1<BaseListData<AttentionBean>, Observable<AttentionBean>>() {
                    @Override
                    public Observable<AttentionBean> call(BaseListData<AttentionBean> data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    /**
     * Same pipeline as getAttentionList, against the fans endpoint.
     */
    public Observable<List<AttentionBean>> getFansList(String musicianId, String lastId, String pageSize) {
        return mApiService.getFansList(musicianId, lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<AttentionBean>>())
                .retryWhen(retryFun)
                .flatMap(new Func1<BaseListData<AttentionBean>, Observable<AttentionBean>>() {
                    @Override
                    public Observable<AttentionBean> call(BaseListData<AttentionBean> data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    /**
     * There are no paging arguments, so the list holds whatever the single response returns.
     */
    public Observable<List<Disc>> loadMyReleasedDiscList() {
        return mApiService.loadMyReleasedDiscList()
                .map(new HttpResultFunc<BaseListData<Disc>>())
                .retryWhen(retryFun)
                .flatMap(new Func1<BaseListData<Disc>, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(BaseListData<Disc> data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    public Observable<List<Disc>> loadMyPurchaseDiscList(String lastId, int pageSize) {
        return mApiService.loadMyPurchaseDiscList(lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<Disc>>())
                .retryWhen(retryFun)
                .flatMap(new Func1<BaseListData<Disc>, Observable<Disc>>() {
                    @Override
                    public Observable<Disc> call(BaseListData<Disc> data) {
                        return Observable.from(data.getList());
                    }
                })
                .toList();
    }

    public Observable<ProvinceDatum> getLocationDatum() {
        // Not retried. The storing step below runs as a side effect before the datum reaches the
        // subscriber, on whichever thread emits it.
        return mApiService.getLocationDatum()
                .map(new HttpResultFunc<ProvinceDatum>())
                .doOnNext(new Action1<ProvinceDatum>() {
                    @Override
                    public void call(ProvinceDatum datum) {
                        // A null datum or a null province list skips the storing, but the datum is
                        // still passed on downstream.
                        if (datum != null && datum.getProvinceList() != null) {
                            for (ProvinceDatum.Province province : datum.getProvinceList()) {
                                List<ProvinceDatum.City> cityList = province.getCityList();
                                for (ProvinceDatum.City city : cityList) {
                                    // Each city is stamped with its parent's id before saving, so
                                    // stored cities can later be matched to their province.
                                    city.setProvinceId(province.getId());
                                }
                                // Cities are saved one province at a time inside the loop; the
                                // provinces are saved together after the loop.
                                ProvinceDatum.City.saveInTx(cityList);
                            }
                            ProvinceDatum.Province.saveInTx(datum.getProvinceList());
                        }
                    }
                });
    }

    public Observable<Boolean> postFeedback(String content, String contact) {
        return mApiService.postFeedback(content, contact)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    /**
     * The type and last id are forwarded as strings without being checked. This endpoint returns
     * FundFlowData rather than BaseListData, so it is flattened by its own Func1.
     */
    public Observable<List<FundFlowBean>> loadFundFlowList(String type,String lastId){
        return mApiService.loadFundFlowList(type,lastId)
        .map(new HttpResultFunc<FundFlowData>())
                .retryWhen(retryFun)
                .flatMap(new Func1<FundFlowData, Observable<FundFlowBean>>() {
                    @Override
    public Observable<FundFlowBean> call(FundFlowData fundFlowData) {
        return Observable.from(fundFlowData.getList());
    }
    }).toList();
    }

    /**
     * Filters by disc id. The page is flattened and regathered like the other BaseListData lists,
     * with the retry applied before the flatMap.
     */
    public Observable<List<SellingDiscDetailBean>> loadSellingDiscDetailList(String discId, String lastId, int pageSize){
        return mApiService.loadSellingDiscDetailList(discId,lastId,pageSize)
        .map(new HttpResultFunc<BaseListData<SellingDiscDetailBean>>())
        .retryWhen(retryFun)
        .flatMap(new Func1<BaseListData<SellingDiscDetailBean>, Observable<SellingDiscDetailBean>>() {
            @Override
            public Observable<SellingDiscDetailBean> call(BaseListData<SellingDiscDetailBean> data) {
                return Observable.from(data.getList());
            }
        }).toList();
    }

    public Observable<Boolean> postCollect(String targetId, String type) {
        return mApiService.postCollect(targetId, type)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    public Observable<List<Disc>> getFavoriteDiscList(String lastId, int pageSize) {
        // The type is fixed to "disc". HttpResultListFunc turns the page into a List directly,
        // without the flatMap and toList route, and no retry is applied.
        return mApiService.getFavoriteDiscList("disc", lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<Disc>>())
                .map(new HttpResultListFunc<Disc>());
    }

    public Observable<List<MVDetail>> getFavoriteMVList(String lastId, int pageSize) {
        // Same as getFavoriteDiscList, with the type fixed to "mv".
        return mApiService.getFavoriteMVList("mv", lastId, pageSize)
                .map(new HttpResultFunc<BaseListData<MVDetail>>())
                .map(new HttpResultListFunc<MVDetail>());
    }


    public Observable<MyLevel> getMyLevel() {
        return mApiService.getMyLevel()
                .map(new HttpResultFunc<MyLevel>())
                .retryWhen(retryFun);
    }

    /**
     * Overloaded: this form sends only an encrypted code and returns a Boolean. The six-argument
     * form returns an ApplyVIPResult.
     */
    public Observable<Boolean> applyVIP(String encryptedCode) {
        return mApiService.applyVIP(encryptedCode)
                .map(new HttpBooleanResultFunc())
                .retryWhen(retryFun);
    }

    /**
     * Not retried, unlike the other VIP-application calls around it.
     */
    public Observable<UserType> getTypeList() {
        return mApiService.getTypeList()
                .map(new HttpResultFunc<UserType>());
    }

    public Observable<ApplyVIPResult> applyVIP(String musicianName,String typeId,String area,String contact,String introduction,String fileId) {
        // fileId is forwarded as given; this method uploads nothing itself.
        return mApiService.applyVIP(musicianName,typeId,area,contact,introduction,fileId)
                .map(new HttpResultFunc<ApplyVIPResult>())
                .retryWhen(retryFun);
    }

    public Observable<ApplyInfoBean> getApplyInfo(){
        return mApiService.getApplyInfo()
                .map(new HttpResultFunc<ApplyInfoBean>())
                .retryWhen(retryFun);
    }

    public Observable<List<TransationBean>> getTransactionDetail(){
        // Here retryWhen comes after both maps, so a failure in either mapping step is retried
        // too. This differs from the flatMap lists, where flattening runs after the retry.
        return mApiService.getTransactionDetail()
                .map(new HttpResultFunc<BaseListData<TransationBean>>())
                .map(new HttpResultListFunc<TransationBean>())
                .retryWhen(retryFun);
    }

}
