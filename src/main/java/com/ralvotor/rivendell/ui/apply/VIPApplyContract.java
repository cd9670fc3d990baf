/*
 * Declares the two sides of the musician application screen: the view's display and navigation
 * callbacks and the presenter's requests. The presenter answers each request by calling back into
 * the view, sometimes with several callbacks.
 */
package com.ralvotor.rivendell.ui.apply;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.TypeBean;
import com.ralvotor.rivendell.data.bean.UserInfo;

import java.util.ArrayList;

/**
 * Description: 音乐人申请
 */
public class VIPApplyContract {
    interface View extends BaseView {
        void showUserInfo(UserInfo info);

        void showLocationPickView(ArrayList<String> provinceDatas, ArrayList<ArrayList<String>> cityDatas);

        void showTypePickView(ArrayList<TypeBean> categoryList, ArrayList<ArrayList<TypeBean>> typeList);

        void showMaskLoadingView();

        void hideLoadingView();

        void finishApply(String contactWay);

        /**
         * Receives the image id that was passed into getCityId together with the resolved city id,
         * so both values arrive in one call.
         */
        void sendCityId(String imgUrl, String cityId);

        /**
         * Receives the positive file id that the upload service returned, as a decimal string.
         */
        void sendImgId(String s);

        void finish();
    }

    interface Presenter extends BasePresenter {

        void loadUserInfo();

        void getLocationDatum();

        void getStatusDatum();

        /**
         * 请求cityId
         *
         * @param img      图片ID
         */
        void getCityId(String img, String city);

        /**
         * All values are sent unchanged to the repository; on success the view receives the
         * contact way through finishApply.
         */
        void applyVIP(String userName, String typeId, String cityId, String contact, String introduction, String imgId);

        /**
         * Accepts a plain path or a path with a "file:" prefix.
         */
        void uploadImg(String imgUrl);
    }
}
