/*
 * RSA helpers: parse a base64 X.509 public key, then encrypt a slice of bytes under it with PKCS#1
 * v1.5 padding.
 */
package com.elvano.bcore.utils;

import android.util.Base64;

import com.elvano.bcore.base.BCoreLog;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class UesUtils {
    /**
     * The RSA public key of a base64 X.509 encoding, or null when it is no such key.
     */
    public static PublicKey getPublicKeyFromBase64String(String key) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
        } catch (GeneralSecurityException e) {
            BCoreLog.w("public key: " + e);
            return null;
        }
    }

    public static byte[] encryptRSAEx(byte[] data, int offset, int length, PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Only the bytes from offset to offset+length are encrypted. With this padding, a 2048-bit
        // key takes at most 245 bytes per call, and longer input makes doFinal throw.
        return cipher.doFinal(data, offset, length);
    }
}
