package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.MusicmuyuServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;
import com.belrerel.tianyue.weight.GuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<MusicmuyuServer> music = Robolectric.buildService(MusicmuyuServer.class, tap).create().startCommand(0, 1);
        MediaPlayer first = ReflectionHelpers.getField(music.get(), "mediaPlayer");
        MediaPlayer second = ReflectionHelpers.getField(music.startCommand(0, 2).get(), "mediaPlayer");
        // The first tap's player is reset by the second: on a device it has no sound left to start.
        assertNotSame(first, second);
        assertTrue(second.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.muyu),
                shadowOf(second).getDataSource());
    }

    @Test
    public void firstRunGuideStepsThroughThreeHintsThenMainShowsTheFourth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] hints = {R.drawable.icon_xszy1, R.drawable.icon_xszy2, R.drawable.icon_xszy3, R.drawable.icon_xszy4};
        GuideView previous = null;
        for (int hint : hints) {
            TestSupport.idleFor(100);
            List<GuideView> shown = guides(decor);
            assertEquals(1, shown.size());
            GuideView guide = shown.get(0);
            assertNotSame(previous, guide);
            ImageView image = (ImageView) guide.getChildAt(0);
            assertEquals(hint, shadowOf(image.getDrawable()).getCreatedFromResId());
            previous = guide;
            guide.performClick();
        }
        assertTrue(guides(decor).isEmpty());
        assertTrue(SharedUtil.getBoolean("firstshowxinshou"));
    }

    @Test
    public void theFirstHintSitsAtTheLowerRightOfTheTextButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleFor(100);
        GuideView guide = guides((ViewGroup) activity.getWindow().getDecorView()).get(0);
        View target = activity.findViewById(R.id.edittext);
        int[] t = new int[2];
        int[] g = new int[2];
        target.getLocationInWindow(t);
        guide.getChildAt(0).getLocationInWindow(g);
        int bottom = t[1] + target.getHeight();
        // RIGHT_BOTTOM of the round hole around the button, moved 100 px left
        assertTrue("hint top " + g[1], g[1] >= bottom && g[1] <= bottom + target.getHeight() / 2);
        assertTrue("hint left " + g[0], g[0] < t[0] && g[0] + 100 >= t[0] + target.getWidth());
    }

    private static List<GuideView> guides(ViewGroup decor) {
        List<GuideView> out = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                out.add((GuideView) decor.getChildAt(i));
            }
        }
        return out;
    }
}
