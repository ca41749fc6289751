package cn.evvitra.ad.total.mix;

import java.util.HashMap;

public abstract class MapPutHelper {

    /**
     * Puts four key/value pairs into map.
     */
    public static void putEntries(int v1, HashMap map, String k1, int v2, String k2, int v3, String k3, int v4, String k4) {
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
    }
}
