/*
 * Checks the WeChat login callback for a user already logged in by phone. openProfile registers a
 * user, opens MyActivity, waits for its default name and pauses it. callback() builds
 * WXEntryActivity and hands it a SendAuth response. With ERR_OK, the stored username becomes a
 * WeChat name, and the resumed profile shows exactly the nickname the server holds for that user.
 */
package com.belrerel.tianyue.wxapi;

import android.content.Intent;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.main.fragment.MyActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The WeChat login callback as it comes back to a logged-in user's open profile. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private BackendServer server;
    private String token;
    private ActivityController<MyActivity> profile;
    private TextView name;

    @Before
    public void openProfile() {
        server = TestSupport.startServer();
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        token = server.addUser("13900139000", null);
        SharedUtil.putString("userID", token);
        profile = Robolectric.buildActivity(MyActivity.class).setup();
        name = profile.get().findViewById(R.id.mynametext);
        // The default name ends with the phone's last four digits: 13900139000 gives "普通用户9000".
        // Seeing it confirms the profile has loaded from the server before WeChat is involved.
        assertTrue(TestSupport.waitFor(() -> "普通用户9000".equals(name.getText().toString())));
        // WeChat comes to the front: the profile waits behind it.
        profile.pause();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private WXEntryActivity callback(int errCode) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "0a1B2c3D4e";
        resp.state = "diandi_wx_login";
        activity.onResp(resp);
        return activity;
    }

    @Test
    public void aCodeBindsWeChatAndRefreshesTheProfile() {
        callback(BaseResp.ErrCode.ERR_OK);
        // String.valueOf turns a still-missing username into "null", so startsWith can be polled
        // without a NullPointerException.
        assertTrue(TestSupport.waitFor(() -> String.valueOf(SharedUtil.getString("username")).startsWith("微信用户")));
        profile.resume();
        assertTrue(TestSupport.waitFor(() -> name.getText().toString().startsWith("微信用户")));
        // The shown name must equal the server's nickname exactly, not just share the prefix.
        assertEquals(server.user(token).get("nickname").getAsString(), name.getText().toString());
    }

}
