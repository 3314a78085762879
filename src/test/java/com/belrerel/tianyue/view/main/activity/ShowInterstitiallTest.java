/*
 * Opens WoodenfishActivity for style 1 with ads switched on through "301", taps the fish image
 * once, and expects an interstitial ad. The ad is found by its close view tagged
 * tt_interstitial_close, and a view log must reach the stub server with the type and position
 * literals checked.
 */
package com.belrerel.tianyue.view.main.activity;

import android.content.Intent;
import android.view.View;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TTAdManagerHolder;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.sonview.home.WoodenfishActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowInterstitiallTest {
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
    public void aNonMembersFirstFishTapShowsAnInterstitialAndLogsIt() {
        // Ads on, with no membership stored, so the interstitial is expected to show.
        SharedUtil.putBoolean("301", true);
        View ad = tapFish();
        assertNotNull(ad);
        assertTrue(TestSupport.waitFor(() -> !server.requests("/Publicapi/Ad/addAdViewLogB").isEmpty()));
        JsonObject log = server.requests("/Publicapi/Ad/addAdViewLogB").get(0);
        assertEquals("插屏", log.get("type").getAsString());
        assertEquals("木鱼", log.get("position").getAsString());
    }

    /**
     * Uses the same extras as the reward-video tests, taps muyueim once and idles 100 ms so the ad
     * can be added, then returns the close view.
     */
    private static View tapFish() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoodenfishActivity.class);
        intent.putExtra("muyutype", 1);
        intent.putExtra("date", new Muyuentity(1, "经典木鱼", R.drawable.icon_homeim1, R.drawable.icon_homeims1, false));
        WoodenfishActivity fish = Robolectric.buildActivity(WoodenfishActivity.class, intent).setup().get();
        fish.findViewById(R.id.muyueim).performClick();
        TestSupport.idleFor(100);
        // Null here means that no interstitial view is in the window.
        return fish.getWindow().getDecorView().findViewWithTag("tt_interstitial_close");
    }
}
