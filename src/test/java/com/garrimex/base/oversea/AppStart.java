package com.garrimex.base.oversea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dorrezo.space.code.CipherUtils;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.provider.SdkProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import localserver.AdServer;
import localserver.OfferWallServer;

/**
 * The app's start (README): starts the local servers, runs the host app's start against them, launches the
 * launcher activity and writes a PNG of its screen. Run with
 * {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}; not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no manifest content providers; the host starts the ones the screens need.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Robolectric.setupContentProvider(SdkProvider.class, app.getPackageName() + ".gow.database.AUTHORITY");
        OfferWallServer offerWall = new OfferWallServer(CipherUtils.getKey().getEncoded(), 0);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString(DorrezoConfiguration.META_HOST, offerWall.baseUrl());
        System.out.println("offer-wall server on " + offerWall.baseUrl());
        AdServer adServer = LocalGame.adServer = new AdServer(0).start();
        HttpRequestUtil.configUrl = adServer.configUrl();
        System.out.println("ad server on " + adServer.baseUrl());
        LocalGame.start();
        System.out.println("game backend on http://" + LocalGame.backend.host());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        File png = ScreenShot.save(activity.getWindow().getDecorView(), launcher.getSimpleName());
        System.out.println("screen of " + launcher.getName() + " written to " + png);
    }
}
