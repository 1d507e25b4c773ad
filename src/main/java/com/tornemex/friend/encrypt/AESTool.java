package com.tornemex.friend.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the request envelope (baseJson, operationJson) and of the upload replies:
 * AES/ECB/PKCS5Padding over the UTF-8 text, carried as Base64 without line breaks. The server
 * decrypts and encrypts with this same class.
 */
public final class AESTool {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final SecretKeySpec KEY =
            new SecretKeySpec("tornemex.friend!".getBytes(StandardCharsets.UTF_8), "AES");

    private AESTool() {
    }

    public static String encrypt(String plainText) {
        byte[] out = run(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Bad input (not Base64, wrong length or padding) throws IllegalArgumentException.
     */
    public static String decrypt(String cipherText) {
        byte[] out = run(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, KEY);
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
