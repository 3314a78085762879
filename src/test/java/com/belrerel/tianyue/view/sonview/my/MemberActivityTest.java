/*
 * Drives the membership purchase screen against a local backend that serves tier prices and
 * records orders. open() stores the server URL and, if asked, a fresh user's token, builds the
 * activity and waits for prices. pay() taps the pay button and reports the dialog it opened, if
 * any. order() taps one channel in that dialog and waits for the backend's order count to grow.
 * tearDown destroys the controller and stops the server.
 */
package com.belrerel.tianyue.view.sonview.my;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TestSupport;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.view.sonview.my.login.OneKeyLoginActivity;
import com.belrerel.tianyue.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {
    private BackendServer server;
    /**
     * tearDown destroys this controller, so every test must assign it, through open() or directly,
     * or the teardown itself fails.
     */
    private ActivityController<MemberActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The member screen at the backend stand-in with its prices loaded; logged in as a fresh non-member or not. */
    private MemberActivity open(boolean loggedIn) {
        SharedUtil.putString("BASE_SERVER_URL", server.url());
        if (loggedIn) {
            SharedUtil.putString("userID", server.addUser("13800000000", ""));
        }
        controller = Robolectric.buildActivity(MemberActivity.class).setup();
        MemberActivity a = controller.get();
        // Only digits and dots match, so this passes once a price such as "98" has replaced the
        // layout's own text; from here every test can rely on loaded prices.
        assertTrue(TestSupport.waitFor(() -> text(a.getWindow().getDecorView(), R.id.pricetext3).matches("[0-9.]+")));
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(MemberActivity a, int... ids) {
        String[] out = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            out[i] = text(a.getWindow().getDecorView(), ids[i]);
        }
        return Arrays.asList(out);
    }

    /** Taps the pay button; returns the dialog it opened, or null. */
    private static Dialog pay(MemberActivity a) {
        // getLatestDialog keeps returning the last dialog ever shown, so comparing identity before
        // and after the tap is what separates "opened nothing" (same object, null returned) from a
        // new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.openmember).performClick();
        Dialog after = ShadowDialog.getLatestDialog();
        return after == before ? null : after;
    }

    /** Pays the selected tier by one channel of the sheet and waits for its order at the backend. */
    private void order(MemberActivity a, int channel) {
        int before = server.orders().size();
        // This expects pay() to open the sheet; if it returned null, the call fails here with a
        // NullPointerException.
        pay(a).findViewById(channel).performClick();
        assertTrue(TestSupport.waitFor(() -> server.orders().size() == before + 1));
    }

    @Test
    public void showsTheThreeTiersAtTheirCheapestChannel() {
        MemberActivity a = open(false);
        assertEquals(Arrays.asList("月卡会员", "年卡会员", "永久会员"), texts(a, R.id.texttime1, R.id.texttime2, R.id.texttime3));
        // Each tier lists its cheapest channel. For example, the first tier is later ordered at
        // 12.8, 9.9 and 9.85 through its three channels, and 9.85 is the price shown.
        assertEquals(Arrays.asList("9.85", "58", "98"), texts(a, R.id.pricetext1, R.id.pricetext2, R.id.pricetext3));
        assertEquals(Arrays.asList("原价30", "原价398"), texts(a, R.id.pricedatetext1, R.id.pricedatetext3));
        TextView original = a.findViewById(R.id.pricedatetext1);
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(Arrays.asList("0.31元/天", "0.15元/天", "0.02元/天"), texts(a, R.id.datetiem1, R.id.datetiem2, R.id.datetiem3));
    }

    @Test
    public void choosingATierMovesTheSelectionAndPaysForIt() {
        MemberActivity a = open(true);
        // The second tier is selected when the screen opens, and a tap moves the selection so that
        // only the tapped tier stays selected.
        assertTrue(a.findViewById(R.id.purchase2).isSelected());
        a.findViewById(R.id.purchase3).performClick();
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(a.findViewById(R.id.purchase1).isSelected(),
                a.findViewById(R.id.purchase2).isSelected(), a.findViewById(R.id.purchase3).isSelected()));
        // The pay sheet's title follows the selected tier, here the third one.
        assertEquals("永久会员", text(pay(a).getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void payingLoggedOutOpensLogin() {
        MemberActivity a = open(false);
        // Logged out, the tap opens no dialog and starts the login screen instead.
        assertNull(pay(a));
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payingWithoutPricesWarns() {
        // No server URL is stored here, so no prices load. The test expects one toast after
        // opening, then a second toast, the account warning, from the tap, with no sheet.
        SharedUtil.putString("userID", "token");
        controller = Robolectric.buildActivity(MemberActivity.class).setup();
        assertTrue(TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1));
        assertNull(pay(controller.get()));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("您当前的账号异常，请联系客服邮箱处理。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onOppoAnUncheckedAgreementAsksFirst() {
        // With appStore set to "oppo", the agreement box starts unchecked. The first tap shows an
        // agreement dialog without payment rows, and agreeing checks the box and then brings up
        // the pay sheet.
        SharedUtil.putString("appStore", "oppo");
        MemberActivity a = open(true);
        CheckBox protocol = a.findViewById(R.id.protocol);
        assertFalse(protocol.isChecked());
        Dialog ask = pay(a);
        assertNull(ask.findViewById(R.id.wxpay));
        ask.findViewById(R.id.agree).performClick();
        assertTrue(protocol.isChecked());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wxpay));
    }

    @Test
    public void thePaySheetShowsOnlyTheChannelsATierHas() {
        // With that goods entry removed, the sheet for the default second tier hides the WeChat
        // row but keeps the other rows and their prices.
        server.removeGoods("201");
        Dialog sheet = pay(open(true));
        assertEquals(View.GONE, sheet.findViewById(R.id.wxpay).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.zfbpay).getVisibility());
        assertEquals(Arrays.asList("¥68", "¥66"), Arrays.asList(text(sheet.getWindow().getDecorView(), R.id.zfbprice),
                text(sheet.getWindow().getDecorView(), R.id.hfprice)));
    }

    @Test
    public void eachChannelOrdersAtItsOwnPriceAndStaysUnpaid() {
        MemberActivity a = open(true);
        a.findViewById(R.id.purchase1).performClick();
        order(a, R.id.wxpay);
        // No WeChat client is installed in the test, so the order is still recorded but the screen
        // reports the missing client.
        assertTrue(TestSupport.waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        order(a, R.id.zfbpay);
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay.app";
        alipay.activityInfo.name = "alipay.app.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        order(a, R.id.hfzfbpay);
        StringBuilder seen = new StringBuilder();
        for (JsonObject o : server.orders()) {
            seen.append(o.get("channel").getAsString()).append(' ').append(o.get("total_amount").getAsString())
                    .append(' ').append(o.get("status").getAsString()).append(';');
        }
        // Orders are listed in the order they were placed, each at its own channel price. All stay
        // unpaid because nothing confirms a payment.
        assertEquals("wx 12.8 unpaid;zfb 9.9 unpaid;hfzfb 9.85 unpaid;", seen.toString());
        assertTrue(TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals("alipays", shadowOf(a).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void aTestOnlyAlipaySuccessRefreshesTheProfileAndCloses() throws Exception {
        MemberActivity a = open(true);
        // The Alipay result is delivered through the private mHandler, read by reflection. Message
        // what=1 with resultStatus "9000" runs the screen's success path without the payment SDK.
        Field field = MemberActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(a);
        handler.sendMessage(handler.obtainMessage(1, Collections.singletonMap("resultStatus", "9000")));
        assertSuccess(a);
    }

    @Test
    public void aTestOnlyWechatSuccessRefreshesTheProfileAndCloses() {
        MemberActivity a = open(true);
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        // A cancel comes first: it only shows a toast and leaves the screen open. A second
        // response with ERR_OK then takes the success path.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(resp);
        TestSupport.idleFor(100);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        resp.errCode = PayResp.ErrCode.ERR_OK;
        callback.onResp(resp);
        assertSuccess(a);
    }

    /**
     * Success finishes the screen, shows a toast and refreshes the profile. The stored phone
     * number then equals the one open(true) registered, which proves the refresh reached the
     * backend.
     */
    private void assertSuccess(MemberActivity a) {
        assertTrue(TestSupport.waitFor(a::isFinishing));
        assertEquals("会员开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000000", SharedUtil.getString("phonenumber"));
    }

    @Test
    public void backOffersTheStayDialogWhoseCloseLeaves() {
        MemberActivity a = open(false);
        // Calling onKeyDown directly shows the stay dialog instead of finishing; only its close
        // button leaves the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog stay = ShadowDialog.getLatestDialog();
        assertTrue(stay.isShowing());
        assertFalse(a.isFinishing());
        stay.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }
}
