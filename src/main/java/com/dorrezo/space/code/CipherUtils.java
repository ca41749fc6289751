package com.dorrezo.space.code;

import android.text.TextUtils;
import android.util.Base64;

import com.dorrezo.space.common.DorrezoConfiguration;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/GCM/NoPadding with a 128-bit tag; the 16-byte IV follows the ciphertext. The key is the
 * Base64 text of the manifest meta-data META_KEY, a setting the SDK and its server share.
 */
public class CipherUtils {
    public static final String META_KEY = "com.dorrezo.space.CIPHER_KEY";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile Key key;

    public static Key getKey() {
        if (key == null) {
            String text = DorrezoConfiguration.getMetaData(META_KEY);
            if (TextUtils.isEmpty(text)) {
                throw new IllegalStateException("No cipher key in meta-data " + META_KEY);
            }
            key = new SecretKeySpec(Base64.decode(text, Base64.DEFAULT), "AES");
        }
        return key;
    }

    public static byte[] encrypt(byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data);
        return ByteBuffer.allocate(encrypted.length + iv.length).put(encrypted).put(iv).array();
    }
}
