/*
 * Checks MemberActivity's banner page holder on its own. createView builds the page, which is set
 * as the content of a plain AppCompatActivity. UpdateUI is then given a drawable resource id, and
 * the test waits until the page's image view holds a drawable, since the image may arrive after
 * the call returns.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.app.Activity;
import android.view.View;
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
public class LocalImageHolderViewTest {

    @Test
    public void bannerPagePutsTheImageIntoItsView() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MemberActivity.LocalImageHolderView holder = new MemberActivity.LocalImageHolderView();
        View page = holder.createView(activity);
        activity.setContentView(page);
        holder.UpdateUI(activity, 0, R.drawable.icon_homeiv1);
        ImageView imageView = page.findViewById(R.id.imageview);
        assertTrue(TestSupport.waitFor(() -> imageView.getDrawable() != null));
    }
}
