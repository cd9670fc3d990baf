/*
 * Backs the personal-info screen: each update method checks the view's network flag, puts the
 * changed fields into a string map, and sends it through UserRepository.updateUserInfo, running
 * the work on an IO thread and delivering the result on the main thread. On success the returned
 * UserInfo is pushed back to the view with a toast. The location update first looks up the
 * province id and then the city id, filling one shared map before the update. The avatar flow
 * fetches an upload token, uploads the file with Qiniu's UploadManager, and hands the returned
 * file id and URL to updateHeadImgId, which also posts the new URL on the RxBus.
 */
package com.ralvotor.rivendell.ui.mine.user.personalInfo;

import android.net.Uri;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.ProvinceDatum;
import com.ralvotor.rivendell.data.bean.UploadToken;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.UserRepository;
import com.ralvotor.rivendell.event.EventManager;
import com.ralvotor.rivendell.util.rx.RxBusUtil;
import com.ralvotor.rivendell.util.rx.RxUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter {

    /**
     * Set once in the constructor and cleared by unSubscribe; the location-picker callback skips
     * its work when this is null.
     */
    private PersonalInfoContract.View mPersonalInfoView;
    private UserInfo mUserInfo;

    public PersonalInfoPresenter(PersonalInfoContract.View personalInfoView) {
        this.mPersonalInfoView = personalInfoView;
        //初始即获取用户信息
        getUserInfo();
    }

    @Override
    public void unSubscribe() {
        // Only the view reference is dropped; Rx subscriptions that are already running are not
        // unsubscribed here.
        mPersonalInfoView = null;
    }

    /**
     * 获取所有的省市数据
     */
    @Override
    public void getLocationDatum() {
        UserRepository.INSTANCE.getLocationDatum()
                .compose(RxUtil.<ProvinceDatum>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<ProvinceDatum>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPersonalInfoView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(ProvinceDatum provinceDatum) {
                        // A null result, or a view already cleared by unSubscribe, ends the
                        // callback without touching the view.
                        if (provinceDatum == null || mPersonalInfoView == null) return;
                        List<ProvinceDatum.Province> provinceList = provinceDatum.getProvinceList();
                        if (provinceList == null) return;

                        // The two lists run in parallel: entry i of options2Items holds the city
                        // names of the province at entry i of options1Items.
                        ArrayList<String> options1Items = new ArrayList<>();
                        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
                        for (ProvinceDatum.Province province : provinceList) {
                            options1Items.add(province.getName());

                            List<ProvinceDatum.City> cityList = province.getCityList();
                            ArrayList<String> options2ArrayList = new ArrayList<>();
                            for (ProvinceDatum.City city : cityList) {
                                String cityName = city.getName();
                                // City names are cut to at most 7 characters, so a 9-character
                                // name keeps its first 7 and a 5-character name is unchanged.
                                if (cityName.length() > 7) cityName = cityName.substring(0, 7);
                                options2ArrayList.add(cityName);
                            }
                            options2Items.add(options2ArrayList);
                        }
                        mPersonalInfoView.showLocationPickView(options1Items, options2Items);
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // Subscribing with a single Action1 gives no error callback, so a failure here is not
        // routed to showErrorToast.
        UserRepository.INSTANCE.getUserInfo()
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo user) {
                        mPersonalInfoView.showUserInfo(user);
                    }
                });
    }

    @Override
    public void updateLocation(final String provinceName, final String cityName) {
        // When the view reports no network, the method returns without sending any request.
        if (!mPersonalInfoView.isNetworkAvailable()) return;

        //存放上传的参数
        final Map<String, String> params = new HashMap<>();
        // String.valueOf turns a null name into the text "null" instead of throwing.
        params.put("province_name", String.valueOf(provinceName));
        params.put("city_name", String.valueOf(cityName));
        //合并两次请求，因为需要连续请求其省份id和市id
        UserRepository.INSTANCE.getProvinceIdByName(provinceName)
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long provinceId) {
                        // A province id of 11, for example, is stored as the string "11".
                        params.put("province_id", String.valueOf(provinceId));
                        // The city is looked up by its name alone; the province id just found is
                        // not passed along.
                        return UserRepository.INSTANCE.getCityIdByName(cityName);
                    }
                })
                .flatMap(new Func1<Long, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(Long cityId) {
                        params.put("city_id", String.valueOf(cityId));
                        //根据参数更新用户信息
                        return UserRepository.INSTANCE.updateUserInfo(params);
                    }
                })
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPersonalInfoView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        // A null result shows neither the new location nor a success toast.
                        if (userInfo != null) {
                            mPersonalInfoView.showUserLocation(userInfo.getProvinceName(), userInfo.getCityName());
                            mPersonalInfoView.showSuccessToast(R.string.personal_info_modify_location_success);
                        }
                    }
                });
    }

    @Override
    public void updateBirthday(String birthday) {
        if (!mPersonalInfoView.isNetworkAvailable()) return;

        Map<String, String> params = new HashMap<>();
        params.put("birthday", birthday);

        UserRepository.INSTANCE.updateUserInfo(params)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPersonalInfoView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (userInfo != null) {
                            mPersonalInfoView.showUserBirthday(userInfo.getBirthday());
                            mPersonalInfoView.showSuccessToast(R.string.personal_info_modify_birthday_success);
                        }
                    }
                });
    }

    @Override
    public void updateGender(String gender) {
        if (!mPersonalInfoView.isNetworkAvailable()) return;

        String sex;
        // Maps the displayed label to the value the server stores; any label that is not one of
        // the three falls back to "man", while sex_name still carries the original label.
        switch (gender) {
            case "男":
                sex = "man";
                break;
            case "女":
                sex = "woman";
                break;
            case "保密":
                sex = "secrecy";
                break;
            default:
                sex = "man";
        }

        Map<String, String> params = new HashMap<>();
        params.put("sex", sex);
        params.put("sex_name", gender);

        UserRepository.INSTANCE.updateUserInfo(params)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPersonalInfoView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        if (userInfo != null) {
                            mPersonalInfoView.showUserGender(userInfo.getSex());
                            mPersonalInfoView.showSuccessToast(R.string.personal_info_modify_gender_success);
                        }
                    }
                });

    }

    @Override
    public void uploadHeadImg(final Uri headImgUri) {
        if (!mPersonalInfoView.isNetworkAvailable()) return;

        //获取七牛存储时的凭证
        UserRepository.INSTANCE.getHeadImgUploadToken("head_img.png")
                .compose(RxUtil.<UploadToken>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UploadToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPersonalInfoView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UploadToken uploadToken) {
                        if (uploadToken == null) return;
                        // The Uri's path is used directly as a local file path; if no file exists
                        // there, the flow stops without a message.
                        File file = new File(headImgUri.getPath());
                        if (!file.exists()) return;

                        UploadManager uploadManager = new UploadManager();
                        // Passing null as the key and null as the options uploads with default
                        // settings; the result is reported to mUpCompletionHandler.
                        uploadManager.put(file, null, uploadToken.getToken(), mUpCompletionHandler, null);
                    }
                });
    }

    /**
     * Reads the upload response body, which is expected to hold data.file_id and data.file_url. A
     * missing key or a wrong type throws a JSON exception, which is caught and printed, so no
     * update is sent.
     */
    private UpCompletionHandler mUpCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            if (jsonObject != null && jsonObject.has("data")) {
                try {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    //文件id为0则不更新
                    int fileId = dataJsonObject.getInt("file_id");
                    // A negative id is skipped as well, because only ids above 0 trigger the
                    // update.
                    if (fileId > 0) {
                        updateHeadImgId(fileId, dataJsonObject.getString("file_url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void updateHeadImgId(int imgId, final String imgUrl) {
        // This is also reached from the upload completion callback, so the network check runs a
        // second time after the upload.
        if (!mPersonalInfoView.isNetworkAvailable()) return;

        Map<String, String> params = new HashMap<>();
        params.put("img_id", String.valueOf(imgId));
        params.put("img_url", imgUrl);

        UserRepository.INSTANCE.updateUserInfo(params)
                .compose(RxUtil.<UserInfo>applyIOToMainThreadSchedulers())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mPersonalInfoView.showErrorToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        mPersonalInfoView.showSuccessToast(com.ralvotor.rivendell.R.string.personal_info_modify_head_img_success);
                        // Posts the head image URL returned by the server, not the imgUrl that was
                        // sent, on the default RxBus.
                        RxBusUtil.getDefault().post(new EventManager.SetHeadImageSuccess(userInfo.getHeadImgUrl()));
                    }
                });
    }
}
