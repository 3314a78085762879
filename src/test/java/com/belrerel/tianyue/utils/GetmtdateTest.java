/*
 * Runs Getmtdate.getmktdate against a local stub BackendServer whose URL is stored as
 * BASE_SERVER_URL before each test, and checks which listener callbacks fire, in what order and on
 * which thread. The call helper records each callback tagged with "main" or the running thread's
 * name, so one list shows both the sequence and where delivery happened. A known path must give
 * one next and then completed on the main looper; an unknown path must give exactly one error.
 */
package com.belrerel.tianyue.utils;

import android.os.Looper;

import com.belrerel.tianyue.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetmtdateTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theReplyReachesOnNextThenOnCompletedOnTheMainThread() {
        List<String> events = call("/Publicapi/User/addOpenApp", "{\"type\":\"启动APP\"}");
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("main next {\"code\":1"));
        assertEquals("main completed", events.get(1));
        // Also checks that the posted JSON reached the server with its non-ASCII type value
        // intact.
        assertEquals("启动APP", server.requests("/Publicapi/User/addOpenApp").get(0).get("type").getAsString());
    }

    @Test
    public void aPathTheServerDoesNotKnowReachesOnError() {
        assertOneError(call("/Publicapi/User/noSuchPath", "{}"));
    }

    private static void assertOneError(List<String> events) {
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("main error"));
    }

    /** Posts and records each callback with the thread it ran on, until onCompleted or onError. */
    private static List<String> call(String path, String json) {
        // Synchronized because callbacks can be recorded on another thread while waitFor reads the
        // list.
        List<String> events = Collections.synchronizedList(new ArrayList<>());
        Getmtdate.getmktdate(path, json, new Getmtdate.OndateListener() {
            @Override
            public void onNext(String s) {
                events.add(thread() + " next " + s);
            }

            @Override
            public void onError(Throwable e) {
                events.add(thread() + " error " + e);
            }

            @Override
            public void onCompleted() {
                events.add(thread() + " completed");
            }
        });
        // Waits until the last event is not a next, that is, until completed or error has arrived;
        // an empty list or a trailing next keeps it waiting.
        TestSupport.waitFor(() -> !events.isEmpty() && !events.get(events.size() - 1).contains(" next "));
        // Gives late callbacks a further 100 ms to be recorded, so the size assertions would catch
        // an extra event after the final one.
        TestSupport.idleFor(100);
        return events;
    }

    private static String thread() {
        // Reports the main looper's thread as "main", so the assertions do not depend on the
        // platform's name for that thread.
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName();
    }
}
