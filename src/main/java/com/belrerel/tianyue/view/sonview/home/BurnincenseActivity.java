/*
 * Runs an incense-burning screen. The burner image comes from the entity passed in the intent.
 * Tapping the fire view lights the stick, which starts a looping flame animation, a five-minute
 * downward slide of the smoke layout, a once-per-second "功德+1" tick and background audio from a
 * service. The fire callback, the timer task and the lifecycle methods share the timer, the
 * main-thread handler, the tick counter i and the lit flag firenew. Audio restarts on resume while
 * the stick is lit and stops on pause and destroy. The timer is cancelled only in onDestroy.
 */
package com.belrerel.tianyue.view.sonview.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.MusicshaoxiangServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.view.main.activity.ShowInterstitiall;
import com.belrerel.tianyue.weight.FireView;
import com.belrerel.tianyue.weight.Textmsg;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BurnincenseActivity extends AppCompatActivity {
    private ImageView iamgexianglu;
    private ImageView xiangdongiv;
    private ImageView xiangiv;
    private ShowInterstitiall showInterstitiall;
    /**
     * Intent for MusicshaoxiangServer, created lazily by startxun and reused for every later start
     * and stop; it stays null until audio is first started with a music type other than -1.
     */
    private Intent musicserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burnincense);
        //设置状态透明
        Window window = getWindow();
        // On Lollipop and later, the content is laid out under a transparent, app-drawn status
        // bar; older versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Ad helper used by the timer task on every 60th tick.
        showInterstitiall = new ShowInterstitiall();
        // The animator below casts this layout's params to RelativeLayout.LayoutParams, so its
        // parent in the layout must be a RelativeLayout.
        LinearLayout xiangyan = (LinearLayout) findViewById(R.id.xiangyan);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.showdio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Burner picker dialog: onedit re-skins the burner; onecheck ignores its boolean
                // and only restarts audio if the stick is lit, leaving startxun to read the music
                // choice from SharedUtil.
                new Showdiog().showseleshaoxiang(BurnincenseActivity.this, new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onedit(Muyuentity muyuentity) {
                        upimage(muyuentity);
                    }

                    @Override
                    public void onecheck(boolean ischeck) {
                        if (firenew) {
                            startxun();
                        }
                    }
                });
            }
        });
        iamgexianglu = (ImageView) findViewById(R.id.iamgexianglu);
        xiangdongiv = (ImageView) findViewById(R.id.xiangdongiv);
        xiangiv = (ImageView) findViewById(R.id.xiangiv);
        // The "date" extra must be a Muyuentity with a non-null name, because upimage dereferences
        // both straight away.
        Muyuentity muyuentity = (Muyuentity) getIntent().getSerializableExtra("date");
        upimage(muyuentity);
        FireView fireview = (FireView) findViewById(R.id.fireview);
        fireview.setOnItemClickListener(new FireView.OnItemClickListener() {
            @Override
            public void onClick(boolean firenew1) {
                // Stored so that onResume and the dialog know whether audio should be restarted.
                firenew = firenew1;
                //显示火苗动画
                xiangdongiv.setVisibility(View.VISIBLE);
                setanimatdandancirculate(xiangdongiv);
                //计时
                timer = new Timer();
                // First tick after one second, then one per second. timerTask is assigned later in
                // onCreate, but before any tap can reach this callback.
                timer.schedule(timerTask, 1000, 1000);
                //香更换图片
                xiangiv.setImageResource(R.drawable.icon_xiangno2);
                //香烟位置随时间下移
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 120);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int w = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) xiangyan.getLayoutParams();
                        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                        layoutParams1.bottomMargin = -DensityUtil.dp2px(w);
                        xiangyan.setLayoutParams(layoutParams1);

                    }
                });
                // 5 * 60 * 1000 = 300,000 ms, so the smoke takes five minutes to reach its lowest
                // point.
                valueAnimator.setDuration(5 * 60 * 1000);
                valueAnimator.start();
                startxun();
            }
        });
        // Builds the 45-frame drawable on xiangdongiv's background. This must happen before any
        // tap, because setanimatdandancirculate casts that background to AnimationDrawable.
        addaino(1, xiangdongiv);
        textmsg = (Textmsg) findViewById(R.id.textmsg);
        // Timer tasks run on the Timer's own thread, so each tick is posted to the main-thread
        // handler before it touches the counter or the view.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        i++;
                        textmsg.settext("功德+1");
                        // Every 60th tick, roughly once a minute (i = 60, 120, ...), an
                        // interstitial is shown unless "ismember" is set.
                        if (i % 60 == 0) {
                            //展示广告
                            if (!SharedUtil.getBoolean("ismember")) {
                                showInterstitiall.show(BurnincenseActivity.this, "木鱼");
                            }
                        }
                    }
                });

            }
        };
        //香更换图片
        xiangiv.setImageResource(R.drawable.icon_xiangno1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio was stopped in onPause, so it is restarted here only if the stick has already been
        // lit.
        if (firenew) {
            startxun();
        }
        // When the reward flag is set, both the membership and reward flags are cleared one minute
        // after this resume. After that, the 60-tick ads apply again.
        if (SharedUtil.getBoolean("ismemberjiangli")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedUtil.putBoolean("ismember", false);
                    SharedUtil.putBoolean("ismemberjiangli", false);
                }
            }, 1 * 60 * 1000);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio stops whenever the screen leaves the foreground.
        stopxun();
    }

    public void stopxun() {
        if (musicserver != null) {
            stopService(musicserver);
        }
    }

    /**
     * A stored "sxmusictype" of -1 means silence, which stops a service this activity has started.
     * Any other value starts the service with the same intent each time. Repeat starts reach the
     * running service again rather than creating a new one.
     */
    public void startxun() {
        if (SharedUtil.getInt("sxmusictype") != -1) {
            if (musicserver == null) {
                musicserver = new Intent(this, MusicshaoxiangServer.class);
                startService(musicserver);
            } else {
                startService(musicserver);
            }
        } else {
            if (musicserver != null) {
                stopService(musicserver);
            }
        }
    }

    /**
     * Resets the stick to its unlit image, then picks the burner by substring. Each check runs
     * independently, so a name that matches several keywords ends on the last match, and a name
     * with no match leaves the burner image unchanged.
     */
    public void upimage(Muyuentity muyuentity) {
        xiangiv.setImageResource(R.drawable.icon_xiangno1);
        if (muyuentity.getName().contains("经典烧香")) {
            iamgexianglu.setImageResource(R.drawable.icon_xianglu1);
        }
        if (muyuentity.getName().contains("铜青炉")) {
            iamgexianglu.setImageResource(R.drawable.icon_xianglu2);
        }
        if (muyuentity.getName().contains("金盛炉")) {
            iamgexianglu.setImageResource(R.drawable.icon_xianglu3);
        }
    }

    private TimerTask timerTask;
    private Timer timer;
    /**
     * False until the fire view first reports a value.
     */
    boolean firenew;
    /**
     * Ticks since the stick was lit; the counter is never reset, so the ad cadence runs across the
     * whole session.
     */
    int i = 0;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    private Textmsg textmsg;

    private AnimationDrawable animationDrawabledandan;

    /**
     * Sums the frame durations to get one cycle (45 × 250 = 11,250 ms for the set built by
     * addaino), starts the animation, and calls start again after one cycle.
     */
    public void setanimatdandancirculate(ImageView iamgedandanimage) {
        iamgedandanimage.setVisibility(View.VISIBLE);
        animationDrawabledandan = (AnimationDrawable) iamgedandanimage.getBackground();
        int imageCount = animationDrawabledandan.getNumberOfFrames();
        int timepeir = 0;
        for (int i = 0; i < imageCount; i++) {
            timepeir += animationDrawabledandan.getDuration(i);
        }
        animationDrawabledandan.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationDrawabledandan != null) {
                    animationDrawabledandan.start();
                }
            }
        }, timepeir);
    }

    /**
     * Only id 1 adds frames and sets the background; any other id just logs and leaves the view
     * unchanged.
     */
    public void addaino(int id, ImageView iamgedandanimage) {
        Log.d("print", this.getClass().getSimpleName() + ">>>>-----查看动画-------->" + id);
        AnimationDrawable dandananimation = new AnimationDrawable();
        if (id == 1) {
            // Each of the 45 frames shows for 250 ms.
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_01), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_02), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_03), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_04), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_05), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_06), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_07), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_08), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_09), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_10), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_11), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_12), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_13), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_14), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_15), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_16), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_17), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_18), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_19), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_20), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_21), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_22), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_23), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_24), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_25), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_26), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_27), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_28), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_29), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_30), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_31), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_32), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_33), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_34), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_35), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_36), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_37), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_38), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_39), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_40), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_41), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_42), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_43), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_44), 250);
            dandananimation.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_45), 250);
            iamgedandanimage.setBackground(dandananimation);
        }
    }

    /**
     * Cancelling the task and the timer stops ticks from posting to the handler after destruction.
     * Both stay null-checked because the timer exists only once the stick has been lit.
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
        stopxun();
    }
}
