package com.hw.sdk.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding, the encoding of the upload protocol's check_data. Key and IV are the first
 * 8 bytes of the MD5 of the app id, and of the app id joined to the version.
 */
public class DesCbcUtils {
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static byte[] generateKey(String appId) throws Exception {
        return md5Head(appId);
    }

    public static byte[] generateIv(String appId, String version) throws Exception {
        return md5Head(appId + "_" + version);
    }

    private static byte[] md5Head(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return Arrays.copyOf(digest, 8);
    }

    /**
     * Returns Base64, with no line breaks, of the encrypted UTF-8 text.
     */
    public static String encrypt(String text, byte[] key, byte[] iv) throws Exception {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The inverse of encrypt. Throws when the text isn't Base64 or wasn't made with this key and IV.
     */
    public static String decrypt(String base64, byte[] key, byte[] iv) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(base64, Base64.NO_WRAP));
        return new String(data, "UTF-8");
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                new IvParameterSpec(iv));
        return cipher;
    }
}
