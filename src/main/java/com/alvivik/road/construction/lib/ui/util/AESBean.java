/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext as Base64.
 * The key is the UTF-8 bytes of the given string.
 */
package com.alvivik.road.construction.lib.ui.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 登录密码的 AES 加密(AES/ECB/PKCS5Padding, Base64), 服务器用同一密钥解密
 */
public class AESBean {

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string must encode to 16, 24 or 32 UTF-8 bytes; other lengths make init
            // throw, which surfaces as IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // NO_WRAP keeps the Base64 output on one line with no line breaks.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every checked failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException("AES 加密失败", e);
        }
    }
}
