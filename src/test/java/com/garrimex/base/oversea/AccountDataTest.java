package com.garrimex.base.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.ConfigKeys;
import app.helper.OverseaFacade;
import app.helper.RemoteConfig;
import localserver.GameBackend;

/** Y6–Y9: config values and ids, product and record lists, orders and cash-out through the facade. */
@RunWith(RobolectricTestRunner.class)
public class AccountDataTest {

    @Test
    public void configValuesAndIds() throws Exception {
        GameBackend backend = LocalGame.start();
        LocalGame.loginAsPlayerOne();
        LocalGame.waitUntil(() -> RemoteConfig.getConfig().getIp() != null);
        JSONObject info = JSON.parseObject(OverseaFacade.getConfigValue("info"));
        assertEquals("10001", info.getString("user_id"));
        assertEquals("127.0.0.1", info.getString("ip"));
        assertEquals("com.garrimex.base.oversea", info.getString("pkg"));
        JSONObject device = JSON.parseObject(backend.decrypt(OverseaFacade.getConfigValue("deviceMini")));
        assertEquals("local", device.getString(ConfigKeys.decode(26, 4, 0, 10, 5)));
        JSONObject config = JSON.parseObject(backend.decrypt(OverseaFacade.getConfigValue("configMini")));
        assertEquals("remote-client-id", config.getString("login_client_id"));
        assertFalse(OverseaFacade.getConfigValue("stat").isEmpty());
        assertNull(OverseaFacade.getConfigValue("other"));
        assertEquals("1.0.0", OverseaFacade.getSdkVersion());
        assertEquals("local", OverseaFacade.getChannelId());
        assertNotNull(OverseaFacade.getDeviceValue("ro.build.version.sdk"));
    }

    @Test
    public void productsHistoryAndRecords() throws Exception {
        LocalGame.start();
        LocalGame.loginAsPlayerOne();
        LocalGame.Result products = LocalGame.call(OverseaFacade::queryProducts);
        assertEquals("paypal", products.data.getJSONArray("result").getJSONObject(0).getString("source"));
        LocalGame.call(l -> OverseaFacade.submitPaymentInfo(1.5, "paypal", "USD", "p1@example.com", "US",
                "p1@example.com", "", "Player One", "", l));
        LocalGame.Result history = LocalGame.call(OverseaFacade::fetchSubscriptions);
        assertTrue(history.data.getJSONObject("result").getJSONArray("list").size() > 0);
        LocalGame.Result records = LocalGame.call(OverseaFacade::fetchExchangeRecords);
        assertEquals(history.data.getJSONObject("result").getJSONArray("list").size(),
                records.data.getJSONObject("result").getJSONArray("list").size());
    }

    @Test
    public void createOrderChecksBodyThenLoginThenUpdates() throws Exception {
        GameBackend backend = LocalGame.start();
        assertEquals(YcResultListener.CodeEnum.PARAM_ERROR, LocalGame.call(l -> OverseaFacade.createOrder(null, l)).code);
        JSONObject body = new JSONObject();
        body.put("nickname", "Renamed");
        assertEquals(YcResultListener.CodeEnum.LOGIN_EXPIRED, LocalGame.call(l -> OverseaFacade.createOrder(body, l)).code);
        LocalGame.loginAsPlayerOne();
        LocalGame.Result r = LocalGame.call(l -> OverseaFacade.createOrder(body, l));
        assertEquals("Renamed", r.data.getJSONObject("result").getString("nickname"));
        assertEquals("Renamed", backend.user("10001").getString("nickname"));
    }

    @Test
    public void paymentInfoSpendsCoinsOrIsRefused() throws Exception {
        GameBackend backend = LocalGame.start();
        LocalGame.loginAsPlayerOne();
        long coins = backend.user("10001").getLongValue("coin");
        LocalGame.Result r = LocalGame.call(l -> OverseaFacade.submitPaymentInfo(2.0, "paypal", "USD", "p1@example.com", "US",
                "p1@example.com", "", "Player One", "", l));
        assertEquals(YcResultListener.CodeEnum.SUCCESS, r.code);
        assertEquals(2000000L, r.data.getJSONObject("result").getLongValue("coin"));
        assertEquals(coins - 2000000L, backend.user("10001").getLongValue("coin"));
        r = LocalGame.call(l -> OverseaFacade.submitPaymentInfo(500, "paypal", "USD", "p1@example.com", "US",
                "p1@example.com", "", "Player One", "", l));
        assertEquals(YcResultListener.CodeEnum.NETWORK_ERROR, r.code);
        assertEquals(coins - 2000000L, backend.user("10001").getLongValue("coin"));
        // pix pays 5 per million coins: 5.0 is one million coins, below its minimum of five million.
        assertEquals(YcResultListener.CodeEnum.NETWORK_ERROR, LocalGame.call(l -> OverseaFacade.submitPaymentInfo(5.0, "pix", "BRL",
                "55119999", "BR", "", "55119999", "Player One", "123", l)).code);
    }
}
