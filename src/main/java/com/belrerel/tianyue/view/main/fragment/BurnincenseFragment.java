/*
 * Runs an incense-burning screen: inflating it wires buttons to dialogs and an activity, shows a
 * default burner, and builds a 45-frame smoke animation. When the FireView reports a click, the
 * incense is lit, which starts four things: a looping frame animation, a 300-second ValueAnimator
 * that lowers the smoke layout, a one-second timer that counts ticks and shows "功德+1", and music
 * through MusicshaoxiangServer. The shared flags isrun and firenew gate the counter and the music.
 * Lifecycle callbacks and EventBus messages set isrun and start or stop the music service.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.FirstEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BurnincenseFragment extends Fragment {

    /**
     * Built once in onCreateView and handed to a new Timer each time the fire is lit; onDestroy
     * cancels both.
     */
    private TimerTask timerTask;
    private Timer timer;

    /**
     * Counts only the ticks that arrive while isrun is true, so every 60th counted second (i = 60,
     * 120, ...) is a point where an interstitial may show.
     */
    int i=0;

    private ImageView iamgexianglu,xiangdongiv,xiangiv;
    private ShowInterstitiall showInterstitiall;
    private Textmsg textmsg;
    /**
     * Kept in a field so the delayed restart posted by setanimatdandancirculate can reach the same
     * drawable after the method returns.
     */
    private AnimationDrawable animationDrawabledandan;

    public BurnincenseFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_burnincense, container, false);
        showInterstitiall = new ShowInterstitiall();
        view.findViewById(R.id.myactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyActivity.class));
            }
        });

        view.findViewById(R.id.edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three callbacks of this dialog are empty, so nothing on this screen changes
                // in response to it.
                new Showdiog().showseleshaoxiangtext(getActivity(), new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity muyuentity) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onecheck(boolean check) {

                    }
                });
            }
        });
        view.findViewById(R.id.selemusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onecheck does anything here; startxun rereads "sxmusictype" from
                // SharedUtil, so whatever that value is after the dialog decides whether the
                // service is started or stopped.
                new Showdiog().showseleshaoxiangmusic(getActivity(), new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity muyuentity) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onecheck(boolean check) {
                        // Music is only restarted if the incense is already lit; before lighting,
                        // the choice takes effect when the FireView click calls startxun.
                        if (firenew){
                            startxun();
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.showdio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen burner entity goes to upimage, which swaps the burner picture and
                // resets the stick to its unlit image.
                new Showdiog().showseleshaoxiang(getActivity(), new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity m) {
                        upimage(m);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onecheck(boolean check) {

                    }
                });
            }
        });
        // Final so the animator's update listener can move this layout.
        final LinearLayout xiangyan = (LinearLayout) view.findViewById(R.id.xiangyan);
        iamgexianglu = (ImageView) view.findViewById(R.id.iamgexianglu);
        xiangdongiv = (ImageView) view.findViewById(R.id.xiangdongiv);
        xiangiv = (ImageView) view.findViewById(R.id.xiangiv);
        FireView fireView = (FireView) view.findViewById(R.id.fireview);
        fireView.setOnItemClickListener(new FireView.OnItemClickListener() {
            @Override
            public void onClick(boolean isselect) {
                // Later onResume calls and EventBus messages restart music only while this is
                // true.
                firenew = isselect;
                xiangdongiv.setVisibility(View.VISIBLE);
                // Relies on addaino having already set an AnimationDrawable as this view's
                // background; otherwise the cast in setanimatdandancirculate fails.
                setanimatdandancirculate(xiangdongiv);
                timer = new Timer();
                // The first tick comes after one second, then one tick every second. timerTask was
                // created later in onCreateView than this listener was set, but it exists by the
                // time a click can happen.
                timer.schedule(timerTask, 1000, 1000);
                xiangiv.setImageResource(R.drawable.icon_xiangno2);
                // Animates a value in dp from 0 to 120; each update converts it to pixels and
                // applies it as a negative bottom margin.
                ValueAnimator animator = ValueAnimator.ofInt(0, 120);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curValue = (int) animation.getAnimatedValue();
                        RelativeLayout.LayoutParams paramss = (RelativeLayout.LayoutParams) xiangyan.getLayoutParams();
                        // The negative margin pushes the smoke layout down by up to 120 dp. At the
                        // midpoint, 150 s in, the default accelerate-decelerate curve gives 60,
                        // i.e. -60 dp.
                        paramss.bottomMargin = -DensityUtil.dp2px(curValue);

                        xiangyan.setLayoutParams(paramss);
                    }
                });

                /**
                 * 设置动画时间
                 */
                animator.setDuration(300 * 1000);
                animator.start();
                startxun();
            }
        });
        upimage(new Muyuentity(2, "经典烧香", R.drawable.icon_homeim4, R.drawable.icon_homeims4, false));
        // Must run before any lighting, because it installs the frames that the FireView click
        // later starts on xiangdongiv.
        addaino(1, xiangdongiv);

        textmsg = (Textmsg) view.findViewById(R.id.textmsg);
        // TimerTask.run executes on the Timer's own thread, so view work and the ad call are
        // posted to handler, which runs them on the thread that constructed the fragment.
        timerTask = new TimerTask() {
            @Override
            public void run() {//每隔一秒让计数器加一
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // While paused, or after a "noBurnincenseFragment" event, ticks are still
                        // scheduled but ignored, so neither the count nor the text advances.
                        if (isrun) {
                            i++;
                            textmsg.settext("功德+1");
                            // Members (the "ismember" flag) never see the interstitial; everyone
                            // else sees it on every 60th counted tick.
                            if (i % 60 == 0 && !SharedUtil.getBoolean("ismember")) {//显示广告
                                showInterstitiall.show(getActivity(), "木鱼");
                            }

                        }
                    }
                });

            }
        };

        // Starts with the unlit stick; the FireView click swaps in the lit image.
        xiangiv.setImageResource(R.drawable.icon_xiangno1);
        isrun = true;
        return view;
    }

    /**
     * Written by lifecycle callbacks and events, and read by the timer's posted runnable.
     */
    boolean isrun = true;
    /**
     * Created when the fragment is instantiated and bound to that thread's Looper, which the
     * posted tick work and the animation restart use.
     */
    Handler handler = new Handler();
    boolean firenew;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables counting; music only resumes if the incense was lit before.
        isrun = true;
        if (firenew){
            startxun();
        }
        // Registration is paired with the unregister in onPause. While "ismemberjiangli" is set,
        // both membership flags are cleared 60 s later.
        EventBus.getDefault().register(this);
        if (SharedUtil.getBoolean("ismemberjiangli")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    SharedUtil.putBoolean("ismember", false);
                    SharedUtil.putBoolean("ismemberjiangli", false);
                }
            }, 1000 * 60);
        }
    }

    /**
     * Delivered on the main thread, so it can touch isrun and start or stop the service without
     * posting. Any other message text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        if (event.getMsg().equals("BurnincenseFragment")) {
            isrun = true;
            if (firenew){
                startxun();
            }
        }
        if (event.getMsg().equals("noBurnincenseFragment")) {
            isrun = false;
            stopxun();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered before isrun is cleared and the music is stopped, so no event can restart
        // the music after the pause.
        EventBus.getDefault().unregister(this);
        isrun = false;
        stopxun();

    }

    private Intent musicserver;

    /**
     * Does nothing until startxun has created the service intent at least once.
     */
    public void stopxun() {
        if (musicserver != null) {
            getActivity().stopService(musicserver);
        }
    }

    /**
     * A value of -1 for "sxmusictype" means no music, so the service is stopped. Any other value
     * starts it. The single Intent is reused, and calling startService on a running service
     * delivers another start request instead of creating a second instance.
     */
    public void startxun() {
        if (SharedUtil.getInt("sxmusictype") != -1) {
            if (musicserver == null) {
                musicserver = new Intent(getContext(), MusicshaoxiangServer.class);
                getActivity().startService(musicserver);
            } else {
                getActivity().startService(musicserver);
            }
        }else {
            if (musicserver != null) {
                getActivity().stopService(musicserver);
            }
        }
    }

    /**
     * The three name checks are independent, so a name containing more than one keyword ends with
     * the last match's image; a name with none leaves the burner image unchanged.
     */
    public void upimage(Muyuentity m) {
        xiangiv.setImageResource(R.drawable.icon_xiangno1);
        if (m.getName().contains("经典烧香")) {
            iamgexianglu.setImageResource(R.drawable.icon_xianglu1);
        }
        if (m.getName().contains("铜青炉")) {
            iamgexianglu.setImageResource(R.drawable.icon_xianglu2);
        }
        if (m.getName().contains("金盛炉")) {
            iamgexianglu.setImageResource(R.drawable.icon_xianglu3);
        }
    }

    /**
     * Sums the frame durations to get one full cycle; with addaino's 45 frames at 250 ms each that
     * is 11,250 ms.
     */
    public void setanimatdandancirculate(final ImageView imag) {
        imag.setVisibility(View.VISIBLE);
        animationDrawabledandan = (AnimationDrawable) imag.getBackground();
        int duration = 0;
        for (int i = 0, size = animationDrawabledandan.getNumberOfFrames(); i < size; i++) {
            duration += animationDrawabledandan.getDuration(i);
        }
        animationDrawabledandan.start();
        // Calls start once more after one full cycle. The drawable built by addaino is not
        // one-shot by default, so it keeps looping anyway.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationDrawabledandan != null) {
                    animationDrawabledandan.start();
                }
            }
        }, duration);
    }

    /**
     * Cancelling both stops further ticks from being posted to handler after the fragment is gone,
     * and stopxun ends the music service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        stopxun();
    }

    /**
     * Only s == 1 builds frames: 45 frames at 250 ms each, an 11.25 s cycle. Any other value only
     * logs and leaves the view's background untouched.
     */
    public void addaino(int s, ImageView imag) {
        Log.d("print", getClass().getSimpleName() + ">>>>-----查看动画-------->" + s);

        AnimationDrawable animationDrawable = new AnimationDrawable();
        if (s == 1) {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_01), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_02), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_03), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_04), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_05), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_06), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_07), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_08), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_09), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_10), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_11), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_12), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_13), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_14), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_15), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_16), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_17), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_18), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_19), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_20), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_21), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_22), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_23), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_24), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_25), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_26), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_27), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_28), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_29), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_30), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_31), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_32), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_33), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_34), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_35), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_36), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_37), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_38), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_39), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_40), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_41), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_42), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_43), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_44), 250);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_shaoxiang_45), 250);
            // Replaces whatever background imag had, which is what setanimatdandancirculate later
            // casts and starts.
            imag.setBackground(animationDrawable);
        }

    }


}
