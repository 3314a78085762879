/*
 * Tests reward videos started from two places: item 4 of the home grid, and item 3 of the style
 * picker dialog in WoodenfishActivity. startVideo takes the started intent, builds
 * RewardVideoActivity from it and checks that the countdown placeholder is shown. Watching for
 * 5000 ms should set ismember and ismemberjiangli, log a complete view, and let the same grid item
 * open WoodenfishActivity next time. Closing after 2000 ms must grant nothing and show a toast.
 */
package com.belrerel.tianyue.view.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TTAdManagerHolder;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.fragment.HomeFragment;
import com.belrerel.tianyue.view.sonview.home.WoodenfishActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        TestSupport.registerMedia();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aVipHomeStyleOpensOnceTheVideoIsWatchedToTheEnd() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_navigation_bar_3).performClick();
        TestSupport.idleFor(100);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName())
                .getView().findViewById(R.id.rl);
        // Without membership, this tap is expected to start a reward video rather than the style.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        RewardVideoActivity video = startVideo(main);
        // Advances 5000 ms so that the video runs to its end before the flags are checked.
        TestSupport.idleFor(5000);
        assertTrue(SharedUtil.getBoolean("ismember"));
        assertTrue(SharedUtil.getBoolean("ismemberjiangli"));
        video.getWindow().getDecorView().findViewWithTag("tt_reward_close").performClick();
        assertTrue(video.isFinishing());
        assertTrue(TestSupport.waitFor(() -> !server.requests("/Publicapi/Ad/addAdViewLogB").isEmpty()));
        // The log must mark the view as complete with this literal.
        assertEquals("完整", server.requests("/Publicapi/Ad/addAdViewLogB").get(0).get("isAll").getAsString());

        // Now that the flags are set, the same item must open WoodenfishActivity directly.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(WoodenfishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingThePickersVideoEarlyGrantsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoodenfishActivity.class);
        intent.putExtra("muyutype", 1);
        // Supplies the style number and Muyuentity extras that WoodenfishActivity reads.
        intent.putExtra("date", new Muyuentity(1, "经典木鱼", R.drawable.icon_homeim1, R.drawable.icon_homeims1, false));
        WoodenfishActivity fish = Robolectric.buildActivity(WoodenfishActivity.class, intent).setup().get();
        fish.findViewById(R.id.showdio).performClick();
        TestSupport.idleFor(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView styles = picker.findViewById(R.id.rl);
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        RewardVideoActivity video = startVideo(fish);
        // 2000 ms, shorter than the 5000 that counted as a full view above, so closing here is
        // early.
        TestSupport.idleFor(2000);
        video.getWindow().getDecorView().findViewWithTag("tt_reward_close").performClick();
        assertTrue(video.isFinishing());
        assertFalse(SharedUtil.getBoolean("ismember"));
        assertFalse(SharedUtil.getBoolean("ismemberjiangli"));
        // The toast text is compared exactly with this literal.
        assertEquals("观看完整视频才能获得奖励", ShadowToast.getTextOfLatestToast());
    }

    private static RewardVideoActivity startVideo(Activity from) {
        // Checks that RewardVideoActivity was started, then builds it from that same intent so its
        // extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), next.getComponent().getClassName());
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, next).setup().get();
        TestSupport.idleFor(100);
        View placeholder = video.getWindow().getDecorView().findViewWithTag("tt_reward_countdown");
        assertTrue(placeholder.isShown());
        return video;
    }
}
