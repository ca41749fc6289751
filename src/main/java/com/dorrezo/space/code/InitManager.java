/*
 * Drives SDK initialization as a state machine on initStatus. startInit checks the key and host,
 * then waits for a WebView-support result from ReadyRegistry. It then needs a live activity,
 * deferring through InitActivityCallback if there is none. Next it loads local stores and device
 * ids on a background thread and sends the init request. The response is AES-GCM decrypted and
 * gunzipped into an InitConfig. If the config has placements, it is stored and applied to logging,
 * event filters, receivers, downloads and offer tasks before success is reported. Any failure sets
 * status 2 and reports a coded DorrezoError.
 */
package com.dorrezo.space.code;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.receiver.PresentReceiver;
import com.dorrezo.space.common.util.AppUtils;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.dorrezo.space.component.GService;
import com.dorrezo.space.download.InstallReceiver;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

public class InitManager {

    private static final String LOG_TAG = "\u02c8";
    private static final String TAG = "\u02bc\u02be\u02c8";

    public static final class InitManagerHolder {
        public static final InitManager INSTANCE = new InitManager();
    }

    public InitConfig config;

    /**
     * -1 means not started, 0 in progress, 1 succeeded and 2 failed.
     */
    public volatile int initStatus = -1;
    /**
     * Volatile because it is set here and read from the lifecycle callback, which may be on
     * another thread.
     */
    public volatile boolean waitingForActivity = false;

    public void startInit(final String key) {
        // After success, a repeat call only replays the success notification, and a call during
        // init only logs. Status -1 or 2 falls through, so a failed init can be retried.
        if (initStatus == 1) {
            CallbackDispatcher.notifyInitSuccess();
        } else if (initStatus == 0) {
            DevLog.logW(LOG_TAG + " SDK has already in init process, please waiting for init result");
        } else if (TextUtils.isEmpty(key)) {
            // An empty key fails without touching initStatus, while a missing host below marks it
            // failed.
            CallbackDispatcher.notifyInitFailed(new DorrezoError(101, "AppKey is empty"));
        } else if (TextUtils.isEmpty(DorrezoConfiguration.getHost())) {
            initStatus = 2;
            CallbackDispatcher.notifyInitFailed(new DorrezoError(108, "Get init host error"));
        } else {
            // Marked in progress before any asynchronous step, so a concurrent call takes the
            // warning branch.
            initStatus = 0;

            DorrezoConfiguration.setSdkKey(key);

            ReadyRegistry.Holder.INSTANCE.ready(this::onWebViewSupportResult);
        }

    }

    /**
     * Runs on the executor via runPrivateInit. The download and channel stores are loaded and the
     * first open time is touched before device ids are awaited, and the request waits for the ids.
     */
    private void prepareDeviceIdsAndInit() {
        try {
            Application application = ContextUtils.getApplication();

            DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.load(application);

            DorrezoChannel.InstanceHolder.INSTANCE.load(application);

            AppUtils.getFirstOpenTime();

            if (DeviceIdsManager.getInstance().isReady()) {
                initAsync(application);
            } else {
                DeviceIdsManager.getInstance()
                        .addListener(new DeviceIdsManager.OnGetIdsFinishedListener() {
                            @Override
                            public void onGetIdsFinished() {
                                // The listener removes itself, so a later ids notification does
                                // not start init a second time.
                                DeviceIdsManager.getInstance().removeListener(this);
                                initAsync(application);
                            }
                        });
                DeviceIdsManager.getInstance().prepareIds(application);
            }
        } catch (Throwable e) {
            onInitException(e);
        }
    }

    public final void initAsync(final Context context) {
        ExecutorUtils.execute(() -> performInit(context));
    }



