package com.ralvotor.rivendell;

import android.os.Looper;

import com.ralvotor.rivendell.data.source.local.PreferenceLocalDataSource;

import java.io.IOException;

import server.Server;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once per test class loader and points the app at it through the
 * app's own root-URL setting, as the start command does.
 */
public final class TestServer {
    private static String sUrl;

    private TestServer() {
    }

    public static synchronized String start() throws IOException {
        if (sUrl == null) {
            sUrl = Server.start(0);
        }
        PreferenceLocalDataSource.INSTANCE.setRootUrl(sUrl + "/");
        return sUrl;
    }

    /** Runs what the app has posted to the main thread, waiting up to two seconds for io threads to post. */
    public static void idleMainLooper() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
