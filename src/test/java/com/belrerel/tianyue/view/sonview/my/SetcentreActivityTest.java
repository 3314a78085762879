/*
 * Tests two settings actions that act through values kept by SharedUtil. Turning on the auto-tap
 * switch stores "automuyu" as true. A WoodenfishActivity opened afterwards then taps by itself
 * until today's count reaches at least two, and its counter text matches the stored count. Logging
 * out clears the four user keys, shows a toast and finishes the screen.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.content.Intent;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.sonview.home.WoodenfishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetcentreActivityTest {

    @Test
    public void theAutoTapSwitchMakesTheFishTapByItself() {
        TestSupport.registerMedia();
        SetcentreActivity settings = Robolectric.buildActivity(SetcentreActivity.class).setup().get();
        settings.findViewById(R.id.automuyuswitch).performClick();
        assertTrue(SharedUtil.getBoolean("automuyu"));

        // The intent carries what the fish screen is built from: an int "type" and a Muyuentity
        // under "date".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoodenfishActivity.class)
                .putExtra("type", 1)
                .putExtra("date", new Muyuentity(1, "经典木鱼", R.drawable.icon_homeim1, R.drawable.icon_homeims1, false));
        ActivityController<WoodenfishActivity> fish = Robolectric.buildActivity(WoodenfishActivity.class, intent).setup();
        TextView counter = fish.get().findViewById(R.id.gongdetext);
        try {
            // Requiring two or more taps shows the tapping repeats rather than firing once. The
            // counter is then compared with the stored value.
            assertTrue(TestSupport.waitFor(() -> SharedUtil.getInt("todayMeritandvirtue") >= 2));
            assertEquals(SharedUtil.getInt("todayMeritandvirtue") + "", counter.getText().toString());
        } finally {
            // The fish screen is torn down even when an assertion fails, so its tapping does not
            // outlive the test.
            fish.pause().stop().destroy();
        }
    }

    @Test
    public void logOutClearsTheUserKeys() {
        // All four keys are filled first, so each null read after logout proves it was removed.
        SharedUtil.putString("userID", "token");
        SharedUtil.putString("headimgurl", "http://127.0.0.1/head.png");
        SharedUtil.putString("username", "普通用户0000");
        SharedUtil.putString("phonenumber", "13800000000");
        SetcentreActivity activity = Robolectric.buildActivity(SetcentreActivity.class).setup().get();
        activity.findViewById(R.id.signout).performClick();
        assertNull(SharedUtil.getString("userID"));
        assertNull(SharedUtil.getString("headimgurl"));
        assertNull(SharedUtil.getString("username"));
        assertNull(SharedUtil.getString("phonenumber"));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
