/*
 * Follows phone-number login through the profile screen against a local backend. The device's line
 * number is set through the TelephonyManager shadow. With a number, tapping the avatar on
 * MyActivity opens OneKeyLoginActivity, whose button signs in, stores a userID and finishes. The
 * resumed profile then shows the phone, the server-assigned account and a first-purchase button
 * that opens MemberActivity. Without a number, the login screen shows a toast and stays open with
 * no userID.
 */
package com.belrerel.tianyue.view.sonview.my.login;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.OnMultiClickListener;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.fragment.MyActivity;
import com.belrerel.tianyue.view.sonview.my.MemberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // OnMultiClickListener keeps the last click time in a static field, and each test's clock
        // starts again at the same time: clear it so this test's first tap counts.
        Field lastClick = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void deviceNumber(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow makes getLine1Number return this value; passing null gives a device that
        // reports no number.
        shadowOf(telephony).setLine1Number(number);
    }

    @Test
    public void oneKeyLoginSignsInAndTheProfileShowsTheAccountAndOffersFirstPurchase() {
        deviceNumber("13800138000");
        ActivityController<MyActivity> profile = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = profile.get();
        my.findViewById(R.id.userheard).performClick();
        Intent intent = shadowOf(my).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The profile is paused while login runs and resumed afterwards, the way it goes behind
        // the login screen; the checks after the resume expect it to show the new account.
        profile.pause();
        OneKeyLoginActivity login = Robolectric.buildActivity(OneKeyLoginActivity.class, intent).setup().get();
        login.findViewById(R.id.onekeylogin).performClick();
        assertTrue(TestSupport.waitFor(login::isFinishing));
        // The account is assigned by the server, so it is read back by the stored token rather
        // than known in advance.
        String account = server.user(SharedUtil.getString("userID")).get("account").getAsString();

        profile.resume();
        TextView phone = my.findViewById(R.id.myphone);
        // The phone line shows the device number, while the number line below shows the server's
        // account, so the two are different values.
        assertTrue(TestSupport.waitFor(() -> "账号：13800138000".equals(phone.getText().toString())));
        assertEquals("账号：" + account, ((TextView) my.findViewById(R.id.mynumber)).getText().toString());
        assertEquals("立即开通", ((TextView) my.findViewById(R.id.openmemberbtntext)).getText().toString());
        my.findViewById(R.id.openmemberbtn).performClick();
        assertEquals(MemberActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutANumberLoginFailsAndStaysOpen() {
        deviceNumber(null);
        OneKeyLoginActivity login = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        login.findViewById(R.id.onekeylogin).performClick();
        // There is no waitFor here: the test expects the failure toast once the queued main-thread
        // work has run, with nothing stored and the screen still open.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("无法获取本机号码，请检查SIM卡", ShadowToast.getTextOfLatestToast());
        assertNull(SharedUtil.getString("userID"));
        assertFalse(login.isFinishing());
    }
}
