/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV, and converts
 * between cipher bytes and upper-case hex. decrypt undoes encrypt when no step fails and both
 * sides use the same platform charset. Failures in the cipher or hex steps are reported to
 * ErrorReporter and produce an empty result instead of an exception.
 */
package cn.evvitra.ad.total.mix;

import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCrypto {
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "REPLACE_WITH_32_BYTE_AES_KEY_HEX".getBytes();
    private static final byte[] IV = "0123abcdef456789".getBytes();

    // Encrypts the text and returns the cipher bytes as upper-case hex
    public static String encrypt(String text) {
        // text must not be null, because getBytes runs outside the try and a null throws to the
        // caller. The bytes use the platform default charset.
        byte[] bytes = text.getBytes();
        byte[] keyBytes = KEY;
        byte[] ivBytes = IV;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec, new IvParameterSpec(ivBytes));
            bytes = cipher.doFinal(bytes);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
            // After a cipher failure the empty array produces an empty hex string.
            bytes = new byte[0];
        }
        byte[] encrypted = Objects.requireNonNull(bytes);
        String result = "";
        try {
            StringBuilder builder = new StringBuilder();
            for (byte value : encrypted) {
                // Masking with 255 turns the signed byte into 0..255. For example, -1 becomes 255,
                // then "ff", then "FF"; 10 becomes "a", which is padded to "0A".
                String hexString = Integer.toHexString(value & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                builder.append(hexString.toUpperCase());
            }
            AdLog.log("getAdData:加密json=" + builder.toString());
            result = builder.toString();
            return result;
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
            return result;
        }
    }

    // Decodes the hex text and decrypts it
    public static String decrypt(String hex) {
        byte[] data;
        try {
            // Two hex digits make one byte, so an odd trailing digit is dropped; for example, "4F"
            // gives 4*16+15 = 79. A null or non-hex input is reported and leaves data empty.
            int length = hex.length() / 2;
            data = length < 1 ? new byte[0] : new byte[length];
            for (int i = 0; i < hex.length() / 2; i++) {
                int index = i * 2;
                data[i] = (byte) ((Integer.parseInt(hex.substring(index, index + 1), 16) * 16) + Integer.parseInt(hex.substring(index + 1, (i * 2) + 2), 16));
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
            data = new byte[0];
        }
        byte[] keyBytes = KEY;
        byte[] ivBytes = IV;
        byte[] plain;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // Mode 2 is Cipher.DECRYPT_MODE. If doFinal throws, the method returns an empty
            // string.
            cipher.init(2, secretKeySpec, new IvParameterSpec(ivBytes));
            plain = cipher.doFinal(data);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
            plain = new byte[0];
        }
        byte[] decrypted = Objects.requireNonNull(plain);
        // Decodes with the platform default charset, matching the getBytes call in encrypt.
        return new String(decrypted);
    }
}
