/*
 * Checks the incense tab of MainActivity: lighting the incense adds merit once a second and starts
 * a looping music service, and switching to another tab stops the count. setUp starts the stub
 * backend and points the app at it. Each test lights the incense through lightIncense, which keeps
 * the activity controller for tearDown to destroy. merit() reads today's counter from SharedUtil.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.media.MediaPlayer;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.MusicshaoxiangServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BurnincenseFragmentTest {
    private BackendServer server;
    /**
     * Set only by lightIncense, and every test here calls it, so tearDown always has a controller
     * to destroy.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        TestSupport.registerMedia();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void lightingCountsMeritEachSecondAndPlaysLoopingMusic() throws Exception {
        // Selects music type 1 before lighting, and the started service is expected to loop it.
        SharedUtil.putInt("sxmusictype", 1);
        lightIncense();
        // Waiting for at least 2 proves the counter advanced more than once, not just on the
        // click.
        assertTrue(TestSupport.waitFor(() -> merit() >= 2));
        // Both counters start from zero in a fresh test, so the running total must equal today's
        // count.
        assertEquals(merit(), SharedUtil.getInt("Meritandvirtue"));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicshaoxiangServer.class.getName(), service.getComponent().getClassName());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is set before the service is built, so players.get(0) is the player made in
        // onCreate and later ones are made by startCommand.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(shadow));
        MusicshaoxiangServer music = Robolectric.buildService(MusicshaoxiangServer.class, service).create().startCommand(0, 1).get();
        Field field = MusicshaoxiangServer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(music);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals("the player of onCreate is released", ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void choosingTheHomeTabStopsTheCount() {
        lightIncense();
        assertCountStopsOn(R.id.bottom_navigation_bar_3);
    }

    @Test
    public void choosingTheFishTabStopsTheCountDuringAMemberReward() {
        // Both member flags are set, so the fish tab is tested while a member reward is active.
        SharedUtil.putBoolean("ismember", true);
        SharedUtil.putBoolean("ismemberjiangli", true);
        lightIncense();
        assertCountStopsOn(R.id.bottom_navigation_bar_1);
    }

    private void lightIncense() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bottom_navigation_bar_2).performClick();
        // Idling lets the fragment transaction commit before the fragment is looked up by its tag.
        TestSupport.idleFor(100);
        main.get().getSupportFragmentManager().findFragmentByTag(BurnincenseFragment.class.getName())
                .getView().findViewById(R.id.fireview).performClick();
    }

    private void assertCountStopsOn(int tab) {
        assertTrue(TestSupport.waitFor(() -> merit() >= 1));
        main.get().findViewById(tab).performClick();
        // The snapshot is taken right after the tab click; 2.5 seconds of wall time covers two
        // one-second ticks, so a count still running would have moved.
        int stopped = merit();
        long end = System.currentTimeMillis() + 2500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(stopped, merit());
    }

    private static int merit() {
        return SharedUtil.getInt("todayMeritandvirtue");
    }
}
