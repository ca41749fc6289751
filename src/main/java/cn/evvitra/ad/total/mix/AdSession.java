/*
 * Holds the state of one ad placement: its context, config, loaded response, click handler and
 * listener. handleClick routes a click through it in three steps: it records the click type on the
 * config, notifies the listener, then passes the deeplink and landing URL to the click handler.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

public final class AdSession {
   public final Context context;
   public final EvvitraAdapterADConfig adConfig;
   public boolean closed = false;
   public AdRequestLoader viewManager = null;
   public EvvitraResponseLocalBean localBean;
   public AdClickHandler clickTracker;
   public FeedAdLayout2 playerController;
   public FeedAdListener listener;

   public AdSession(Context context, EvvitraAdapterADConfig config) {
      this.context = context;
      this.adConfig = config;
      this.clickTracker = new AdClickHandler();
   }

   public static void handleClick(AdSession manager, ClickType clickType, String deeplink, String landingUrl) {
      try {
         if (manager.adConfig != null) {
            manager.adConfig.setEvvitraADClickType(clickType);
         }

         // The listener gets onVideoComplete before the click handler runs, even when localBean is
         // null and the handler is skipped.
         if (manager.listener != null) {
            manager.listener.onVideoComplete();
         }

         // The click handler runs only once a response is loaded into localBean. A null manager
         // throws inside the try and is reported rather than propagated.
         if (manager.clickTracker != null && manager.localBean != null) {
            manager.clickTracker.handleClickWithFallback(manager.context, manager.adConfig, deeplink, landingUrl);
         }
      } catch (Throwable ex) {
         ErrorReporter.CrashReporter.report(ex);
      }
   }
}
