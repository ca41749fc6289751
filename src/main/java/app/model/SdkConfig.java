package app.model;

import com.alibaba.fastjson.JSONObject;

import app.helper.ConfigKeys;

/**
 * Parsed config response used by the SDK to initialize behavior.
 */
public class SdkConfig {
    public int code;
    public String appKey;
    public String region;
    public String loginClientId;
    public String channel;
    public String host;
    public String sdkVersion;

    /**
     * allOpen is a Boolean so an absent "all_open" stays null, distinct from false.
     */
    public JSONObject initConfig;
    public JSONObject eventTokens;
    public JSONObject extras;
    public Boolean allOpen;
    /** 服务器看到的客户端 IP */
    public String ip;

    /**
     * Parses a config response payload.
     *
     * @param response config response body, or {@code null}
     */
    public void fromJson(JSONObject response) {
        // A null response leaves every field as it was.
        if (response == null) {
            return;
        }
        // The response must carry this key: getInteger yields null for a missing key, and unboxing
        // that into int throws.
        code = response.getInteger(ConfigKeys.decode(new int[]{23, 6, 19, 20, 10, 16, 15}));
        // The key arrays here must match those in toJsonString, or the output of toJsonString
        // would not parse back into the same fields.
        appKey = response.getString(ConfigKeys.decode(new int[]{10, 17}));
        region = response.getString(ConfigKeys.decode(new int[]{4, 16, 22, 15, 21, 19, 26}));
        channel = response.getString(ConfigKeys.decode(new int[]{2, 17, 17, 0, 12, 6, 26}));
        host = response.getString(ConfigKeys.decode(new int[]{2, 4, 21, 10, 23, 6}));
        sdkVersion = response.getString(ConfigKeys.decode(new int[]{4, 16, 15, 23, 6, 19, 20, 10, 16, 15}));
        // These three keys are plain strings, unlike the decoded ones above and below.
        loginClientId = response.getString("login_client_id");
        eventTokens = response.getJSONObject("event_tokens");
        initConfig = response.getJSONObject("init_config");
        allOpen = response.getBoolean("all_open");
        ip = response.getString("ip");
        extras = response.getJSONObject(ConfigKeys.decode(new int[]{2, 5, 0, 4, 16, 15, 7, 10, 8}));
    }

    /**
     * Updates the cached channel value.
     *
     * @param channel channel id
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Updates the cached SDK version.
     *
     * @param version SDK version name
     */
    public void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    /**
     * Returns the cached channel id.
     *
     * @return channel id
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Returns the cached SDK version.
     *
     * @return SDK version
     */
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Returns the configured region.
     *
     * @return region code
     */
    public String getRegion() {
        return region;
    }

    /**
     * Returns the configured event token map.
     *
     * @return event tokens
     */
    public JSONObject getEventTokens() {
        return eventTokens;
    }

    /**
     * Returns the configured init config.
     *
     * @return init config
     */
    public JSONObject getInitConfig() {
        return initConfig;
    }

    /**
     * Returns the app key.
     *
     * @return app key
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the login client id.
     *
     * @return login client id
     */
    public String getLoginClientId() {
        return loginClientId;
    }

    /**
     * Returns the code.
     *
     * @return response code
     */
    public int getCode() {
        return code;
    }

    /**
     * Serializes the config to a JSON string.
     *
     * @return JSON string
     */
    public String toJsonString() {
        // Keys mirror fromJson so the string can be fed back through it. fastjson leaves out null
        // values by default, so those fields read back as null.
        JSONObject ret = new JSONObject();
        ret.put("login_client_id", loginClientId);
        ret.put("event_tokens", eventTokens);
        ret.put("all_open", allOpen);
        ret.put("init_config", initConfig);
        ret.put("ip", ip);
        // code is always written, as 0 if it was never set.
        ret.put(ConfigKeys.decode(new int[]{23, 6, 19, 20, 10, 16, 15}), code);
        ret.put(ConfigKeys.decode(new int[]{10, 17}), appKey);
        ret.put(ConfigKeys.decode(new int[]{4, 16, 22, 15, 21, 19, 26}), region);
        ret.put(ConfigKeys.decode(new int[]{2, 17, 17, 0, 12, 6, 26}), channel);
        ret.put(ConfigKeys.decode(new int[]{2, 4, 21, 10, 23, 6}), host);
        ret.put(ConfigKeys.decode(new int[]{4, 16, 15, 23, 6, 19, 20, 10, 16, 15}), sdkVersion);
        ret.put(ConfigKeys.decode(new int[]{2, 5, 0, 4, 16, 15, 7, 10, 8}), extras);
        return ret.toJSONString();
    }

    public String getServerClientId() {
        return getLoginClientId();
    }

    /** 配置的 JSON 文本 */
    public String getRawConfig() {
        return toJsonString();
    }

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return getRegion();
    }

    /** 各广告来源的配置（状态、展示上限） */
    public JSONObject loadCache() {
        return getInitConfig();
    }

    /** 远程参数，覆盖 manifest 中的广告 key */
    public JSONObject getParams() {
        return getExtras();
    }

    /**
     * Returns the configured host.
     *
     * @return host value
     */
    public String getHost() {
        return host;
    }

    /**
     * Returns the response extras object.
     *
     * @return extras object, or {@code null}
     */
    public JSONObject getExtras() {
        return extras;
    }

    /**
     * Replaces the cached event tokens.
     *
     * @param eventTokens new event token map
     */
    public void setEventTokens(JSONObject eventTokens) {
        this.eventTokens = eventTokens;
    }

    /**
     * Replaces the configured region.
     *
     * @param region new region code
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Replaces the configured app key.
     *
     * @param appKey new app key
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Replaces the login client id.
     *
     * @param clientId new client id
     */
    public void setLoginClientId(String clientId) {
        this.loginClientId = clientId;
    }

    /**
     * Replaces the extras object.
     *
     * @param extras new extras object
     */
    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * Returns the all-open flag.
     *
     * @return all-open flag, or {@code null}
     */
    public Boolean getAllOpen() {
        return allOpen;
    }

    /**
     * Replaces the cached init config.
     *
     * @param initConfig new init config
     */
    public void setInitConfig(JSONObject initConfig) {
        this.initConfig = initConfig;
    }

    /**
     * Updates the code.
     *
     * @param code new code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Updates the config host.
     *
     * @param host new host
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Updates the all-open flag.
     *
     * @param allOpen all-open flag
     */
    public void setAllOpen(Boolean allOpen) {
        this.allOpen = allOpen;
    }
}
