/*
 * Checks the home tab of MainActivity against a stub backend. It covers where the four tiles lead
 * for a logged-in member and for a logged-out user, the VIP badges in the style grid, and what
 * tapping a free item or a VIP item opens. homeTab builds the activity, selects the home tab and
 * returns the fragment's view. open clicks a view and checks which screen the application started.
 * setUp and tearDown handle the server and the activity controller.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.MainActivity;
import com.belrerel.tianyue.view.main.activity.RewardVideoActivity;
import com.belrerel.tianyue.view.sonview.home.BurnincenseActivity;
import com.belrerel.tianyue.view.sonview.home.FirecrackersActivity;
import com.belrerel.tianyue.view.sonview.home.FireworksActivity;
import com.belrerel.tianyue.view.sonview.home.WoodenfishActivity;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        SharedUtil.putInt("dpwidth", 1080);
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void tilesOpenTheirScreensForALoggedInMember() {
        // addUser returns the token that is stored as userID, and a due time far in the future
        // makes the user a valid member.
        SharedUtil.putString("userID", server.addUser("13800000021", "2099-01-01 00:00:00"));
        SharedUtil.putBoolean("ismember", true);
        View home = homeTab();
        int fireworks = open(home, R.id.homely1, FireworksActivity.class).getIntExtra("type", 0);
        // The tile may pass any type from 1 to 3, so only the range is checked.
        assertTrue(fireworks >= 1 && fireworks <= 3);
        int firecrackers = open(home, R.id.homely2, FirecrackersActivity.class).getIntExtra("type", 0);
        assertTrue(firecrackers >= 1 && firecrackers <= 2);
        Intent touch = open(home, R.id.homely3, WoodenfishActivity.class);
        assertEquals(3, touch.getIntExtra("muyutype", 0));
        assertEquals("摸摸木鱼", ((Muyuentity) touch.getSerializableExtra("date")).getName());
        assertEquals(2, open(home, R.id.homely4, WoodenfishActivity.class).getIntExtra("muyutype", 0));
    }

    @Test
    public void tilesSendALoggedOutUserToLogin() {
        // No userID is stored, so every tile must lead to the login screen with the login toast.
        View home = homeTab();
        for (int tile : new int[]{R.id.homely1, R.id.homely2, R.id.homely3, R.id.homely4}) {
            // open consumes each started intent, so each round of the loop sees only its own
            // tile's start.
            open(home, tile, OneKeyLoginActivity.class);
            assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void gridShowsSeventeenStylesWithVipBadgesForNonMembers() {
        RecyclerView grid = homeTab().findViewById(R.id.rl);
        // getChildCount counts only the rows that are laid out, so all 17 items have to be on
        // screen at once.
        assertEquals(17, grid.getChildCount());
        for (int i = 0; i < 17; i++) {
            // Items 0 to 3 carry no badge and items 4 to 16 carry one; for example item 4 gives i
            // >= 4 true, so the badge must be visible.
            assertEquals("item " + i, i >= 4, grid.getChildAt(i).findViewById(R.id.vipts).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void freeItemsOpenTheirScreenAndVipItemsOfferTheRewardVideo() {
        RecyclerView grid = homeTab().findViewById(R.id.rl);
        // Id 0 makes open click the grid item itself.
        Intent fish = open(grid.getChildAt(0), 0, WoodenfishActivity.class);
        assertEquals(1, fish.getIntExtra("muyutype", 0));
        assertEquals("经典木鱼", ((Muyuentity) fish.getSerializableExtra("date")).getName());
        Intent incense = open(grid.getChildAt(3), 0, BurnincenseActivity.class);
        assertEquals("经典烧香", ((Muyuentity) incense.getSerializableExtra("date")).getName());
        // Item 4 is the first VIP item, so a non-member is sent to the reward video instead of the
        // style.
        open(grid.getChildAt(4), 0, RewardVideoActivity.class);
    }

    private View homeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.bottom_navigation_bar_3).performClick();
        TestSupport.idleFor(100);
        // Fragments are looked up by their class name used as the tag.
        return main.get().getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }

    private static Intent open(View view, int id, Class<?> screen) {
        (id == 0 ? view : view.findViewById(id)).performClick();
        // The application's shadow records starts made from both fragments and activities; this
        // call removes the intent it returns.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
