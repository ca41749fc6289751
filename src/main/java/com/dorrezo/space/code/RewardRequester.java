package com.dorrezo.space.code;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.DorrezoReward;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.http.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Offer-wall rewards: query (/ow/qr, counters per placement) and payout (/ow/payout, the amount
 * paid out).
 */
public class RewardRequester {

    public static void queryRewards(final Dorrezo.QueryRewardsCallback callback) {
        ExecutorUtils.execute(() -> {
            try {
                HttpResponse response = ApiRequestBuilder.requestQrCode();
                if (!response.isSuccess()) {
                    CallbackDispatcher.notifyRewardsError(callback, new DorrezoError(106, "Query rewards failed: " + response.getMsg()));
                    return;
                }
                JSONObject resp = response.getJSONObjectResponse();
                if (resp.optInt("code") != 0) {
                    CallbackDispatcher.notifyRewardsError(callback, new DorrezoError(106, "Query rewards failed: " + resp.optString("msg")));
                    return;
                }
                Map<String, PlacementReward> rewards = new HashMap<>();
                JSONObject data = resp.optJSONObject("data");
                if (data != null) {
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String pid = keys.next();
                        JSONObject item = data.optJSONObject(pid);
                        if (item == null) {
                            continue;
                        }
                        PlacementReward reward = new PlacementReward();
                        reward.rewards = item.optInt("rewards");
                        reward.spent = item.optInt("spent");
                        reward.available = item.optInt("available");
                        reward.extraInfo = item.optString("extra");
                        rewards.put(pid, reward);
                    }
                }
                CallbackDispatcher.notifyRewardsQueried(callback,
                        DorrezoReward.createBuilder().prm(rewards).original(response.getStringResponse()).build());
            } catch (Exception e) {
                CallbackDispatcher.notifyRewardsError(callback, new DorrezoError(106, "Query rewards failed: " + e.getMessage()));
            }
        });
    }

    public static void payout(final Dorrezo.PayoutCallback callback) {
        ExecutorUtils.execute(() -> {
            try {
                HttpResponse response = ApiRequestBuilder.requestPayout();
                if (!response.isSuccess()) {
                    CallbackDispatcher.notifyPayoutError(callback, new DorrezoError(107, "Payout failed: " + response.getMsg()));
                    return;
                }
                JSONObject resp = response.getJSONObjectResponse();
                if (resp.optInt("code") != 0) {
                    CallbackDispatcher.notifyPayoutError(callback, new DorrezoError(107, "Payout failed: " + resp.optString("msg")));
                    return;
                }
                CallbackDispatcher.notifyPayoutSuccess(callback, resp.optInt("data"));
            } catch (Exception e) {
                CallbackDispatcher.notifyPayoutError(callback, new DorrezoError(107, "Payout failed: " + e.getMessage()));
            }
        });
    }
}
