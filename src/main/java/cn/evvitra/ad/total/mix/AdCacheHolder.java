/*
 * Holds one static, process-wide map that any code can read and write.
 */
package cn.evvitra.ad.total.mix;

import java.util.HashMap;

public abstract class AdCacheHolder {

    public static final HashMap cache = new HashMap<>();

}
