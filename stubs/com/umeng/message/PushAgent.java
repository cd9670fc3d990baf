// Stand-in for Umeng push's agent: there is no push server, so registering and switching push on or off report failure.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {
    private static final String CODE = "-1";
    private static final String MESSAGE = "推送服务不可用";
    private static final PushAgent INSTANCE = new PushAgent();
    private final TagManager mTagManager = new TagManager();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * This fails at once, on the caller's thread, unlike the library, which answers after
     * contacting its push server.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onFailure(CODE, MESSAGE);
    }

    public void enable(IUmengCallback callback) {
        callback.onFailure(CODE, MESSAGE);
    }

    public void disable(IUmengCallback callback) {
        callback.onFailure(CODE, MESSAGE);
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }
}
