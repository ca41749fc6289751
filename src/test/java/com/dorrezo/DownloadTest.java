package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dorrezo.space.code.ApkDownloadManager;
import com.dorrezo.space.code.DownloadInfo;
import com.dorrezo.space.code.PlacementWebController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import localserver.OfferWallServer;

/** D13 APK downloads: a broken transfer is retried and resumed, then installed; a downloaded app installs without a new download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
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

    private long apkRequests() {
        return server.requests().stream().filter("/apk/puzzle.apk"::equals).count();
    }

    @Test
    public void brokenDownloadResumesAndInstalls() throws Exception {
        PlacementWebController page = new PlacementWebController(RuntimeEnvironment.getApplication(), "1002");
        page.mStatus = 1;
        com.dorrezo.space.code.DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.remove(APP);
        server.cutNextDownloadAt(15000);
        Uri uri = Uri.parse(server.baseUrl() + "/apk/puzzle.apk").buildUpon()
                .fragment("{\"appId\":\"" + APP + "\",\"name\":\"Puzzle\",\"title\":\"Puzzle Quest\",\"icon\":\"\"}").build();
        ApkDownloadManager.startDownload(uri);
        DorrezoTestSupport.await(() -> {
            DownloadInfo info = ApkDownloadManager.getDownloadInfo(APP);
            return info != null && info.status == 1;
        });
        DownloadInfo info = ApkDownloadManager.getDownloadInfo(APP);
        byte[] apk = Files.readAllBytes(new File(info.filePath).toPath());
        assertEquals(40000, apk.length);
        assertEquals((byte) (20000 * 31), apk[20000]);
        assertEquals("resumed once", 2, info.startCount);
        assertEquals(2, apkRequests());
        DorrezoTestSupport.await(() -> shadowOf(page.getWebView()).getLastEvaluatedJavascript().contains("dl.success"));

        Intent[] install = new Intent[1];
        DorrezoTestSupport.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        new com.dorrezo.space.web.GJsBridge(page).dispatch("{\"method\":\"getDownloadTasks\",\"callback\":\"cb\","
                + "\"param\":{\"fields\":[\"appId\",\"status\"],\"status\":[1]}}");
        assertEquals("sdk.onCallback(\"cb\",true,[{\"appId\":\"" + APP + "\",\"status\":1}])",
                shadowOf(page.getWebView()).getLastEvaluatedJavascript());

        ApkDownloadManager.startDownload(uri);
        assertEquals("a downloaded app is installed, not downloaded again", 2, apkRequests());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData() != null);
    }
}
