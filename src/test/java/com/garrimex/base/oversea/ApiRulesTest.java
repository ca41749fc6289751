package com.garrimex.base.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrimex.base.oversea.YcResultListener.CodeEnum;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import network.ApiClient;
import network.ServerApi;

/** Result codes from handleResult, and retries of failed requests. */
@RunWith(RobolectricTestRunner.class)
public class ApiRulesTest {

    @Test
    public void handleResultMapsStatusAndBody() throws Exception {
        LocalGame.start();
        List<Object> out = new ArrayList<>();
        ServerApi.handleResult(-1, null, (c, d) -> out.add(c));
        ServerApi.handleResult(201, "{}", (c, d) -> out.add(c));
        ServerApi.handleResult(200, "{\"msg\":\"no coins\"}", (c, d) -> out.add(d.getString("msg")));
        ServerApi.handleResult(200, "[1]", (c, d) -> out.add(c + ":" + d));
        assertEquals(List.of(CodeEnum.NO_NETWORK, CodeEnum.NETWORK_ERROR, "no coins", "SUCCESS:null"), out);
    }

    @Test
    public void everyFailingRequestIsRetriedTwice() throws Exception {
        LocalGame.start();
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/x";
            assertNull(ApiClient.getJson(url));
            assertNull(ApiClient.getJson(url));
            assertEquals(6, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
