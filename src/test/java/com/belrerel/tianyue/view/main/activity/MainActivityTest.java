/*
 * Runs MainActivity against the stub server. The tests cover bottom-tab switching, where each
 * tab's fragment is looked up by its class name as tag, and what recreation restores. They also
 * cover the startup requests that report the app open, refresh or clear the login values in
 * SharedUtil and offer an update, and the first-run guide overlay. Each test puts its controller
 * into main so that tearDown can take it through pause, stop and destroy.
 */
package com.belrerel.tianyue.view.main.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.fragment.BurnincenseFragment;
import com.belrerel.tianyue.view.main.fragment.HomeFragment;
import com.belrerel.tianyue.view.main.fragment.MuyuFragment;
import com.belrerel.tianyue.weight.GuideView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
    }

    @After
    public void tearDown() {
        // Requires every test to have assigned main; a null controller would fail here.
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void eachTabShowsItsFragmentAndOnlyItsTabIsSelected() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The two arrays pair up by index: bar 2 with BurnincenseFragment, bar 3 with
        // HomeFragment, bar 1 with MuyuFragment.
        int[] tabs = {R.id.bottom_navigation_bar_2, R.id.bottom_navigation_bar_3, R.id.bottom_navigation_bar_1};
        Class<?>[] fragments = {BurnincenseFragment.class, HomeFragment.class, MuyuFragment.class};
        for (int t = 0; t < tabs.length; t++) {
            main.get().findViewById(tabs[t]).performClick();
            TestSupport.idleFor(100);
            for (int o = 0; o < tabs.length; o++) {
                Fragment f = main.get().getSupportFragmentManager().findFragmentByTag(fragments[o].getName());
                // After each click, only the clicked tab's fragment may be visible and only its
                // bar selected; a fragment that was never added (null) counts as not visible.
                assertEquals(fragments[o].getSimpleName(), o == t, f != null && f.isVisible());
                assertEquals(o == t, main.get().findViewById(tabs[o]).isSelected());
            }
        }
    }

    @Test
    public void recreatedOnTheIncenseTabShowsTheFishTabAlone() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bottom_navigation_bar_2).performClick();
        TestSupport.idleFor(100);
        // After recreation the Muyu tab is expected again, even though the incense tab was
        // selected before.
        main.recreate();
        TestSupport.idleFor(100);
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(MuyuFragment.class.getName()).isVisible());
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag(BurnincenseFragment.class.getName()).isHidden());
        assertTrue(main.get().findViewById(R.id.bottom_navigation_bar_1).isSelected());
    }

    @Test
    public void startReportsTheAppOpenAndRefreshesALoggedInProfile() {
        // An expiry date far in the future, so the refreshed profile should set ismember.
        SharedUtil.putString("userID", server.addUser("13800000011", "2099-01-01 00:00:00"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for three startup results together: the member flag from the profile, the ip the
        // stub reports, and firstinitialization.
        assertTrue(TestSupport.waitFor(() -> SharedUtil.getBoolean("ismember") && "127.0.0.1".equals(SharedUtil.getString("ip"))
                && SharedUtil.getBoolean("firstinitialization")));
        assertEquals("13800000011", SharedUtil.getString("phonenumber"));
        assertEquals("启动APP", server.requests("/Publicapi/User/addOpenApp").get(0).get("type").getAsString());
    }

    @Test
    public void anUnknownTokenLogsOut() {
        SharedUtil.putString("userID", "gone");
        SharedUtil.putString("username", "老用户");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The stub does not know "gone", so startup should clear userID along with other stored
        // profile values such as username.
        assertTrue(TestSupport.waitFor(() -> SharedUtil.getString("userID") == null));
        assertNull(SharedUtil.getString("username"));
    }

    @Test
    public void aNewerVersionIsOfferedOncePerLaunch() {
        // The stub offers 1.0.31, and updateapk is on, so the update dialog is expected.
        server.setVersion("1.0.31");
        SharedUtil.putBoolean("updateapk", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> !TestSupport.shownDialogs().isEmpty()));
        assertTrue(TestSupport.texts(TestSupport.shownDialogs().get(0).getWindow().getDecorView()).contains("立即更新"));
        // Resuming again must not ask for the version a second time.
        main.pause().resume();
        // A fixed 500 ms wait, because the condition only becomes true at the end, so a second
        // request has time to arrive before the count is checked.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.requests("/Publicapi/User/getVersion").size());
    }

    @Test
    public void firstRunGuideTakesThreeStepsOnTheFishTabAndOneOnMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup decor = (ViewGroup) main.get().getWindow().getDecorView();
        GuideView last = null;
        // Four clicks, three guide steps on the fish tab and one on main; each step must be a new
        // GuideView, and none may remain after the last.
        for (int step = 0; step < 4; step++) {
            GuideView guide = guide(decor);
            assertNotNull("step " + step, guide);
            assertNotSame(last, guide);
            guide.performClick();
            TestSupport.idleFor(100);
            last = guide;
        }
        assertNull(guide(decor));
    }

    /**
     * Searches only the direct children of the decor view, returning the first GuideView or null.
     */
    private static GuideView guide(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof GuideView) {
                return (GuideView) child;
            }
        }
        return null;
    }
}
