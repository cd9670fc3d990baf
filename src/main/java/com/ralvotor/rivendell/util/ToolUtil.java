/*
 * Static helpers for the UI and for display text: dp and sp to pixel conversion from the display
 * metrics, short forms of counts and file sizes, random digit strings, navigation bar checks, the
 * app version name, and date conversion that is handed on to TimeUtil.
 */
package com.ralvotor.rivendell.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ToolUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, which casts to 26 px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale. The rounding works the same way as in
        // dip2px.
        return (int) (sp * getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    /**
     * 数量显示：一万起以“万”计，如 12345 → "1.2万"
     */
    public static String getCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Float division keeps the fraction: 12345 / 10000 = 1.2345, which prints as 1.2.
        // Locale.US keeps the decimal mark a dot. Negative counts fall into the first branch and
        // print as plain numbers.
        return String.format(Locale.US, "%.1f万", count / 10000f);
    }

    /**
     * Like getCount(int), but zero or less shows zeroText.
     */
    public static String getCount(String zeroText, int count) {
        return count <= 0 ? zeroText : getCount(count);
    }

    /**
     * A random string of the given number of digits.
     */
    public static String getFixLenthString(int length) {
        // Each position is an independent digit from 0 to 9, so a result can start with zero. A
        // length of 0 or less returns an empty string.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static boolean isNavigationBarExist(Activity activity) {
        // getRealMetrics needs API 17, so older systems always report no navigation bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // Real metrics include the system decorations and getMetrics gives only the usable area,
        // so any extra height or width is taken to be a navigation bar.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own dimen resource by name. An id of 0 means it is absent, and 0
        // is returned. The height is returned whether or not the bar is actually shown.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Date formatStringToDate(String date, String pattern) {
        return TimeUtil.convertString2Date(date, pattern);
    }

    public static String formatDateToString(Date date, String pattern) {
        return TimeUtil.convertDate2String(date, pattern);
    }

    /**
     * An image URI Fresco can load: not empty and with a scheme.
     */
    public static boolean isUsableURI(String uri) {
        return !TextUtils.isEmpty(uri) && Uri.parse(uri).getScheme() != null;
    }

    /**
     * 文件大小，如 "3.52M"、"512.00K"
     */
    public static String getSize(long bytes) {
        if (bytes >= 1024 * 1024) {
            // Uses 1024-based units: 5242880 bytes / 1048576 = 5.00M. 524288 bytes is under the
            // threshold and prints as 512.00K.
            return String.format(Locale.US, "%.2fM", bytes / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.2fK", bytes / 1024f);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String daysNowString() {
        return TimeUtil.getCurrentStringDate();
    }
}
