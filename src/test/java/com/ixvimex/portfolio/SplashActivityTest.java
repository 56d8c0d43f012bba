package com.ixvimex.portfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixvario.util.PreferenceUtils;
import com.ixvimex.portfolio.config.SplashConfigMgr;
import com.ixvimex.portfolio.httpservice.AppServiceClient;

import lib.core.app.util.ServerHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Timers and image loads run on other threads in real time; run the main looper until done (at most 30 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The manifest's launcher shows the splash, which opens the main screen when no ad is ready. */
    @Test
    public void launcherWithoutAdOpensMain() throws Exception {
        SplashConfigMgr.getInstance().setShown(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(SplashActivity.class), launch).setup().get();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** An ad served by the config server shows with its countdown; Skip opens the main screen. */
    @Test
    public void servedAdShowsAndSkipOpensMain() throws Exception {
        LocalServer server = LocalServer.start(0);
        try {
            PreferenceUtils.putString(PreferenceUtils.KEY_HOST_CONFIG, server.hostConfig());
            ServerHosts.init();
            synchronized (AppServiceClient.class) { AppServiceClient.instance = null; } // the app start may be building one on the old hosts
            SplashConfigMgr.getInstance().setShown(false);
            SplashConfigMgr.getInstance().init();
            await(() -> SplashConfigMgr.getInstance().getSplash() != null);

            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            await(() -> splash.binding.adContainer.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, splash.binding.fullLayout.getRoot().getVisibility());
            assertEquals("Skip 3", splash.binding.skipText.getText().toString());
            splash.binding.skipText.performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop();
            AppServiceClient.instance = null;
        }
    }
}
