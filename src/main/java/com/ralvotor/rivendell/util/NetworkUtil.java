/*
 * Checks whether the device has a connected active network and, if it does, turns the network type
 * from UpdateUtil into the codes 0, 1 or 2, with -1 when nothing is connected.
 */
package com.ralvotor.rivendell.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing active network comes back as null and counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * -1 no network, 0 Wi-Fi, 1 mobile, 2 any other.
     */
    public static int getNetworkType(Context context) {
        if (!isNetworkConnected(context)) {
            return -1;
        }
        // UpdateUtil is asked for the type only once a connection is known to exist.
        switch (UpdateUtil.getNetworkType(context)) {
            case UpdateUtil.NET_TYPE_WIFI:
                return 0;
            case UpdateUtil.NET_TYPE_MOBILE:
                return 1;
            default:
                return 2;
        }
    }
}
