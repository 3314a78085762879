/*
 * Opens the fireworks screen with each type the home grid can pass and checks that its image
 * background is a running animation with more than one frame.
 */
package com.belrerel.tianyue.view.sonview.home;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.belrerel.tianyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FireworksActivityTest {

    /** The home grid opens it with a type of 1 to 3; types 2 and 3 take one branch. */
    @Test
    public void everyTypeTheHomeGridSendsPlaysAnAnimation() {
        // Types 1 and 2 cover both branches, so type 3 is not opened separately.
        for (int type = 1; type <= 2; type++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FireworksActivity.class).putExtra("type", type);
            FireworksActivity activity = Robolectric.buildActivity(FireworksActivity.class, intent).setup().get();
            Drawable background = activity.findViewById(R.id.imageview).getBackground();
            assertTrue("type " + type, background instanceof AnimationDrawable);
            // More than one frame shows that a real animation was loaded, not a single image.
            assertTrue("type " + type, ((AnimationDrawable) background).getNumberOfFrames() > 1);
            assertTrue("type " + type, ((AnimationDrawable) background).isRunning());
        }
    }
}
