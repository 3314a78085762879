package com.belrerel.tianyue.view.main.fragment;

import android.app.Activity;
import android.os.Looper;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.view.main.activity.MainActivity;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void aGatedTileSendsALoggedOutUserToLogin() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_navigation_bar_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.homely1).performClick();
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
    }
}
