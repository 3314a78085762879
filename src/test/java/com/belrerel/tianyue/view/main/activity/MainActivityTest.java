package com.belrerel.tianyue.view.main.activity;

import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aTokenTheBackendRefusesIsLoggedOut() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        SharedUtil.putString("userID", "0123456789abcdef");
        SharedUtil.putString("username", "旧昵称");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> SharedUtil.getString("userID") == null));
        assertNull(SharedUtil.getString("username"));
    }
}
