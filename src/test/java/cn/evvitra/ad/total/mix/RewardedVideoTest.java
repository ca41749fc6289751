package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * E5 from the ad response on: the VAST video is downloaded before the load is reported, then
 * played in EvvitraRewardVideoActivity with its trackers, the reward and the end card, and the
 * close is reported when the activity goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    private VastTestServer server;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new VastTestServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An ad answer with one VAST bid, as the ad server sends it. */
    static EvvitraResponseLocalBean videoBid(String adm, double price) {
        JsonObject bid = new JsonObject();
        bid.addProperty("adm", adm);
        bid.addProperty("cType", 3);
        bid.addProperty("price", price);
        JsonArray bids = new JsonArray();
        bids.add(bid);
        JsonObject seat = new JsonObject();
        seat.add("bid", bids);
        JsonArray seats = new JsonArray();
        seats.add(seat);
        JsonObject response = new JsonObject();
        response.add("seatbid", seats);
        return new Gson().fromJson(response, EvvitraResponseLocalBean.class);
    }

    private void until(String call) throws Exception {
        for (int i = 0; i < 200 && !calls.contains(call); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Passes the intent through a Parcel, as starting an activity does on a device. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void videoIsDownloadedPlayedRewardedAndClosed() throws Exception {
        BidAdapterWrapper ad = new BidAdapterWrapper(RuntimeEnvironment.getApplication(), new EvvitraAdapterADConfig());
        ad.listener = new VideoPlaybackCallback() {
            @Override public void onAdLoaded(double price) { calls.add("loaded " + price); }
            @Override public void onAdLoadFailure(int code, String message) { calls.add("failed " + code); }
            @Override public void onAdRenderSuccess() { calls.add("rendered"); }
            @Override public void onAdVideoStart() { calls.add("start"); }
            @Override public void onAdVideoPlaying(int current, int total) { }
            @Override public void onAdReward() { calls.add("reward"); }
            @Override public void onAdVideoPlayComplete() { calls.add("complete"); }
            @Override public void onAdExposure() { calls.add("impression"); }
            @Override public void onAdClose() { calls.add("close"); }
            @Override public void onAdVideoSkip() { calls.add("skip"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onAdPlayFailure(int code, String message) { calls.add("play failed " + code); }
            @Override public void onAdShowFailure(int code, String message) { calls.add("show failed " + code); }
            @Override public void onAdRenderFailure(int code, String message) { calls.add("render failed " + code); }
        };

        new BidResponseHandler(ad).onSuccess(videoBid(server.fixture("inline.xml"), 2.5));
        until("loaded 2.5");
        assertTrue(calls.toString(), calls.contains("rendered"));
        assertTrue(new File(ad.videoPath).length() > 0);
        assertTrue(server.requests.contains("/media/video.mp4"));

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.videoPath), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.show(host);
        Intent intent = parceled(shadowOf(host).getNextStartedActivity());
        ActivityController<EvvitraRewardVideoActivity> controller =
                Robolectric.buildActivity(EvvitraRewardVideoActivity.class, intent).setup();
        EvvitraRewardVideoActivity activity = controller.get();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }

        assertTrue(calls.toString(), calls.containsAll(Arrays.asList("start", "reward", "complete")));
        assertEquals(View.VISIBLE, activity.endCardView.getVisibility());
        assertEquals(View.VISIBLE, activity.closeContainer.getVisibility());
        activity.closeContainer.performClick();
        controller.pause().stop().destroy();
        assertEquals("close", calls.get(calls.size() - 1));
        List<String> beacons = Arrays.asList("/track/start", "/track/q1", "/track/close");
        for (int i = 0; i < 200 && !server.requests.containsAll(beacons); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(server.requests.toString(), server.requests.containsAll(beacons));
    }
}
