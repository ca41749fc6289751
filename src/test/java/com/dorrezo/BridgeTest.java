package com.dorrezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.code.DorrezoWebViewClient;
import com.dorrezo.space.code.OfferTaskReporter;
import com.dorrezo.space.code.PlacementWebController;
import com.dorrezo.space.code.ReadyRegistry;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.web.GJsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

import localserver.OfferWallServer;

/** D11 the JS bridge a page calls, D10 custom JS methods, D12 page navigation rules. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private OfferWallServer server;
    private PlacementWebController page;
    private GJsBridge bridge;

    @Before
    public void setUp() throws Exception {
        server = DorrezoTestSupport.start();
        DorrezoTestSupport.initSdk();
        page = new PlacementWebController(RuntimeEnvironment.getApplication(), "1002");
        bridge = new GJsBridge(page);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String call(String method, String param) {
        bridge.dispatch("{\"method\":\"" + method + "\",\"callback\":\"cb\",\"param\":" + param + "}");
        return lastJs();
    }

    private String lastJs() {
        return shadowOf(page.getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void handlersAnswerThroughCallback() throws Exception {
        assertTrue(call("getPlacementInfo", "null").startsWith("sdk.onCallback(\"cb\",true,{\"id\":1002"));
        call("putLocalValues", "{\"level\":\"7\"}");
        assertEquals("sdk.onCallback(\"cb\",true,{\"level\":\"7\"})", call("getLocalValues", "[\"level\"]"));
        assertEquals("sdk.onCallback(\"cb\",true,false)", call("isLoaded", "null"));
        assertTrue(call("getDeviceId", "null").contains("\"appk\":\"dorrezo-demo-app\""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        assertEquals("sdk.onCallback(\"cb\",true,[\"android.permission.CAMERA\"])",
                call("checkPermissions", "[\"android.permission.CAMERA\",\"android.permission.INTERNET\"]"));
        call("setCloseVisible", "false");
        assertFalse(page.closeVisible);
        assertEquals("sdk.onCallback(\"cb\",false,null)", call("noSuchMethod", "null"));

        call("sendHttpRequest", "{\"url\":\"" + server.baseUrl() + "/page/1001.html\",\"method\":\"GET\"}");
        DorrezoTestSupport.await(() -> lastJs().contains("\"code\":200") && lastJs().contains("Interactive"));

        call("runInBackground", "{\"tid\":\"t9\",\"cur\":\"gems\",\"cid\":501,\"appId\":\"com.example.run\",\"is\":[{\"step\":1,\"min\":5}]}");
        DorrezoTestSupport.await(() -> OfferTaskReporter.getOfferTask("com.example.run") != null);
        assertEquals("1002", OfferTaskReporter.getOfferTask("com.example.run").productId);

        bridge.dispatch("{\"method\":\"onJsLoaded\"}");
        assertTrue(page.isJsLoaded);
    }

    @Test
    public void pageOpensBackgroundWebViewInSecondScreen() throws Exception {
        String url = server.baseUrl() + "/page/1003.html";
        String answer = call("loadWebView", "{\"pid\":\"1003\",\"url\":\"" + url + "\"}");
        String wvId = answer.substring(answer.indexOf("\"GS_") + 1, answer.lastIndexOf('"'));
        call("openSecActivity", "{\"pid\":\"1003\",\"wvId\":\"" + wvId + "\",\"js\":\"window.opened=1\"}");
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(wvId, intent.getStringExtra("wvId"));
        Activity screen = Robolectric.buildActivity(com.dorrezo.space.component.DorrezoSecActivity.class, intent).setup().get();
        android.webkit.WebView shown = (android.webkit.WebView) ((android.view.ViewGroup) screen.findViewById(
                com.dorrezo.space.code.R.id.dorrezo_web_container)).getChildAt(0);
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());
        assertEquals("window.opened=1", shadowOf(shown).getLastEvaluatedJavascript());

        call("openLink", "\"" + url + "\"");
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Url"));
    }

    @Test
    public void customJsMethods() {
        Dorrezo.addJsMethod("echo", param -> "got " + param);
        assertEquals("sdk.onCallback(\"cb\",true,\"\")", call("hasJsMethod", "\"echo\""));
        assertEquals("sdk.onCallback(\"cb\",true,\"got hi\")", call("echo", "\"hi\""));
        assertEquals("sdk.onCallback(\"cb\",false,null)", call("hasJsMethod", "\"other\""));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void navigationRules() {
        DorrezoWebViewClient client = new DorrezoWebViewClient(page);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(client.shouldOverrideUrlLoading(page.getWebView(), request("https://play.google.com/store/apps/details?id=com.example.puzzle")));
        assertEquals("com.android.vending", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
        assertTrue(client.shouldOverrideUrlLoading(page.getWebView(), request(server.baseUrl() + "/apk/game.apk")));
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertFalse(client.shouldOverrideUrlLoading(page.getWebView(), request(server.baseUrl() + "/page/1001.html")));
        assertTrue(client.shouldOverrideUrlLoading(page.getWebView(), request("market://details?id=com.example.puzzle")));
        assertEquals("market", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
        assertTrue(client.shouldOverrideUrlLoading(page.getWebView(), request("nativewebview://open?url=https%3A%2F%2Fexample.org%2Fhelp")));
        assertEquals("https://example.org/help", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("Url"));

        String url = server.baseUrl() + "/page/1002.html";
        page.loadUrl(url);
        page.setCloseVisible(false);
        client.onReceivedError(page.getWebView(), request(url + "?x=1"), new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals(3, page.mStatus);
        assertTrue(page.closeVisible);

        PlacementWebController wall = ReadyRegistry.Holder.INSTANCE.controllers.get("1002");
        Activity activity = Robolectric.buildActivity(DorrezoWebActivity.class,
                new Intent().putExtra("PlacementId", "1002").putExtra("type", 1)).setup().get();
        Uri[][] picked = new Uri[1][];
        wall.activityHolder.onShowFileChooser(wall.getWebView(), value -> picked[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10000002, chooser.requestCode);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertArrayEquals("the page gets the picked file", new Uri[]{Uri.parse("content://media/7")}, picked[0]);
    }

    @Test
    public void runInBackgroundWithoutStepsFails() throws Exception {
        call("runInBackground", "{\"tid\":\"t8\",\"appId\":\"com.example.nosteps\"}");
        DorrezoTestSupport.await(() -> "sdk.onCallback(\"cb\",false,null)".equals(lastJs()));
    }
}
