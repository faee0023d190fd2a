package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util;

import android.content.Context;
import android.text.Html;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 计数: 12345 -> "1.2万", below ten thousand as a whole number. */
    public static String formatCount(float count) {
        if (count < 10000) {
            return String.valueOf((int) count);
        }
        return new java.text.DecimalFormat("0.#").format(count / 10000) + "万";
    }

    /** 正文: the text of server HTML (tags and entities resolved), trimmed; "" for null. */
    public static String formatText(String text, Context context) {
        return text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 签名密钥: SHA-256 of the app token followed by the API path, in lower-case hex.
     */
    public static String buildSignKey(String token, String apiPath) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest((token + apiPath).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * 解密服务器返回: the body is Base64 of AES/CBC/PKCS5Padding; the SHA-256 of nonce + deviceID
     * gives the key (first 16 bytes) and the IV (last 16 bytes).
     */
    public static String decrypt(String nonce, String deviceID, String cipherText) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((nonce + deviceID).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"), new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
    }

    /**
     * 解密服务器返回 as decrypt does; null when the body can't be decrypted.
     */
    public static String decodeResponse(String nonce, String deviceID, String body) {
        try {
            return decrypt(nonce, deviceID, body);
        } catch (Exception e) {
            return null;
        }
    }

    /** 链接: an http or https address whose host has a dot. */
    public static boolean isUrl(String str) {
        return str != null && str.matches("(?i)https?://[\\w-]+(\\.[\\w-]+)+([:/?#]\\S*)?");
    }
}
