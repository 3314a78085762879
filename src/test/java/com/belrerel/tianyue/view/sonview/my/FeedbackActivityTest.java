/*
 * Exercises the feedback screen against a local backend. setUp starts a fresh server, stores its
 * URL and a newly added user's token, and only then builds the activity, so each test begins
 * logged in. One test sends text and follows it to the recorded request and the reply dialog,
 * whose button finishes the screen. The other sends only blanks and checks that nothing leaves the
 * screen.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.app.Dialog;
import android.widget.EditText;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private BackendServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        // addUser returns the key the server knows the user by; the app keeps it as userID, and it
        // must be stored before setup() creates the activity.
        SharedUtil.putString("userID", server.addUser("13800000001", null));
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackReachesTheBackendAndClosingTheReplyFinishes() {
        ((EditText) activity.findViewById(R.id.feedbackedit)).setText("希望多一些木鱼声音");
        activity.findViewById(R.id.sendbtn).performClick();
        // The reply arrives asynchronously, so the test waits for its dialog first; only after
        // that can the request check below expect an entry.
        assertTrue(TestSupport.waitFor(() -> !TestSupport.shownDialogs().isEmpty()));
        assertEquals("希望多一些木鱼声音", server.requests("/Publicapi/User/addFeedback").get(0).get("content").getAsString());
        Dialog reply = TestSupport.shownDialogs().get(0);
        assertTrue(TestSupport.texts(reply.getWindow().getDecorView()).contains("反馈成功，感谢您的宝贵意见"));
        reply.findViewById(R.id.agree).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedAndNothingIsSent() throws InterruptedException {
        ((EditText) activity.findViewById(R.id.feedbackedit)).setText("   ");
        activity.findViewById(R.id.sendbtn).performClick();
        // Nothing is expected to appear, so there is no condition to wait on: a fixed sleep plus
        // idling gives any request sent by mistake time to be recorded before its absence is
        // asserted.
        Thread.sleep(300);
        TestSupport.idleFor(100);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/Publicapi/User/addFeedback").isEmpty());
        assertTrue(TestSupport.shownDialogs().isEmpty());
    }
}
