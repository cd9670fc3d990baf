/*
 * Drives the musician application screen. Each public method starts one repository request on an
 * IO thread, receives the result on the main thread, and turns it into view callbacks. mView is
 * the only shared state: unSubscribe clears it, and most callbacks check it before using the view.
 * Image upload has two stages: first a token request, then a file upload whose completion handler
 * reports a positive file id or an error. Failures without a usable message go to fail(), which
 * hides the loading view and shows a generic network error.
 */
package com.ralvotor.rivendell.ui.apply;

import android.text.TextUtils;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.ApplyInfoBean;
import com.ralvotor.rivendell.data.bean.ApplyVIPResult;
import com.ralvotor.rivendell.data.bean.ProvinceDatum;
import com.ralvotor.rivendell.data.bean.TokenList;
import com.ralvotor.rivendell.data.bean.TypeBean;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.bean.UserType;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.data.source.WeiboRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Description: 音乐人申请
 */
public class VIPApplyPresenter implements VIPApplyContract.Presenter {
    /**
     * Null after unSubscribe. Subscriptions are not stored, so requests still in flight complete
     * and depend on this null check to skip the view.
     */
    private VIPApplyContract.View mView;

    public VIPApplyPresenter(VIPApplyContract.View view) {
        mView = view;
    }

    @Override
    public void unSubscribe() {
        // Clearing the view does not cancel running requests; it only makes their callbacks return
        // early.
        mView = null;
    }

    @Override
    public void loadUserInfo() {
        // The user-info request and the application-status request below run independently, and
        // their results can arrive in either order; the loading mask covers only the status
        // request.
        UserRepository.INSTANCE.loadUserInfo()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo info) {
                        if (mView == null || info == null) {
                            return;
                        }

                        mView.showUserInfo(info);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        //音乐人入驻审请请情况
        UserRepository.INSTANCE.getApplyInfo()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ApplyInfoBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showMaskLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoadingView();
                        mView.showErrorToast(e.getMessage());

                    }

