/*
 * Stand-in for the CSJ ad network's interstitial ad (the app logs the network as "穿山甲"), which
 * cannot be had here. It serves no real ad: it lays a plain placeholder over the given Activity
 * (a dimmed full-screen view with a white box holding the text "广告" and a "关闭" button) and
 * reports shown or an error through InterstitialAdListener, on the main looper; "关闭" takes it away.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTInterstitialAd {

    public interface InterstitialAdListener {
        /** The placeholder covers the page. */
        void onAdShow();

        /** Nothing to show. */
        void onError(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final InterstitialAdListener listener;
    private View adView;

    private TTInterstitialAd(Activity activity, InterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Loads the interstitial of codeId and shows it over activity's content. The answer (shown or
     * error) comes on the main looper after this call returns.
     */
    public static TTInterstitialAd load(Activity activity, String codeId, InterstitialAdListener listener) {
        final TTInterstitialAd ad = new TTInterstitialAd(activity, listener);
        ad.handler.post(new Runnable() {
            @Override
            public void run() {
                ad.start(codeId);
            }
        });
        return ad;
    }

    private void start(String codeId) {
        ViewGroup content = activity == null ? null : activity.findViewById(android.R.id.content);
        int error = TTAdSdk.checkLoad(codeId, activity, content);
        if (error != 0) {
            listener.onError(error, TTAdSdk.errorMessage(error));
            return;
        }
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#99000000"));
        // Touches stop here, so the page under the ad gets none while it shows.
        layout.setClickable(true);
        FrameLayout box = new FrameLayout(activity);
        box.setBackgroundColor(Color.WHITE);
        box.addView(TTAdSdk.text(activity, "广告", 40, Color.parseColor("#999999")),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = TTAdSdk.button(activity, "关闭");
        close.setTag("tt_interstitial_close");
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.topMargin = TTAdSdk.dp(activity, 8);
        closeParams.rightMargin = TTAdSdk.dp(activity, 8);
        box.addView(close, closeParams);
        layout.addView(box, new FrameLayout.LayoutParams(TTAdSdk.dp(activity, 280), TTAdSdk.dp(activity, 360), Gravity.CENTER));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        });
        adView = layout;
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
