/*
 * Central key-value store for the app, backed by Android SharedPreferences. It holds session
 * values such as the cookie and last user, player state, settings flags and the device id, plus
 * JSON caches of list data that are written with Gson and read back as raw strings by the local
 * data sources. buildPreferenceHelper must run first, because it opens the default preference file
 * and four named files (top recommendations, genre and discs, musicians, discovery) that every
 * other method uses. Most setters use commit, which writes synchronously and reports success; a
 * few settings use apply, which writes in the background and returns nothing.
 */
package com.ralvotor.rivendell.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotor.rivendell.data.bean.AppShareBean;
import com.ralvotor.rivendell.data.bean.Banner;
import com.ralvotor.rivendell.data.bean.BaseListData;
import com.ralvotor.rivendell.data.bean.DiscDatas;
import com.ralvotor.rivendell.data.bean.FindList;
import com.ralvotor.rivendell.data.bean.GenreDatas;
import com.ralvotor.rivendell.data.bean.MusicCircleAdBean;
import com.ralvotor.rivendell.data.bean.MusicCircleBean;
import com.ralvotor.rivendell.data.bean.Musician;
import com.ralvotor.rivendell.data.bean.MusicianRecommend;
import com.ralvotor.rivendell.data.bean.Radio;
import com.ralvotor.rivendell.data.bean.RecommendData;
import com.ralvotor.rivendell.data.bean.Song;
import com.ralvotor.rivendell.data.bean.TimedTaskBean;
import com.ralvotor.rivendell.util.ToolUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

public enum PreferenceLocalDataSource {
    INSTANCE;

    private static final String KEY_COOKIE = "Rivendell.cookie";

    private static final String KEY_LAST_USER_ID = "Rivendell.lastUserId";
    private static final String KEY_LAST_TYPE = "Rivendell.lastType";

    //app内部升级下载
    private static final String KEY_APK_DOWNLOAD_ID = "Rivendell.apkDownloadId";

    private static final String KEY_ROOT_URL = "Rivendell.rootUrl";

    private static final String KEY_REMIND_APP_UPDATE_DATE = "Rivendell.remindAppUpdateDate";

    //当前用户身份
    private static final String KEY_USER_IS_ADMIN = "Rivendell.userIsAdmin";

    //设置项
    private static final String KEY_SETTING_ALLOW_NOTIFY = "Rivendell.settingAllowNotify";
    private static final String KEY_SETTING_DOWNLOAD_HONEYCOMB = "Rivendell.settingDownloadHoneycomb";

    //app第一次使用标志
    private static final String KEY_IS_FIRST_USE = "Rivendell.isFirstUse";
    private static final String KEY_IS_VEDIO_FIRST_USE = "Rivendell.isVedioFirstUse";

    private static final String KEY_DEVICE_ID = "Rivendell.deviceId";

    private static final String KEY_DEVICE_TOKEN = "Rivendell.deviceToken";

    private static final String KEY_APP_SHARE_INFO = "Rivendell.appShareInfo";

    // 定时
    private static final String KEY_TIMED_TASKS = "Rivendell.timedTasks";
    private static final String KEY_TIMED_ALARM = "Rivendell.timedAlarm";

    //当前播放的音乐在播放列表中的位置
    private static final String KEY_PLAY_POSITION = "Rivendell.playPosition";
    //播放器的播放模式
    private static final String KEY_PLAY_MODE = "Rivendell.playMode";
    //音乐进度
    private static final String KEY_PLAY_CURRENT_TIME = "Rivendell.playCurrentTime";
    private static final String KEY_PLAY_MAX_TIME = "Rivendell.playMaxTime";


    //主界面是否启动
    private static final String KEY_MAIN_LAUNCHED = "Rivendell.mainLaunched";

    /**
     * The context's default preference file. It holds the session, player, settings and
     * music-circle keys, and it is the only file that clear() empties.
     */
    private SharedPreferences mSharedPreferences;

