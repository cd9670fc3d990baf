/*
 * Pairs the view and presenter of the personal info screen. The presenter takes profile edits and
 * data requests, and it reports each result back through the matching view method.
 */
package com.ralvotor.rivendell.ui.mine.user.personalInfo;

import android.net.Uri;

import com.ralvotor.rivendell.base.BasePresenter;
import com.ralvotor.rivendell.base.BaseView;
import com.ralvotor.rivendell.data.bean.UserInfo;

import java.util.ArrayList;

public interface PersonalInfoContract {

    interface View extends BaseView {
        //修改个人资料, 获取个人信息成功
        void showUserInfo(UserInfo userInfo);

        /**
         * Birth arrives as already formatted text; the view shows it as is.
         */
        void showUserBirthday(String birth);

        /**
         * Province and city arrive separately, and the view joins them with a hyphen.
         */
        void showUserLocation(String location, String city);

        void showUserGender(String sex);

        /**
         * cities.get(i) must list the cities of provinces.get(i), because the view maps picked
         * indexes through both lists.
         */
        void showLocationPickView(ArrayList<String> provinces, ArrayList<ArrayList<String>> cities);
    }

    interface Presenter extends BasePresenter {
        //修改个人资料
        void uploadHeadImg(Uri uri);

        //获取个人信息
        void getUserInfo();

        void updateHeadImgId(int headImgId, String headImgUrl);

        /**
         * The answer comes back through showLocationPickView.
         */
        void getLocationDatum();

        void updateGender(String gender);

        /**
         * Takes the province name and the city name as two separate strings.
         */
        void updateLocation(String location, String city);

        void updateBirthday(String birth);
    }
}
