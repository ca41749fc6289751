package com.garrimex.base.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.DeviceInfo;
import app.helper.RemoteConfig;
import app.helper.UserSession;
import localserver.GameBackend;

/** Y1: the host app's start initialises the SDK against the local backend. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void hostStartStoresConfigLoadsRemoteConfigAndReportsInit() throws Exception {
        GameBackend backend = LocalGame.start();
        assertEquals(backend.host(), YcSdkOversea.getConfig().getConfig_host());
        assertNotNull(DeviceInfo.getInfo().getYcId());
        LocalGame.waitUntil(() -> "remote-client-id".equals(RemoteConfig.getConfig().getLoginClientId()));
        assertEquals("127.0.0.1", RemoteConfig.getConfig().getIp());
        String ycId = DeviceInfo.getInfo().getYcId();
        LocalGame.waitUntil(() -> backend.events().stream().anyMatch(e -> "yc_init".equals(e.getString("key")) && ycId.equals(e.getString("yc_id"))));
    }

    @Test
    public void startRestoresTheStoredUser() throws Exception {
        LocalGame.start();
        LocalGame.loginAsPlayerOne();
        UserSession.currentUser = null;
        LocalGame.start();
        // start() drops the in-memory user; the SDK restores it from its preferences.
        assertEquals("10001", UserSession.getUserId());
        JSONObject local = YcSdkOversea.getUserInfoLocal();
        assertEquals("s-10001", local.getString("session"));
    }
}
