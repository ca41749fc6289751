/*
 * Initialises the SDK for an instance. init checks the application and config, marks the instance
 * initialised, clears the cached video files and the reward video directory, then reports success
 * to the callback. The method is synchronized and guarded by the volatile initialized flag, so
 * calls after a success return without calling back. A null application or config ends in
 * onFailure with initialized left false, so a later call can retry.
 */
package cn.evvitra.ad.total.mix;

import android.app.Application;
import android.os.Build;

import java.io.File;

public final class SdkInitializer {
   public static volatile SdkInitializer instance;
   public volatile boolean initialized;

   public final synchronized void init(Application application, StringWrapper config, AdapterInitListener callback) {
      if (!this.initialized) {
         try {
            // callback must not be null: a null callback throws inside the try, and the catch's
            // onFailure call then throws to the caller.
            if (application == null || config == null) {
               this.initialized = false;
               AdLog.log("EvvitraJdSdk onInitFailure application=" + application + " evvitraAdapterInitConfig=" + config);
               callback.onFailure();
               return;
            }

            AdLog.log("EvvitraJdSdk getAppId() =" + config.value + " isEnableLog=" + AdConfigManager2.getInstance().enableLog);
            AdLog.log("EvvitraJdSdk onInitSuccess " + Build.VERSION.SDK_INT);
            // The flag is set before cleanup, so failures during cleanup do not reset it.
            this.initialized = true;

            // Clear cached video files left from earlier runs
            try {
               AdLog.log("deleteAllVideoFile=");
               FileUtils.deleteAll(FileUtils.getVideoDir(application));
            } catch (Throwable ex) {
               ErrorReporter.CrashReporter.report(ex);
            }

            try {
               AdLog.log("deleteAllRewardVideo=");
               String rewardPath;

               try {
                  // The reward directory is created if missing and then emptied. If building its
                  // path fails, deleteAll receives an empty path.
                  rewardPath = FileUtils.getRootDir(application) + "reward" + File.separator;
                  File rewardDir = new File(rewardPath);
                  if (!rewardDir.exists()) {
                     AdLog.log("getDownRewardVideoPath mkdirs is" + rewardDir.mkdirs());
                  }
               } catch (Throwable ex) {
                  ErrorReporter.CrashReporter.report(ex);
                  rewardPath = "";
               }

               FileUtils.deleteAll(rewardPath);
            } catch (Throwable ex) {
               ErrorReporter.CrashReporter.report(ex);
            }

            callback.onSuccess();
         } catch (Throwable ex) {
            ErrorReporter.CrashReporter.report(ex);
            AdLog.log("EvvitraJdSdk initSDK Throwable=" + ex.getMessage());
            ex.getMessage();
            callback.onFailure();
         }
      }

   }
}
