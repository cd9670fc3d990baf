/*
 * Encrypts and decrypts strings with single DES, using the key string's bytes as the DES key and
 * carrying the ciphertext as Base64 text. The public String methods convert between text and bytes
 * and pass the work to the private byte-array methods. Those methods build a fresh key and Cipher
 * on every call, so the calls share no state.
 */
package com.ralvotor.rivendell.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    /**
     * 密钥算法
     * java 支持	56bit 密钥
     *
     */
    private static final String DES = "DES";

    /**
     * Prints one encryption and one decryption to standard error, both with the same key string.
     */
    public static void main(String[] args) throws Exception {
        System.err.println(encrypt("<PASSWORD>", "<DES_KEY>"));
        System.err.println(decrypt("NDqo7ihLrGEf9Q8AJz+Ezc==", "<DES_KEY>"));
    }

    /**
     * 加密，结果为Base64编码
     *
     * @param key  加密键
     * @throws Exception
     */
    public static String encrypt(String data, String key) throws Exception {
        // getBytes uses the platform default charset for both data and key, so decrypt gets the
        // same text back only under the same charset; NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString(encrypt(data.getBytes(), key.getBytes()), Base64.NO_WRAP);
    }

    /**
     * 解密Base64编码的数据，失败时返回空字符串
     *
     * @param key  加密键
     */
    public static String decrypt(String data, String key){
        // A null input returns null, while a failed decryption returns an empty string.
        if (data == null)
            return null;
        // Base64 decoding runs outside the try, so malformed Base64 is not turned into an empty
        // result.
        byte[] buf= Base64.decode(data, Base64.DEFAULT);
        byte[] bt = new byte[0];
        try {
            bt = decrypt(buf, key.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String(bt);
    }

    /**
     * 加密
     *
     * @param key  加密键byte数组
     * @throws Exception
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密钥工厂，然后用它把DESKeySpec对象转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // DESKeySpec reads only the first 8 bytes of the key and throws if there are fewer, so key
        // strings that share their first 8 bytes give the same key.
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(DES);

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

        // "DES" names no mode or padding, so the provider defaults apply, and decrypt must use the
        // same string to match.
        return cipher.doFinal(data);
    }

    /**
     * 解密
     *
     * @param key  加密键byte数组
     * @throws Exception
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密钥工厂，然后用它把DESKeySpec转换成
        // 一个SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(DES);

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        // doFinal throws if the data is not valid ciphertext for this key; the String decrypt
        // turns that into an empty string.
        return cipher.doFinal(data);
    }

}
