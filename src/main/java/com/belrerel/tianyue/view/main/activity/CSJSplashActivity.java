/*
 * Loads a bytedance splash ad into a full-screen container, logs how it ended, and hands over to
 * MainActivity. The skip, time-over and error callbacks all lead into one guarded navigation
 * method, and the loaded ad is released when the screen is destroyed.
 */
package com.belrerel.tianyue.view.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.TTAdManagerHolder;
import com.belrerel.tianyue.adutil.AdUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告
 * WelcomeActivity opens this screen only when AdUtils.getadopen() and switch "251" allow it.
 * Whatever the ad does (shown to its end, skipped, failed), the screen then opens MainActivity
 * once and finishes.
 */
public class CSJSplashActivity extends AppCompatActivity {

    //开屏广告展示秒数
    private static final int AD_SHOW_SECONDS = 5;
    /**
     * Host view for the ad, emptied just before the screen finishes.
     */
    private FrameLayout mSplashContainer;
    private TTSplashAd splashAd;
    /**
     * Latch that only goToMainActivity reads and sets. It is never reset because the screen
     * finishes right after.
     */
    private boolean isgomain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csjsplash);
        mSplashContainer = findViewById(R.id.splash_container);
        loadSplashAd();
    }

    private void loadSplashAd() {
        // AD_SHOW_SECONDS (5) is passed as the ad's display time. The returned handle is kept only
        // so that onDestroy can release it.
        splashAd = TTSplashAd.load(this, mSplashContainer, TTAdManagerHolder.splashid, AD_SHOW_SECONDS, new TTSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow() {
                Log.d("print", getClass().getSimpleName() + ">>>>-----开屏广告展示-------->");
            }

            @Override
            public void onSplashAdSkip() {
                Log.d("print", getClass().getSimpleName() + ">>>>-----开屏广告跳过-------->");
                // Skip is logged with false and time-over with true, in the same flag slot that
                // the reward screen fills with its verification result.
                AdUtils.addadjl("开屏", false, "开屏", TTAdManagerHolder.splashid);
                goToMainActivity();
            }

            @Override
            public void onSplashAdTimeOver() {
                Log.d("print", getClass().getSimpleName() + ">>>>-----开屏广告倒计时结束-------->");
                AdUtils.addadjl("开屏", true, "开屏", TTAdManagerHolder.splashid);
                goToMainActivity();
            }

            @Override
            public void onError(int code, String message) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----开屏广告错误-------->" + code + message);
                // Errors are logged with code and message joined by a colon; for example, code 3
                // and message "x" give "3:x". The user still reaches the main screen.
                AdUtils.adderror("开屏", code + ":" + message, "开屏", TTAdManagerHolder.splashid);
                goToMainActivity();
            }
        });
    }

    /**
     * Runs once, whichever callback comes first.
     */
    private void goToMainActivity() {
        if (isgomain) {
            return;
        }
        isgomain = true;
        startActivity(new Intent(CSJSplashActivity.this, MainActivity.class));
        if (mSplashContainer != null) {
            // Ad views are removed before finish so that no ad view stays attached while the
            // activity is torn down.
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
