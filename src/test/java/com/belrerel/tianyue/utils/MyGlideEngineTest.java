/*
 * Loads an image bundled with the app through MyGlideEngine.loadImage into a new ImageView of a
 * set-up activity, and waits until the view holds a drawable, which shows that the asynchronous
 * load reached the view.
 */
package com.belrerel.tianyue.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyGlideEngineTest {

    @Test
    public void loadImagePutsTheImageIntoTheView() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.icon_homeim1);
        new MyGlideEngine().loadImage(activity, 60, 60, imageView, uri);
        assertTrue(TestSupport.waitFor(() -> imageView.getDrawable() != null));
    }
}
