/*
 * Single access point for user account data, combining a remote API source, a local store for the
 * user record and preference storage. Registration, password reset and the sign-in calls send the
 * fixed version name plus the device id and token from PreferenceRepository. Each non-null user
 * they return is persisted through saveUserInfo, after the phone and password are attached where
 * the caller supplied them. Profile updates call the server first and then patch the locally
 * stored user. Most other methods hand the call straight to the remote source, while the current
 * user and location data are read locally first.
 */
package com.ralvotor.rivendell.data.source;

import com.ralvotor.rivendell.data.bean.ApplyInfoBean;
import com.ralvotor.rivendell.data.bean.ApplyVIPResult;
import com.ralvotor.rivendell.data.bean.AttentionBean;
import com.ralvotor.rivendell.data.bean.Disc;
import com.ralvotor.rivendell.data.bean.FundFlowBean;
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
import com.ralvotor.rivendell.data.source.definition.UserDataSource;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.data.source.local.UserLocalDataSource;
import com.ralvotor.rivendell.data.source.remote.UserRemoteDataSource;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.http.ApiException;
import com.ralvotor.rivendell.util.rx.RxBusUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * User 数据仓库
 */
public enum UserRepository implements UserDataSource {
    /**
     * The single enum constant gives one process-wide instance, created when the JVM initialises
     * the enum class.
     */
    INSTANCE;

    /**
     * Persists the record and marks it as the last logged-in user: the id, login type and admin
     * flag go to preferences so later reads can find this user, and the recommendation flag is set
     * back to true. loadUserInfo repeats the first three writes but leaves the recommendation flag
     * alone.
     */
    private void saveUserInfo(UserInfo userInfo) {
        userInfo.save();
        PreferenceLocalDataSource.INSTANCE.saveLastLoginUserId(userInfo.getUserId());
        PreferenceLocalDataSource.INSTANCE.saveLastLoginType(userInfo.getType());
        PreferenceLocalDataSource.INSTANCE.saveUserIsAdmin(userInfo.isAdmin());
        PreferenceLocalDataSource.INSTANCE.setIsShowRecommend(true);
    }