                    @Override
                    public void onNext(ApplyInfoBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoadingView();

                        // An absent or empty status shows nothing further. Any status other than
                        // "fail", "success" or "auditing" is ignored as well.
                        if (bean == null || TextUtils.isEmpty(bean.getStatus())) {
                            return;
                        }

                        if ("fail".equals(bean.getStatus())) {
                            mView.showToast(R.string.vip_apply_fail_hint);
                        } else if ("success".equals(bean.getStatus())) {
                            mView.showToast(R.string.vip_apply_success_hint);
                            // On success the session is refreshed by logging in again, and the
                            // screen closes at once without waiting for the login result.
                            login();
                            mView.finish();
                        } else if ("auditing".equals(bean.getStatus())) {
                            mView.showToast(R.string.vip_apply_auditing_hint);
                            // While the application is under review, the contact way that was
                            // submitted is passed to the view.
                            mView.finishApply(bean.getContactWay());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    private void login() {
        UserRepository.INSTANCE.getUserInfo()
                .flatMap(new Func1<UserInfo, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(UserInfo info) {
                        // A non-empty WeChat open id selects third-party login. Otherwise the
                        // stored mobile number and password are used.
                        if (!TextUtils.isEmpty(info.getWechatOpenId())) {
                            return UserRepository.INSTANCE.loginWithThird(info.getWechatOpenId(), "wechat", true);
                        } else {
                            return UserRepository.INSTANCE.login(info.getMobile(), info.getPassword(), true);
                        }
                    }
                })
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Login errors are swallowed, so a failed refresh leaves no trace on screen.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfo info) {
                        // Posting the event as sticky lets subscribers that register later still
                        // receive the new user info.
                        RxBusUtil.getDefault().postSticky(new EventManager.LoginSuccessEvent(info));
                    }
                });
    }

    @Override
    public void getLocationDatum() {
        UserRepository.INSTANCE.getLocationDatum()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ProvinceDatum>() {
                    @Override
                    public void onError(Throwable e) {
                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ProvinceDatum datum) {
                        if (datum == null || mView == null || datum.getProvinceList() == null) {
                            return;
                        }

                        // The two lists run in parallel: cityDatas.get(i) holds the cities of
                        // provinceDatas.get(i), which is the shape a linked two-column picker
                        // needs.
                        ArrayList<String> provinceDatas = new ArrayList<>();
                        ArrayList<ArrayList<String>> cityDatas = new ArrayList<>();

                        for (ProvinceDatum.Province item : datum.getProvinceList()) {
                            provinceDatas.add(item.getName());

                            ArrayList<String> city = new ArrayList<>();
                            for (ProvinceDatum.City item2 : item.getCityList()) {
                                // City names longer than seven characters are cut to their first
                                // seven; a nine-character name keeps characters 0 to 6.
                                city.add(item2.getName().length() > 7 ? item2.getName().substring(0, 7) : item2.getName());
                            }
                            cityDatas.add(city);
                        }
                        mView.showLocationPickView(provinceDatas, cityDatas);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void getCityId(String imgId, String cityName) {
        // With no network the request is skipped silently, and the view gets no callback.
        if (!mView.isNetworkAvailable()) {
            return;
        }

        UserRepository.INSTANCE.getCityIdByName(cityName)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        fail(e.getMessage());
                    }

                    @Override
                    public void onNext(Long cityId) {
                        if (mView == null) {
                            return;
                        }
                        // The image id is passed through unchanged, so the view receives it
                        // together with the city id.
                        mView.sendCityId(imgId, String.valueOf(cityId));
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void getStatusDatum() {
        UserRepository.INSTANCE.getTypeList()
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserType>() {
                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }

                        mView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserType userType) {
                        if (mView == null || userType == null) {
                            return;
                        }


                        // The two fixed categories must stay in the same order as typeList below:
                        // index 0 pairs with the musician types and index 1 with the
                        // related-industry types.
                        ArrayList<TypeBean> categoryList = new ArrayList<>();
                        TypeBean category = new TypeBean();
                        category.setName("音乐人");
                        categoryList.add(category);

                        TypeBean category2 = new TypeBean();
                        category2.setName("周边行业");
                        categoryList.add(category2);

                        ArrayList<ArrayList<TypeBean>> typeList = new ArrayList<>();
                        // The casts require the repository to return ArrayList instances at
                        // runtime.
                        typeList.add((ArrayList<TypeBean>) userType.getMusician());
                        typeList.add((ArrayList<TypeBean>) userType.getRelated());

                        mView.showTypePickView(categoryList, typeList);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void applyVIP(String userName, String typeId, String cityId, String contact, String introduction, String imgId) {
        UserRepository.INSTANCE
                .applyVIP(userName, typeId, cityId, contact, introduction, imgId)
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ApplyVIPResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }

                        mView.showErrorToast(e.getMessage());
                        // The screen closes on any submission error, after the error toast.
                        mView.finish();
                    }

                    @Override
                    public void onNext(ApplyVIPResult applyVIPResult) {
                        if (mView == null) {
                            return;
                        }

                        mView.finishApply(applyVIPResult.getContactWay());
                    }
                });
    }

    @Override
    public void uploadImg(String imgUrl) {
        // Only one name is sent, so the returned token list is expected to hold one token, which
        // is read at index 0 below.
        final ArrayList<String> names = new ArrayList<>();
        names.add(imgUrl);
        WeiboRepository.get().getTokens(names, "musicianPoster")
                .compose(RxUtil.applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<TokenList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        fail();

                    }

                    @Override
                    public void onNext(TokenList list) {
                        File file;
                        // The five-character "file:" prefix is stripped, so "file:/sdcard/a.jpg"
                        // becomes "/sdcard/a.jpg".
                        if (imgUrl.startsWith("file:")) {
                            file = new File(imgUrl.substring(5));
                        } else {
                            file = new File(imgUrl);
                        }
                        if (!file.exists()) {
                            fail();
                            return;
                        }
                        // A null key and null options are passed, and the upload result is handled
                        // by the shared mUpCompletionHandler.
                        new UploadManager().put(file, null, list.getToken().get(0), mUpCompletionHandler, null);
                    }
                });
    }

    /**
     * Shared by every upload. A response without "data" shows the server's "msg" when there is
     * one, and otherwise a generic error.
     */
    private UpCompletionHandler mUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            if (mView == null || response == null || !response.has("data")) {
                if (response != null && response.has("msg")){
                    try {
                        fail(response.getString("msg"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        fail();
                    }
                }else {
                    fail();
                }
                return;
            }
            try {
                JSONObject data = response.getJSONObject("data");
                // Only a positive file_id counts as success; zero, a negative value, or a missing
                // or non-integer field all end in fail().
                int imgId = data.getInt("file_id");
                if (imgId > 0) {
                    mView.sendImgId(String.valueOf(imgId));
                    return;
                } else {
                    fail();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fail();
            }
        }
    };

    /**
     * Shows the generic network error string.
     */
    private void fail() {
        fail(null);
    }

    private void fail(String message) {
        if (mView == null) {
            return;
        }

        // The loading view is hidden before the message appears, so one failure path serves both
        // the upload and the city lookup.
        mView.hideLoadingView();
        if (message == null) {
            mView.showErrorToast(R.string.network_error);
        } else {
            mView.showErrorToast(message);
        }
    }
}
