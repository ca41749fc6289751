package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrezo.space.code.DorrezoChannel;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.LifeCycleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.OfferWallServer;

/** D1: the content provider starts the SDK: lifecycle tracking, device ids, its database. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private OfferWallServer server;

    @Before
    public void setUp() throws Exception {
        server = DorrezoTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void providerStartsTrackingIdsAndStore() throws Exception {
        Activity activity = DorrezoTestSupport.resumedActivity();
        assertEquals(activity, LifeCycleManager.getActivity());
        DorrezoTestSupport.await(() -> DeviceIdsManager.getInstance().isReady());
        assertEquals("", DeviceIdsManager.getInstance().getOaid());

        DorrezoChannel store = DorrezoChannel.InstanceHolder.INSTANCE;
        store.put("d1_key", "v1");
        store.values.clear();
        store.load(activity);
        assertEquals("v1", store.getValue("d1_key", String.class));
        assertTrue(store.getKeys().contains("d1_key"));
    }
}
