package com.belrerel.tianyue.view.sonview.my.login;

import android.os.Looper;

import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app-open report (LoginActivity.addOpenAPP) as the main screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anAcceptedAppOpenReportSetsFirstinitialization() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> SharedUtil.getBoolean("firstinitialization")));
        assertEquals("启动APP", server.requests("/Publicapi/User/addOpenApp").get(0).get("type").getAsString());
    }

    @Test
    public void aFailedReportLeavesItUnset() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedUtil.getBoolean("firstinitialization"));
    }
}
