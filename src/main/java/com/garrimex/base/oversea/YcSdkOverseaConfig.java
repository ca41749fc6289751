package com.garrimex.base.oversea;

/**
 * 宿主传入的 SDK 配置（服务器地址、协议、登录方式、广告超时、调试开关）
 */
public class YcSdkOverseaConfig {
    /** 登录方式，"cms" 为输入用户名模式，其他为 Google 登录 */
    private String login_type;
    private String server_client_id;
    private String protocol = "https";
    private String config_host;
    private String report_host;
    private int ad_time_out_second;
    private boolean debug;
    private String source;

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public String getServer_client_id() {
        return server_client_id;
    }

    public void setServer_client_id(String server_client_id) {
        this.server_client_id = server_client_id;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getConfig_host() {
        return config_host;
    }

    public void setConfig_host(String config_host) {
        this.config_host = config_host;
    }

    public String getReport_host() {
        return report_host;
    }

    public void setReport_host(String report_host) {
        this.report_host = report_host;
    }

    public int getAd_time_out_second() {
        return ad_time_out_second;
    }

    public void setAd_time_out_second(int ad_time_out_second) {
        this.ad_time_out_second = ad_time_out_second;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