    // 精选推荐
    private SharedPreferences mTopRecommendDataPreferences;
    private static final String TOP_RECOMMEND_KEY = "top_recommend_data_key";
    private static final String TOP_RECOMMEND = "preference_name_top_recommend_data";

    //圈子
    private static final String MUSIC_CIRCLE_KEY = "music_circle_key_";
    private static final String RADIO_KEY = "radio_key";
    private static final String MUSIC_CIRCLE_AD_KEY = "music_circle_ad_key";
    private static final String MUSIC_CIRCLE_RECOMMEND_TIME_KEY = "music_circle_recommend_time_key";
    private static final String MUSIC_CIRCLE_MUSICIAN_KEY = "music_circle_musician_key";
    private static final String MUSIC_CIRCLE_SHOW_RECOMMEND_KEY = "music_circle_SHOW_recommend_key";

    // 分类
    private SharedPreferences mGenreDiscDataPreferences;
    private static final String GENRE_DISC_LIST_KEY = "genre_disc_list_key";
    private static final String GENRE_LIST_KEY = "genre_list_key";
    private static final String GENRE_DISC_DATA = "preference_name_genre_disc_data_name";

    // 关注
    private SharedPreferences mMusicianDataPreferences;
    private static final String RECOMMEND_MUSICIAN_LIST_KEY = "recommend_musician_list_key";
    private static final String NORMAL_MUSICIAN_LIST_KEY = "normal_musician_list_key";
    /**
     * Holds the millisecond timestamp written by saveMusicianLoadTime.
     */
    private static final String MUSICIAN_REQUEST_TIME = "musician_request_time";
    private static final String MUSICIAN_DATA = "preference_name_musician_data_name";

    // 发现
    private SharedPreferences mFindDataPreferences;
    private static final String FIND_LIST_KEY = "find_list_key";
    /**
     * Shared by all three discovery caches: setFindBanner, setFindList and setFindListening each
     * overwrite it with the current time, so it reflects the latest of those writes.
     */
    private static final String FIND_UPDATE_KEY = "find_update_key";
    private static final String FIND_BANNER_KEY = "find_banner_key";
    private static final String FIND_LIST_LISTENING_KEY = "find_list_listening_key";
    private static final String FIND_DATA_PREFERENCES = "preference_name_find_data_name";

    //总的广告 key
    private static final String APP_OPEN_AD = "app_open_ad";


    //app首次播放音乐
    private static final String FIRST_USE_PLAYER = "first_use_player";

    /**
     * Must be called before any other method; until then the preference fields are null and other
     * calls fail with NullPointerException.
     */
    public void buildPreferenceHelper(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mTopRecommendDataPreferences = context.getSharedPreferences(TOP_RECOMMEND, Context.MODE_PRIVATE);
        mGenreDiscDataPreferences = context.getSharedPreferences(GENRE_DISC_DATA, Context.MODE_PRIVATE);
        mMusicianDataPreferences = context.getSharedPreferences(MUSICIAN_DATA, Context.MODE_PRIVATE);
        mFindDataPreferences = context.getSharedPreferences(FIND_DATA_PREFERENCES, Context.MODE_PRIVATE);
        // A device id is generated only when none is stored, so once written it stays the same
        // across launches.
        if (getDeivceId() == null) {
            setDeviceId(context);
        }
        // Playback progress and the main-screen flag are reset on every call. Other player keys,
        // such as play position and play mode, are kept.
        savePlayCurrentTime(0);
        savePlayMaxTime(0);
        saveMainActivityLaunched(false);
    }

    /**
     * Empties only the default preference file; the four named cache files keep their data.
     */
    public void clear() {
        mSharedPreferences.edit().clear().commit();
    }

    public void saveCookie(String cookie) {
        // Written synchronously with commit; getCookie returns null until a cookie has been saved.
        mSharedPreferences.edit().putString(KEY_COOKIE, cookie).commit();
    }

