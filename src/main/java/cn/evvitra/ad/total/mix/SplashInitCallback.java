/*
 * Listener for a splash adapter's initialisation: success needs no action, while failure only logs
 * the source's tag and the platform name, with any throwable reported.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;

public final class SplashInitCallback implements AdapterInitListener {
  public final AdapterProxy adSource;
  public final AdResponseData adPlatform;
  public final AdManagerHolder adData;

  public SplashInitCallback(AdapterProxy adSource, AdResponseData adSourceData, AdManagerHolder adData) {
    this.adSource = adSource;
    this.adPlatform = adSourceData;
    this.adData = adData;
  }

  @Override
  public final void onInitSuccess() {
  }

  @Override
  public final void onInitFailed() {
    try {
      String tag = adSource.tag;
      String platformName = adPlatform.getPlatformName();
      EvvitraLog.log(tag + " loadSplash plat=" + platformName + "  init adapter  fail:");
    } catch (Throwable t) {
      CrashReporter.instance.report(t);
    }
  }
}
