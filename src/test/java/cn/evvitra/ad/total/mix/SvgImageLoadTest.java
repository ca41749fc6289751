package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.base.data.data.EvvitraImageSuccessData;
import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import localserver.AdServer;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SvgImageLoadTest {

    private static Response response(byte[] body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/creative").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(body, null)).build();
    }

    private static void deliver(ImageResponseCallback task, byte[] body) {
        task.onResponse(null, response(body));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void svgAdImageFromTheAdServerIsShownInTheAdView() throws Exception {
        AdServer server = new AdServer(0).start();
        try {
            final List<View> rendered = new ArrayList<>();
            AdRequestLoader loader = new AdRequestLoader(RuntimeEnvironment.getApplication(), new AdRenderCallback() {
                @Override
                public void onRenderSuccess(View view) {
                    rendered.add(view);
                }
            });
            // What AdRequestLoader.loadImage does with the creative's image URL
            ImageAdView view = new ImageAdView(RuntimeEnvironment.getApplication());
            view.holder = new AdHolder(loader);
            loader.imageAdView = view;
            HttpRequestUtil.downloadBitmap(view, server.baseUrl() + "/media/banner.svg", new ImageLoadCallback(view));
            for (int i = 0; i < 500 && rendered.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Arrays.asList(view), rendered);
            assertTrue(view.getDrawable() instanceof PictureDrawable);
            assertEquals(320, view.width);
            assertEquals(50, view.height);
        } finally {
            server.stop();
        }
    }

    @Test
    public void brokenSvgFailsWith10005AndOtherBodiesGoToBitmapFactory() {
        final List<Integer> results = new ArrayList<>();
        ImageCallback callback = new ImageCallback() {
            @Override
            public void onSuccess(EvvitraImageSuccessData data) {
                results.add(data.getWidth() * 100 + data.getHeight());
            }

            @Override
            public void onFail(EvvitraAdBaseError error) {
                results.add(error.getErrorCode());
            }
        };
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        deliver(new ImageResponseCallback(view, callback, "a"), "<svg><g></svg>".getBytes(StandardCharsets.UTF_8));
        // A 2x3 PNG
        deliver(new ImageResponseCallback(view, callback, "b"), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAYAAAC56t6BAAAAEUlEQVR4nGP4z8DwH4QZMBgAoXkL9U3EmgcAAAAASUVORK5CYII="));
        assertEquals(Arrays.asList(10005, 203), results);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aGifFromTheNetworkThreadIsShownOnTheMainThread() throws Exception {
        final List<String> results = new ArrayList<>();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageResponseCallback task = new ImageResponseCallback(view, new ImageCallback() {
            @Override
            public void onSuccess(EvvitraImageSuccessData data) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "network");
            }

            @Override
            public void onFail(EvvitraAdBaseError error) {
                results.add("fail " + error.getErrorCode());
            }
        }, "c");
        // A 1x1 GIF
        Thread network = new Thread(() -> task.onResponse(null, response(Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"))));
        network.start();
        network.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("main"), results);
        assertTrue(view.getDrawable() instanceof MovieDrawable);
    }
}
