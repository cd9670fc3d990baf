package com.ralvotor.rivendell.manager;

import android.graphics.Bitmap;

import com.ralvotor.rivendell.util.ImageBlur;
import com.ralvotor.rivendell.util.LogUtil;

public class BitmapBlurHelper {

    /**
     * Blurs with the native ImageBlur, in place when canReuseInBitmap, else on a copy.
     * Without the native library (e.g. on the JVM) the picture is returned unblurred.
     */
    public static Bitmap doBlurJniBitMap(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
        try {
            ImageBlur.blurBitMap(bitmap, radius);
        } catch (LinkageError e) {
            LogUtil.e("BitmapBlurHelper", e.toString());
        }
        return bitmap;
    }
}
