/*
 * Runs a tap-to-count screen. A tap on muyueim, or each tick of a one-second Timer when the
 * "automuyu" preference is set, calls daonghua. daonghua plays a scale pulse, shows "功德+1",
 * re-reads the stored merit count into gongdetext and sends a start command to MusicmuyuServer.
 * The shared counter i drives special steps: an interstitial check on each multiple of ten, a coin
 * frame animation every ten taps for an entity whose name contains 金蟾, and a statue frame
 * animation at 200. While a frame animation plays, the timer task is cancelled; setanimatfoxiang's
 * delayed runnable restores the views and restarts auto mode.
 */
package com.belrerel.tianyue.view.sonview.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.MusicmuyuServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.view.main.activity.ShowInterstitiall;
import com.belrerel.tianyue.weight.Textmsg;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 木鱼界面
 */
public class WoodenfishActivity extends AppCompatActivity {
    /**
     * foxiangim is hidden until a frame animation plays on it, and setanimatfoxiang hides it again
     * when that animation ends.
     */
    private ImageView muyueim, foxiangim;
    /**
     * The stick image is only shown and rotated when muyutype is 2.
     */
    private ImageView muyueimzhugan;
    /**
     * Holds the most recent scale pulse so that animod can cancel it before a new tap starts
     * another pulse.
     */
    private AnimatorSet animatorSetsuofangyun1;
    private int type;
    /**
     * Layout variant read from the intent with a default of 1. upimage handles 1, 2 and 3 and
     * changes nothing for any other value.
     */
    private int muyutype;
    private ImageView showdio;
    private TextView textmag;
    private Muyuentity muyuentity;

    private TextView gongdetext;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the Timer's
     * background thread may touch views. onDestroy clears it.
     */
    Handler handler = new Handler();

