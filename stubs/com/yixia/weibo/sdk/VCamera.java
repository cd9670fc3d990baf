// Stand-in for the Yixia VCamera SDK's setup: keeps the folder where recorded parts go.
package com.yixia.weibo.sdk;

public class VCamera {
    private static String sVideoCachePath;

    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    public static void setDebugMode(boolean debug) {
    }
}
