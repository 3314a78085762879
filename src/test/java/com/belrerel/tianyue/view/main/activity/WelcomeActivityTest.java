package com.belrerel.tianyue.view.main.activity;

import android.app.Dialog;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchShowsThePrivacyDialogWithItsTwoButtons() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        List<Dialog> dialogs = TestSupport.shownDialogs();
        assertEquals(1, dialogs.size());
        List<String> texts = TestSupport.texts(dialogs.get(0).getWindow().getDecorView());
        assertTrue(texts.contains("同意"));
        assertTrue(texts.contains("不同意"));
    }

    @Test
    public void agreeingStoresTheFlagAndZeroesTheCounters() {
        SharedUtil.putInt("Meritandvirtue", 9);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog privacy = TestSupport.shownDialogs().get(0);
        privacy.findViewById(R.id.agree).performClick();
        assertTrue(SharedUtil.getBoolean("privacy"));
        assertEquals(0, SharedUtil.getInt("Meritandvirtue"));
        assertEquals("功德", SharedUtil.getString("muyumsg"));
        assertFalse(privacy.isShowing());
    }

    @Test
    public void dayRolloverReportsYesterdaysCount() throws Exception {
        BackendServer server = TestSupport.startServer();
        try {
            SharedUtil.putString("BASE_SERVER_URL", server.url());
            String token = server.addUser("13800000041", "");
            SharedUtil.putString("userID", token);
            SharedUtil.putString("Meritandvirtuedate", "2026-12-16");
            SharedUtil.putInt("todayMeritandvirtue", 37);
            // The rollover lies behind the signature check, which finishes the splash here.
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertTrue(activity.isFinishing());
            assertNull(server.gongde(token, "2026-12-16"));
            Method addgongde = WelcomeActivity.class.getDeclaredMethod("addgongde");
            addgongde.setAccessible(true);
            addgongde.invoke(activity);
            assertTrue(TestSupport.waitFor(() -> server.gongde(token, "2026-12-16") != null));
            assertEquals("37", server.gongde(token, "2026-12-16"));
        } finally {
            server.stop();
        }
    }
}
