/*
 * Callback for a load result: onFail receives an error, onSuccess receives a serializable
 * configuration.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.Serializable;

/**
 * description ：广告加载信息*/
public interface AdResultCallback {
  void onFail(EvvitraAdBaseError evvitraAdBaseError);
  void onSuccess(Serializable cacheConfig);
}
