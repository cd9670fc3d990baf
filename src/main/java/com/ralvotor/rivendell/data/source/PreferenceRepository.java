/*
 * Exposes the app's saved settings and login details through the single INSTANCE, handing nearly
 * every read and write straight to PreferenceLocalDataSource.INSTANCE so callers never touch the
 * store itself. The app-update reminder is the only part with logic of its own. Its setter records
 * today's day string from ToolUtil.daysNowString(). hasRemindAppUpdate then compares that stored
 * string with today's string.
 */
package com.ralvotor.rivendell.data.source;

import android.content.Context;
import android.text.TextUtils;

import com.ralvotor.rivendell.data.bean.AppShareBean;
import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;
import com.ralvotor.rivendell.util.ToolUtil;

public enum PreferenceRepository {
    INSTANCE;

    /**
     * Passes the Context on to the local source's buildPreferenceHelper; the enum itself has no
     * fields, so all state lives in the local source.
     */
    public  void buildPreferenceHelper(Context context){
        PreferenceLocalDataSource.INSTANCE.buildPreferenceHelper(context);
    }

    
    public  String getLastLoginUserId(){
        return PreferenceLocalDataSource.INSTANCE.getLastLoginUserId();
    }
    
    public  String getLastLoginType(){
        return PreferenceLocalDataSource.INSTANCE.getLastLoginType();
    }

    public boolean userIsAdmin(){
        return PreferenceLocalDataSource.INSTANCE.getUserIsAdmin();
    }
    
    public void setNotifySetting(boolean b){
        PreferenceLocalDataSource.INSTANCE.setNotifySetting(b);
    }
    
    public boolean isNotifyOpened(){
        return PreferenceLocalDataSource.INSTANCE.isNotifyOpened();
    }
    
    public void setDownloadSetting(boolean b){
        PreferenceLocalDataSource.INSTANCE.setDownloadSetting(b);
    }
    
    public boolean isDownloadHoneycomb(){
        return PreferenceLocalDataSource.INSTANCE.isDownloadHoneycomb();
    }
    
    public void setRootUrl(String url){
        PreferenceLocalDataSource.INSTANCE.setRootUrl(url);
    }
    
    public  String getRootUrl(){
        return PreferenceLocalDataSource.INSTANCE.getRootUrl();
    }
    
    public  void setFirstUseFlag(boolean _FirstUseFlag){
        PreferenceLocalDataSource.INSTANCE.setFirstUseFlag(_FirstUseFlag);
    }

    public boolean isFirstUseFlag(){
        return PreferenceLocalDataSource.INSTANCE.isFirstUseFlag();
    }

    /**
     * Unlike the other setters, this one takes a Context and no value, so what gets stored is
     * decided entirely by the local source.
     */
    public  void setVedioFirstUseFlag(Context context){
        PreferenceLocalDataSource.INSTANCE.setVedioFirstUseFlag(context);
    }

    public boolean isVedioFirstUseFlag(Context context){
        return PreferenceLocalDataSource.INSTANCE.isVedioFirstUseFlag(context);
    }
    
    public void setRemindAppUpdateDate(){
        // Stores the current day string rather than a timestamp, so the saved value can only match
        // again on the same day as computed by ToolUtil.daysNowString().
        PreferenceLocalDataSource.INSTANCE.setRemindAppUpdateDate(ToolUtil.daysNowString());
    }
    
    public  String getRemindAppUpdateDate(){
        return PreferenceLocalDataSource.INSTANCE.getRemindAppUpdateDate();
    }

    /**
     * True only when a value was stored and it equals today's string. An empty or missing value,
     * or one saved on an earlier day, yields false, so a value set yesterday no longer counts.
     */
    public boolean hasRemindAppUpdate(){
        String str=getRemindAppUpdateDate();
        return !TextUtils.isEmpty(str)&&str.equals(ToolUtil.daysNowString());
    }

    public String getDeviceId() {
        return  PreferenceLocalDataSource.INSTANCE.getDeivceId();
    }

    public long getApkDownloadId(){
        return  PreferenceLocalDataSource.INSTANCE.getApkDownloadId();
    }

    public void setAppShareInfo(AppShareBean appShareInfo){
        PreferenceLocalDataSource.INSTANCE.setAppShareInfo(appShareInfo);
    }

    public AppShareBean getAppShareInfo(){
        return PreferenceLocalDataSource.INSTANCE.getAppShareInfo();
    }

    public int getLastPlayPosition() {
        return PreferenceLocalDataSource.INSTANCE.getLastPlayPosition();
    }

    public String getDeivceToken(){
        return PreferenceLocalDataSource.INSTANCE.getDeivceToken();
    }

    public void setDeviceToken(String deviceToken){
        PreferenceLocalDataSource.INSTANCE.setDeviceToken(deviceToken);
    }
    
}
