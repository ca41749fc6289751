package com.garrimex.base.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Job Y21: the security code from the backend, its countdown of the code's ttl and the refetch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityCodeActivityTest {

    @Test
    public void showsTheCodeCountsDownAndFetchesANewOne() throws Exception {
        LocalGame.start();
        LocalGame.loginAsPlayerOne();
        Robolectric.setupContentProvider(PicassoProvider.class);
        ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        exchange.findViewById(R.id.exchange_security_code).performClick();
        Intent intent = shadowOf(exchange).getNextStartedActivity();
        SecurityCodeActivity screen = Robolectric.buildActivity(SecurityCodeActivity.class, intent).setup().get();

        LocalGame.waitUntil(() -> screen.securityCodeText.getText().length() == 6);
        assertEquals(60000, screen.countdownDuration);
        ScreenShot.save(screen.getWindow().getDecorView(), "SecurityCodeActivity");
        assertTrue(screen.progressBar.getProgress() >= 99);
        screen.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(screen.securityCodeText.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 15 s of a 60 s ttl gone leaves three quarters of the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(Math.abs(screen.progressBar.getProgress() - 75) <= 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertEquals(0, screen.progressBar.getProgress());
        LocalGame.waitUntil(() -> screen.progressBar.getProgress() >= 99);
    }

    @Test
    public void aCodeArrivingAfterThePageIsGoneStartsNoCountdown() throws Exception {
        LocalGame.start();
        LocalGame.loginAsPlayerOne();
        ActivityController<SecurityCodeActivity> page;
        // The backend answers under its lock, so the page is gone before the code arrives.
        synchronized (LocalGame.backend) {
            page = Robolectric.buildActivity(SecurityCodeActivity.class).setup();
            page.pause().stop().destroy();
        }
        SecurityCodeActivity screen = page.get();
        LocalGame.waitUntil(() -> !screen.requesting);
        assertNull(screen.countDownTimer);
    }
}
