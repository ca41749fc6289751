/*
 * Queries user-center rewards, reports completed tasks and requests reward payouts, each by
 * running one HTTP request on ExecutorUtils' executor and passing the outcome to a
 * CallbackDispatcher method. All three map results the same way. A failed request, a non-zero
 * "code" in the JSON body or any thrown exception becomes an error with one fixed code per
 * operation: 504 for the query, 503 for tasks and 505 for payout. Each method returns immediately
 * and reports only through its callback.
 */
package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCenterRewards {
    public static void queryRewards(final Dorrezo.QueryGSpaceRewardsCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = ApiRequestBuilder.requestLog();
                    // A failed request reports the HTTP response's message, because the body is
                    // not read on this path.
                    if (!response.isSuccess()) {
                        CallbackDispatcher.notifyGSpaceRewardsError(callback,
                                new DorrezoError(504, "Query UserCenter rewards failed: " + response.getMsg()));
                        return;
                    }
                    JSONObject resp = response.getJSONObjectResponse();
                    // optInt yields 0 when "code" is absent, so a body without a code counts as
                    // success.
                    int error = resp.optInt("code");
                    if (0 == error) {
                        parseRewardResponse(resp, response.getStringResponse(), callback);
                    } else {
                        String msg = resp.optString("msg");
                        // An empty or missing body msg falls back to the HTTP response message.
                        if (TextUtils.isEmpty(msg)) msg = response.getMsg();
                        CallbackDispatcher.notifyGSpaceRewardsError(callback,
                                new DorrezoError(504, "Query UserCenter rewards failed: " + msg));
                    }
                } catch (Exception e) {
                    // Exceptions from the request or the JSON handling, including inside
                    // parseRewardResponse, end here, so the callback still receives an error
                    // instead of nothing.
                    CallbackDispatcher.notifyGSpaceRewardsError(callback,
                            new DorrezoError(504, "Query UserCenter rewards failed: " + e.getMessage()));
                }
            }
        });
    }

    /**
     * Turns the "data" array into orders. A missing or empty array is reported as an error, not as
     * an empty success. Entries that are not objects are skipped, and missing fields become "" or
     * 0 through optString and optLong. For example, [{"no":"A1","amount":5}, 7] gives one order A1
     * with empty rid and extra, ts 0 and amount 5. The raw response string is attached as the
     * original.
     */
    public static void parseRewardResponse(JSONObject json, String originalResponse,
                                           final Dorrezo.QueryGSpaceRewardsCallback callback) {
        JSONArray array = json.optJSONArray("data");
        if (array == null || array.length() == 0) {
            CallbackDispatcher.notifyGSpaceRewardsError(callback,
                    new DorrezoError(504, "Query UserCenter rewards failed: no data"));
            return;
        }

        int count = array.length();
        ArrayList<GSpaceReward.GSpaceOrder> orders = new ArrayList<GSpaceReward.GSpaceOrder>();
        for (int i=0; i<count; i++) {
            JSONObject orderJson = array.optJSONObject(i);
            if (null == orderJson) continue;
            GSpaceReward.GSpaceOrder order = new GSpaceReward.GSpaceOrder();
            order.setOrderId(orderJson.optString("no"));
            order.setRewardId(orderJson.optString("rid"));
            order.setTimestamp(orderJson.optLong("ts"));
            order.setExtra(orderJson.optString("pext1"));
            order.setAmount(orderJson.optLong("amount"));
            orders.add(order);
        }
        GSpaceReward.Builder builder = GSpaceReward.createBuilder();
        builder.rewardList(orders);
        builder.original(originalResponse);
        CallbackDispatcher.notifyGSpaceRewardsQueried(callback, builder.build());
    }

    /**
     * The placement id goes to both the success and the error notification, so the caller can tell
     * which placement's tasks the result refers to.
     */
    public static void completeTasks(final String placementId, final Map<String, Object> controls,
                                     final Dorrezo.PubTaskNotifyCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = ApiRequestBuilder.requestTask(placementId, controls);
                    if (!response.isSuccess()) {
                        CallbackDispatcher.notifyTasksError(placementId, callback,
                                new DorrezoError(503, "Complete tasks failed: " + response.getMsg()));
                        return;
                    }
                    JSONObject resp = response.getJSONObjectResponse();
                    int error = resp.optInt("code");
                    if (0 == error) {
                        CallbackDispatcher.notifyTasksCompleted(placementId, callback);
                    } else {
                        String msg = resp.optString("msg");
                        if (TextUtils.isEmpty(msg)) msg = response.getMsg();
                        CallbackDispatcher.notifyTasksError(placementId, callback,
                                new DorrezoError(503, "Complete tasks failed: " + msg));
                    }
                } catch (Exception e) {
                    CallbackDispatcher.notifyTasksError(placementId, callback,
                            new DorrezoError(503, "Complete tasks failed: " + e.getMessage()));
                }
            }
        });
    }

    /**
     * The order list and control map are handed to the request builder without any local check,
     * and on success the callback receives no data, only the notification.
     */
    public static void payoutRewards(final List<GSpaceReward.GSpaceOrder> rewards,
                                     final Map<String, Object> controls,
                                     final Dorrezo.GSpaceRewardPayoutCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = ApiRequestBuilder.requestRewardExchange(rewards, controls);
                    if (!response.isSuccess()) {
                        CallbackDispatcher.notifyGSpacePayoutError(callback,
                                new DorrezoError(505, "Do UserCenter payout failed: " + response.getMsg()));
                        return;
                    }
                    JSONObject resp = response.getJSONObjectResponse();
                    int error = resp.optInt("code");
                    if (0 == error) {
                        CallbackDispatcher.notifyGSpacePayoutSuccess(callback);
                    } else {
                        String msg = resp.optString("msg");
                        if (TextUtils.isEmpty(msg)) msg = response.getMsg();
                        CallbackDispatcher.notifyGSpacePayoutError(callback,
                                new DorrezoError(505, "Do UserCenter payout failed: " + msg));
                    }
                } catch (Exception e) {
                    CallbackDispatcher.notifyGSpacePayoutError(callback,
                            new DorrezoError(505, "Do UserCenter payout failed: " + e.getMessage()));
                }
            }
        });
    }
}
