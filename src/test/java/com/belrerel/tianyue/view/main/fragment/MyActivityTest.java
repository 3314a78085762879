/*
 * Checks the profile screen, MyActivity, against a stub backend. It covers the member state and
 * expiry, pull-to-refresh, the cached profile when no backend is set, the logged-out prompt with
 * the version, and the renewal prompt. memberProfile starts the server, adds a user whose
 * membership ends the given number of days from now, and waits for the first refresh. dueIn builds
 * that due time in the date-time format the backend stores.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private static final String PHONE = "13700137000";
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static String dueIn(long days) {
        // For example dueIn(100) is now plus 100 days, formatted as yyyy-MM-dd HH:mm:ss.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + days * DAY));
    }

    private static String text(MyActivity my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    /** A logged-in member with the given days left, the profile open and its first refresh answered. */
    private MyActivity memberProfile(long days) {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        SharedUtil.putString("userID", server.addUser(PHONE, dueIn(days)));
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The VIP row becomes visible only after the first refresh returns member data.
        assertTrue(TestSupport.waitFor(() -> my.findViewById(R.id.viply).getVisibility() == View.VISIBLE));
        return my;
    }

    @Test
    public void aMemberSeesTheStateAndTheExpiry() {
        MyActivity my = memberProfile(100);
        assertEquals("尊贵的VIP会员", text(my, R.id.membertext));
        // The first 10 characters are the yyyy-MM-dd date part of the stored due time.
        String due = SharedUtil.getString("membershipduetime").substring(0, 10);
        assertEquals("会员到期时间：" + due, text(my, R.id.memberdatenumber));
        assertEquals("立即续费", text(my, R.id.openmemberbtntext));
        assertTrue(SharedUtil.getBoolean("ismember"));
    }

    @Test
    public void pullToRefreshFetchesTheProfileAgain() throws Exception {
        MyActivity my = memberProfile(100);
        // Adds the same phone again with 800 days left; the refreshed profile is then expected to
        // show the permanent-member label.
        server.addUser(PHONE, dueIn(800));
        SwipeRefreshLayout srl = my.findViewById(R.id.srl);
        // The refresh listener is private in SwipeRefreshLayout, so it is read through reflection
        // and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set to true first, so the final check shows that the finished refresh
        // turned it off.
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        assertTrue(TestSupport.waitFor(() -> text(my, R.id.membertext).equals("尊贵的VIP永久会员")));
        assertFalse(srl.isRefreshing());
    }

    @Test
    public void withNoBackendALoggedInUserSeesTheCachedProfileAndTheAvatarOpensNoLogin() {
        // Only cached values are stored and no server URL is set, so the screen must show the
        // cached name.
        SharedUtil.putString("userID", "token");
        SharedUtil.putString("username", "张三");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertTrue(TestSupport.texts(my.getWindow().getDecorView()).contains("张三"));
        my.findViewById(R.id.imagemyheard).performClick();
        // Null means tapping the avatar opened no screen.
        assertNull(shadowOf(my).getNextStartedActivity());
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndTheVersion() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("立即登录", text(my, R.id.signoutid));
        assertEquals("版本号：1.0.30（华为）", text(my, R.id.versionnametext));
    }

    @Test
    public void memberButtonWith31DaysLeftShowsTheYearRenewalPrompt() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        // 31 days plus one hour, so the time the test takes cannot bring the remaining days below
        // 31.
        String due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 31 * DAY + 3600000));
        SharedUtil.putString("userID", server.addUser(PHONE, due));
        // Also stored locally, so the button reads the due time without waiting for a refresh.
        SharedUtil.putString("membershipduetime", due);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.openmemberbtn).performClick();
        // Exactly one dialog shows, and its text must offer the year membership.
        assertEquals(1, TestSupport.shownDialogs().size());
        String text = TestSupport.texts(TestSupport.shownDialogs().get(0).getWindow().getDecorView()).toString();
        assertTrue(text, text.contains("年会员"));
    }
}
