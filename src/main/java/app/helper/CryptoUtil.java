package app.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加密，密钥与向量来自 manifest meta-data（yc.aes_key / yc.aes_iv），与服务器共用
 */
public class CryptoUtil {

    /** 用 SDK 共用密钥加密，返回 Base64 */
    public static String encrypt(String data) {
        return encryptAes(data, YcSdkHelper.getMetaDataString("yc.aes_key"), YcSdkHelper.getMetaDataString("yc.aes_iv"));
    }

    /** 加密失败（如密钥长度不是 16/24/32）返回空串 */
    public static String encryptAes(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }
}
