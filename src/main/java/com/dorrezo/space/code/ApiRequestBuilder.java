/*
 * Builds and posts the SDK's HTTP requests: ad fetch, init, task, reward exchange, payout, log, QR
 * code and CDID upload. Each request method takes headers from buildHeaders and a JSON body from
 * buildBaseParams, adds its own fields, then turns the body into UTF-8 bytes, gzips them, encrypts
 * the result with CipherUtils and posts it through the RequestManager singleton. Host and SDK key
 * are read from the configuration each time a request is built. The order gzip-then-encrypt
 * matters because compressing ciphertext would gain nothing.
 */
package com.dorrezo.space.code;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.ModuleManager;
import com.dorrezo.space.common.util.AppUtils;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.NetworkUtils;
import com.dorrezo.space.common.util.RequestManager;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestBuilder {

    /**
     * Fetches an ad for placement pid, sending today's impression count as "impt" and optional
     * dimensions; returns the body decoded with the platform default charset, or null when the
     * response holds no bytes, and lets every exception reach the caller.
     */
    public static String requestAd(String pid, AdSize size)
            throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> header = buildHeaders();
        JSONObject baseParams = buildBaseParams();
        baseParams.put("pid", pid);
        // Reset the daily impression count when the day has changed
        CapInfo capInfo = ShowCapManager.getCapInfo(pid);
        long currentDay = ShowCapManager.currentDay();
        // A nowDay of 0 means no day was ever recorded; the reset is saved before "impt" is read,
        // so a count of 5 left from yesterday goes out as 0 today and stays 0 in storage.
        if (capInfo.nowDay == 0 || capInfo.nowDay != currentDay) {
            capInfo.nowDay = currentDay;
            capInfo.nowDayShowNumber = 0;
            ShowCapManager.saveCapInfo(pid, capInfo);
        }
        baseParams.put("impt", capInfo.nowDayShowNumber);
        // Both null and AdSize.INVALID leave width and height out of the body.
        if (size != null && size != AdSize.INVALID) {
            baseParams.put("width", size.getWidth());
            baseParams.put("height", size.getHeight());
        }
        String url = DorrezoConfiguration.getHost() + "/lad";
        HttpResponse resp = RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
        byte[] response = resp.getResponse();
        if (response != null) {
            return new String(response);
        } else {
            return null;
        }
    }

    /**
     * Initiate Request
     */
    public static HttpResponse requestInit(Context context, String host) throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        // Init-only fields are gathered in a separate object and nested under the "android" key of
        // the shared body.
        Map<String, String> header = buildHeaders();
        JSONObject baseParams = buildBaseParams();
        // Initiate Request Specific Field
        JSONObject androidInfo = new JSONObject();
        // "did" is present only when buildBaseParams found a GAID with user consent, so the GAID
        // duration is sent only in that case.
        if (baseParams.has("did")) {
            // GAID duration
            androidInfo.put("didDur", DeviceIdsManager.getInstance().getGaidDuration(ContextUtils.getApplication()));
        }
        androidInfo.put("gpvc", AppUtils.getVersionCode("com.android.vending"));
        androidInfo.put("gpvn", AppUtils.getVersionName("com.android.vending"));
        String simOp = NetworkUtils.getSimOperator();
        if (!TextUtils.isEmpty(simOp)) {
            androidInfo.put("simOp", simOp);
        }
        // Fraud information
        JSONObject extraInfo = null;
        // The module is invoked by class and method name; any Throwable, including a module that
        // cannot be found, is logged and init goes on without these fields.
        try {
            extraInfo =
                    (JSONObject) ModuleManager.getInstance().invokeModuleFun("com.cheat.blocker.core.ProtectionModule", "getExtraInfo", context);
        } catch (Throwable e) {
            DevLog.logW("ThirdModuleManager getExtraInfo error: " + e.getMessage());
        }
        if (extraInfo != null) {
            // JSONObject.put replaces existing keys, so a key from the module with the same name
            // as didDur, gpvc, gpvn or simOp overwrites the value set above.
            Iterator<String> iterator = extraInfo.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                androidInfo.put(key, extraInfo.opt(key));
            }
        }
        // Last referrer
        Uri lastReferrer = LifeCycleManager.getLastReferrer();
        if (lastReferrer != null) {
            androidInfo.put("or", lastReferrer.toString());
        }
        // Language information
        androidInfo.put("lang", Locale.getDefault().getDisplayLanguage());
        androidInfo.put("lang_code", Locale.getDefault().getLanguage());
        // ROM Information
        androidInfo.put("type", Build.TYPE);
        // Build.TIME is the ROM build time in milliseconds since the epoch.
        androidInfo.put("date", Build.TIME);
        // Initiate field
        baseParams.put("android", androidInfo);
        String content = baseParams.toString();
        // The host is passed in rather than read from DorrezoConfiguration, so init can target a
        // host other than the configured one.
        return RequestManager.getInstance().post(host.concat("/init"), header, CipherUtils.encrypt(Gzip.inGZip(content.getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Perform Task request
     */
    public static HttpResponse requestTask(String taskId, Map<String, Object> taskData)
            throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> header = buildHeaders();
        // The SDK version is sent as a fixed query parameter rather than in the body.
        String url = DorrezoConfiguration.getHost().concat("/uc/task").concat("?").concat("sdkv=3.2.0");
        JSONObject baseParams = buildBaseParams();
        // A single task id is still wrapped in a one-element array under "taskIds".
        JSONArray jsonArray = new JSONArray(new String[]{taskId});
        baseParams.put("taskIds", jsonArray);
        // "data" is left out entirely when taskData is null or empty.
        if (taskData != null && !taskData.isEmpty()) {
            JSONObject json = new JSONObject(taskData);
            baseParams.put("data", json);
        }
        return RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Points exchange request
     */
    public static HttpResponse requestRewardExchange(
            List<GSpaceReward.GSpaceOrder> orders,
            Map<String, Object> taskData)
            throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> header = buildHeaders();
        String url = DorrezoConfiguration.getHost().concat("/uc/rd/c2s/exc").concat("?").concat("sdkv=3.2.0");
        JSONObject baseParams = buildBaseParams();
        JSONArray jsonArray = new JSONArray();
        // Order records
        for (GSpaceReward.GSpaceOrder order : orders) {
            if (order != null) {
                JSONObject kvs = new JSONObject();
                kvs.put("no", order.getOrderId());
                kvs.put("rid", order.getRewardId());
                // JSONObject.put with a null value removes the key, so a null order id, reward id
                // or extra leaves that key out of the record.
                kvs.put("pext1", order.getExtra());
                jsonArray.put(kvs);
            }
        }
        baseParams.put("records", jsonArray);
        if (taskData != null && !taskData.isEmpty()) {
            JSONObject json = new JSONObject(taskData);
            baseParams.put("data", json);
        }
        return RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Request parameters Header
     */
    public static Map<String, String> buildHeaders() {
        // A fresh map is made on every call, so a caller may add headers without touching another
        // request's map.
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // SDK Key
        map.put("x-appk", DorrezoConfiguration.getSdkKey());
        return map;
    }

    public static void uploadCdidAsync() {
        // Does nothing before SDK init, so a CDID upload is never queued while the SDK is
        // uninitialised.
        if (!Dorrezo.isInit()) {
            return;
        }
        // The upload runs on a background executor; uploadCdid logs its own errors, so nothing is
        // thrown back here.
        ExecutorUtils.execute(ApiRequestBuilder::uploadCdid);
    }

    public static HttpResponse requestPayout()
            throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> header = buildHeaders();
        // The payout body carries only the shared fields.
        JSONObject baseParams = buildBaseParams();
        String url = DorrezoConfiguration.getHost().concat("/ow/payout").concat("?").concat("sdkv=3.2.0");
        return RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * Request parameters common fields
     */
    public static JSONObject buildBaseParams() throws PackageManager.NameNotFoundException, JSONException {
        Application application = ContextUtils.getApplication();
        // Starts from RequestManager's base fields, so any key put below replaces a base field of
        // the same name.
        JSONObject baseParams = RequestManager.getInstance().baseRequestFields();
        // SDK KEY
        baseParams.put("appk", DorrezoConfiguration.getSdkKey());
        String uid = SPUtil.getString(ContextUtils.getApplication(), "okid");
        if (!TextUtils.isEmpty(uid)) {
            baseParams.put("okid", SPUtil.getString(ContextUtils.getApplication(), "okid"));
        }

        // Advertising ids are sent only with user consent; okid, cdid and the device fields below
        // are sent either way.
        if (Dorrezo.getUserConsent()) {
            // OAID
            String oaid = DeviceIdsManager.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                baseParams.put("oaid", oaid);
            }
            // GAID
            String idStr = null;
            if (TextUtils.isEmpty(idStr)) {
                idStr = DeviceIdsManager.getInstance().getGaid(application);
            }
            if (!TextUtils.isEmpty(idStr)) {
                baseParams.put("did", idStr);
            }
        }
        // CDID
        String cdid = SPUtil.getString(ContextUtils.getApplication(), "cdid");
        if (!TextUtils.isEmpty(cdid)) {
            baseParams.put("cdid", cdid);
        }
        // "igp" is always sent as 0.
        baseParams.put("igp", 0);
        // device information
        baseParams.put("fp", Build.FINGERPRINT);
        baseParams.put("host", Build.HOST);
        baseParams.put("hw", Build.HARDWARE);
        baseParams.put("bl", Build.BOOTLOADER);
        baseParams.put("display", Build.DISPLAY);
        baseParams.put("device", Build.DEVICE);
        baseParams.put("product", Build.PRODUCT);
        baseParams.put("board", Build.BOARD);
        final boolean armCpu = DeviceUtils.isArm();
        // The ARM flag is sent as 1 or 0 rather than as a JSON boolean.
        baseParams.put("arm", armCpu ? 1 : 0);
        // Device Security Detection
        String ssd = null;
        try {
            // The module result is encrypted and Base64-encoded without line breaks so it fits in
            // one JSON string; it is then encrypted again with the whole body when the request is
            // sent.
            String protectInfo = (String) ModuleManager.getInstance().invokeModuleFun("com.cheat.blocker.core.ProtectionModule", "buildFraudRequestBody", application);
            if (!TextUtils.isEmpty(protectInfo)) {
                ssd = Base64.encodeToString(CipherUtils.encrypt(protectInfo.getBytes("UTF-8")), Base64.NO_WRAP);
            }
        } catch (Throwable e) {
            DevLog.logW("ThirdModuleManager getSSD error: " + e.getMessage());
        }
        if (!TextUtils.isEmpty(ssd)) {
            baseParams.put("ssd", ssd);
        }
        return baseParams;
    }

    /**
     * upload CDID
     */
    public static void uploadCdid() {
        // The body is the shared fields, which include the stored cdid when one exists; the
        // response is ignored.
        try {
            Map<String, String> header = buildHeaders();
            JSONObject baseParams = buildBaseParams();
            String url = DorrezoConfiguration.getHost() + "/cdid";
            RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
        } catch (Exception e) {
            DevLog.logW(
                    "\u02bb\u02bc\u02bf\u02c8" + " setUserId error: "
                    , e);
        }
    }

    /**
     * Log upload request
     */
    public static HttpResponse requestLog()
            throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> header = buildHeaders();
        // The log request sends only the shared fields, with the SDK version in the query string.
        String url = DorrezoConfiguration.getHost().concat("/uc/rd/c2s/log").concat("?").concat("sdkv=3.2.0");
        JSONObject baseParams = buildBaseParams();
        return RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
    }

    /**
     * QR code request
     */
    public static HttpResponse requestQrCode()
            throws PackageManager.NameNotFoundException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, String> header = buildHeaders();
        JSONObject baseParams = buildBaseParams();
        // Like payout, the QR code request sends only the shared fields.
        String url = DorrezoConfiguration.getHost().concat("/ow/qr").concat("?").concat("sdkv=3.2.0");
        return RequestManager.getInstance().post(url, header, CipherUtils.encrypt(Gzip.inGZip(baseParams.toString().getBytes(BaseConstants.UTF_8))));
    }
}
