/*
 * Checks the wooden fish, both on the tab inside MainActivity and on its own screen. A tap adds
 * one to today's count and to the total and shows the new count. MusicmuyuServer plays the default
 * sound for members with no sound chosen and for non-members, and releases the player it replaces.
 * Closing either screen while the animation runs in auto mode must stop further taps. Services are
 * built by hand from the intents the taps start, so the player state can be read through
 * reflection.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.MusicmuyuServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;
import com.belrerel.tianyue.view.sonview.home.WoodenfishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MuyuFragmentTest {

    @Test
    public void aTapOnTheFishAddsOneMeritAndShowsIt() {
        TestSupport.registerMedia();
        SharedUtil.putBoolean("firstshowxinshou", true);
        SharedUtil.putInt("todayMeritandvirtue", 5);
        SharedUtil.putInt("Meritandvirtue", 20);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.muyueim).performClick();
        // One tap moves today's count from 5 to 6 and the total from 20 to 21, and the label shows
        // today's 6.
        assertEquals(6, SharedUtil.getInt("todayMeritandvirtue"));
        assertEquals(21, SharedUtil.getInt("Meritandvirtue"));
        assertEquals("6", ((TextView) activity.findViewById(R.id.gongdetext)).getText().toString());
    }

    @Test
    public void aMemberWhoNeverChoseASoundHearsTheDefaultOnTheSecondTap() {
        TestSupport.registerMedia();
        SharedUtil.putBoolean("firstshowxinshou", true);
        SharedUtil.putBoolean("ismember", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.muyueim).performClick();
        activity.findViewById(R.id.muyueim).performClick();
        // Both taps start the service; this returns the first queued start, which is used to build
        // it.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<MusicmuyuServer> music = Robolectric.buildService(MusicmuyuServer.class, tap).create().startCommand(0, 1);
        MediaPlayer first = ReflectionHelpers.getField(music.get(), "mediaPlayer");
        // Start ids 1 and 2 on the same service stand for the two taps.
        MediaPlayer second = ReflectionHelpers.getField(music.startCommand(0, 2).get(), "mediaPlayer");
        // The first tap's player is released by the second, which plays its own.
        assertNotSame(first, second);
        assertTrue(second.isPlaying());
        // With no sound chosen, the playing source is the raw muyu resource of the app's package.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.muyu),
                shadowOf(second).getDataSource());
    }

    @Test
    public void aNonMemberWithAChosenSoundHearsTheDefaultAndEveryOtherPlayerIsReleased() {
        TestSupport.registerMedia();
        // The chosen sound is 3, but a non-member is still expected to hear the default.
        SharedUtil.putInt("muyumusicjieya", 3);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ServiceController<MusicmuyuServer> music = Robolectric.buildService(MusicmuyuServer.class).create().startCommand(0, 1);
        MediaPlayer playing = ReflectionHelpers.getField(music.get(), "mediaPlayer");
        assertTrue(playing.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://" + music.get().getPackageName() + "/" + R.raw.muyu),
                shadowOf(playing).getDataSource());
        // Every player except the last one created must be released; the last is the one playing.
        for (ShadowMediaPlayer shadow : players.subList(0, players.size() - 1)) {
            assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        }
    }

    @Test
    public void closingTheScreenDuringTheBuddhaAnimationInAutoModeTapsNoMore() {
        TestSupport.registerMedia();
        SharedUtil.putBoolean("firstshowxinshou", true);
        SharedUtil.putBoolean("ismember", true);
        SharedUtil.putBoolean("automuyu", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The loop runs 201 times, from 0 to 200 inclusive, which is enough taps to show the
        // Buddha image.
        for (int tap = 0; tap <= 200; tap++) {
            main.get().findViewById(R.id.muyueim).performClick();
        }
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.foxiangim).getVisibility());
        int merit = SharedUtil.getInt("todayMeritandvirtue");
        main.pause().stop().destroy();
        // Four seconds of looper time after destroy; the count must not change, as it would if
        // auto-mode ticks were still running.
        TestSupport.idleFor(4000);
        assertEquals(merit, SharedUtil.getInt("todayMeritandvirtue"));
    }

    @Test
    public void closingTheWoodenFishScreenDuringTheBuddhaAnimationInAutoModeTapsNoMore() throws InterruptedException {
        TestSupport.registerMedia();
        SharedUtil.putBoolean("ismember", true);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Muyuentity fish = new Muyuentity(1, "经典木鱼", R.drawable.icon_homeim1, R.drawable.icon_homeims1, false);
        ActivityController<WoodenfishActivity> screen = Robolectric.buildActivity(WoodenfishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WoodenfishActivity.class).putExtra("date", fish)).setup();
        // 200 manual taps, one fewer than the count at which the animation plays.
        for (int tap = 0; tap < 200; tap++) {
            screen.get().findViewById(R.id.muyueim).performClick();
        }
        // Auto mode on: the next tap starts the ticks, and the first tick is the 201st, which plays the animation.
        SharedUtil.putBoolean("automuyu", true);
        screen.get().findViewById(R.id.muyueim).performClick();
        assertTrue(TestSupport.waitFor(() -> screen.get().findViewById(R.id.foxiangim).getVisibility() == View.VISIBLE));
        screen.pause().stop().destroy();
        // Clearing the queue leaves only the services started after the screen was closed.
        app.clearStartedServices();
        // Looper time is advanced first, then 1.5 seconds of real time let background threads post
        // work, and the final idle runs what they posted.
        TestSupport.idleFor(4000);
        Thread.sleep(1500);
        TestSupport.idleFor(0);
        assertNull(app.getNextStartedService());
    }
}
