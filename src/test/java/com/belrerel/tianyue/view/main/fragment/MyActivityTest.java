package com.belrerel.tianyue.view.main.fragment;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void memberButtonWith31DaysLeftShowsTheYearRenewalPrompt() {
        long ahead = (31L * 24 + 1) * 60 * 60 * 1000;
        String due = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + ahead));
        SharedUtil.putString("userID", server.addUser("13800000031", due));
        SharedUtil.putString("membershipduetime", due);
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        activity.findViewById(R.id.openmemberbtn).performClick();
        assertEquals(1, TestSupport.shownDialogs().size());
        String text = TestSupport.texts(TestSupport.shownDialogs().get(0).getWindow().getDecorView()).toString();
        assertTrue(text, text.contains("年会员"));
    }
}
