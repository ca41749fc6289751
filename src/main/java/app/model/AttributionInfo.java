/*
 * Collects device, app, network and session attributes in public fields set one by one through
 * setters, then serializes them in two ways. toJsonObject returns a plain JSONObject with a subset
 * of the fields, while toString builds a larger JSONObject and returns only the encrypted text
 * from CryptoUtil.encrypt. Most keys are produced at run time by ConfigKeys.decode from integer
 * sequences; "sha1" and "adjust_id" are the only literal keys. getUserId reads UserSession at call
 * time instead of a stored field.
 */
package app.model;

import app.helper.ConfigKeys;
import app.helper.CryptoUtil;
import app.helper.UserSession;
import com.alibaba.fastjson.JSONObject;

public class AttributionInfo {

    /**
     * Nothing in this class validates or normalizes the values, so each field holds exactly what
     * the collecting code passed to its setter.
     */
    public String manufacturer;
    public String model;
    public String osVersion;
    public String sdkVersion;
    public String androidId;
    /**
     * The boxed Long and Integer fields stay null until set, and fastjson leaves null values out
     * of the JSON text by default, so unset ones simply vanish from the output.
     */
    public Long installTime;
    public Long updateTime;
    public String network;
    public String userAgent;
    /**
     * locale and language are separate fields written under separate keys; setting one does not
     * fill the other.
     */
    public String locale;
    public String screenSize;
    public String channel;
    public String appVersionName;
    public Integer appVersionCode;
    public String signatureSha1;
    public String adjustId;
    public String carrier;
    public String networkType;
    public Long bootTime;
    public Integer batteryStatus;
    public Integer screenWidth;
    public Integer screenHeight;
    public Integer dpi;
    public String cpuInfo;
    public String cpuAbi;
    public String sessionId;
    /**
     * The session fields are primitive longs, so an unset value is sent as 0 rather than omitted,
     * and a receiver cannot tell unset from a real zero.
     */
    public long sessionLength;
    public String timezone;
    public long sessionStart;
    public long lastActiveTime;
    public String display;
    public String deviceName;
    public String storage;
    public String hardware;
    public String build;
    public String brand;
    public String battery;
    public String connectivity;
    public String ssid;
    public String mac;
    public String ipAddress;
    public Integer batteryLevel;
    public String language;
    public String brandName;
    public String ram;
    public String rom;
    public String oaid;
    /**
     * Fixed at "android" and final, so it has no setter; toString writes it first, and getPlatform
     * and getPlat both return it.
     */
    public final String platform = "android";

