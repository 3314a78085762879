/*
 * Drives the launch screen under Robolectric against a stub backend: the privacy dialog on first
 * start, the server pick and the switches it stores, the dialog shown when no server answers, the
 * signature check that closes the splash, and the report of the previous day's count. Tests that
 * need the server pick build the screen through splash(), which resets a singleton and runs the
 * activity's runnable by hand. nextScreen then polls until an activity start is recorded. All
 * tests share state through SharedUtil preferences and a system property that is cleared after
 * each test.
 */
package com.belrerel.tianyue.view.main.activity;

import android.app.Dialog;
import android.content.Intent;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Null in the tests that run with no backend, so stopServer checks it before stopping.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Cleared after every test so no test inherits the property from an earlier one.
        System.clearProperty("tianyue.server");
    }

    @Test
    public void agreeingStoresTheFlagAndZeroesTheCounters() {
        // A nonzero seed makes the later check for 0 prove that the agree click reset the counter,
        // not that it was never set.
        SharedUtil.putInt("Meritandvirtue", 9);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // With the privacy flag unset, the privacy dialog is the first dialog shown.
        Dialog privacy = TestSupport.shownDialogs().get(0);
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(SharedUtil.getBoolean("privacy"));
        assertEquals(0, SharedUtil.getInt("Meritandvirtue"));
        assertEquals("功德", SharedUtil.getString("muyumsg"));
        assertFalse(privacy.isShowing());
    }

    /** A returning user's splash, from behind the signature check: it closes the splash here, so the server pick is run as a signed build would run it. */
    private WelcomeActivity splash() throws Exception {
        // Yunminselecor is a singleton whose handler keeps the main looper of the test that made it; each test makes its own.
        Field instance = Yunminselecor.class.getDeclaredField("yunminselecor");
        instance.setAccessible(true);
        // Writing null into the static field through reflection makes the next use build a new
        // instance.
        instance.set(null, null);
        // With privacy already accepted, setup skips the privacy dialog.
        SharedUtil.putBoolean("privacy", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Running the runnable directly starts the server pick, which setup alone never reaches
        // because the check closes the splash.
        activity.runnable.run();
        return activity;
    }

    private String nextScreen(WelcomeActivity activity) {
        // The pick answers asynchronously, so this polls until a start is queued; peek leaves the
        // intent in place.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // getNextStartedActivity removes the intent, so a second call in the same test would see
        // the next start or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void splashPicksTheLocalServerStoresTheSwitchesAndOpensMain() throws Exception {
        server = TestSupport.startServer();
        // Only c252 is turned off, so the stored "252" must read false while the other switches
        // keep their stub values.
        server.setSwitch("c252", false);
        WelcomeActivity activity = splash();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        assertEquals(server.url(), SharedUtil.getString("BASE_SERVER_URL"));
        assertTrue(SharedUtil.getBoolean("301"));
        assertFalse(SharedUtil.getBoolean("252"));
        assertTrue(SharedUtil.getBoolean("319"));
        assertEquals(30000, SharedUtil.getLong("lookadtime"));
        assertTrue(SharedUtil.getBoolean("showad"));
    }

    @Test
    public void globalSwitchOffTurnsEverySwitchOff() throws Exception {
        server = TestSupport.startServer();
        // The global switch is off while c251 is on, so the test shows that the global switch
        // overrides an individual one.
        server.setSwitch("quanju", false);
        server.setSwitch("c251", true);
        WelcomeActivity activity = splash();
        assertEquals(MainActivity.class.getName(), nextScreen(activity));
        for (String key : new String[]{"301", "251", "252", "319", "306", "318", "showad"}) {
            assertFalse(key, SharedUtil.getBoolean(key));
        }
        // The string value is still stored as "30" even when every boolean switch is off.
        assertEquals("30", SharedUtil.getString("319str"));
    }

    @Test
    public void splashSwitchOnOpensTheSplashAd() throws Exception {
        server = TestSupport.startServer();
        server.setSwitch("c251", true);
        // With c251 on, the pick opens the splash ad screen instead of MainActivity.
        assertEquals(CSJSplashActivity.class.getName(), nextScreen(splash()));
    }

    @Test
    public void noServerAnsweringShowsTheNetworkPermissionDialog() throws Exception {
        // No server is started, so the pick fails; the dialog is found by its text because other
        // dialogs may be shown too.
        WelcomeActivity activity = splash();
        assertTrue(TestSupport.waitFor(() -> TestSupport.shownDialogs().stream().anyMatch(
                d -> String.join("", TestSupport.texts(d.getWindow().getDecorView())).contains("联网控制权限"))));
        // Null means no screen was opened after the failed pick.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedCheckClosesTheSplashAndPicksNoServer() throws Exception {
        server = TestSupport.startServer();
        // This test skips splash(), so the check closes the activity before any server is picked.
        SharedUtil.putBoolean("privacy", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // Idles the looper, then waits two seconds of wall time so any background request has time
        // to store a URL before the null checks.
        TestSupport.idleFor(200);
        long end = System.currentTimeMillis() + 2000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(SharedUtil.getString("BASE_SERVER_URL"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dayRolloverReportsYesterdaysCount() throws Exception {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        String token = server.addUser("13800000041", "");
        SharedUtil.putString("userID", token);
        // A stored day that differs from today, with a count of 37 for that day.
        SharedUtil.putString("Meritandvirtuedate", "2026-12-16");
        SharedUtil.putInt("todayMeritandvirtue", 37);
        // The rollover lies behind the signature check, which finishes the splash here.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // No record exists before the call, so the record found afterwards can only come from
        // addgongde.
        assertNull(server.gongde(token, "2026-12-16"));
        // The rollover method is private and is reached through reflection.
        Method addgongde = WelcomeActivity.class.getDeclaredMethod("addgongde");
        addgongde.setAccessible(true);
        addgongde.invoke(activity);
        // The report is sent asynchronously, so this polls the stub until the record appears.
        assertTrue(TestSupport.waitFor(() -> server.gongde(token, "2026-12-16") != null));
        // The stub keeps the count as the string "37".
        assertEquals("37", server.gongde(token, "2026-12-16"));
    }
}
