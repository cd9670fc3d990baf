/*
 * Forwards info, debug, warning and error messages to the Logger library, but only when the build
 * flag IS_LOG_SHOW is set. Each level has an untagged overload and a tagged one.
 */
package com.ralvotor.rivendell.util;

import com.ralvotor.rivendell.BuildConfig;
import com.orhanobut.logger.Logger;

public class LogUtil {
    /**
     * Read once when the class loads, so every log call is gated by the build configuration and
     * not by runtime state.
     */
    private static boolean sDebug = BuildConfig.IS_LOG_SHOW;

    public static void i(String msg) {
        if (sDebug) {
            Logger.i(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Logger.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (sDebug) {
            Logger.d(msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Logger.d(tag, msg);
        }
    }

    public static void w(String msg) {
        if (sDebug) {
            Logger.w(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            Logger.w(tag, msg);
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Logger.e(msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Logger.e(tag, msg);
        }
    }

}
