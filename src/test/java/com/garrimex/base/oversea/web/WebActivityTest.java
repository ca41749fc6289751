package com.garrimex.base.oversea.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import localserver.GameBackend;

/** Job Y22: the portal page from the menu and its JS bridge against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void portalPageGetsItsPageAndTheBridgeWorks() throws Exception {
        GameBackend backend = LocalGame.start();
        PrefsStore.putString("session", "s-10003");
        LocalGame.call(OverseaFacade::refreshUser);
        WebActivity.protocol = "http";
        WebActivity.host = backend.host();

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.menu_privicy).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_webview);
        assertEquals("http://" + backend.host(), shadowOf(view).getLastLoadedUrl());

        WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(view).getJavascriptInterface("my_webview");
        JSONObject init = JSON.parseObject(bridge.init());
        assertEquals("/pages/privacy", init.getString("page"));
        assertEquals("s-10003", init.getString("session"));
        assertFalse(bridge.getDevice().isEmpty());

        bridge.report("web_share", "{\"channel\":\"mail\"}");
        LocalGame.waitUntil(() -> backend.events().stream().anyMatch(e -> "web_share".equals(e.getString("key"))));
        JSONObject event = backend.events().stream().filter(e -> "web_share".equals(e.getString("key"))).findFirst().get();
        assertEquals("mail", event.getJSONObject("ext").getString("channel"));

        bridge.openStore("com.example.cards");
        Intent store = shadowOf(web.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=com.example.cards"));

        bridge.logout();
        LocalGame.waitUntil(web::isFinishing);
        assertNull("the backend ended the session", LocalGame.call(OverseaFacade::refreshUser).data);
    }
}
