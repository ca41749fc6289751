package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Loads VAST markup. A Wrapper document is followed by fetching its VASTAdTagURI, up to
 * MAX_WRAPPER_DEPTH documents deep; the chain ends at the first document without a Wrapper, and
 * the listener gets the root document and that last one.
 */
public final class VastLoader {

    /** Wrapper documents followed at most before the load fails (VAST error 302). */
    public static final int MAX_WRAPPER_DEPTH = 5;

    public final ResultListener resultCallback;
    private VastParser rootParser;
    private VastParser latestParser;
    private int wrapperDepth;

    public VastLoader(ResultListener resultListener) {
        this.resultCallback = resultListener;
    }

    public void load(String adm) {
        EvvitraLog.log("VastLoader load");
        handleSuccess(adm);
    }

    /**
     * Takes one VAST document, the first one or a fetched wrapper target, and links it to the
     * chain.
     */
    public void handleSuccess(String xml) {
        VastParser parser;
        try {
            parser = new VastParser(xml);
        } catch (Throwable th) {
            EvvitraLog.log("VastLoader parse error " + th);
            resultCallback.onResultFail(new EvvitraAdBaseError(100, "vast xml parse error: " + th.getMessage()));
            return;
        }
        if (parser.ads.items.isEmpty()) {
            resultCallback.onResultFail(EvvitraAdBaseError.AD_IS_NOT_FILL);
            return;
        }
        if (rootParser == null) {
            rootParser = parser;
        } else {
            latestParser.wrapped = parser;
        }
        latestParser = parser;
        WrapperAd wrapper = parser.getWrapper();
        if (wrapper == null) {
            resultCallback.onResultSuccess(rootParser, latestParser);
            return;
        }
        if (TextUtils.isEmpty(wrapper.url)) {
            resultCallback.onResultFail(new EvvitraAdBaseError(300, "vast wrapper without VASTAdTagURI"));
            return;
        }
        if (++wrapperDepth > MAX_WRAPPER_DEPTH) {
            resultCallback.onResultFail(new EvvitraAdBaseError(302, "vast wrapper limit reached"));
            return;
        }
        EvvitraLog.log("VastLoader follow wrapper " + wrapper.url);
        HttpRequestUtil.getAdVastData(wrapper.url, new AdVastCallback(new StringResultCallback(this)));
    }
}
