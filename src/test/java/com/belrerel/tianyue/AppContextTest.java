/*
 * Robolectric test that starts WelcomeActivity and checks that "OAID" stays unset until the agree
 * button in the first shown dialog is clicked, after which it must become "**" within waitFor's
 * limit.
 */
package com.belrerel.tianyue;

import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void theSdksStartOnlyAfterPrivacyIsAgreed() throws InterruptedException {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Waits 1.2 s of real time before checking, so a key written by another thread in that
        // window would fail the null check.
        Thread.sleep(1200);
        assertNull(SharedUtil.getString("OAID"));
        TestSupport.shownDialogs().get(0).findViewById(R.id.agree).performClick();
        // waitFor keeps idling the main looper for up to 10 s until the key holds "**".
        assertTrue(TestSupport.waitFor(() -> "**".equals(SharedUtil.getString("OAID"))));
    }
}
