// Stand-in for Umeng share's helper: MD5 of the app's first signing certificate, in hex.
package com.umeng.socialize;

import android.content.pm.PackageInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UmengTool {
    public static String getSignatureDigest(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(packageInfo.signatures[0].toByteArray())) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
