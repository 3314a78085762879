/*
 * Stand-in for the CSJ ad network's reward video ad (the app logs the network as "穿山甲"), which
 * cannot be had here. It plays no real video: it fills the given container with a plain
 * placeholder (the text "广告", a countdown text and a "关闭" button). The "video" runs for
 * PLAY_SECONDS (5) seconds on the main looper; when it runs out it reports the video complete and
 * the reward verified, and a later close reports closed. A close before that reports closed
 * with no reward. An error is reported when there is nothing to show.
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

public class TTRewardVideoAd {

    /** How long the placeholder "video" plays before the reward is verified. */
    private static final int PLAY_SECONDS = 5;

    public interface RewardAdListener {
        /** The placeholder is in the container and the "video" starts. */
        void onAdShow();

        /** The "video" played to its end. */
        void onVideoComplete();

        /** Follows onVideoComplete: the reward is verified. */
        void onRewardVerify(boolean rewardVerify);

        /** The user tapped close, before or after the end. */
        void onAdClose();

        /** Nothing to show. */
        void onError(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final ViewGroup container;
    private final RewardAdListener listener;
    private int secondsLeft = PLAY_SECONDS;
    private View adView;
    private TextView countdown;
    private boolean finished;

    private TTRewardVideoAd(Activity activity, ViewGroup container, RewardAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    /**
     * Loads the reward video of codeId into container and starts it. The answer (shown or error)
     * comes on the main looper after this call returns.
     */
    public static TTRewardVideoAd load(Activity activity, ViewGroup container, String codeId, RewardAdListener listener) {
        final TTRewardVideoAd ad = new TTRewardVideoAd(activity, container, listener);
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
        layout.setBackgroundColor(Color.parseColor("#222222"));
        layout.setClickable(true);
        layout.addView(TTAdSdk.text(activity, "广告", 48, Color.parseColor("#CCCCCC")),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countdown = TTAdSdk.button(activity, countdownText());
        countdown.setClickable(false);
        countdown.setTag("tt_reward_countdown");
        FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        countParams.topMargin = TTAdSdk.dp(activity, 40);
        countParams.leftMargin = TTAdSdk.dp(activity, 16);
        layout.addView(countdown, countParams);
        TextView close = TTAdSdk.button(activity, "关闭");
        close.setTag("tt_reward_close");
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.topMargin = TTAdSdk.dp(activity, 40);
        closeParams.rightMargin = TTAdSdk.dp(activity, 16);
        layout.addView(close, closeParams);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adView == null) {
                    return;
                }
                // Closing before the end stops the "video": no complete, no reward.
                finished = true;
                handler.removeCallbacksAndMessages(null);
                removeView();
                listener.onAdClose();
            }
        });
        adView = layout;
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(tick, 1000);
    }

    private String countdownText() {
        return secondsLeft + "秒后可获得奖励";
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                finished = true;
                countdown.setText("已获得奖励");
                listener.onVideoComplete();
                listener.onRewardVerify(true);
                return;
            }
            countdown.setText(countdownText());
            handler.postDelayed(tick, 1000);
        }
    };

    private void removeView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    /**
     * Stops the "video" and takes the placeholder away; no callback follows.
     */
    public void destroy() {
        finished = true;
        handler.removeCallbacksAndMessages(null);
        removeView();
    }
}