    public final void performInit(final Context context) {
        try {
            HttpResponse res = ApiRequestBuilder.requestInit(context, DorrezoConfiguration.getHost());

            DorrezoError error = ErrorFactory.fromInitResponse(res);

            // The response code is recorded before the error check, so it is available after a
            // failed init too.
            StoragePaths.initCode = res.getCode();

            if (error != null) {
                initStatus = 2;
                CallbackDispatcher.notifyInitFailed(error, res);
            } else {
                // The last 16 bytes of the response hold the GCM IV
                byte[] rawResponse = res.getResponse();
                // For a 116-byte response, bytes 0 to 99 are ciphertext plus the 128-bit tag and
                // bytes 100 to 115 are the IV. A response shorter than 16 bytes gives a negative
                // length, throws, and ends in onInitException with code 102.
                int encryptedLen = rawResponse.length - 16;
                byte[] iv = new byte[16];
                ByteBuffer.wrap(rawResponse, encryptedLen, 16).get(iv);

                Cipher decryptionCipher = Cipher.getInstance("AES/GCM/NoPadding");
                decryptionCipher.init(Cipher.DECRYPT_MODE, CipherUtils.getKey(),
                        new javax.crypto.spec.GCMParameterSpec(128, iv, 0, 16));

                // doFinal checks the GCM tag; a wrong key or altered bytes throw, which also lands
                // in the catch block.
                byte[] decrypted = Gzip.unGZip(decryptionCipher.doFinal(rawResponse, 0, encryptedLen));

                InitConfig initCfg = InitConfig.parse(new String(decrypted));
                DorrezoError configError = null;
                if (initCfg.placements == null || initCfg.placements.isEmpty()) {
                    configError = new DorrezoError(104, "No placements in config");
                }
                if (configError != null) {
                    initStatus = 2;
                    CallbackDispatcher.notifyInitFailed(configError);
                } else {
                    // The config is stored before status becomes 1, so readers that see success
                    // also see the config.
                    this.config = initCfg;
                    initStatus = 1;

                    String okId = initCfg.okId;
                    SPUtil.putString(ContextUtils.getApplication(), "okid", okId);

                    StoragePaths.initialized = true;
                    // A delay value of 1 turns debug logging on, and any other value turns it off.
                    boolean debugEnabled = initCfg.delay == 1;
                    LogSettings.setSuDebug(debugEnabled);

                    Set<String> eventsList = initCfg.events;

                    // A null or empty event set leaves the current DownloadStats events unchanged;
                    // otherwise they are replaced entirely.
                    if (eventsList != null && !eventsList.isEmpty()) {
                        Set<String> currentEvents = DownloadStats.events;
                        currentEvents.clear();
                        currentEvents.addAll(eventsList);
                    }

                    scheduleReInit(context, initCfg);

                    PostInitTasks.run();

                    ReadyRegistry.Holder.INSTANCE.notifyAllAdPlacementsReady(initCfg.placements);

                    ApkDownloadManager.cleanupInstalled();

                    ApkDownloadManager.restartDownloads();

                    InstallReceiver.registerInstallReceiver(context);
                    PresentReceiver.registerReceiver(context);

                    clearNoStepOffersAndStartTasks(context);

                    // Success is reported only after every step above. An exception in any of them
                    // goes to onInitException, which overwrites status 1 with 2.
                    CallbackDispatcher.notifyInitSuccess();
                }
            }
        } catch (Throwable e) {
            DevLog.logW(LOG_TAG + " Internal Init Failed: ", e);
            onInitException(e);
        }
    }

    /**
     * refreshInterval is in minutes, and zero or less disables refresh. Each re-init runs
     * performInit again, which schedules the next one, so refresh repeats every interval without
     * repeating the key, host or device-id steps.
     */
    public final void scheduleReInit(final Context context, InitConfig config) {
        final int interval = config.refreshInterval;
        if (interval > 0) {
            ExecutorUtils.schedule(() -> {
                DevLog.logD(LOG_TAG + " InitManager ReInit SDK");
                initStatus = 0;
                initAsync(context);
            }, interval, TimeUnit.MINUTES);
        }
    }

    public final void onInitException(Throwable t) {
        initStatus = 2;
        // The trailing space is appended even when getMessage returns null, giving "null ".
        String errorMsg = t.getMessage() + " ";
        CallbackDispatcher.notifyInitFailed(new DorrezoError(102, "Init occurs exception " + errorMsg));
    }

    public final void onWebViewSupportResult(boolean webViewAvailable) {
        DevLog.logD("InitManager support create WebView: " + webViewAvailable);
        if (webViewAvailable) {
            if (ContextUtils.getActivity() == null) {
                // The callback is registered before the flag is set, and it does nothing until the
                // flag is true.
                LifeCycleManager.addOnActivityLifecycleCallback(new InitActivityCallback(this));
                waitingForActivity = true;
                DevLog.logW(LOG_TAG + " Init return: No resumed Activity");
            } else {
                runPrivateInit();
            }
        } else {
            initStatus = 2;
            CallbackDispatcher.notifyInitFailed(new DorrezoError(109, "WebView is not available on this device"));
        }
    }

    public final void runPrivateInit() {
        ExecutorUtils.execute(this::prepareDeviceIdsAndInit);
    }

    /**
     * Deletes offer tasks that have no reward steps. If any tasks remain, it reports task usage
     * (when permitted) and starts the service task. An exception while deleting stops the loop
     * silently but still lets the second half run.
     */
    public final void clearNoStepOffersAndStartTasks(Context context) {
        List<String> apps = OfferTaskReporter.getTaskList();
        if (apps != null && !apps.isEmpty()) {
            try {
                for (String pkgName : apps) {
                    TaskInfo taskInfo = OfferTaskReporter.getOfferTask(pkgName);
                    if (taskInfo != null && taskInfo.hasSteps()) continue;

                    OfferTaskReporter.deleteOfferTask(pkgName);
                    DevLog.logI(TAG + ", delete no reward step offer app id: " + pkgName);
                }
            } catch (Throwable e) {

            }
        } else {
            DevLog.logI(TAG + ", deleteNoStepOffers return: task list is empty");
        }

        // The list is read again so that tasks deleted above are not counted.
        List<String> remainingApps = OfferTaskReporter.getTaskList();
        if (remainingApps != null && !remainingApps.isEmpty()) {
            OfferTaskReporter.reportTaskUsageListIfPermitted(context);
            GService.startServiceTask(context);
        }
    }
}
