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

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E10: VAST inline and wrapper documents parsed into a VideoModel, and the rules the parse rests
 * on (time parsing, wrapper depth, failures).
 */
@RunWith(RobolectricTestRunner.class)
public class VastParserTest {

    private HttpServer server;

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

    static String fixture(String name) throws Exception {
        try (InputStream in = VastParserTest.class.getResourceAsStream("/evvitra/vast/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Serves VAST documents on 127.0.0.1: /inline the inline fixture, /loop a wrapper of itself. */
    private String startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String inline = fixture("inline.xml");
        final String loop = String.format(fixture("wrapper.xml"), base + "/loop");
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = ("/loop".equals(path) ? loop : inline).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        return base;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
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
        VideoModel model = parse(fixture("inline.xml")).model;

        assertEquals("http://127.0.0.1/media/video.mp4", model.getMediaUrl());
        assertEquals(1280, model.getWidth());
        assertEquals(720, model.getHeight());
        assertEquals(15500, model.getVideoDuration());
        assertEquals(5000, model.getVideoSkipOffset());
        assertEquals("ad-inline-1", model.getAuid());
        assertEquals("Inline title", model.getTitle());
        assertEquals("Inline description", model.getDes());
        assertEquals("http://127.0.0.1/landing", model.getVastClickThroughUrl());
        assertEquals(Collections.singletonList("http://127.0.0.1/track/imp"), model.getImpTracking());
        assertEquals(Collections.singletonList("http://127.0.0.1/track/click"), model.getClickTracking());
        assertEquals(Collections.singletonList("http://127.0.0.1/track/start"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_START));
        assertEquals(Collections.singletonList("http://127.0.0.1/track/close"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_CLOSE));
        assertTrue(model.getVideoEventUrls().get(VideoAdEvent.Event.AD_MIDPOINT).isEmpty());
        assertEquals(Collections.singletonList("http://127.0.0.1/track/error"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_ERROR));

        assertTrue(model.isHasEndCard());
        EndCardCreativeModel endCard = model.getEndCardCreativeModel();
        assertTrue(endCard.getHtml().contains("<a href=\"http://127.0.0.1/endcard-landing\">"));
        assertTrue(endCard.getHtml().contains("<img src=\"http://127.0.0.1/media/endcard.png\">"));
        assertEquals("http://127.0.0.1/endcard-landing", endCard.getClickUrl());
        assertEquals(Collections.singletonList("http://127.0.0.1/track/endcard-view"), endCard.getImpTrackers());
        assertEquals(Collections.singletonList("http://127.0.0.1/track/endcard-click"), endCard.getClickTrackers());
        assertEquals(300, endCard.getWidth());
        assertEquals(250, endCard.getHeight());

        assertEquals(1, model.getAdVerifications().verifications.size());
    }

    @Test
    public void wrapperIsFollowedAndItsTrackersJoinTheInlineOnes() throws Exception {
        String base = startServer();
        Result result = parse(String.format(fixture("wrapper.xml"), base + "/inline"));
        await(result);

        VideoModel model = result.model;
        assertNotNull(model);
        // Media comes from the inline document; tracking from both, wrapper first.
        assertEquals("http://127.0.0.1/media/video.mp4", model.getMediaUrl());
        assertEquals(Arrays.asList("http://127.0.0.1/track/wrapper-imp", "http://127.0.0.1/track/imp"),
                model.getImpTracking());
        assertEquals(Arrays.asList("http://127.0.0.1/track/wrapper-click", "http://127.0.0.1/track/click"),
                model.getClickTracking());
        assertEquals(Arrays.asList("http://127.0.0.1/track/wrapper-start", "http://127.0.0.1/track/start"),
                model.getVideoEventUrls().get(VideoAdEvent.Event.AD_START));
        assertEquals("http://127.0.0.1/landing", model.getVastClickThroughUrl());
    }

    @Test
    public void wrapperChainStopsAtTheDepthLimit() throws Exception {
        String base = startServer();
        Result result = parse(String.format(fixture("wrapper.xml"), base + "/loop"));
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
