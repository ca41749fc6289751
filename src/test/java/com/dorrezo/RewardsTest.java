package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.DorrezoReward;
import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.code.OfferTaskReporter;
import com.dorrezo.space.code.TaskInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.OfferWallServer;

/** D14 offer-task usage rewards and their notification, D7 offer-wall rewards, D8 GSpace rewards and publisher tasks. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    private static final String APP = "com.example.puzzle";
    private OfferWallServer server;

    @Before
    public void setUp() throws Exception {
        server = DorrezoTestSupport.start();
        DorrezoTestSupport.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void saveTask() throws Exception {
        OfferTaskReporter.deleteOfferTask(APP);
        assertTrue(OfferTaskReporter.saveOfferTask("1002", new JSONObject("{\"tid\":\"t1\",\"cur\":\"coins\",\"name\":\"Puzzle Quest\","
                + "\"cid\":501,\"appId\":\"" + APP + "\",\"is\":[{\"step\":1,\"min\":10},{\"step\":2,\"min\":60}]}")));
    }

    @Test
    public void usageRewardsNotifyThenQueryAndPayout() throws Exception {
        saveTask();
        Context app = RuntimeEnvironment.getApplication();
        OfferTaskReporter.reportUsage(APP, 15 * 60_000L, app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        DorrezoTestSupport.await(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("+ 50 coins", shadowOf(n).getContentTitle().toString());
        assertEquals(1, OfferTaskReporter.getTaskStep(APP));

        AtomicReference<DorrezoReward> rewards = new AtomicReference<>();
        Dorrezo.queryRewards(new Dorrezo.QueryRewardsCallback() {
            @Override public void onGetRewards(DorrezoReward r) { rewards.set(r); }
            @Override public void onGetRewardsError(DorrezoError e) { DorrezoTestSupport.events.add("qrError"); }
        });
        DorrezoTestSupport.await(() -> rewards.get() != null);
        assertEquals(50, rewards.get().getOfferWallAvailable());
        assertEquals(0, rewards.get().getInteractiveAvailable());
        assertEquals(50, rewards.get().getAvailableByPlacement("1002"));

        Dorrezo.PayoutCallback payout = new Dorrezo.PayoutCallback() {
            @Override public void onPayout(int amount) { DorrezoTestSupport.events.add("payout:" + amount); }
            @Override public void onPayoutError(DorrezoError e) { DorrezoTestSupport.events.add("payoutError:" + e.getCode()); }
        };
        Dorrezo.payout(payout);
        DorrezoTestSupport.awaitEvent("payout:50");
        Dorrezo.payout(payout);
        DorrezoTestSupport.awaitEvent("payoutError:107");
    }

    private static com.dorrezo.space.code.PlacementReward reward(int rewards, int spent) {
        com.dorrezo.space.code.PlacementReward r = new com.dorrezo.space.code.PlacementReward();
        r.rewards = rewards;
        r.spent = spent;
        r.available = rewards - spent;
        return r;
    }

    @Test
    public void rewardSumsFollowPlacementTypes() {
        java.util.Map<String, com.dorrezo.space.code.PlacementReward> byPlacement = new java.util.HashMap<>();
        byPlacement.put("1001", reward(10, 6));
        byPlacement.put("1002", reward(30, 0));
        byPlacement.put("4242", reward(5, 5));
        DorrezoReward sums = DorrezoReward.createBuilder().prm(byPlacement).build();
        assertEquals(34, sums.getTotalAvailable());
        assertEquals(45, sums.getTotalRewards());
        assertEquals(4, sums.getInteractiveAvailable());
        assertEquals(6, sums.getInteractiveTotalSpent());
        assertEquals(30, sums.getOfferWallTotalRewards());
        assertEquals(0, sums.getRewardsByPlacement("nope"));
    }

    @Test
    public void serviceRewardsPlayTimeFromUsageEvents() throws Exception {
        saveTask();
        Context app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        org.robolectric.shadows.ShadowUsageStatsManager usage = shadowOf((android.app.usage.UsageStatsManager)
                app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(APP, now - 40 * 60_000L, android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND);
        usage.addEvent(APP, now - 20 * 60_000L, android.app.usage.UsageEvents.Event.MOVE_TO_BACKGROUND);
        org.robolectric.Robolectric.buildService(com.dorrezo.space.component.GService.class).create().startCommand(0, 1);
        DorrezoTestSupport.await(() -> OfferTaskReporter.getTaskStep(APP) == 1);
    }

    @Test
    public void rewardToastShowsAmountAndContent() {
        com.dorrezo.space.code.RewardNotifier.showToast(RuntimeEnvironment.getApplication(), null, 50, "coins", "Level 3 done");
        android.view.View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertEquals("+50", ((android.widget.TextView) view.findViewById(com.dorrezo.space.code.R.id.text_reward_amount_view)).getText().toString());
        android.widget.TextView content = view.findViewById(com.dorrezo.space.code.R.id.text_reward_content);
        assertEquals(android.view.View.VISIBLE, content.getVisibility());
        assertEquals(android.view.View.GONE, view.findViewById(com.dorrezo.space.code.R.id.linear_reward_right_layout).getVisibility());
    }

    @Test
    public void lastStepEndsTheTask() throws Exception {
        saveTask();
        TaskInfo task = OfferTaskReporter.getOfferTask(APP);
        assertEquals(-1, OfferTaskReporter.getRewardedStep(task, 5 * 60_000L));
        assertEquals(1, OfferTaskReporter.getRewardedStep(task, 59 * 60_000L));
        assertEquals(2, OfferTaskReporter.getRewardedStep(task, 60 * 60_000L));

        OfferTaskReporter.reportUsage(APP, 70 * 60_000L, RuntimeEnvironment.getApplication());
        assertNull("a task whose last step is rewarded is dropped", OfferTaskReporter.getOfferTask(APP));
        assertTrue(!OfferTaskReporter.getTaskList().contains(APP));
        assertEquals("the same app saved again starts from no step", 0, OfferTaskReporter.getTaskStep(APP));
    }

    @Test
    public void publisherTaskMakesGSpaceRewardToPayOut() throws Exception {
        Dorrezo.PubTaskNotifyCallback task = new Dorrezo.PubTaskNotifyCallback() {
            @Override public void onPubTaskNotifySuccess(String id) { DorrezoTestSupport.events.add("task:" + id); }
            @Override public void onPubTaskNotifyError(String id, DorrezoError e) { DorrezoTestSupport.events.add("taskError:" + e.getCode()); }
        };
        Dorrezo.notifyPubTaskCompleted("", task);
        DorrezoTestSupport.awaitEvent("taskError:503");
        Dorrezo.notifyPubTaskCompleted("daily_login", task);
        DorrezoTestSupport.awaitEvent("task:daily_login");
        DorrezoTestSupport.events.clear();
        Dorrezo.notifyPubTaskCompleted("daily_login", task);
        DorrezoTestSupport.awaitEvent("taskError:503");

        AtomicReference<List<GSpaceReward.GSpaceOrder>> orders = new AtomicReference<>();
        Dorrezo.QueryGSpaceRewardsCallback query = new Dorrezo.QueryGSpaceRewardsCallback() {
            @Override public void onGetGSpaceRewards(GSpaceReward r) { orders.set(r.getOrders()); }
            @Override public void onGetGSpaceRewardsError(DorrezoError e) { DorrezoTestSupport.events.add("queryError:" + e.getCode()); }
        };
        Dorrezo.queryGSpaceRewards(query);
        DorrezoTestSupport.await(() -> orders.get() != null);
        assertEquals(1, orders.get().size());
        assertEquals(20, orders.get().get(0).getAmount());
        assertEquals("daily_login", orders.get().get(0).getRewardId());

        Dorrezo.GSpaceRewardPayoutCallback pay = new Dorrezo.GSpaceRewardPayoutCallback() {
            @Override public void onGSpaceRewardPayoutSuccess() { DorrezoTestSupport.events.add("paid"); }
            @Override public void onGSpaceRewardPayoutError(DorrezoError e) { DorrezoTestSupport.events.add("payError:" + e.getCode()); }
        };
        Dorrezo.payoutGSpaceReward(orders.get(), pay);
        DorrezoTestSupport.awaitEvent("paid");
        Dorrezo.payoutGSpaceReward(orders.get(), pay);
        DorrezoTestSupport.awaitEvent("payError:505");
        Dorrezo.queryGSpaceRewards(query);
        DorrezoTestSupport.awaitEvent("queryError:504");
    }
}
