/*
 * Reads the Play install referrer in the background and derives from its utm_medium whether the
 * install looks organic. getReferrer opens an InstallReferrerClient connection. When setup
 * finishes, the work moves to ExecutorUtils, which stores the raw referrer string and the first
 * usable utm_medium value. It then ends the connection. isOrganic only reads the stored value, so
 * it reports organic until that background work has filled in utmMedium.
 */
package com.dorrezo.space.code;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.ReferrerManager;
import com.dorrezo.space.common.util.log.DevLog;

public class InstallReferrerHelper implements ReferrerManager.IReferrerManager {

    /**
     * Both fields are volatile because the executor thread writes them while other threads read
     * them through isOrganic; they stay empty until a successful fetch.
     */
    public volatile String referrer = "";
    public volatile String utmMedium = "";

    @Override
    public void getReferrer(Context context) {
        try {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(final int responseCode) {
                    ExecutorUtils.execute(() -> {
                        try {
                            DevLog.logD("k onInstallReferrerSetupFinished: " + responseCode);
                            switch (responseCode) {
                                case InstallReferrerClient.InstallReferrerResponse.OK:
                                    // Only an OK response with a ready client is parsed; any other
                                    // response code just ends the connection.
                                    if (referrerClient.isReady()) {
                                        // 连接成功
                                        //获取referrer
                                        ReferrerDetails response = referrerClient.getInstallReferrer();
                                        referrer = response.getInstallReferrer();
                                        DevLog.logD("k InstallReferrer: " + referrer);
                                        if (!TextUtils.isEmpty(referrer)) {
                                            // Parsing example: "utm_source=x&utm_medium=cpc" gives
                                            // utmMedium "cpc". A pair is matched by substring, and
                                            // one with no value, such as "utm_medium=", splits to
                                            // a single element, so it is skipped and the search
                                            // continues.
                                            String[] params = referrer.split("&");
                                            if (params.length > 0) {
                                                for (String param : params) {
                                                    if (param.contains("utm_medium")) {
                                                        String[] val = param.split("=");
                                                        if (val.length > 1) {
                                                            utmMedium = val[1];
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }
                        } catch (Throwable e) {
                            DevLog.logW("k InstallReferrer fetch failed: " + e);
                        } finally {
                            // Ending the connection in finally releases the referrer service
                            // whether parsing succeeded or threw.
                            if (referrerClient != null) {
                                try {
                                    referrerClient.endConnection();
                                } catch (Throwable ignore) {
                                }
                            }
                        }
                    });
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Throwable ignore) {
            // Catching Throwable also covers linkage errors raised when the referrer library is
            // absent from the app.
            DevLog.logW("k" + " InstallReferrer SDK is not integration! ");
        }
    }

    @Override
    public boolean isOrganic() {
        // An empty medium counts as organic; otherwise only the exact, case-sensitive value
        // "organic" does, so "cpc" returns false.
        if (TextUtils.isEmpty(utmMedium)) {
            return true;
        }
        return "organic".equals(utmMedium);
    }
}
