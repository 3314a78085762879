/*
 * Checks that the contact screen shows the customer-service details the backend returns. It points
 * the stored server URL at a local BackendServer and opens ContactmeActivity, then waits for the
 * WeChat id before reading the email. The server is stopped in finally, so a failed assertion
 * still frees it.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactmeActivityTest {

    @Test
    public void showsTheWechatIdAndEmailTheBackendReturns() {
        BackendServer server = TestSupport.startServer();
        try {
            // setup() drives the activity through create, start and resume, so the URL has to be
            // stored before the activity is built.
            SharedUtil.putString("BASE_SERVER_URL", server.url());
            ContactmeActivity activity = Robolectric.buildActivity(ContactmeActivity.class).setup().get();
            TextView wechat = activity.findViewById(R.id.kefuwxtext);
            assertTrue(TestSupport.waitFor(() -> "tianyue_kefu".equals(wechat.getText().toString())));
            assertEquals("service@mail.example", ((TextView) activity.findViewById(R.id.emailtext)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
