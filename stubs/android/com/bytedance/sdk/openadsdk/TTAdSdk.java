/*
 * Stand-in for the CSJ ad network SDK (the app logs it as "穿山甲"), which cannot be had here.
 * It is not that SDK: it serves no real ad and talks to no network. It keeps the set-up state
 * (init once with an app id) and, for the splash, interstitial and reward video slots, shows a
 * plain placeholder (the text "广告" with a skip/close button) in the ad's place and reports
 * what an ad network reports through listener interfaces. All callbacks run on the main looper
 * (Handler), so its behaviour is deterministic under Robolectric.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Set-up of the ad network. Safe to call from any thread (AppContext calls it from its privacy
 * polling thread); it creates no views and no handlers.
 */
public final class TTAdSdk {

    /** Nothing to show: the network was never set up (init not called or called without app id). */
    public static final int ERROR_NOT_INIT = 101;
    /** Nothing to show: the slot (code) id is empty. */
    public static final int ERROR_EMPTY_CODE_ID = 102;
    /** Nothing to show: there is no living page or container to show the ad in. */
    public static final int ERROR_NO_CONTAINER = 103;

    private static volatile boolean initSuccess;
    private static volatile String appId;

    private TTAdSdk() {
    }

    /**
     * Sets the network up once. A later call keeps the first set-up and answers true. An empty app
     * id sets nothing up and answers false.
     */
    public static synchronized boolean init(Context context, String appid) {
        if (initSuccess) {
            return true;
        }
        if (context == null || appid == null || appid.trim().length() == 0) {
            Log.d("TTAdSdk", "init failed: empty app id");
            return false;
        }
        appId = appid.trim();
        initSuccess = true;
        Log.d("TTAdSdk", "init success, appId=" + appId);
        return true;
    }

    /**
     * The error a load of codeId meets before anything is shown, or 0 when it can be shown: the
     * ad needs the SDK started, a slot id, a live activity and a container to show in.
     */
    static int checkLoad(String codeId, android.app.Activity activity, android.view.ViewGroup container) {
        if (!initSuccess) {
            return ERROR_NOT_INIT;
        }
        if (codeId == null || codeId.trim().length() == 0) {
            return ERROR_EMPTY_CODE_ID;
        }
        if (container == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return ERROR_NO_CONTAINER;
        }
        return 0;
    }

    static String errorMessage(int code) {
        switch (code) {
            case ERROR_NOT_INIT:
                return "广告SDK未初始化";
            case ERROR_EMPTY_CODE_ID:
                return "广告位id为空";
            case ERROR_NO_CONTAINER:
                return "没有可展示广告的页面";
            default:
                return "未知错误";
        }
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A plain text view used for the placeholder's label, countdown and buttons.
     */
    static TextView text(Context context, String text, float sp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * A button-like text on a plain translucent dark background.
     */
    static TextView button(Context context, String text) {
        TextView button = text(context, text, 14, Color.WHITE);
        button.setBackgroundColor(0x99000000);
        int h = dp(context, 12);
        int v = dp(context, 6);
        button.setPadding(h, v, h, v);
        button.setClickable(true);
        return button;
    }
}
