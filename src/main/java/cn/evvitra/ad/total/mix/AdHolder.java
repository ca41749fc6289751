/*
 * Holds one AdRequestLoader reference, fixed once at construction.
 */
package cn.evvitra.ad.total.mix;

/**
 * description ：广告持有者*/
public final class AdHolder {
  public final AdRequestLoader adSource;

  public AdHolder(final AdRequestLoader adSource) {
    this.adSource = adSource;
  }

}