    /**
     * Shared error hook for the calls it is attached to; doOnError only observes, so the error
     * still reaches the subscriber afterwards.
     */
    private Action1<Throwable> mForceUpdateErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Errors that are not ApiException, such as network failures, carry no result code and
            // are ignored.
            if (throwable == null || !(throwable instanceof ApiException)) {
                return;
            }
            String resultCode = ((ApiException) throwable).getResultCode();
            // Only result code "0011" posts an AppUpdateEvent on the bus; any other code passes
            // through without side effects.
            if ("0011".equals(resultCode)) {
                RxBusUtil.getDefault().post(new EventManager.AppUpdateEvent());
            }
        }
    };

    /**
     * 获取验证码
     *
     * @param phoneNumber
     * @return
     */
    public Observable<Boolean> getVerifyCode(String phoneNumber, String verifyType) {
        // Straight pass-through; verifyType is forwarded unchanged to the remote source.
        return UserRemoteDataSource.getInstance().getVerifyCode(phoneNumber, verifyType);
    }

    /**
     * 注册
     *
     * @param phoneNumber
     * @param verificationCode
     * @param password
     * @return
     */
    public Observable<UserInfo> register(final String phoneNumber, final String password, final String verificationCode) {
        // On success the returned record gets the phone and password entered here before it is
        // saved, so the local copy keeps the credentials; loadUserInfo later copies them onto
        // refreshed records.
        return UserRemoteDataSource.getInstance().register(phoneNumber, password, verificationCode
                , getVersionName(), getDeviceId(), getDeviceToken())
                .doOnError(mForceUpdateErrorAction)
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // A null item is skipped, leaving the stored user and the preferences
                        // untouched.
                        if (userInfo == null) {
                            return;
                        }
                        userInfo.setMobile(phoneNumber);
                        userInfo.setPassword(password);

                        UserRepository.this.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param phoneNumber
     * @param verificationCode
     * @param password
     * @return
     */
    public Observable<UserInfo> resetPassword(final String phoneNumber, final String password, final String verificationCode) {
        // Same flow as register: the record returned after the reset is stored with the new
        // password, so the local credentials match what was just sent.
        return UserRemoteDataSource.getInstance().resetPassword(phoneNumber, password, verificationCode,
                getVersionName(), getDeviceId(), getDeviceToken())
                .doOnError(mForceUpdateErrorAction)
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        userInfo.setMobile(phoneNumber);
                        userInfo.setPassword(password);

                        UserRepository.this.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * 登录用户
     *
     * @param mobile
     * @param password
     * @return
     */
    public Observable<UserInfo> login(final String mobile, final String password, boolean isAutoLogin) {
        // isAutoLogin is only forwarded to the server; the save step runs the same way for manual
        // and automatic logins.
        return UserRemoteDataSource.getInstance().login(mobile, password, getVersionName(), getDeviceId(), getDeviceToken(), isAutoLogin)
                .doOnError(mForceUpdateErrorAction)
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        userInfo.setMobile(mobile);
                        userInfo.setPassword(password);

                        UserRepository.this.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * Sign-in with an authorization code and state. No phone or password are known here, so the
     * record is saved as the server returned it, and errors do not pass through the force-update
     * hook.
     */
    public Observable<UserInfo> loginWithWechat(String code, String state){
        return UserRemoteDataSource.getInstance().loginWithWechat(code, state, getVersionName(), getDeviceId(), getDeviceToken())
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        UserRepository.this.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * Same flow as loginWithWechat; the refresh token and expiration are passed after the device
     * details, matching the remote method's parameter order.
     */
    public Observable<UserInfo> loginWithSina(String accessToken, String uid, String type, String refreshToken, String expiration){
        return UserRemoteDataSource.getInstance().loginWithSina(accessToken, uid, type, getVersionName(), getDeviceId(), getDeviceToken(), refreshToken, expiration)
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if(userInfo == null){
                            return;
                        }
                        UserRepository.this.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * Unlike the other two third-party sign-ins, errors here go through the force-update hook; the
     * record is saved without phone or password.
     */
    public Observable<UserInfo> loginWithThird(final String thirdId, String type, boolean isAutoLogin){
        return UserRemoteDataSource.getInstance().loginWithThird(thirdId, type, getVersionName(), getDeviceId(), getDeviceToken(), isAutoLogin)
                .doOnError(mForceUpdateErrorAction)
                .doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        UserRepository.this.saveUserInfo(userInfo);
                    }
                });
    }

    /**
     * A literal string, not read from the package at runtime; it is sent as the client version by
     * registration, password reset and every sign-in call.
     */
    public String getVersionName() {
        return "2.1.0";
    }

    /**
     * Read on each call rather than cached, so the value current at request time is sent.
     */
    public String getDeviceId() {
        return PreferenceRepository.INSTANCE.getDeviceId();
    }

    /**
     * Read on each call as well, so a device token stored after startup is used by the next
     * sign-in.
     */
    public String getDeviceToken(){
        return PreferenceRepository.INSTANCE.getDeivceToken();
    }

    /**
     * Server update first, then the locally stored user is re-read. The Boolean result is not
     * inspected, so the nickname is applied whenever the server call emits; a server error ends
     * the chain before any local change.
     */
    public Observable<UserInfo> updateUserName(final String nickname) {
        return UserRemoteDataSource.getInstance().updateUserName(nickname)
                .flatMap(new Func1<Boolean, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(Boolean updated) {
                        return UserRepository.this.getUserInfo();
                    }
                }).doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        userInfo.setNickname(nickname);
                        userInfo.save();
                    }
                });
    }

    /**
     * Same shape as updateUserName for several fields: the server receives params, and the same
     * map is then used to patch the local record.
     */
    public Observable<UserInfo> updateUserInfo(final Map<String, String> params) {
        return UserRemoteDataSource.getInstance().updateUserInfo(params)
                .flatMap(new Func1<Boolean, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(Boolean updated) {
                        return UserRepository.this.getUserInfo();
                    }
                }).doOnNext(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo == null) {
                            return;
                        }
                        // Only the seven keys below are copied; for example
                        // {"name":"Ann","sex_name":"F","foo":"x"} sets the nickname and sex and
                        // ignores "foo".
                        Set<String> mapKeys = params.keySet();
                        String key;
                        String value;
                        for (Iterator<String> it = mapKeys.iterator(); it.hasNext(); ) {
                            key = it.next();
                            value = params.get(key);
                            switch (key) {
                                case "img_url":
                                    userInfo.setHeadImgUrl(value);
                                    break;
                                case "name":
                                    userInfo.setNickname(value);
                                    break;
                                case "declaration":
                                    userInfo.setDeclaration(value);
                                    break;
                                case "province_name":
                                    userInfo.setProvinceName(value);
                                    break;
                                case "city_name":
                                    userInfo.setCityName(value);
                                    break;
                                case "sex_name":
                                    userInfo.setSex(value);
                                    break;
                                case "birthday":
                                    userInfo.setBirthday(value);
                                    break;
                            }
                        }
                        // A single save after all matching fields are applied.
                        userInfo.save();
                    }
                });
    }

    public Observable<UploadToken> getHeadImgUploadToken(String fileName){
        return UserRemoteDataSource.getInstance().getHeadImgUploadToken(fileName);
    }

    /**
     * The current user comes from local storage only; no network call is made.
     */
    @Override
    public Observable<UserInfo> getUserInfo() {
        return UserLocalDataSource.INSTANCE.getUserInfo();
    }

    /**
     * Read synchronously from the local source, not wrapped in an Observable.
     */
    public String getSighKey(){
        return UserLocalDataSource.INSTANCE.getSighKey();
    }

    /**
     * zip pairs one item from the local read with one from the server, so nothing is emitted
     * unless both sources emit. The remote record takes the local mobile and password, so the
     * credentials saved at login survive the refresh.
     */
    public Observable<UserInfo> loadUserInfo() {
        return Observable.zip(getUserInfo(), UserRemoteDataSource.getInstance().loadUserInfo(),
                new Func2<UserInfo, UserInfo, UserInfo>() {
                    @Override
                    public UserInfo call(UserInfo userInfoLoc, UserInfo userInfoRem) {
                        if (userInfoLoc != null) {
                            userInfoRem.setMobile(userInfoLoc.getMobile());
                            userInfoRem.setPassword(userInfoLoc.getPassword());
                        }
                        // The remote record replaces the stored one; the preference writes mirror
                        // saveUserInfo except the recommendation flag.
                        userInfoRem.save();
                        PreferenceLocalDataSource.INSTANCE.saveLastLoginUserId(userInfoRem.getUserId());
                        PreferenceLocalDataSource.INSTANCE.saveLastLoginType(userInfoRem.getType());
                        PreferenceLocalDataSource.INSTANCE.saveUserIsAdmin(userInfoRem.isAdmin());
                        return userInfoRem;
                    }
                });
    }

    /**
     * Only tells the server; local user data and preferences are left as they are, which
     * clearLoginnedUser handles separately.
     */
    public Observable<Boolean> logout(){
        return UserRemoteDataSource.getInstance().logout();
    }

    public void clearLoginnedUser(){
        // "-1" and an empty login type mark that no user is logged in; stored UserInfo records are
        // not deleted here.
        PreferenceLocalDataSource.INSTANCE.saveLastLoginUserId("-1");
        PreferenceLocalDataSource.INSTANCE.saveLastLoginType("");
        PreferenceLocalDataSource.INSTANCE.saveUserIsAdmin(false);
        // The recommendation flag is reset to true, as saveUserInfo does at login.
        PreferenceLocalDataSource.INSTANCE.setIsShowRecommend(true);
    }

    public Observable<List<Recharge>> getRechargeList() {
        return UserRemoteDataSource.getInstance().getRechargeList();
    }

    public Observable<OrderInfo> createRechargeOrder(String productId){
        return UserRemoteDataSource.getInstance().createRechargeOrder(productId);
    }

    public Observable<OrderInfo> getOrderResult(String orderNo){
        return UserRemoteDataSource.getInstance().getOrderResult(orderNo);
    }

    public Observable<MyProfit> getMyProfitInfo(){
        return UserRemoteDataSource.getInstance().getMyProfitInfo();
    }

    public Observable<SellingDiscDatas> getSellingDiscList(){
        return UserRemoteDataSource.getInstance().getSellingDiscList();
    }

    /**
     * Paging values are forwarded unchanged; pageSize is an int here but a String in
     * getAttentionList and getFansList.
     */
    public Observable<ReceivedGiftData> getReceivedGiftList(String lastId, int pageSize){
        return UserRemoteDataSource.getInstance().getReceivedGiftList(lastId, pageSize);
    }

    public Observable<List<AttentionBean>> getAttentionList(String musicianId, String lastId, String pageSize){
        return UserRemoteDataSource.getInstance().getAttentionList(musicianId, lastId, pageSize);
    }

    public Observable<List<AttentionBean>> getFansList(String musicianId, String lastId, String pageSize){
        return UserRemoteDataSource.getInstance().getFansList(musicianId, lastId, pageSize);
    }

    public Observable<List<Disc>> loadMyReleasedDiscList() {
        return UserRemoteDataSource.getInstance().loadMyReleasedDiscList();
    }

    public Observable<List<Disc>> loadMyPurchaseDiscList( String lastId, int pageSize) {
        return UserRemoteDataSource.getInstance().loadMyPurchaseDiscList(lastId, pageSize);
    }

    @Override
    public Observable<ProvinceDatum> getLocationDatum() {
        // Local data first: concat subscribes to the remote source only after the local one
        // completes without an item, and first() takes the earliest item. A cached datum therefore
        // avoids the network; if both are empty, first() fails with NoSuchElementException.
        return Observable.concat(
                UserLocalDataSource.INSTANCE.getLocationDatum(),
                UserRemoteDataSource.getInstance().getLocationDatum()
        ).first();
    }

    /**
     * Name lookups use local data only.
     */
    public Observable<Long> getProvinceIdByName(String provinceName) {
        return UserLocalDataSource.INSTANCE.getProvinceIdByName(provinceName);
    }

    public Observable<Long> getCityIdByName(String cityName) {
        return UserLocalDataSource.INSTANCE.getCityIdByName(cityName);
    }

    public Observable<Boolean> postFeedback(String content, String contact){
        return UserRemoteDataSource.getInstance().postFeedback(content, contact);
    }

    public Observable<List<FundFlowBean>> loadFundFlowList(String type, String lastId){
        return UserRemoteDataSource.getInstance().loadFundFlowList(type, lastId);
    }

    public Observable<List<SellingDiscDetailBean>> loadSellingDiscDetailList(String discId, String lastId, int pageSize){
        return UserRemoteDataSource.getInstance().loadSellingDiscDetailList(discId, lastId, pageSize);
    }

    /**
     * map runs once per server result and posts CollectFinishedEvent with the type whether the
     * result is true or false, then passes the value through; an error skips the event.
     */
    public Observable<Boolean> postCollect(String id, final String type){
        return UserRemoteDataSource.getInstance().postCollect(id, type)
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        RxBusUtil.getDefault().post(new EventManager.CollectFinishedEvent(type));
                        return aBoolean;
                    }
                });
    }

    public Observable<List<Disc>> getFavoriteDiscList(String lastId, int pageSize){
        return UserRemoteDataSource.getInstance().getFavoriteDiscList(lastId, pageSize);
    }

    public Observable<List<MVDetail>> getFavoriteMVList(String lastId, int pageSize){
        return UserRemoteDataSource.getInstance().getFavoriteMVList(lastId, pageSize);
    }

    public Observable<MyLevel> getMyLevel(){
        return UserRemoteDataSource.getInstance().getMyLevel();
    }

    /**
     * Overload taking a single encrypted code; the one below sends a full application form with a
     * fileId instead.
     */
    public Observable<Boolean> applyVIP(String encryptedCode){
        return UserRemoteDataSource.getInstance().applyVIP(encryptedCode);
    }

    public Observable<UserType> getTypeList(){
        return UserRemoteDataSource.getInstance().getTypeList();
    }

    public Observable<ApplyVIPResult> applyVIP(String musicianName, String typeId, String area, String contact, String introduction, String fileId){
        return UserRemoteDataSource.getInstance().applyVIP(musicianName, typeId, area, contact, introduction, fileId);
    }

    public Observable<ApplyInfoBean> getApplyInfo(){
        return UserRemoteDataSource.getInstance().getApplyInfo();
    }

    public Observable<List<TransationBean>> getTransactionDetail(){
        return UserRemoteDataSource.getInstance().getTransactionDetail();
    }
}