    public String getCookie() {
        return mSharedPreferences.getString(KEY_COOKIE, null);
    }

    public void saveLastLoginUserId(String userId) {
        mSharedPreferences.edit().putString(KEY_LAST_USER_ID, userId).commit();
    }

    public String getLastLoginUserId() {
        // With nothing stored the result is "-1" rather than null, so callers can use it as a
        // query value without a null check.
        return mSharedPreferences.getString(KEY_LAST_USER_ID, "-1");
    }

    public void saveLastLoginType(String type) {
        mSharedPreferences.edit().putString(KEY_LAST_TYPE, type).commit();
    }

    public String getLastLoginType() {
        return mSharedPreferences.getString(KEY_LAST_TYPE, "-1");
    }

    public void saveUserIsAdmin(boolean isAdmin) {
        mSharedPreferences.edit().putBoolean(KEY_USER_IS_ADMIN, isAdmin).commit();
    }

    public boolean getUserIsAdmin() {
        // Defaults to false when nothing was stored.
        return mSharedPreferences.getBoolean(KEY_USER_IS_ADMIN, false);
    }

    public void saveApkDownloadId(long downloadId) {
        mSharedPreferences.edit().putLong(KEY_APK_DOWNLOAD_ID, downloadId).commit();
    }

    public long getApkDownloadId() {
        // Returns -1 when no download id has been saved.
        return mSharedPreferences.getLong(KEY_APK_DOWNLOAD_ID, -1);
    }

    public String getTopRecommendData() {
        return mTopRecommendDataPreferences.getString(TOP_RECOMMEND_KEY, null);
    }

    /**
     * Serializes the whole RecommendData to JSON under one key. The return value is the commit
     * result, which is false if the write failed.
     */
    public boolean saveTopRecommendData(RecommendData recommendData) {
        SharedPreferences.Editor edit = mTopRecommendDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(recommendData);
        edit.putString(TOP_RECOMMEND_KEY, json);
        return edit.commit();
    }

    // music circle
    public boolean setMusicCircleData(String listType, BaseListData<MusicCircleBean> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // One entry per list type, so listType "recommend" is stored under
        // "music_circle_key_recommend". A null listType becomes "music_circle_key_null".
        return mSharedPreferences.edit().putString(MUSIC_CIRCLE_KEY + listType, json).commit();
    }

    /**
     * Returns an empty string, not null, when nothing is cached for the type;
     * MusicCircleLocalDataSource treats that as no data.
     */
    public String getMusicCircleData(String listType) {
        return mSharedPreferences.getString(MUSIC_CIRCLE_KEY + listType, "");
    }

    // radio
    public boolean setRadioData(BaseListData<Radio> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return mSharedPreferences.edit().putString(RADIO_KEY, json).commit();
    }

    public String getRadioData() {
        return mSharedPreferences.getString(RADIO_KEY, "");
    }

    public boolean setMusicCircleAdData(List<MusicCircleAdBean> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return mSharedPreferences.edit().putString(MUSIC_CIRCLE_AD_KEY, json).commit();
    }

    public String getMusicCircleAdData() {
        return mSharedPreferences.getString(MUSIC_CIRCLE_AD_KEY, "");
    }

    public boolean setRecommendMusicianData(List<MusicianRecommend> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        // These circle recommendations live in the default file under their own key, separate from
        // the musician cache file used by saveRecommendMusicianList.
        return mSharedPreferences.edit().putString(MUSIC_CIRCLE_MUSICIAN_KEY, json).commit();
    }

    public String getRecommendMusicianData() {
        return mSharedPreferences.getString(MUSIC_CIRCLE_MUSICIAN_KEY, "");
    }


    public boolean setRecommendMusicianTime(long time) {
        return mSharedPreferences.edit().putLong(MUSIC_CIRCLE_RECOMMEND_TIME_KEY, time).commit();
    }

    public long getRecommendMusicianTime() {
        // Returns 0 when no time has been stored.
        return mSharedPreferences.getLong(MUSIC_CIRCLE_RECOMMEND_TIME_KEY, 0);
    }

