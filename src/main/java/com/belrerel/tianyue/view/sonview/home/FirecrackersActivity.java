/*
 * Runs a firecracker show screen: tapping the light button plays a frame animation, starts a music
 * service and cycles four blessing texts, then resets everything after ten seconds. The "type"
 * extra (default 1) picks both the resting image and which 27-frame animation addaino builds. A
 * single Timer, started on the first tap and kept until onDestroy, ticks every three seconds and
 * posts to the main-thread handler. Ticks only change text while isrun is true. The click handler,
 * the delayed reset and the timer all share isrun, i and the four text views.
 */
package com.belrerel.tianyue.view.sonview.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.utils.MusicbpServer;
import com.belrerel.tianyue.weight.Textzhufumsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 鞭炮
 */
public class FirecrackersActivity extends AppCompatActivity {
    /**
     * Animation currently on the image view, captured in setanimatdandancirculate so the
     * ten-second reset can stop it.
     */
    private AnimationDrawable animationDrawabledandan;
    /**
     * Intent for MusicbpServer, built on the first tap and reused for every later start and stop,
     * including the one in onDestroy.
     */
    private Intent musicserver;
    private TimerTask timerTask;
    private Timer timer;
    // A TimerTask can only be scheduled once
    private boolean timerStarted;
    /**
     * True from a tap until the ten-second reset runs; it blocks repeat taps and gates the timer's
     * text updates.
     */
    boolean isrun;
    /**
     * Running position in the blessing list, shared by all ticks and never reset, so each show
     * continues where the last one stopped.
     */
    int i = 0;
    /**
     * Created during activity construction on the main thread, so everything posted here runs on
     * the UI thread and can touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firecrackers);

        Window window = getWindow();
        // From Lollipop on, content is laid out under a fully transparent status bar; older
        // versions can only get a translucent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Textzhufumsg textmsg1 = findViewById(R.id.textmsg1);
        Textzhufumsg textmsg2 = findViewById(R.id.textmsg2);
        Textzhufumsg textmsg3 = findViewById(R.id.textmsg3);
        Textzhufumsg textmsg4 = findViewById(R.id.textmsg4);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any value other than 1 gets the b01 resting image here, but addaino only builds
        // animations for 1 and 2.
        int type = getIntent().getIntExtra("type", 1);
        ImageView imageview = findViewById(R.id.imageview);
        if (type == 1) {
            imageview.setBackgroundResource(R.drawable.icon_fireworks1);
        } else {
            imageview.setBackgroundResource(R.mipmap.icon_dzyh_b01);
        }

        findViewById(R.id.dianhuoly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps during a running show are ignored; a new show can start only after the
                // reset runnable clears isrun.
                if (!isrun) {
                    // timerTask is assigned later in onCreate, but taps arrive only after onCreate
                    // returns, so it is set by the time it is scheduled here.
                    if (!timerStarted) {
                        timer = new Timer();
                        // First tick comes 100 ms after the first tap, then one every 3000 ms for
                        // the life of the activity.
                        timer.schedule(timerTask, 100, 3000);
                        timerStarted = true;
                    }
                    isrun = true;
                    // The animated background must be installed before the next call, which casts
                    // the image's background to AnimationDrawable and starts it.
                    addaino(type, imageview);
                    setanimatdandancirculate(imageview);
                    if (musicserver == null) {
                        musicserver = new Intent(FirecrackersActivity.this, MusicbpServer.class);
                        // Calling startService on a service that is already running sends it
                        // another start command rather than creating a second instance.
                        startService(musicserver);
                    } else {
                        startService(musicserver);
                    }

                    // After 10000 ms the show ends: the flag clears, the static image replaces the
                    // animation, the music stops and all four texts are hidden.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isrun = false;
                            if (type == 1) {
                                imageview.setBackgroundResource(R.drawable.icon_fireworks1);
                            } else {
                                imageview.setBackgroundResource(R.mipmap.icon_dzyh_b01);
                            }
                            if (musicserver != null) {
                                stopService(musicserver);
                            }
                            if (animationDrawabledandan != null) {
                                animationDrawabledandan.stop();
                            }
                            textmsg1.setVisibility(View.GONE);
                            textmsg2.setVisibility(View.GONE);
                            textmsg3.setVisibility(View.GONE);
                            textmsg4.setVisibility(View.GONE);
                        }
                    }, 10000);


                }
            }
        });

        List<String> list = new ArrayList<>();
        list.add("恭喜发财");
        list.add("开业大吉");
        list.add("事业有成");
        list.add("财源广进");
        list.add("春风得意");
        list.add("心想事成");
        list.add("万事如意");
        list.add("美梦成真");
        list.add("工作顺利");
        list.add("财运亨通");
        list.add("前程以锦");
        list.add("财运亨通");
        list.add("万事如意");
        list.add("财运亨通");
        list.add("隆盛千秋");
        list.add("繁荣昌盛");
        list.add("天天开心");
        list.add("大红大紫");
        list.add("事事顺利");
        list.add("气贵平和");
        list.add("祥麟威凤");
        list.add("福如东海");
        // Each tick hops to the main thread through the handler, because views must not be touched
        // from the Timer's own thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Between shows the timer keeps ticking, and the blessings stay hidden.
                        if (!isrun) {
                            return;
                        }
                        // Each tick advances i by four, one step per view, wrapping modulo the
                        // list's 22 entries. Starting from 0, the first tick shows indices 1 to 4.
                        // When i is 20, the next tick shows 21, then 22 % 22 = 0, then 1 and 2.
                        i++;
                        textmsg1.settext(list.get(i % list.size()));
                        i++;
                        textmsg2.settext(list.get(i % list.size()));
                        i++;
                        textmsg3.settext(list.get(i % list.size()));
                        i++;
                        textmsg4.settext(list.get(i % list.size()));
                    }
                });
            }
        };


    }


    /**
     * Starts whatever frame animation is currently the image's background. An AnimationDrawable
     * built with addFrame is not one-shot by default, so it loops until the reset runnable calls
     * stop.
     */
    public void setanimatdandancirculate(ImageView img) {
        img.setVisibility(View.VISIBLE);

        // Total cycle time is the sum of frame durations; for the animations built by addaino that
        // is 27 × 100 = 2700 ms.
        int duration = 0;
        // Kept in the field so the delayed reset in the click handler can stop this same drawable.
        animationDrawabledandan = (AnimationDrawable) img.getBackground();
        int count = animationDrawabledandan.getNumberOfFrames();
        for (int i = 0; i < count; i++) {
            duration += animationDrawabledandan.getDuration(i);
        }
        animationDrawabledandan.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, duration);

    }

    /**
     * 添加动画到背景
     */
    public void addaino(int index, ImageView ivgnimao) {

        Log.d("print", this.getClass().getSimpleName() + ">>>>-----查看动画-------->" + index);
        // Builds a new drawable on each show, so the reset can safely swap the image back to a
        // static resource in between.
        AnimationDrawable drawable = new AnimationDrawable();
        // Index 1 uses the a01 to a27 frames and 2 uses b01 to b27, each shown for 100 ms. Any
        // other index adds nothing and leaves the background unchanged.
        switch (index) {
            case 1:
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a01), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a02), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a03), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a04), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a05), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a06), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a07), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a08), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a09), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a10), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a11), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a12), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a13), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a14), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a15), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a16), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a17), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a18), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a19), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a20), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a21), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a22), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a23), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a24), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a25), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a26), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_a27), 100);
                ivgnimao.setBackground(drawable);
                break;
            case 2:
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b01), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b02), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b03), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b04), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b05), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b06), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b07), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b08), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b09), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b10), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b11), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b12), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b13), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b14), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b15), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b16), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b17), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b18), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b19), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b20), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b21), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b22), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b23), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b24), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b25), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b26), 100);
                drawable.addFrame(getResources().getDrawable(R.mipmap.icon_dzyh_b27), 100);
                ivgnimao.setBackground(drawable);
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is started and stopped separately from this activity, so it has to be
        // stopped here too if the screen closes mid-show.
        if (musicserver != null) {
            stopService(musicserver);
        }
        if (timer != null) {
            // Cancelling the Timer ends its thread and any further ticks. Before the first tap no
            // timer exists, so the null check skips it.
            timer.cancel();
        }
    }
}
