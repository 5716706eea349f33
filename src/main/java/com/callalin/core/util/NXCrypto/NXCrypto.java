/*
 * Ciphers bodies with a per-user AES key and computes HMAC-SHA256 hex digests. encrypt and decrypt
 * share one path, which derives the key and then applies AES in ECB mode with PKCS5 padding.
 */
package com.callalin.core.util.NXCrypto;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;

import com.callalin.core.util.NXByteUtil;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers bolt bodies. COMMON is AES-128 with a key made from the npsn: its 19-digit form from the
 * fourth digit on is the AES key that enciphers the same form from the fifth digit on, and that
 * cipher text is the body's key.
 */
public class NXCrypto {
    private static final String aesTransformation = "AES/ECB/PKCS5Padding";

    public byte[] encrypt(byte[] data, NXToyCryptoType cryptoType, long npsn) {
        return cipher(Cipher.ENCRYPT_MODE, data, cryptoType, npsn);
    }

    public byte[] decrypt(byte[] data, NXToyCryptoType cryptoType, long npsn) {
        return cipher(Cipher.DECRYPT_MODE, data, cryptoType, npsn);
    }

    private static byte[] cipher(int mode, byte[] data, NXToyCryptoType cryptoType, long npsn) {
        // Any type other than NONE takes the keyed path, while NONE hands back the same array.
        if (cryptoType == NXToyCryptoType.NONE) {
            return data;
        }
        try {
            // Zero-padding to 19 digits fixes both substring lengths: npsn 42 gives sixteen zeros
            // then 042, which yields a 16-character key part from index 3 and a 15-character
            // plaintext from index 4.
            String digits = String.format(Locale.ENGLISH, "%019d", npsn);
            // The 15 plaintext bytes pad to one 16-byte block, so the derived key is exactly the
            // 16 bytes that AES-128 takes.
            byte[] key = aes(Cipher.ENCRYPT_MODE, digits.substring(3).getBytes(), digits.substring(4).getBytes());
            return aes(mode, key, data);
        } catch (Exception e) {
            throw new IllegalStateException("Fail to " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " : " + e.getMessage(), e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(aesTransformation);
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
        return cipher.doFinal(data);
    }

    public static String encodeHmacSha256ToHexString(String key, String data) throws Exception {
        return encodeHmacSha256ToHexString(key, data.getBytes("UTF-8"));
    }

    public static String encodeHmacSha256ToHexString(String key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        // SHA-256 yields 32 bytes, so the result is always 64 lowercase hex characters.
        return NXByteUtil.bytesToHexString(mac.doFinal(data));
    }
}
