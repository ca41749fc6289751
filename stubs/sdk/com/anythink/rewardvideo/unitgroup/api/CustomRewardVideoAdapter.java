// Stand-in for TopOn's com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter (not served
// by any registry): base of a custom network's rewarded video adapter.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    /** Set by TopOn before the load. */
    public CustomRewardedVideoEventListener mImpressionListener;

    public abstract void show(Activity activity);
}