    public boolean setIsShowRecommend(boolean isShow) {
        return mSharedPreferences.edit().putBoolean(MUSIC_CIRCLE_SHOW_RECOMMEND_KEY, isShow).commit();
    }

    public boolean isShowRecommend() {
        // Defaults to true, so recommendations are shown until false is stored.
        return mSharedPreferences.getBoolean(MUSIC_CIRCLE_SHOW_RECOMMEND_KEY, true);
    }
    //app开始广告
    public boolean setAppOpenAd(String appOpenAd) {
        return mSharedPreferences.edit().putString(APP_OPEN_AD, appOpenAd).commit();
    }
    public String getAppOpenAd() {
         return mSharedPreferences.getString(APP_OPEN_AD, "");
    }

    //判断app是否第一次播放
    public boolean isFirstUserPlayer(){
        // Defaults to true until setFirstUserPlayer stores a value. The setter uses apply, so the
        // disk write happens in the background.
        return mSharedPreferences.getBoolean(FIRST_USE_PLAYER, true);
    }
    public void setFirstUserPlayer(boolean isFirst){
        mSharedPreferences.edit().putBoolean(FIRST_USE_PLAYER, isFirst).apply();
    }

    public boolean saveTimedTasks(List<TimedTaskBean> tasks) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        Gson gson = new Gson();
        String taskJson = gson.toJson(tasks);
        edit.putString(KEY_TIMED_TASKS, taskJson);
        return edit.commit();
    }

    /**
     * With no tasks saved the stored string is null and Gson.fromJson returns null, so callers get
     * null rather than an empty list.
     */
    public List<TimedTaskBean> getTimedTasks() {
        String taskJson = mSharedPreferences.getString(KEY_TIMED_TASKS, null);
        Gson gson = new Gson();
        return gson.fromJson(taskJson, new TypeToken<List<TimedTaskBean>>() {
        }.getType());
    }

    public int getLastPlayPosition() {
        // Returns -1 when no play position has been saved.
        return mSharedPreferences.getInt(KEY_PLAY_POSITION, -1);
    }

    public void saveLastPlayPosition(int position) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_PLAY_POSITION, position);
        edit.commit();
    }

    public int getPlayMode() {
        return mSharedPreferences.getInt(KEY_PLAY_MODE, 0);
    }

    public void savePlayMode(int playMode) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_PLAY_MODE, playMode);
        edit.commit();
    }

    public int getPlayCurrentTime() {
        return mSharedPreferences.getInt(KEY_PLAY_CURRENT_TIME, 0);
    }

    public void savePlayCurrentTime(int currentTime) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_PLAY_CURRENT_TIME, currentTime);
        edit.commit();
    }

    public int getPlayMaxTime() {
        return mSharedPreferences.getInt(KEY_PLAY_MAX_TIME, 0);
    }

    public void savePlayMaxTime(int maxTime) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt(KEY_PLAY_MAX_TIME, maxTime);
        edit.commit();
    }

    // 缓存分类列表
    public String getGenreData() {
        // Returns the raw JSON, or null if nothing is stored; parsing is left to the caller.
        return mGenreDiscDataPreferences.getString(GENRE_LIST_KEY, null);
    }

    public void saveGenreData(GenreDatas list) {
        SharedPreferences.Editor edit = mGenreDiscDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        edit.putString(GENRE_LIST_KEY, json);
        edit.commit();
    }

    // 获取缓存推荐专辑列表（本地）
    public String getRecommendDiscList() {
        return mGenreDiscDataPreferences.getString(GENRE_DISC_LIST_KEY, null);
    }

    // 缓存推荐专辑列表
    public void saveRecommendDiscList(DiscDatas.CateDiscData content) {
        SharedPreferences.Editor edit = mGenreDiscDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(content);
        edit.putString(GENRE_DISC_LIST_KEY, json);
        edit.commit();
    }

    //缓存推荐关注列表
    public String getRecommendMusicianList() {
        // Returns null when absent, and MusicianLocalDataSource filters that out before parsing.
        return mMusicianDataPreferences.getString(RECOMMEND_MUSICIAN_LIST_KEY, null);
    }

    public void saveRecommendMusicianList(BaseListData<Musician> list) {
        SharedPreferences.Editor edit = mMusicianDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        edit.putString(RECOMMEND_MUSICIAN_LIST_KEY, json);
        edit.commit();
    }


    //缓存关注列表
    public String getNormalMusicianList() {
        return mMusicianDataPreferences.getString(NORMAL_MUSICIAN_LIST_KEY, null);
    }

    public void saveNormalMusicianList(BaseListData<Musician> list) {
        SharedPreferences.Editor edit = mMusicianDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        edit.putString(NORMAL_MUSICIAN_LIST_KEY, json);
        edit.commit();
    }

    /**
     * Stores the current wall-clock time in milliseconds. getSaveMusicianTime returns 0 until this
     * has run once.
     */
    public void saveMusicianLoadTime() {
        SharedPreferences.Editor edit = mMusicianDataPreferences.edit();
        edit.putLong(MUSICIAN_REQUEST_TIME, System.currentTimeMillis());
        edit.commit();
    }

    public long getSaveMusicianTime() {
        return mMusicianDataPreferences.getLong(MUSICIAN_REQUEST_TIME, 0);
    }

    public void setNotifySetting(boolean isOn) {
        // apply writes to disk asynchronously, but the in-memory value is updated at once, so a
        // read right after this call sees the new setting.
        mSharedPreferences.edit().putBoolean(KEY_SETTING_ALLOW_NOTIFY, isOn).apply();
    }

    public boolean isNotifyOpened() {
        // Notifications count as allowed when nothing has been stored.
        return mSharedPreferences.getBoolean(KEY_SETTING_ALLOW_NOTIFY, true);
    }

    public void setDownloadSetting(boolean isOn) {
        mSharedPreferences.edit().putBoolean(KEY_SETTING_DOWNLOAD_HONEYCOMB, isOn).apply();
    }

    public boolean isDownloadHoneycomb() {
        // Stays off until setDownloadSetting(true) has been stored.
        return mSharedPreferences.getBoolean(KEY_SETTING_DOWNLOAD_HONEYCOMB, false);
    }

    public void setRootUrl(String url) {
        mSharedPreferences.edit().putString(KEY_ROOT_URL, url).commit();
    }

    public String getRootUrl() {
        return mSharedPreferences.getString(KEY_ROOT_URL, null);
    }

    public void setFirstUseFlag(boolean isFirstUse) {
        mSharedPreferences.edit().putBoolean(KEY_IS_FIRST_USE, isFirstUse).commit();
    }

    public boolean isFirstUseFlag() {
        return mSharedPreferences.getBoolean(KEY_IS_FIRST_USE, true);
    }

    /**
     * Stores the current app version name rather than a boolean, so the video first-use check
     * starts over with each new version.
     */
    public void setVedioFirstUseFlag(Context mContext) {
        mSharedPreferences.edit().putString(KEY_IS_VEDIO_FIRST_USE, ToolUtil.getAppVersionName(mContext)).commit();
    }

    /**
     * Returns true when no version was stored or the stored one differs from the running version.
     * For example, stored "1.2" with running "1.3" gives true until setVedioFirstUseFlag records
     * "1.3".
     */
    public boolean isVedioFirstUseFlag(Context mContext) {
        String oldVersion = mSharedPreferences.getString(KEY_IS_VEDIO_FIRST_USE, "");
        if (TextUtils.isEmpty(oldVersion)) {
            return true;
        }
        return !oldVersion.equals(ToolUtil.getAppVersionName(mContext));
    }

    public void setRemindAppUpdateDate(String date) {
        mSharedPreferences.edit().putString(KEY_REMIND_APP_UPDATE_DATE, date).commit();
    }

    public String getRemindAppUpdateDate() {
        return mSharedPreferences.getString(KEY_REMIND_APP_UPDATE_DATE, null);
    }

    public String getDeivceId() {
        return mSharedPreferences.getString(KEY_DEVICE_ID, null);
    }

    /**
     * Builds a name-based UUID from ANDROID_ID, so the same ANDROID_ID always gives the same id.
     */
    private void setDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceId;
        try {
            // When ANDROID_ID equals the fixed value compared here, the telephony device id is
            // hashed instead. If that is null, a random UUID is used, which stays stable only
            // because it is stored.
            if (!"9774d56d682e549c".equals(androidId)) {
                deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                final String deviceId1 = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                deviceId = deviceId1 != null ? UUID.nameUUIDFromBytes(deviceId1.getBytes("utf8")) : UUID.randomUUID();
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this wrap only satisfies the
            // checked exception.
            throw new RuntimeException(e);
        }
        // Committed synchronously, so the id is present before buildPreferenceHelper returns.
        mSharedPreferences.edit().putString(KEY_DEVICE_ID, deviceId.toString()).commit();
    }

    public String getDeivceToken() {
        return mSharedPreferences.getString(KEY_DEVICE_TOKEN, null);
    }

    public void setDeviceToken(String token) {
        mSharedPreferences.edit().putString(KEY_DEVICE_TOKEN, token).commit();
    }

    public boolean setAppShareInfo(AppShareBean bean) {
        return mSharedPreferences.edit().putString(KEY_APP_SHARE_INFO, new Gson().toJson(bean)).commit();
    }

    /**
     * Gson rebuilds the bean from the stored JSON on each read, so every call returns a new
     * object.
     */
    public AppShareBean getAppShareInfo() {
        String string = mSharedPreferences.getString(KEY_APP_SHARE_INFO, "");
        return new Gson().fromJson(string, AppShareBean.class);
    }

    public void saveMainActivityLaunched(boolean launched) {
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putBoolean(KEY_MAIN_LAUNCHED, launched);
        edit.commit();
    }

    public boolean isMainActivityLaunched() {
        // buildPreferenceHelper resets this to false, so true only means the main screen was
        // marked launched after the last such reset.
        return mSharedPreferences.getBoolean(KEY_MAIN_LAUNCHED, false);
    }

    /**
     * 发现相关缓存
     */
    public Long getLocalFindUpdateTime() {
        // Returns 0 when no discovery data has been cached; the primitive result is boxed to Long.
        return mFindDataPreferences.getLong(FIND_UPDATE_KEY, 0);
    }

    public String getLocalFindBanner() {
        return mFindDataPreferences.getString(FIND_BANNER_KEY, null);
    }

    public void setFindBanner(Banner banner) {
        // The banner JSON and the update time go into one editor, so both are committed together.
        SharedPreferences.Editor edit = mFindDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(banner);
        edit.putString(FIND_BANNER_KEY, json);
        edit.putLong(FIND_UPDATE_KEY, System.currentTimeMillis());
        edit.commit();
    }

    public String getLocalFindList() {
        return mFindDataPreferences.getString(FIND_LIST_KEY, null);
    }

    public void setFindList(FindList findList) {
        SharedPreferences.Editor edit = mFindDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(findList);
        edit.putString(FIND_LIST_KEY, json);
        edit.putLong(FIND_UPDATE_KEY, System.currentTimeMillis());
        edit.commit();
    }

    public String getLocalFindListening() {
        return mFindDataPreferences.getString(FIND_LIST_LISTENING_KEY, null);
    }

    public void setFindListening(List<Song> findListenSong) {
        SharedPreferences.Editor edit = mFindDataPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(findListenSong);
        edit.putString(FIND_LIST_LISTENING_KEY, json);
        edit.putLong(FIND_UPDATE_KEY, System.currentTimeMillis());
        edit.commit();
    }
}
