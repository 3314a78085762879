/*
 * Requests an interstitial ad for a live activity and logs its display or error with the caller's
 * position label. Nothing is kept between calls.
 */
package com.belrerel.tianyue.view.main.activity;

import android.app.Activity;
import android.util.Log;

import com.belrerel.tianyue.TTAdManagerHolder;
import com.belrerel.tianyue.adutil.AdUtils;
import com.bytedance.sdk.openadsdk.TTInterstitialAd;

/**
 * 插屏广告
 * Each screen keeps its own instance. An interstitial is shown only while AdUtils.getadopen()
 * allows it.
 */
public class ShowInterstitiall {

    public ShowInterstitiall() {
    }

    /**
     * @param position 广告位置, sent with the ad log
     */
    public void show(Activity activity, String position) {
        // A null or finishing activity cannot host the ad, so the call returns quietly.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // With ads switched off nothing is requested, so neither callback runs and nothing is
        // logged.
        if (!AdUtils.getadopen()) {
            Log.d("print", getClass().getSimpleName() + ">>>>-----插屏广告关闭中-------->");
            return;
        }
        TTInterstitialAd.load(activity, TTAdManagerHolder.interstitialid, new TTInterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdShow() {
                Log.d("print", getClass().getSimpleName() + ">>>>-----插屏广告展示-------->" + position);
                // The display is logged with true at show time; this listener has no close
                // callback.
                AdUtils.addadjl("插屏", true, position, TTAdManagerHolder.interstitialid);
            }

            @Override
            public void onError(int code, String message) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----插屏广告错误-------->" + code + message);
                AdUtils.adderror("插屏", code + ":" + message, position, TTAdManagerHolder.interstitialid);
            }
        });
    }
}
