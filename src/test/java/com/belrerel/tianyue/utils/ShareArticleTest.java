/*
 * Opens MyActivity with a stored userID and InvitationUrl, clicks the rl3 row, and checks that the
 * next started activity is a chooser wrapping an ACTION_SEND intent whose text is exactly the
 * stored link.
 */
package com.belrerel.tianyue.utils;

import android.content.Intent;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.view.main.fragment.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareArticleTest {

    @Test
    public void theProfileShareRowOffersTheStoredLinkThroughAChooser() {
        SharedUtil.putString("userID", "token");
        SharedUtil.putString("InvitationUrl", "https://www.example.com/share?uid=10001");
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.findViewById(R.id.rl3).performClick();
        // Robolectric records started intents instead of launching them; the next one must be the
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.example.com/share?uid=10001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

}