    /**
     * Views are looked up before upimage runs, because upimage writes to muyueim, muyueimzhugan
     * and showdio. When auto mode is on, animod only schedules the first daonghua for 1000 ms
     * later, which is after textmsg and textmag are found below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woodenfish);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showInterstitiall = new ShowInterstitiall();
        gongdetext = findViewById(R.id.gongdetext);
        gongdetext.setText(SharedUtil.getInt("todayMeritandvirtue") + "");
        showdio = findViewById(R.id.showdio);
        showdio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Showdiog showdiog = new Showdiog();
                showdiog.showselemuyu(WoodenfishActivity.this, muyutype, new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity entity) {
                        muyuentity = entity;
                        upimage(entity);
                    }

                    @Override
                    public void onecheck(boolean entity) {
                        startxun();
                    }

                    @Override
                    public void onCancel() {
                        animod();
                        textmag.setText(SharedUtil.getString("muyumsg") + ":");
                    }

                });
            }
        });
        foxiangim = findViewById(R.id.foxiangim);
        muyueimzhugan = findViewById(R.id.muyueimzhugan);
        muyueim = findViewById(R.id.muyueim);
        muyueim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animod();
            }
        });
        Intent intent = getIntent();
        //页面类型
        type = intent.getIntExtra("type", 1);
        //木鱼类型
        muyutype = intent.getIntExtra("muyutype", 1);
        muyuentity = (Muyuentity) intent.getSerializableExtra("date");
        upimage(muyuentity);
        if (SharedUtil.getBoolean("automuyu")) {
            animod();
        }
        textmsg = findViewById(R.id.textmsg);
        textmag = findViewById(R.id.textmag);
        startxun();

    }


    private Intent musicserver;
    private Textmsg textmsg;
    private ShowInterstitiall showInterstitiall;

    /**
     * When "ismemberjiangli" is set, a runnable clears both "ismember" and "ismemberjiangli" 60000
     * ms after this resume. It is posted on a new Handler rather than the field handler, so
     * onDestroy's removeCallbacksAndMessages does not remove it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startxun();
        textmag.setText(SharedUtil.getString("muyumsg") + ":");
        //会员奖励一分钟后失效
        if (SharedUtil.getBoolean("ismemberjiangli")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedUtil.putBoolean("ismember", false);
                    SharedUtil.putBoolean("ismemberjiangli", false);
                }
            }, 60000);
        }
    }

    public void startxun() {
    }
    public void stopxun() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopxun();
    }

    /**
     * In auto mode, the old pulse, task and Timer are all cancelled before a new Timer is made.
     * Calling this repeatedly therefore leaves a single one-second schedule instead of stacking
     * several. In manual mode, only the running pulse is cancelled, so the new pulse starts again
     * from scale 1, and one tap runs.
     */
    public void animod() {
        if (SharedUtil.getBoolean("automuyu")) {
            if (animatorSetsuofangyun1 != null) {
                animatorSetsuofangyun1.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            // TimerTask.run executes on the Timer thread, so the tap is posted to the main-thread
            // handler. The preference is checked again on each tick, so turning it off stops the
            // taps even though the Timer keeps firing.
            timerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            if(SharedUtil.getBoolean("automuyu")){
                                daonghua();
                            }
                        }
                    });
                }
            };
            timer = new Timer();
            // The first tick comes 1000 ms after scheduling, and later ticks follow every 1000 ms.
            timer.schedule(timerTask, 1000, 1000);
        } else {
            if (animatorSetsuofangyun1 != null) {
                animatorSetsuofangyun1.cancel();
            }
            daonghua();
        }
    }

    /**
     * Tap counter shared by all paths into daonghua. It is reset to 0 only when it reaches 200.
     */
    int i = 0;

    /**
     * One tap step, run on the main thread from a click, a selector callback or a posted timer
     * tick.
     */
    public void daonghua() {
        // At 200 the counter resets and the statue animation (ktype 1, 21 frames × 150 ms = 3150
        // ms) starts while the fish and stick are hidden. With i now 0, the check below fails on i
        // > 1, so the else branch still runs in this same call and the count becomes 1.
        if (i == 200) {
            i = 0;
            if (timerTask != null) {
                timerTask.cancel();
            }
            foxiangim.setVisibility(View.VISIBLE);
            muyueim.setVisibility(View.GONE);
            muyueimzhugan.setVisibility(View.GONE);
            setanimatfoxiang(foxiangim, 1);
        }
        // For a 金蟾 entity at i = 10, 20, 30 and so on, this step plays the coin animation instead
        // of a normal tap. Example: i = 10 becomes 11, the task is cancelled, and 32 frames × 150
        // ms = 4800 ms play. No "+1" text is shown for this step. The i > 1 test keeps the count
        // of 0 out of this branch.
        if (i % 10 == 0 && i > 1 && muyuentity.getName().contains("金蟾")) {
            i++;
            if (timerTask != null) {
                timerTask.cancel();
            }
            foxiangim.setVisibility(View.VISIBLE);
            muyueimzhugan.setVisibility(View.GONE);
            setanimatfoxiang(foxiangim, 2);
        }else {
            // Checked before i is incremented, so the first tap (i = 0) also reaches this check,
            // and after that every tenth one (i = 10, 20, and so on) that does not take the coin
            // branch. Only users without the "ismember" flag are shown the interstitial.
            if (i % 10 == 0 && !SharedUtil.getBoolean("ismember")) {
                showInterstitiall.show(this, "木鱼");
            }
            textmsg.settext("功德+1");
            gongdetext.setText(SharedUtil.getInt("todayMeritandvirtue") + "");
            i++;
            // The stick swings 0°→8°→0° over 500 ms. The pivot is set to the left edge at the
            // measured bottom, so it swings around that corner. Setting the pivot after start
            // still takes effect, because the animation frames are drawn later.
            if (muyueimzhugan.getVisibility() == View.VISIBLE && muyutype == 2) {
                AnimatorSet animatorSetsuofangzhugan1 = new AnimatorSet();
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(muyueimzhugan, "rotation", 0, 8, 0);
                animatorSetsuofangzhugan1.setDuration(500);
                animatorSetsuofangzhugan1.play(objectAnimator2);
                animatorSetsuofangzhugan1.start();
                muyueimzhugan.setPivotX(0);
                muyueimzhugan.setPivotY(muyueimzhugan.getMeasuredHeight());
            }

            animatorSetsuofangyun1 = new AnimatorSet();
            // scaleX and scaleY run together from 1 to 0.9 and back to 1 over 500 ms, which gives
            // a press effect.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(muyueim, "scaleX", 1, 0.9f, 1);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(muyueim, "scaleY", 1, 0.9f, 1);
            animatorSetsuofangyun1.setDuration(500);
            animatorSetsuofangyun1.play(objectAnimator).with(objectAnimator1);
            animatorSetsuofangyun1.start();
            // The service Intent is built once and reused. Each tap then sends another start
            // command to the same service component.
            if (musicserver == null) {
                musicserver = new Intent(WoodenfishActivity.this, MusicmuyuServer.class);
                startService(musicserver);
            } else {
                startService(musicserver);
            }

        }
    }

    /**
     * muyutype 1 shows the entity's image and keeps the selector button. muyutype 2 uses fixed
     * fish and stick drawables, shows the stick, hides the selector, and ignores the entity.
     * muyutype 3 shows the entity's image and hides the selector.
     */
    public void upimage(Muyuentity entity) {
        if (muyutype == 1) {
            muyueim.setImageResource(entity.getYunimaid());
        }
        if (muyutype == 2) {
            muyueim.setImageResource(R.drawable.icon_zgmuyu1);
            muyueimzhugan.setImageResource(R.drawable.icon_zhugan1);
            muyueimzhugan.setVisibility(View.VISIBLE);
            showdio.setVisibility(View.GONE);
        }
        if (muyutype == 3) {
            muyueim.setImageResource(entity.getYunimaid());
            showdio.setVisibility(View.GONE);
        }
    }

    private TimerTask timerTask;
    private Timer timer;

    /**
     * The Timer and its task are cancelled, and all pending handler work is removed. This includes
     * queued taps and the restore runnable from setanimatfoxiang, so nothing runs against the
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        stopxun();
    }


    /**
     * It is called only with ktype 1 (statue, 21 frames) or 2 (coins, 32 frames). For any other
     * value, no background is set here, and the later cast reads whatever background iv already
     * has.
     */
    public void setanimatfoxiang(final ImageView iv, int ktype) {
        AnimationDrawable animationDrawable1 = new AnimationDrawable();
        if (ktype == 1) {
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_01), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_02), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_03), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_04), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_05), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_06), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_07), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_08), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_09), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_10), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_11), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_12), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_13), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_14), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_15), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_16), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_17), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_18), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_19), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_21), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_22), 150);
            iv.setBackground(animationDrawable1);
        }

        if (ktype == 2) {
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi01), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi02), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi03), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi04), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi05), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi06), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi07), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi08), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi09), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi10), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi11), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi12), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi13), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi14), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi15), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi16), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi17), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi18), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi19), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi21), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi22), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi23), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi24), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi25), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi26), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi27), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi28), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi29), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi30), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi31), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi32), 150);
            animationDrawable1.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi33), 150);
            iv.setBackground(animationDrawable1);
        }
        // The total play time is the sum of the frame durations. With every frame at 150 ms, this
        // gives 3150 ms for ktype 1 and 4800 ms for ktype 2.
        int duration = 0;
        iv.setVisibility(View.VISIBLE);
        AnimationDrawable anim = (AnimationDrawable) iv.getBackground();
        int num = anim.getNumberOfFrames();//获取该动画总帧数
        for (int i = 0; i < num; i++) {
            duration += anim.getDuration(i);//计算出该帧动画的总时间
        }
        anim.start();
        int finalDuration = duration;
        // The drawable is not set to one-shot, so it would loop on its own. After exactly one
        // pass, this runnable hides iv, shows the fish again (and the stick for muyutype 2), and,
        // when auto mode is on, calls animod to build a fresh Timer that replaces the one whose
        // task was cancelled.
        handler.postDelayed(new Runnable() {
            public void run() {
                iv.setVisibility(View.GONE);
                muyueim.setVisibility(View.VISIBLE);
                if (muyutype == 2) {
                    muyueimzhugan.setVisibility(View.VISIBLE);
                }
                if (SharedUtil.getBoolean("automuyu")) {
                    animod();
                }
            }
        }, finalDuration);
    }

}
