/*
 * Accepts an event name and listener and does nothing; the listener is never called.
 */
package network;

import com.garrimex.base.oversea.YcResultListener;

public class NoopApi {

    public static void trackEvent(String eventName, YcResultListener listener) {
    }
}
