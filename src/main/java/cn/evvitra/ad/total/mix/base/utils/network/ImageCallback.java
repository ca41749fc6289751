/*
 * Callback for an image request: onSuccess receives the loaded image data, onFail receives an
 * error object.
 */
package cn.evvitra.ad.total.mix.base.utils.network;

import cn.evvitra.ad.total.mix.base.data.data.EvvitraImageSuccessData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public interface ImageCallback {

    void onSuccess(EvvitraImageSuccessData imageSuccessData);

    void onFail(EvvitraAdBaseError evvitraAdBaseError);

}
