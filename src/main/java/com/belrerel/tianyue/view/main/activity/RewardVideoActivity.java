/*
 * Plays a rewarded video for the slot id passed in the intent, stores the member flags once the
 * SDK verifies the reward, and logs the outcome when the ad closes. The reward flag set in
 * onRewardVerify is read in onAdClose, so these two callbacks share that field and their order
 * decides what is logged.
 */
package com.belrerel.tianyue.view.main.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.adutil.AdUtils;
import com.belrerel.tianyue.utils.SharedUtil;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 激励视频
 * Started by Showdiog.showdiogvip with the extras "vertical_rit" (the slot id), "is_express" and
 * "title". A video watched to the end (reward verified) grants the member reward: "ismember" and
 * "ismemberjiangli" true, which the screens clear 60 s after they resume. Closing early grants
 * nothing. The screen finishes when the ad closes or fails.
 */
public class RewardVideoActivity extends AppCompatActivity {

    /**
     * Position label sent with every ad log from this screen.
     */
    private static final String POSITION = "会员功能";
    private String mVerticalCodeId;
    /**
     * Read from the intent with a default of false, and only written to the log here.
     */
    private boolean mIsExpress;
    private TTRewardVideoAd rewardVideoAd;
    //视频是否完整播放
    private boolean isrewardverify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardvideo);
        // Without this extra the slot id is null, and it is passed to the loader as it is.
        mVerticalCodeId = getIntent().getStringExtra("vertical_rit");
        mIsExpress = getIntent().getBooleanExtra("is_express", false);
        Log.d("print", getClass().getSimpleName() + ">>>>-----激励视频-------->" + mVerticalCodeId + " " + mIsExpress + " " + getIntent().getStringExtra("title"));
        FrameLayout container = findViewById(R.id.reward_container);
        rewardVideoAd = TTRewardVideoAd.load(this, container, mVerticalCodeId, new TTRewardVideoAd.RewardAdListener() {
            @Override
            public void onAdShow() {
                Log.d("print", getClass().getSimpleName() + ">>>>-----激励视频展示-------->");
            }

            @Override
            public void onVideoComplete() {
                Log.d("print", getClass().getSimpleName() + ">>>>-----激励视频播放完成-------->");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----激励视频奖励-------->" + rewardVerify);
                // A false verification changes nothing: the field stays false and the close
                // callback reports no reward.
                if (rewardVerify) {
                    isrewardverify = true;
                    //会员奖励 一分钟
                    SharedUtil.putBoolean("ismember", true);
                    SharedUtil.putBoolean("ismemberjiangli", true);
                    Toast.makeText(RewardVideoActivity.this, "恭喜获得1分钟会员体验", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdClose() {
                // The logged flag is whatever onRewardVerify had set by this point. A verification
                // that comes after close is not counted here, and the early-close toast still
                // shows.
                AdUtils.addadjl("激励视频", isrewardverify, POSITION, mVerticalCodeId);
                if (!isrewardverify) {
                    Toast.makeText(RewardVideoActivity.this, "观看完整视频才能获得奖励", Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onError(int code, String message) {
                Log.d("print", getClass().getSimpleName() + ">>>>-----激励视频错误-------->" + code + message);
                // Errors are logged as code:message, then the user is told that no ad is available
                // and the screen closes, so a failed load grants nothing.
                AdUtils.adderror("激励视频", code + ":" + message, POSITION, mVerticalCodeId);
                Toast.makeText(RewardVideoActivity.this, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad handle however the screen ended.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }
}
