/*
 * Detects the charset of a text file with juniversalchardet and returns a charset name that Java
 * can use.
 */
package com.ralvotor.rivendell.util.encoding;

import com.ralvotor.rivendell.util.LogUtil;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class EncodingDetect {

    /**
     * The Java charset name of a text file, UTF-8 when it cannot be told.
     */
    public static String getJavaEncode(String filePath) {
        String encoding = null;
        // try-with-resources closes the stream even when detection throws.
        try (InputStream in = new FileInputStream(filePath)) {
            encoding = UniversalDetector.detectCharset(in);
        } catch (IOException e) {
            LogUtil.e("EncodingDetect", e.toString());
        }
        // A read failure, an undetected charset and a name this JVM does not support all fall back
        // to UTF-8.
        return encoding != null && Charset.isSupported(encoding) ? encoding : "UTF-8";
    }
}
