/*
 * Stand-in for the CSJ ad network's splash ad (the app logs the network as "穿山甲"), which
 * cannot be had here. It serves no real ad: it fills the given container with a plain
 * placeholder (the text "广告" and a "跳过 N" button counting down each second) and reports
 * shown, skipped, time over or an error through SplashAdListener, on the main looper.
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

public class TTSplashAd {

    public interface SplashAdListener {
        /** The placeholder is in the container. */
        void onSplashAdShow();

        /** The user tapped skip. */
        void onSplashAdSkip();

        /** The countdown ran out. */
        void onSplashAdTimeOver();

        /** Nothing to show. */
        void onError(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final SplashAdListener listener;
    private int secondsLeft;
    private View adView;
    private TextView skip;
    private boolean finished;

    private TTSplashAd(Activity activity, ViewGroup container, int showSeconds, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.secondsLeft = showSeconds;
        this.listener = listener;
    }

    /**
     * Loads the splash ad of codeId into container and shows it for showSeconds (at least 1).
     * The answer (shown or error) comes on the main looper after this call returns.
     */
    public static TTSplashAd load(Activity activity, ViewGroup container, String codeId, int showSeconds, SplashAdListener listener) {
        final TTSplashAd ad = new TTSplashAd(activity, container, Math.max(1, showSeconds), listener);
        ad.handler.post(new Runnable() {
            @Override
            public void run() {
                ad.start(codeId);
            }
        });
        return ad;
    }

    private void start(String codeId) {
        if (finished) {
            return;
        }
        int error = TTAdSdk.checkLoad(codeId, activity, container);
        if (error != 0) {
            finished = true;
            listener.onError(error, TTAdSdk.errorMessage(error));
            return;
        }
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        layout.setClickable(true);
        TextView label = TTAdSdk.text(activity, "广告", 48, Color.parseColor("#999999"));
        layout.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        skip = TTAdSdk.button(activity, "跳过 " + secondsLeft);
        skip.setTag("tt_splash_skip");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = TTAdSdk.dp(activity, 40);
        params.rightMargin = TTAdSdk.dp(activity, 16);
        layout.addView(skip, params);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    return;
                }
                end();
                listener.onSplashAdSkip();
            }
        });
        adView = layout;
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdShow();
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                end();
                listener.onSplashAdTimeOver();
                return;
            }
            skip.setText("跳过 " + secondsLeft);
            handler.postDelayed(tick, 1000);
        }
    };

    private void end() {
        finished = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the countdown and takes the placeholder away; no callback follows.
     */
    public void destroy() {
        end();
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