    public String getRom() {
        return rom;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getStorage() {
        return storage;
    }

    public void setInstallTime(Long installTime) {
        this.installTime = installTime;
    }

    public String getLocale() {
        return locale;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getAdjustId() {
        return adjustId;
    }

    public String getConnectivity() {
        return connectivity;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Named differently from its field: the value lands in signatureSha1, is read back by
     * getSignature, and goes out under the literal key "sha1" in both serializers.
     */
    public void setSignatureSha1Value(String signatureValue) {
        this.signatureSha1 = signatureValue;
    }

    public void setDpi(Integer dpi) {
        this.dpi = dpi;
    }

    public String getLanguage() {
        return language;
    }

    public String getBattery() {
        return battery;
    }

    public void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
    }

    public void setAppVersionName(String versionValue) {
        this.appVersionName = versionValue;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setBatteryLevel(Integer level) {
        this.batteryLevel = level;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setMac(String macAddress) {
        this.mac = macAddress;
    }

    public String getMac() {
        return mac;
    }

    public void setAppVersionCode(Integer versionValue) {
        this.appVersionCode = versionValue;
    }

    public void setCpuInfo(String cpuValue) {
        this.cpuInfo = cpuValue;
    }

    public void setBrand(String brandValue) {
        this.brand = brandValue;
    }

    public String getBuild() {
        return build;
    }

    public void setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setBatteryStatus(Integer batteryValue) {
        this.batteryStatus = batteryValue;
    }

    public void setTimezone(String timezoneId) {
        this.timezone = timezoneId;
    }

    public void setCarrier(String carrierName) {
        this.carrier = carrierName;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getDisplay() {
        return display;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public Integer getDpi() {
        return dpi;
    }

    /**
     * Writes networkType, a field separate from network (set by setNetwork); toString writes both
     * under their own keys, while toJsonObject writes only networkType.
     */
    public void setNetworkTypeValue(String networkValue) {
        this.networkType = networkValue;
    }

    public void setModel(String deviceModel) {
        this.model = deviceModel;
    }

    public Long getInstallTime() {
        return installTime;
    }

    public void setAdjustId(String adjustValue) {
        this.adjustId = adjustValue;
    }

    public void setLastActiveTime(long activeValue) {
        this.lastActiveTime = activeValue;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setLocaleValue(String localeValue) {
        this.locale = localeValue;
    }

    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public String getSsid() {
        return ssid;
    }

    public void setBootTime(Long bootValue) {
        this.bootTime = bootValue;
    }

    public String getOaid() {
        return oaid;
    }

    public void setSdkVersion(String sdkValue) {
        this.sdkVersion = sdkValue;
    }

    public Integer getScreenWidth() {
        return screenWidth;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setBrandName(String brandNameValue) {
        this.brandName = brandNameValue;
    }

    public String getBrandName() {
        return brandName;
    }

    public Integer getScreenHeight() {
        return screenHeight;
    }

    public void setSessionLength(long lengthValue) {
        this.sessionLength = lengthValue;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setOaid(String oaidValue) {
        this.oaid = oaidValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    public void setNetwork(String networkValue) {
        this.network = networkValue;
    }

    public void setBattery(String batteryValue) {
        this.battery = batteryValue;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setBuild(String buildArg) {
        this.build = buildArg;
    }

    public void setDisplay(String displayArg) {
        this.display = displayArg;
    }

    public void setChannel(String channelArg) {
        this.channel = channelArg;
    }

    public String getSignature() {
        return signatureSha1;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setStorage(String storageVal) {
        this.storage = storageVal;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setConnectivity(String connectivity) {
        this.connectivity = connectivity;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public Long getBootTime() {
        return bootTime;
    }

    public Integer getBatteryStatus() {
        return batteryStatus;
    }

    public void setAndroidId(String androidIdVal) {
        this.androidId = androidIdVal;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRam() {
        return ram;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setScreenSize(String screenSize2) {
        this.screenSize = screenSize2;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getNetwork() {
        return network;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Writes the rom field read by getRom; like ram, it is written only by toString and not by
     * toJsonObject.
     */
    public void setRomValue(String romValue) {
        this.rom = romValue;
    }

    public String getHardware() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public long getSessionLength() {
        return sessionLength;
    }

    public String getChannel() {
        return channel;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public String getModel() {
        return model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Builds a fresh, unencrypted JSONObject on each call, so the caller may change it without
     * touching this instance. Every field it shares with toString uses the same decode sequence
     * except cpuAbi, whose sequence here differs from the one in toString, so the two outputs may
     * name that field differently.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // Each key is computed by ConfigKeys.decode from its integer sequence, so the key text can
        // be learned only by running decode; changing any number changes the key the receiver
        // sees.
        jsonObject.put(ConfigKeys.decode(2, 17, 17, 0, 23, 15), brandName);
        jsonObject.put(ConfigKeys.decode(2, 15, 5, 19, 16, 10, 5, 0, 10, 5), cpuAbi);
        jsonObject.put(ConfigKeys.decode(2, 5, 23, 6, 19, 21, 10, 20, 6, 19, 0, 10, 5), cpuInfo);
        jsonObject.put(ConfigKeys.decode(23, 6, 15, 5, 16, 19), language);
        jsonObject.put(ConfigKeys.decode(3, 19, 2, 15, 5), mac);
        jsonObject.put(ConfigKeys.decode(14, 16, 5, 6, 13), networkType);
        jsonObject.put(ConfigKeys.decode(2, 17, 10, 0, 13, 6, 23, 6, 13), batteryStatus);
        jsonObject.put(ConfigKeys.decode(16, 20, 0, 23, 15), carrier);
        jsonObject.put(ConfigKeys.decode(13, 2, 15, 8, 22, 2, 8, 6), sessionId);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 20, 5, 12, 0, 23, 15), androidId);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 10, 5), channel);
        jsonObject.put(ConfigKeys.decode(21, 10, 14, 6, 27, 16, 15, 6), locale);
        jsonObject.put(ConfigKeys.decode(17, 12, 8), screenSize);
        jsonObject.put(ConfigKeys.decode(22, 20, 6, 19, 0, 10, 5), sdkVersion);
        jsonObject.put(ConfigKeys.decode(20, 16, 22, 19, 4, 6), appVersionName);
        // These two keys are plain literals, so unlike the decoded ones they can be searched for
        // directly in the code.
        jsonObject.put("sha1", signatureSha1);
        jsonObject.put("adjust_id", adjustId);
        return jsonObject;
    }

    // Serializes all collected fields and returns them in encrypted form
    @Override
    public String toString() {
        // Starts from an empty JSONObject each call, so repeated calls do not carry over earlier
        // output, then writes platform followed by screen, battery, hardware, network, storage,
        // identity, version and session fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ConfigKeys.decode(17, 13, 2, 21), platform);
        jsonObject.put(ConfigKeys.decode(24), screenWidth);
        jsonObject.put(ConfigKeys.decode(9), screenHeight);
        jsonObject.put(ConfigKeys.decode(5, 17, 10), dpi);
        // This key sequence differs from brandName's on the next line only in its last number; if
        // edits made two sequences decode to the same key, the later put would overwrite the
        // earlier value.
        jsonObject.put(ConfigKeys.decode(2, 17, 17, 0, 23, 4), batteryLevel);
        jsonObject.put(ConfigKeys.decode(2, 17, 17, 0, 23, 15), brandName);
        jsonObject.put(ConfigKeys.decode(7, 10, 20), bootTime);
        jsonObject.put(ConfigKeys.decode(14, 2, 4), hardware);
        jsonObject.put(ConfigKeys.decode(2, 15, 10, 5), cpuAbi);
        jsonObject.put(ConfigKeys.decode(2, 5, 23, 6, 19, 21, 10, 20, 6, 19, 0, 10, 5), cpuInfo);
        jsonObject.put(ConfigKeys.decode(10, 15, 20, 21, 2, 13, 13, 6, 19), ipAddress);
        jsonObject.put(ConfigKeys.decode(23, 6, 15, 5, 16, 19), language);
        jsonObject.put(ConfigKeys.decode(3, 19, 2, 15, 5), mac);
        jsonObject.put(ConfigKeys.decode(14, 16, 5, 6, 13), networkType);
        jsonObject.put(ConfigKeys.decode(2, 17, 10, 0, 13, 6, 23, 6, 13), batteryStatus);
        jsonObject.put(ConfigKeys.decode(16, 20, 0, 23, 15), carrier);
        jsonObject.put(ConfigKeys.decode(16, 17, 4, 16, 5, 6), connectivity);
        jsonObject.put(ConfigKeys.decode(13, 16, 4, 2, 13), ssid);
        jsonObject.put(ConfigKeys.decode(13, 2, 15, 8, 22, 2, 8, 6), sessionId);
        jsonObject.put(ConfigKeys.decode(22, 2, 0, 20, 26, 20, 21, 6, 14), ram);
        jsonObject.put(ConfigKeys.decode(22, 2, 0, 24, 6, 3), rom);
        jsonObject.put(ConfigKeys.decode(15, 6, 21), storage);
        jsonObject.put(ConfigKeys.decode(24, 10, 7, 10, 0, 20, 20, 10, 5), battery);
        jsonObject.put(ConfigKeys.decode(20, 10, 14, 22, 13, 2, 21, 16, 19), deviceName);
        jsonObject.put(ConfigKeys.decode(19, 16, 16, 21), display);
        jsonObject.put(ConfigKeys.decode(2, 20, 20, 10, 20, 21), build);
        jsonObject.put(ConfigKeys.decode(23, 17, 15), manufacturer);
        jsonObject.put(ConfigKeys.decode(5, 6, 23), brand);
        jsonObject.put(ConfigKeys.decode(22, 20, 3), osVersion);
        jsonObject.put(ConfigKeys.decode(19, 6, 20, 6, 21), model);
        jsonObject.put(ConfigKeys.decode(26, 22, 15), network);
        jsonObject.put(ConfigKeys.decode(6, 19, 21), installTime);
        jsonObject.put(ConfigKeys.decode(22, 14), updateTime);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 20, 5, 12, 0, 23, 15), androidId);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 10, 5), channel);
        jsonObject.put(ConfigKeys.decode(26, 22, 15, 0, 10, 5), oaid);
        jsonObject.put(ConfigKeys.decode(2, 20, 20, 10, 20, 21, 0, 20, 6, 19, 23, 10, 4, 6), userAgent);
        jsonObject.put(ConfigKeys.decode(21, 10, 14, 6, 27, 16, 15, 6), locale);
        jsonObject.put(ConfigKeys.decode(17, 12, 8), screenSize);
        jsonObject.put(ConfigKeys.decode(22, 20, 6, 19, 0, 10, 5), sdkVersion);
        jsonObject.put(ConfigKeys.decode(20, 16, 22, 19, 4, 6), appVersionName);
        jsonObject.put(ConfigKeys.decode(2, 5, 23, 0, 15, 22, 14), appVersionCode);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 10, 15, 10, 21), sessionStart);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 2, 4, 21, 10, 23, 6), lastActiveTime);
        jsonObject.put(ConfigKeys.decode(26, 4, 0, 4, 16, 15, 23, 6, 19, 20, 10, 16, 15), sessionLength);
        jsonObject.put("sha1", signatureSha1);
        jsonObject.put("adjust_id", adjustId);
        // The whole JSON text, not single values, goes to CryptoUtil.encrypt and only its result
        // is returned; because Java calls toString for string concatenation and logging, printing
        // this object shows the encrypted text, and toJsonObject is the method that gives
        // unencrypted JSON.
        return CryptoUtil.encrypt(jsonObject.toJSONString());
    }

    /**
     * Second block of identity and environment fields; neither toJsonObject nor toString reads
     * them, so they reach other code only through their getters.
     */
    public String ycId;
    public String source;
    public String packageName;
    public String deviceId;
    public String advertiserId;
    public String phone;
    public String rootFlag;
    public String virtualMachine;
    public Integer apiLevel;

    public String getYcId() {
        return ycId;
    }

    public void setYcId(String ycId) {
        this.ycId = ycId;
    }

    /** 当前登录用户 id，未登录为 null */
    public String getUserId() {
        // Calls UserSession on every read, so the value reflects the session at the time of the
        // call, not when this object was filled.
        return UserSession.getUserId();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns packageName; there is no separate pkg field here, so getPkg and getPackageName
     * always agree.
     */
    public String getPkg() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Alias for appVersionName, just as getVersionCode is for appVersionCode.
     */
    public String getVersionName() {
        return appVersionName;
    }

    public Integer getVersionCode() {
        return appVersionCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public String getPhone() {
        return phone;
    }

    /** "yes" 表示已 root */
    public String getRootFlag() {
        return rootFlag;
    }

    /**
     * Returns the same String as getRootFlag, not a boolean, so callers must compare its text
     * rather than test it as a flag.
     */
    public String isRooted() {
        return rootFlag;
    }

    public void setRootFlag(String rootFlag) {
        this.rootFlag = rootFlag;
    }

    /**
     * Returns a String despite the is-prefix; setVirtualMachine stores it unchanged.
     */
    public String isVirtualMachine() {
        return virtualMachine;
    }

    public void setVirtualMachine(String virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    public Integer getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(Integer apiLevel) {
        this.apiLevel = apiLevel;
    }

    /**
     * Alias reading channel, the field both serializers write.
     */
    public String getChannelId() {
        return channel;
    }

    /**
     * Alias for getPlatform; both return the fixed platform constant.
     */
    public String getPlat() {
        return platform;
    }

    /**
     * Delegates to toJsonObject, so each call returns a new unencrypted JSONObject.
     */
    public JSONObject toJson() {
        return toJsonObject();
    }
}
