/*
 * Drives CSJSplashActivity against the stub server with the ad SDK set up by
 * TTAdManagerHolder.init. Both ways out of the splash, skipping a shown ad or pressing back before
 * it loads, must start MainActivity and finish the splash. A skip posts a view log, and an early
 * back posts an error log.
 */
package com.belrerel.tianyue.view.main.activity;

import android.content.Intent;

import com.belrerel.tianyue.TTAdManagerHolder;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CSJSplashActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void skippingTheAdOpensMainAndLogsIt() {
        CSJSplashActivity splash = Robolectric.buildActivity(CSJSplashActivity.class).setup().get();
        // Lets the ad load so that the skip view tagged tt_splash_skip exists.
        TestSupport.idleFor(100);
        splash.getWindow().getDecorView().findViewWithTag("tt_splash_skip").performClick();
        assertOpensMain(splash);
        assertTrue(TestSupport.waitFor(() -> !server.requests("/Publicapi/Ad/addAdViewLogB").isEmpty()));
        JsonObject log = server.requests("/Publicapi/Ad/addAdViewLogB").get(0);
        // The skip must be logged with the type and isAll literals checked here.
        assertEquals("开屏", log.get("type").getAsString());
        assertEquals("非完整", log.get("isAll").getAsString());
    }

    @Test
    public void backBeforeTheAdLoadsStillOpensMainAndLogsTheError() {
        // Only create() runs, so no ad has been shown when back is pressed.
        CSJSplashActivity splash = Robolectric.buildActivity(CSJSplashActivity.class).create().get();
        splash.onBackPressed();
        TestSupport.idleFor(100);
        assertOpensMain(splash);
        assertTrue(TestSupport.waitFor(() -> !server.requests("/Publicapi/Ad/addAdErrorLogB").isEmpty()));
    }

    /**
     * The next started intent must target MainActivity, and the splash must already be finishing.
     */
    private static void assertOpensMain(CSJSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
