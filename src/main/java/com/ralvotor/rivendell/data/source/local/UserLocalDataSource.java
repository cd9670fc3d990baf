/*
 * Reads the logged-in user's stored profile and the province and city tables from the local Sugar
 * ORM database. User lookups use the last login id held by PreferenceRepository and treat an empty
 * id or "-1" as no user. getLocationDatum walks the province table with a cursor and, for each
 * province, calls getCityList to query its cities, building one ProvinceDatum tree. The name
 * lookups query a single table and return one id.
 */
package com.ralvotor.rivendell.data.source.local;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.ProvinceDatum;
import com.ralvotor.rivendell.data.bean.UserInfo;
import com.ralvotor.rivendell.data.source.PreferenceRepository;
import com.ralvotor.rivendell.data.source.definition.UserDataSource;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public enum UserLocalDataSource implements UserDataSource {
    INSTANCE;

    @Override
    public Observable<UserInfo> getUserInfo() {
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        UserInfo userInfo = null;
        // With no user id the stream still emits once, carrying null. Otherwise it emits the first
        // row matching the id, or null if there is none.
        if (TextUtils.isEmpty(userId) || userId.equals("-1")) {
        } else {
            List<UserInfo> list = UserInfo.find(UserInfo.class, "user_id=?", userId);
            if (list != null && list.size() > 0) {
                userInfo = list.get(0);
            }
        }
        return Observable.just(userInfo);
    }

    /**
     * Returns the private key from the first profile row of the last logged-in user, or null when
     * there is no such user or row.
     */
    public String getSighKey() {
        String userId = PreferenceRepository.INSTANCE.getLastLoginUserId();
        if (TextUtils.isEmpty(userId) || userId.equals("-1")) {
        } else {
            List<UserInfo> list = UserInfo.find(UserInfo.class, "user_id=?", userId);
            if (list != null && list.size() > 0) {
                UserInfo userInfo = list.get(0);
                return userInfo.getPrivateKey();
            }
        }
        return null;
    }

    @Override
    public Observable<ProvinceDatum> getLocationDatum() {
        ProvinceDatum mProvinceDatum = new ProvinceDatum();
        List<ProvinceDatum.Province> mProvinceList = new ArrayList<>();
        Cursor cursor = SugarRecord.getCursor(ProvinceDatum.Province.class, null, null, null, null, null);
        // No province rows gives an empty stream rather than an empty datum.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) cursor.close();
        } else {
            try {
                ProvinceDatum.Province mProvince;
                while (cursor.moveToNext()) {
                    // Province and City are inner classes, so they are created through the owning
                    // ProvinceDatum instance.
                    mProvince = mProvinceDatum.new Province();
                    long provinceId = cursor.getLong(cursor.getColumnIndex("ID"));
                    mProvince.setId(provinceId);
                    mProvince.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    mProvince.setCityList(getCityList(mProvinceDatum, provinceId));
                    mProvinceList.add(mProvince);
                }
            } catch (Exception e) {
                // After an exception the loop stops, and the provinces read so far are still set
                // and emitted below.
                e.printStackTrace();
            } finally {
                //关闭cursor
                if (!cursor.isClosed()) cursor.close();
            }
            mProvinceDatum.setProvinceList(mProvinceList);
            return Observable.just(mProvinceDatum);
        }
        return Observable.empty();
    }

    /**
     * Queries cities by province id. It returns null, not an empty list, when a province has no
     * cities, so a province's city list may be null.
     */
    private List<ProvinceDatum.City> getCityList(ProvinceDatum mProvinceDatum, long provinceId) {
        List<ProvinceDatum.City> mCityList;
        Cursor cursor = SugarRecord.getCursor(ProvinceDatum.City.class, "PROVINCE_ID=" + provinceId, null, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
        } else {
            ProvinceDatum.City mCity;
            mCityList = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    mCity = mProvinceDatum.new City();
                    mCity.setProvinceId(provinceId);
                    mCity.setName(cursor.getString(cursor.getColumnIndex("NAME")));
                    mCity.setId(cursor.getLong(cursor.getColumnIndex("ID")));
                    mCityList.add(mCity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //关闭cursor
                if (!cursor.isClosed()) cursor.close();
            }
            return mCityList;
        }
        if (cursor != null) cursor.close();
        return null;
    }

    public Observable<Long> getProvinceIdByName(String provinceName) {
        // Takes the ID of the first row whose NAME equals the argument, and emits 0 when nothing
        // matches or no cursor is returned. String.valueOf turns a null name into the text "null".
        Cursor cursor = SugarRecord.getCursor(ProvinceDatum.Province.class, "NAME=?", new String[]{String.valueOf(provinceName)}, null, null, null);
        long id = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                id = cursor.getLong(cursor.getColumnIndex("ID"));
            }
            cursor.close();
        }
        return Observable.just(id);
    }

    public Observable<Long> getCityIdByName(String cityName) {
        // Same lookup as getProvinceIdByName against the city table. Names are matched across all
        // provinces, so the first matching row wins.
        Cursor cursor = SugarRecord.getCursor(ProvinceDatum.City.class, "NAME=?", new String[]{String.valueOf(cityName)}, null, null, null);
        long id = 0;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                id = cursor.getLong(cursor.getColumnIndex("ID"));
            }
            cursor.close();
        }
        return Observable.just(id);
    }
}
