package evdador.ironsource;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

/**
 * A TopOn custom network for the tests: it bids the "price" (eCPM) of its server extras at once, and
 * a shown video plays until the test ends and closes it.
 */
public class FixedPriceRewardAdapter extends CustomRewardVideoAdapter {
    static FixedPriceRewardAdapter last;
    private String slotId;
    private boolean loaded;
    boolean playing;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        slotId = (String) serverExtras.get("slot_id");
        loaded = true;
        mLoadListener.onAdDataLoaded();
        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(Double.parseDouble((String) serverExtras.get("price")), "", null, ATAdConst.CURRENCY.USD), null);
        mLoadListener.onAdCacheLoaded();
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        mLoadListener.onAdLoadError("-1", "bidding only");
    }

    @Override
    public void show(Activity activity) {
        last = this;
        loaded = false;
        playing = true;
        mImpressionListener.onRewardedVideoAdPlayStart();
    }

    void end() {
        playing = false;
        mImpressionListener.onRewardedVideoAdPlayEnd();
        mImpressionListener.onReward();
    }

    void close() {
        mImpressionListener.onRewardedVideoAdClosed();
    }

    @Override
    public boolean isAdReady() {
        return loaded;
    }

    @Override
    public void destory() {
    }

    @Override
    public String getNetworkName() {
        return "fixed";
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return "1";
    }
}
