package com.ralvotor.rivendell.app;

import android.provider.Settings;

/**
 * The app as a device runs it: the device has an ANDROID_ID, which Robolectric's leaves unset, and
 * never calls onTerminate (Robolectric does after each test, while the app's singletons live on).
 */
public class TestRivendellApplication extends RivendellApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9e6c41a7d803");
        super.onCreate();
    }

    @Override
    public void onTerminate() {
    }
}
