// Stand-in for the Yixia VCamera SDK's device checks.
package com.yixia.weibo.sdk.util;

import android.os.Build;
import android.os.Environment;

public class DeviceUtils {
    public static boolean checkIsHasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the external storage. */
    public static long freeSpaceOnSd() {
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }

    public static boolean isDevice(String... models) {
        for (String model : models) {
            if (model.equals(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLenovoS820e() {
        return isDevice("Lenovo S820e");
    }
}
