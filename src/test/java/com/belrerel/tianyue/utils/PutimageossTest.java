/*
 * Tests Putimageoss.getosspz, which fetches storage settings from the stub server for the stored
 * userID and caches them in SharedUtil under "ossentity". One shared listener puts either the
 * Ossentity or the Throwable into answer. Each test clears answer before a second call and then
 * checks its type, and the server's request log shows whether the cache was used.
 */
package com.belrerel.tianyue.utils;

import com.belrerel.tianyue.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PutimageossTest {
    private BackendServer server;
    private final AtomicReference<Object> answer = new AtomicReference<>();
    /**
     * Whichever callback arrives fills answer; the tests tell success from failure by casting or
     * by instanceof.
     */
    private final Putimageoss.OnClickListeners listener = new Putimageoss.OnClickListeners() {
        @Override
        public void onOk(Ossentity ossentity) {
            answer.set(ossentity);
        }

        @Override
        public void onerror(Throwable e) {
            answer.set(e);
        }
    };

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        SharedUtil.putString("userID", server.addUser("13800000051", ""));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configIsFetchedOnceThenAnsweredFromTheCache() {
        Putimageoss.getosspz(listener);
        assertTrue(TestSupport.waitFor(() -> answer.get() != null));
        Ossentity fetched = (Ossentity) answer.get();
        assertEquals(server.ossConfig().get("bucket").getAsString(), fetched.getInfo().getBucket());
        assertNotNull(SharedUtil.getString("ossentity"));
        // Cleared so that the second call's answer can be told apart from the first.
        answer.set(null);
        Putimageoss.getosspz(listener);
        // Read without waiting: the cached answer is expected to arrive before getosspz returns.
        Ossentity cached = (Ossentity) answer.get();
        assertEquals(fetched.getInfo().getAccessKeySecret(), cached.getInfo().getAccessKeySecret());
        // A single recorded request shows that the second answer came from the cache.
        assertEquals(1, server.requests("/Publicapi/User/getOssConfig").size());
    }

    @Test
    public void aRefusedConfigOrAServerErrorReachesOnerror() {
        // The stub does not know this userID, so the server refuses the settings.
        SharedUtil.putString("userID", "unknown");
        Putimageoss.getosspz(listener);
        assertTrue(TestSupport.waitFor(() -> answer.get() != null));
        assertTrue(answer.get() instanceof Throwable);
        answer.set(null);
        // With the server stopped the request itself fails, and this must also reach onerror.
        server.stop();
        Putimageoss.getosspz(listener);
        assertTrue(TestSupport.waitFor(() -> answer.get() != null));
        assertTrue(answer.get() instanceof Throwable);
        // Neither failure may leave settings cached.
        assertNull(SharedUtil.getString("ossentity"));
    }
}
