/*
 * Posts a report payload's JSON to /rp on the configured report host, then tells the listener
 * SUCCESS for status 200 and NETWORK_ERROR otherwise.
 */
package network;

import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.Logger;
import app.model.ReportPayload;

public class ReportApi {

    /**
     * Both values are read once when the class loads, so later config changes are not seen here.
     */
    public static String protocol = YcSdkOversea.getConfig().getProtocol();
    public static String reportHost = YcSdkOversea.getConfig().getReport_host();

    public static void report(ReportPayload payloadInfo, YcResultListener listener) {
        String url = protocol + "://" + reportHost + "/rp";
        ApiClient.postJsonAsync(url, payloadInfo.toJsonString(), (code, body) -> {
            Logger.logInfo(code + "(" + url + ")");
            if (code == 200) {
                listener.finish(YcResultListener.CodeEnum.SUCCESS, null);
            } else {
                listener.finish(YcResultListener.CodeEnum.NETWORK_ERROR, null);
            }
        });
    }
}
