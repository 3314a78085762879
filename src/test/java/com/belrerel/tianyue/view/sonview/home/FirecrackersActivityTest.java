/*
 * Checks the firecracker screen. Lighting starts the frame animation, starts MusicbpServer and
 * shows four blessings. A tap during the ten-second show is ignored, and at the end the sound
 * stops and the blessings hide. Closing the screen mid-show freezes the blessing text.
 * blessingsShown treats blessings as shown only when all four views are visible and not empty.
 * Looper time is advanced with idleFor, and real sleeps let background timers post their work.
 */
package com.belrerel.tianyue.view.sonview.home;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.MusicbpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirecrackersActivityTest {
    /**
     * The four blessing views that blessingsShown checks.
     */
    private static final int[] BLESSINGS = {R.id.textmsg1, R.id.textmsg2, R.id.textmsg3, R.id.textmsg4};

    @Test
    public void lightingPlaysATenSecondShowWithSoundAndBlessingsThenResets() throws InterruptedException {
        TestSupport.registerMedia();
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        ActivityController<FirecrackersActivity> controller = Robolectric.buildActivity(FirecrackersActivity.class,
                new Intent(app, FirecrackersActivity.class).putExtra("type", 2)).setup();
        FirecrackersActivity activity = controller.get();
        View light = activity.findViewById(R.id.dianhuoly);
        try {
            light.performClick();
            // The background animation starts as soon as the light is tapped.
            assertTrue(((AnimationDrawable) activity.findViewById(R.id.imageview).getBackground()).isRunning());
            Intent sound = shadowApp.getNextStartedService();
            assertEquals(MusicbpServer.class.getName(), sound.getComponent().getClassName());
            ServiceController<MusicbpServer> service = Robolectric.buildService(MusicbpServer.class, sound).create().startCommand(0, 1);
            assertTrue(ReflectionHelpers.<MediaPlayer>getField(service.get(), "mediaPlayer").isPlaying());
            // Destroying the built service releases its player before the show continues.
            service.destroy();

            assertTrue(TestSupport.waitFor(() -> blessingsShown(activity)));
            light.performClick();
            // Null means the second tap started no new sound service.
            assertNull("a tap during the show is ignored", shadowApp.getNextStartedService());

            // Advancing ten seconds of looper time ends the show, which stops the sound service.
            TestSupport.idleFor(10000);
            assertEquals(MusicbpServer.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
            // Real time lets the blessing timer post the hide, and idleFor(0) runs it.
            Thread.sleep(3500);
            TestSupport.idleFor(0);
            for (int id : BLESSINGS) {
                assertEquals(View.GONE, activity.findViewById(id).getVisibility());
            }
            // After the reset a new tap must start the sound again and bring the blessings back.
            light.performClick();
            assertEquals(MusicbpServer.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
            assertTrue("the blessings come back", TestSupport.waitFor(() -> blessingsShown(activity)));
        } finally {
            // Destroyed in finally so the screen's timers stop even if an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void closingTheScreenMidShowStopsTheBlessings() throws InterruptedException {
        TestSupport.registerMedia();
        // Built with no type extra, so the show runs with whatever default the screen uses.
        ActivityController<FirecrackersActivity> controller = Robolectric.buildActivity(FirecrackersActivity.class).setup();
        FirecrackersActivity activity = controller.get();
        activity.findViewById(R.id.dianhuoly).performClick();
        assertTrue(TestSupport.waitFor(() -> blessingsShown(activity)));
        controller.pause().stop().destroy();
        // The text is taken right after destroy; if it is the same after 3.5 seconds, no blessing
        // changed once the screen closed.
        String shown = ((TextView) activity.findViewById(R.id.textmsg1)).getText().toString();
        Thread.sleep(3500);
        TestSupport.idleFor(0);
        assertEquals(shown, ((TextView) activity.findViewById(R.id.textmsg1)).getText().toString());
    }

    private static boolean blessingsShown(FirecrackersActivity activity) {
        for (int id : BLESSINGS) {
            TextView text = activity.findViewById(id);
            // Counts as not shown if any view is hidden or has empty text.
            if (text.getVisibility() != View.VISIBLE || text.getText().length() == 0) {
                return false;
            }
        }
        return true;
    }
}
