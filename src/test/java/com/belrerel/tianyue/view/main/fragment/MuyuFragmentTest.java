package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.MusicmuyuServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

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
}
