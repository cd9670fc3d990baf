package com.ralvotor.rivendell.util;

import android.graphics.Bitmap;

//实现Java模糊图片方法体
public class ImageBlur {
    static {
        // Loads the native library when the class is first used, so that the native methods below
        // can be called.
        System.loadLibrary("ImageBlur");
    }

    /**
     * 图片虚化
     *
     * @param bitmap 要模糊的图片
     * @param r      模糊半径
     */
    public static native void blurBitMap(Bitmap bitmap, int r);

    public static native void blurIntArray(int[] data, int w, int h, int r);
}
