/*
 * Hostname verifier that passes each check to whatever default HttpsURLConnection verifier is
 * installed at the moment verify runs.
 */
package cn.evvitra.ad.total.mix;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class SystemHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        // 交由系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
