package com.belrerel.tianyue;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告 初始化与广告位id
 * init is called by AppContext only after "privacy" is true, possibly from its polling thread,
 * so it touches no views. The network is set up once; later calls do nothing.
 */
public class TTAdManagerHolder {

    public static final String appid = "YOUR_CSJ_APP_ID";
    //开屏
    public static final String splashid = "YOUR_SPLASH_CODE_ID";
    //插屏
    public static final String interstitialid = "YOUR_INTERSTITIAL_CODE_ID";
    //激励视频
    public static final String rewardvid = "YOUR_REWARD_VIDEO_CODE_ID";

    private static boolean sInit;

    public static synchronized void init(Context context) {
        if (sInit) {
            return;
        }
        sInit = TTAdSdk.init(context, appid);
        Log.d("print", "TTAdManagerHolder>>>>-----穿山甲初始化-------->" + sInit);
    }
}
