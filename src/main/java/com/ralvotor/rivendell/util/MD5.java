/*
 * Hashes a string's bytes (platform default charset) with MD5 and returns the digest as lowercase
 * hex, two characters per byte.
 */
package com.ralvotor.rivendell.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String getMD5(String val) {
        StringBuilder buf = new StringBuilder(40);
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            md5.update(val.getBytes());
            byte[] m = md5.digest();
            int i;
            for (int offset = 0; offset < m.length; offset++) {
                // Java bytes are signed, so negative values get 256 added: byte -1 becomes 255 and
                // prints as "ff".
                i = m[offset];
                if (i < 0) {
                    i += 256;
                }
                // Values below 16 get a leading zero, so byte 10 prints "0a" and the result stays
                // 32 characters long.
                if (i >> 4 == 0) {
                    buf.append("0");
                    buf.append(Integer.toString(i, 16));
                } else {
                    buf.append(Integer.toString(i, 16));
                }
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }
}
