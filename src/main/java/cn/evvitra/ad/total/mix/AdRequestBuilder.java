/*
 * Builds the JSON body of a bid request for one ad slot from an adapter config: a single
 * impression for banner, native or video, plus app, device, user and, when a placement exists,
 * auction and regulation sections, all serialized with Gson. App and device values live on the
 * shared AppInfoHolder.info and DeviceInfoHolder.info objects and are filled in only when still
 * empty, so later requests reuse what the first one looked up. Each lookup has its own try/catch
 * that reports to CrashReporter, so one failing lookup leaves just that field at its stored value.
 * Any other failure, or a null config, yields an empty string.
 */
package cn.evvitra.ad.total.mix;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.AppBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.DeviceBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.ImpBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.ImpBean.BannerBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.ImpBean.NativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.ImpBean.VideoBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.RegsBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraAdRequest.UserBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.PlacementConfigBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AppInfoBean;
import cn.evvitra.ad.total.mix.core.init.EvvitraPrivateController;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

public abstract class AdRequestBuilder {

    /**
     * Returns "" for a null config or when a step outside the inner try blocks throws. The request
     * id is the config's trace value, and the impression list always holds exactly one entry.
     */
    public static String buildRequestJson(final EvvitraAdapterADConfig configBean) {
        if (configBean == null) return "";

        EvvitraAdRequest evvitraAdRequest = new EvvitraAdRequest();
        try {
            Application application = AdSdkHolder.getAdSdkProxy().application;
            PlacementBean placementBean = configBean.getPlacementBean();

            ArrayList<ImpBean> impBeans = new ArrayList<>();
            ImpBean impBean = new ImpBean();

            PlacementConfigBean.BannerBean bannerBean = configBean.getBannerBean();
            PlacementConfigBean.NativeImgBean nativeImgBean = configBean.getNativeImgBean();
            PlacementConfigBean.VideoBean videoBean = configBean.getVideoBean();

            // Banner wins when several formats are set, then native, then video; the id is "1",
            // "2" or "3" to match. With no format set, the impression has neither an id nor a
            // format object but still gets the fields below.
            if (bannerBean != null) {
                impBean.setId(String.valueOf(1));
                impBean.setBanner(buildBannerBean(bannerBean));
            } else if (nativeImgBean != null) {
                impBean.setId(String.valueOf(2));
                NativeBean nativeBean = new NativeBean();
                try {
                    // The native request is turned into a JSON string first and stored as a string
                    // field, so the outer Gson pass writes it as one escaped string inside the
                    // request JSON.
                    nativeBean.setRequest(new Gson().toJson(nativeImgBean.getRequest()));
                    nativeBean.setVer(nativeImgBean.getVer());
                    nativeBean.setApi(nativeImgBean.getApi());
                } catch (Throwable e) {
                    CrashReporter.handler.report(e);
                }
                impBean.setNativeX(nativeBean);
            } else if (videoBean != null) {
                impBean.setId(String.valueOf(3));
                impBean.setVideo(buildVideoBean(videoBean));
            }
            impBean.setDisplaymanager("ADEvvitra Menta SDK");
            impBean.setDisplaymanagerver(AdSdkHolder.getAdSdkProxy().sdkVersion);
            // ad types 4 and 5 are requested as interstitials
            impBean.setInstl(configBean.getAdType() == 4 || configBean.getAdType() == 5 ? 1 : 0);
            impBean.setTagid(configBean.getSlotID());
            impBean.setBidfloor(configBean.getBidfloor());
            // The secure flag comes from the global AdConfigManager, not from the slot config.
            impBean.setSecure(AdConfigManager.getInstance().secureFlag);

            impBeans.add(impBean);

            // app信息
            AppBean appBean = new AppBean();
            // appInfoBean comes from the service config and may be null; in that case only id,
            // name and bundle are sent, and domain, store URL, category, version, publisher and
            // keywords are left unset.
            AppInfoBean appInfoBean = AdConfigManager.getInstance().appInfo;
            appBean.setId(AdSdkHolder.getAdSdkProxy().appId);
            AppInfo appInfo = AppInfoHolder.info;
            appBean.setName(appInfo.getAppName(application));
            try {
                // The package name is written back to the shared AppInfo, so the lookup runs only
                // while it is still empty.
                if (TextUtils.isEmpty(appInfo.packageName)) {
                    appInfo.packageName = PackageUtil.getPackageName(application);
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            appBean.setBundle(appInfo.packageName);
            if (appInfoBean != null) {
                appBean.setDomain(appInfoBean.getDomian());
                appBean.setStoreurl(appInfoBean.getStoreurl());
                appBean.setCat(appInfoBean.getCat());

                appBean.setVer(appInfo.getVersionName(application));

                AppInfoBean.PublisherBean publisherBean = appInfoBean.getPublisher();

                // A publisher object is attached whenever appInfoBean exists; it stays empty when
                // the config has no publisher or when copying it throws.
                AppBean.PublisherBean publisherBeanTemp = new AppBean.PublisherBean();
                if (publisherBean != null) {
                    try {
                        publisherBeanTemp.setId(String.valueOf(publisherBean.getId()));
                        publisherBeanTemp.setName(publisherBean.getName());
                        publisherBeanTemp.setCat(publisherBean.getCat());
                        publisherBeanTemp.setDomain(publisherBean.getDomain());
                    } catch (Throwable e) {
                        CrashReporter.handler.report(e);
                    }
                }
                appBean.setPublisher(publisherBeanTemp);
                appBean.setKeywords(appInfoBean.getKeywords());
            }


            // 设备信息
            DeviceBean deviceBean = new DeviceBean();
            // Each device field below follows the same pattern: use the cached value, and look it
            // up and store it on the shared DeviceInfo only when it is empty.
            DeviceInfo deviceInfo = DeviceInfoHolder.info;
            try {
                if (TextUtils.isEmpty(deviceInfo.userAgent)) {
                    // The fallback agent is the JVM's http.agent system property.
                    deviceInfo.userAgent = System.getProperty("http.agent");
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setUa(deviceInfo.userAgent);

            DeviceBean.GeoBean geoBean = new DeviceBean.GeoBean();
            geoBean.setCountry(AdConfigManager.getInstance().country);
            deviceBean.setDnt(0);
            deviceBean.setLmt(0);
            try {
                // -1 marks a device type that has not been worked out yet.
                if (deviceInfo.deviceType == -1) {
                    // 5 for tablets, 4 for other devices
                    deviceInfo.deviceType = DeviceInfo.isLargeScreen(application) ? 5 : 4;
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setDevicetype(deviceInfo.deviceType);
            try {
                if (TextUtils.isEmpty(deviceInfo.make)) {
                    deviceInfo.make = Build.BRAND;
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setMake(deviceInfo.make);
            try {
                if (TextUtils.isEmpty(deviceInfo.model)) {
                    deviceInfo.model = Build.MODEL;
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setModel(deviceInfo.model);
            try {
                if (TextUtils.isEmpty(deviceInfo.os)) {
                    deviceInfo.os = "android";
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setOs(deviceInfo.os);
            try {
                if (TextUtils.isEmpty(deviceInfo.osVersion)) {
                    deviceInfo.osVersion = Build.VERSION.RELEASE;
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setOsv(deviceInfo.osVersion);
            try {
                // A width of 0 or less counts as not yet known; only the first element of the size
                // array is used, and an empty array leaves the width at 0.
                if (application != null && deviceInfo.screenWidth <= 0) {
                    int[] screenSize = DeviceInfo.getScreenSize(application);
                    if (screenSize.length > 0) {
                        deviceInfo.screenWidth = screenSize[0];
                    }
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setW(deviceInfo.screenWidth);
            deviceBean.setH(deviceInfo.getScreenHeight(application));
            // The cast drops the fractional part of the value returned by getDisplayDensity.
            deviceBean.setPpi((int) DisplayDensityUtil.getDisplayDensity(application));
            // pxratio stays 0 when there is no application or no resources; otherwise it is the
            // raw display density, for example 2.625, sent unrounded.
            float pxratio = 0;
            if (application != null) {
                try {
                    if (application != null && application.getResources() != null) {
                        pxratio = application.getResources().getDisplayMetrics().density;
                    }
                } catch (Throwable e) {
                    CrashReporter.handler.report(e);
                }
            }
            deviceBean.setPxratio(pxratio);
            deviceBean.setJs(1);
            // getLanguage gives only the language code of the default locale, for example "en" for
            // English (United States), with no region.
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            deviceBean.setLanguage(language);

            try {
                EvvitraPrivateController privateController = AdSdkHolder.getAdSdkProxy().privateController;
                // The carrier is looked up only when both the application and the private
                // controller exist; otherwise the cached value, possibly empty, is sent.
                if (application != null && privateController != null) {
                    EvvitraLog.log("getOperator carrier=" + deviceInfo.carrier);
                    if (TextUtils.isEmpty(deviceInfo.carrier)) {
                        deviceInfo.carrier = DeviceInfo.getOperator(application);
                    }
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
            deviceBean.setCarrier(deviceInfo.carrier);
            deviceBean.setConnectiontype(CacheManage.connectionType);
            String gaid = "";
            try {
                EvvitraPrivateController privateController = AdSdkHolder.getAdSdkProxy().privateController;
                // The advertising id is used only when the private controller allows it; otherwise
                // gaid stays "".
                if (application != null && privateController != null && privateController.isCanUseGaid()) {
                    // the advertising id is fetched in the background for later requests
                    if (TextUtils.isEmpty(deviceInfo.gaid)) {
                        // Each request made while the stored id is still empty starts another
                        // single-thread executor and task; this request uses whatever value is
                        // stored at this moment.
                        Executors.newSingleThreadExecutor().execute(new GaidFetchTask(application));
                    }
                    gaid = deviceInfo.gaid;
                }
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
                // On any failure in this block the cached id is used as it is.
                gaid = deviceInfo.gaid;
            }
            String ifa = "";
            String devdeviceId;
            if (application == null) {
                devdeviceId = "";
            } else {
                try {
                    if (TextUtils.isEmpty(deviceInfo.androidId)) {
                        deviceInfo.androidId = DeviceInfo.getAndroidId(application);
                    }
                } catch (Throwable e) {
                    CrashReporter.handler.report(e);
                }
                devdeviceId = deviceInfo.androidId;
            }
            // Prefers the advertising id for ifa and then also sends the MD5 of the Android id as
            // dpidmd5. With no advertising id but an Android id "abc", ifa becomes "abc" and
            // dpidmd5 is not set; with neither, ifa is "".
            if (!TextUtils.isEmpty(gaid)) {
                ifa = gaid;
                deviceBean.setDpidmd5(Md5Util.md5(devdeviceId));
            } else if (!TextUtils.isEmpty(devdeviceId)) {
                ifa = devdeviceId;
            }
            deviceBean.setIfa(ifa);

            // 用户信息
            UserBean userBean = new UserBean();
            userBean.setId(AdSdkHolder.getAdSdkProxy().userId);

            evvitraAdRequest.setId(configBean.getTrace());
            evvitraAdRequest.setImp(impBeans);
            evvitraAdRequest.setApp(appBean);
            evvitraAdRequest.setDevice(deviceBean);
            evvitraAdRequest.setUser(userBean);
            // Without a placement, test, at, tmax, currency, the blocked category, advertiser and
            // app lists, and the regs section are all left out.
            if (placementBean != null) {
                evvitraAdRequest.setTest(placementBean.getTest());
                evvitraAdRequest.setAt(placementBean.getAt());
                evvitraAdRequest.setTmax(placementBean.getTmax());
                evvitraAdRequest.setCur(AdConfigManager.getInstance().cur);
                evvitraAdRequest.setBcat(AdConfigManager.getInstance().bcat);
                evvitraAdRequest.setBadv(AdConfigManager.getInstance().badv);
                evvitraAdRequest.setBapp(AdConfigManager.getInstance().bapp);


                RegsBean regesBean = new RegsBean();
                // The consent flags are inverted: an agreed flag sends 0 and a missing agreement
                // sends 1, the same for COPPA, GDPR and CCPA.
                regesBean.setCoppa(AdSdkHolder.getAdSdkProxy().coppaAgreed ? 0 : 1);
                RegsBean.ExtBean ex = new RegsBean.ExtBean();
                ex.setGdpr(AdSdkHolder.getAdSdkProxy().gdprAgreed ? 0 : 1);
                ex.setCcpa(AdSdkHolder.getAdSdkProxy().ccpaAgreed ? 0 : 1);
                regesBean.setExt(ex);
                evvitraAdRequest.setRegs(regesBean);
            }
            String json = new Gson().toJson(evvitraAdRequest);

            // The complete request JSON, including device identifiers, is written to the log.
            EvvitraLog.log("ParameterCustomUtil ====请求参数=====" + json);
            return json;
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
        return "";
    }

    /**
     * Copies the banner fields from the service config one by one. A null input gives an empty
     * BannerBean, and a throw partway through returns the fields copied up to that point.
     */
    public static BannerBean buildBannerBean(EvvitraServiceConfig.DataBean.AdBean.PlacementBean.PlacementConfigBean.BannerBean bannerBean) {
        BannerBean bannerBeanTemp = new BannerBean();
        if (bannerBean != null) {
            try {
                bannerBeanTemp.setW(bannerBean.getW());
                bannerBeanTemp.setH(bannerBean.getH());
                bannerBeanTemp.setMimes(bannerBean.getMimes());
                bannerBeanTemp.setPos(bannerBean.getPos());
                bannerBeanTemp.setApi(bannerBean.getApi());
                bannerBeanTemp.setTopframe(bannerBean.getTopframe());
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
        }
        return bannerBeanTemp;
    }

    /**
     * Copies the video fields from the service config, except protocols and linearity, which are
     * fixed to a one-element list holding 3 and to 1 whatever the config says. A null input gives
     * an empty VideoBean.
     */
    public static VideoBean buildVideoBean(EvvitraServiceConfig.DataBean.AdBean.PlacementBean.PlacementConfigBean.VideoBean videoBean) {
        VideoBean videoBeanTemp = new VideoBean();
        if (videoBean != null) {
            try {
                videoBeanTemp.setMimes(videoBean.getMimes());
                videoBeanTemp.setMinduration(videoBean.getMinduration());
                videoBeanTemp.setMaxduration(videoBean.getMaxduration());
                ArrayList<Integer> prots = new ArrayList<>();
                prots.add(3);
                videoBeanTemp.setProtocols(prots);
                videoBeanTemp.setW(videoBean.getW());
                videoBeanTemp.setH(videoBean.getH());
                videoBeanTemp.setStartdelay(videoBean.getStartdelay());
                videoBeanTemp.setLinearity(1);
                videoBeanTemp.setSkip(videoBean.getSkip());
                videoBeanTemp.setSkipmin(videoBean.getSkipmin());
                videoBeanTemp.setSkipafter(videoBean.getSkipafter());
                videoBeanTemp.setMinbitrate(videoBean.getMinbitrate());
                videoBeanTemp.setMaxbitrate(videoBean.getMaxbitrate());
                videoBeanTemp.setBoxingallowed(videoBean.getBoxingallowed());
                videoBeanTemp.setPos(videoBean.getPos());
                videoBeanTemp.setApi(videoBean.getApi());
                // An ext object is always attached; rewarded is copied only when the config has an
                // ext.
                VideoBean.ExtBean extBean = new VideoBean.ExtBean();
                EvvitraServiceConfig.DataBean.AdBean.PlacementBean.PlacementConfigBean.VideoBean.ExtBean extTemp = videoBean.getExt();
                if (extTemp != null) {
                    extBean.setRewarded(extTemp.getRewarded());
                }
                videoBeanTemp.setExt(extBean);
            } catch (Throwable e) {
                CrashReporter.handler.report(e);
            }
        }
        return videoBeanTemp;
    }
}
