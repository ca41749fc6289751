/*
 * Static lookup from font weight strings to integer values, filled once at class load through
 * MapPutHelper plus a direct entry for "900".
 */
package cn.evvitra.ad.total.mix;

import java.util.HashMap;

public abstract class FontWeights {
    public static final HashMap fontWeights;
    static {
        HashMap mutableMapOf = new HashMap(13);

        MapPutHelper.putEntries(400, mutableMapOf, "normal", 700, "bold", 1, "bolder", -1, "lighter");
        MapPutHelper.putEntries(100, mutableMapOf, "100", 200, "200", 300, "300", 400, "400");
        MapPutHelper.putEntries(500, mutableMapOf, "500", 600, "600", 700, "700", 800, "800");

        mutableMapOf.put("900",900);
        fontWeights = mutableMapOf;
    }
}
