package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.evvitra.ad.total.mix.ad.bean.VastParserVideoModel;
import cn.evvitra.ad.total.mix.ad.vastvideo.EndCardCreativeModel;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;


import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E10: VAST inline and wrapper documents parsed into a VideoModel, and the rules the parse rests
 * on (time parsing, wrapper depth, failures).
 */
@RunWith(RobolectricTestRunner.class)
public class VastParserTest {

    private VastTestServer server;

    /** Result of one parse: the model or the error. */
    private static final class Result implements VastParserVideoModel.ParseVideoListener {
        VideoModel model;
        EvvitraAdBaseError error;

        @Override
        public void onResultVideoSuccess(VideoModel videoModel) {
            model = videoModel;
        }

        @Override
        public void onResultFail(EvvitraAdBaseError evvitraAdError) {
            error = evvitraAdError;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new VastTestServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Result parse(String adm) {
        Result result = new Result();
        new VastParserVideoModel().parse(adm, result);
        return result;
    }

    /** Runs the main looper until the asynchronous wrapper fetches have answered. */
    private static void await(Result result) throws Exception {
        for (int i = 0; i < 200 && result.model == null && result.error == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void inlineVastGivesMediaTrackersCompanionAndVerification() throws Exception {
        VideoModel model = parse(server.fixture("inline.xml")).model;
        String b = server.base;

        assertEquals(b + "/media/video.mp4", model.getMediaUrl());
        assertEquals(1280, model.getWidth());
        assertEquals(720, model.getHeight());
        assertEquals(15500, model.getVideoDuration());
        assertEquals(5000, model.getVideoSkipOffset());
        assertEquals("ad-inline-1", model.getAuid());
        assertEquals("Inline title", model.getTitle());
        assertEquals("Inline description", model.getDes());
        assertEquals(b + "/landing", model.getVastClickThroughUrl());
        assertEquals(Collections.singletonList(b + "/track/imp"), model.getImpTracking());
        assertEquals(Collections.singletonList(b + "/track/click"), model.getClickTracking());
        assertEquals(Collections.singletonList(b + "/track/start"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_START));
        assertEquals(Collections.singletonList(b + "/track/close"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_CLOSE));
        assertTrue(model.getVideoEventUrls().get(VideoAdEvent.Event.AD_MIDPOINT).isEmpty());
        assertEquals(Collections.singletonList(b + "/track/error"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_ERROR));

        assertTrue(model.isHasEndCard());
        EndCardCreativeModel endCard = model.getEndCardCreativeModel();
        assertTrue(endCard.getHtml().contains("<a href=\"" + b + "/endcard-landing\">"));
        assertTrue(endCard.getHtml().contains("<img src=\"" + b + "/media/endcard.png\">"));
        assertEquals(b + "/endcard-landing", endCard.getClickUrl());
        assertEquals(Collections.singletonList(b + "/track/endcard-view"), endCard.getImpTrackers());
        assertEquals(Collections.singletonList(b + "/track/endcard-click"), endCard.getClickTrackers());
        assertEquals(300, endCard.getWidth());
        assertEquals(250, endCard.getHeight());

        assertEquals(1, model.getAdVerifications().verifications.size());
    }

    @Test
    public void wrapperIsFollowedAndItsTrackersJoinTheInlineOnes() throws Exception {
        String b = server.base;
        Result result = parse(server.wrapperOf(b + "/vast/inline"));
        await(result);

        VideoModel model = result.model;
        assertNotNull(model);
        // Media comes from the inline document; tracking from both, wrapper first.
        assertEquals(b + "/media/video.mp4", model.getMediaUrl());
        assertEquals(Arrays.asList(b + "/track/wrapper-imp", b + "/track/imp"),
                model.getImpTracking());
        assertEquals(Arrays.asList(b + "/track/wrapper-click", b + "/track/click"),
                model.getClickTracking());
        assertEquals(Arrays.asList(b + "/track/wrapper-start", b + "/track/start"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_START));
        assertEquals(b + "/landing", model.getVastClickThroughUrl());
    }

    @Test
    public void wrapperChainStopsAtTheDepthLimit() throws Exception {
        Result result = parse(server.wrapperOf(server.base + "/vast/loop"));
        await(result);

        assertNull(result.model);
        assertEquals(302, result.error.getErrorCode());
    }

    @Test
    public void emptyMalformedAndAdlessMarkupFail() throws Exception {
        assertEquals(EvvitraAdBaseError.AD_PARSERS_IS_NULL.getErrorCode(), parse("").error.getErrorCode());
        assertEquals(100, parse("<VAST><Ad id=\"1\"></VAST>").error.getErrorCode());
        assertEquals(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(),
                parse("<VAST version=\"3.0\"></VAST>").error.getErrorCode());
    }

    @Test
    public void vastTimesParseToMilliseconds() {
        assertEquals(62500, StringUtils.parseTime("00:01:02.5"));
        assertEquals(3723004, StringUtils.parseTime("01:02:03.004"));
        assertEquals(-1, StringUtils.parseTime("25%"));
        assertEquals(-1, StringUtils.parseTime("1:02"));
        assertEquals(-1, StringUtils.parseTime(null));
    }
}
