package cn.evvitra.ad.total.mix;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class Md5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null input or on failure.
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }
}
