/*
 * A tappable wooden-fish screen: each tap on the main image goes through animod and daonghua,
 * which play a short shrink-and-return animation, refresh the shown merit count and a "功德+1"
 * message, and start MusicmuyuServer. A tap counter i drives periodic events: an interstitial
 * every tenth tap for non-members, a full-screen frame animation at 200 and, for an entity whose
 * name contains 金蟾, a coin animation every tenth tap instead. Dialogs from Showdiog can replace
 * the current Muyuentity, and upimage redraws the images from it and muyutype. onResume and
 * onPause pair EventBus registration, and onResume also either schedules the member-reward flags
 * to clear or runs a one-time three-step guide.
 */
package com.belrerel.tianyue.view.main.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrerel.tianyue.R;
import com.belrerel.tianyue.entity.FirstEvent;
import com.belrerel.tianyue.entity.Muyuentity;
import com.belrerel.tianyue.utils.MusicmuyuServer;
import com.belrerel.tianyue.utils.SharedUtil;
import com.belrerel.tianyue.utils.Showdiog;
import com.belrerel.tianyue.view.main.activity.ShowInterstitiall;
import com.belrerel.tianyue.weight.GuideView;
import com.belrerel.tianyue.weight.Textmsg;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are looked up in onCreateView and used by every other method, so onResume, taps and
 * handler callbacks rely on onCreateView having already run, which the Fragment lifecycle ensures.
 */
public class MuyuFragment extends Fragment {
    //----------广告  START-----------
  private ShowInterstitiall showInterstitiall;
    //----------广告  END-----------

    private ImageView muyueim;
    private ImageView muyueimzhugan;
    /**
     * Layout mode read by upimage (1, 2 or 3) and by daonghua, which swings the mallet image only
     * in mode 2; it starts at 1 and is also passed to two of the Showdiog pickers.
     */
    private int muyutype = 1;
    private TextView textmag;
    private TextView gongdetext;
    /**
     * Currently selected Muyuentity; set in onCreateView and replaced by the picker's onedit, and
     * its name decides whether the coin branch of daonghua fires.
     */
    private Muyuentity muyuentity;
    private ImageView foxiangim;
    private ImageView edittext;
    private ImageView selemusic;
    private ImageView showdio;
    /**
     * The most recent shrink animation, kept so animod can cancel it before a new tap starts
     * another one.
     */
    private AnimatorSet animatorSetsuofangyun1;
    private TimerTask timerTask;

    /**
     * Built on the first tap and reused, so later taps reissue startService with the same Intent.
     */
    private Intent musicserver;
    private Textmsg textmsg;

    /**
     * Posts the end-of-animation callbacks from setanimatfoxiang; onDestroy clears everything
     * queued on it.
     */
    Handler handler = new Handler();
/**
 * Three guide steps chained through their click callbacks in setGuideView.
 */
private  GuideView guideView,guideView2,guideView3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_muyu, null);


        showInterstitiall=new ShowInterstitiall();

        gongdetext = v.findViewById(R.id.gongdetext);
        // Shows the persisted count; daonghua re-reads the same key on each ordinary tap to
        // refresh it.
        gongdetext.setText(SharedUtil.getInt("todayMeritandvirtue") + "");

        v.findViewById(R.id.myactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyActivity.class));
            }
        });
        edittext = v.findViewById(R.id.edittext);
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Showdiog().showselemuyutext(getActivity(), new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity muyuentity) {

                    }

                    @Override
                    public void onecheck(boolean method) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        selemusic = v.findViewById(R.id.selemusic);
        selemusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Showdiog().showselemuyumusic(getActivity(), muyutype, new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity muyuentity) {

                    }

                    @Override
                    public void onecheck(boolean method) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        showdio = v.findViewById(R.id.showdio);
        showdio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picker whose callbacks affect this screen: onedit adopts the chosen entity and
                // redraws it, while onCancel counts as a tap through animod and reloads the
                // muyumsg label.
                new Showdiog().showselemuyu(getActivity(), muyutype, new Showdiog.OnClickeditListenerstype() {
                    @Override
                    public void onedit(Muyuentity entity) {
                        muyuentity = entity;
                        upimage(muyuentity);
                    }

                    @Override
                    public void onecheck(boolean method) {

                    }

                    @Override
                    public void onCancel() {
                        animod();

                        textmag.setText(SharedUtil.getString("muyumsg") + ":");
                    }
                });
            }
        });


        foxiangim = v.findViewById(R.id.foxiangim);
        muyueimzhugan = v.findViewById(R.id.muyueimzhugan);
        muyueim = v.findViewById(R.id.muyueim);
        // A tap on the image is the main input; animod cancels any running shrink before the tap
        // is counted.
        muyueim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animod();

            }
        });

        // Default entity shown until the picker returns another; upimage uses its image resource
        // because muyutype starts at 1.
        muyuentity = new Muyuentity(1, "经典木鱼", R.drawable.icon_homeim1, R.drawable.icon_homeims1, false);
        upimage(muyuentity);
        textmsg = v.findViewById(R.id.textmsg);
        textmag = v.findViewById(R.id.textmag);

        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so each visible period holds one
        // registration; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        textmag.setText(SharedUtil.getString("muyumsg") + ":");
        // When the reward flag is set, both ismember and ismemberjiangli are cleared 60000 ms
        // later, which brings back the tenth-tap interstitial checked in daonghua. This runnable
        // goes on a new Handler rather than the field handler, so onDestroy's
        // removeCallbacksAndMessages does not remove it.
        if(SharedUtil.getBoolean("ismemberjiangli"))
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    SharedUtil.putBoolean("ismember", false);
                    SharedUtil.putBoolean("ismemberjiangli", false);
                }
            }, 60000);
        }else{
            // The guide runs at most once because the flag is written before setGuideView, and it
            // is skipped on any resume where the reward flag is set.
            if(!SharedUtil.getBoolean("firstshowxinshou")){
                SharedUtil.putBoolean("firstshowxinshou", true);
                setGuideView();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void onEventMainThread(FirstEvent firstEvent) {

        if (firstEvent.getMsg().equals("MuyuFragment")) {


        }
        if (firstEvent.getMsg().equals("noMuyuFragment")) {


        }
    }


    /**
     * Entry point for one tap, used by the image click, the picker's cancel and, when automuyu is
     * on, the end of each frame animation. Cancelling first means a quick second tap restarts the
     * shrink from full size instead of leaving two animators driving the same properties.
     */
    public void animod() {
        if (animatorSetsuofangyun1 != null) {
            animatorSetsuofangyun1.cancel();
        }
        daonghua();
    }

    /**
     * Tap counter shared by daonghua's branches; it starts at 0, so the very first tap already
     * satisfies i % 10 == 0.
     */
    int i = 0;

    /**
     * Handles one tap; both the coin branch and the ordinary branch add one to i, so i counts the
     * taps handled since the last reset at 200.
     */
    public void daonghua() {
        // 每敲200次播放一次佛像动画
        if (i == 200) {
            // At 200 the counter resets and the plain images give way to the type 1 frame
            // animation. Because i is then 0, the coin test below fails (i > 1) and the else
            // branch still runs in the same call: the ad check fires, the message and count
            // update, and i becomes 1.
            i = 0;
            if (timerTask != null) {
                timerTask.cancel();
            }
            foxiangim.setVisibility(View.VISIBLE);
            muyueim.setVisibility(View.GONE);
            muyueimzhugan.setVisibility(View.GONE);
            setanimatfoxiang(foxiangim, 1);


        }
        // Only for names containing 金蟾, every tenth tap from 10 on plays the type 2 coin animation
        // in place of the ordinary tap, with no ad check, message or service start. Example: i =
        // 10 becomes 11 and the coins play; the main image stays visible and only the mallet is
        // hidden.
        if (i % 10 == 0 && i > 1 && muyuentity.getName().contains("金蟾")) {
            i = i + 1;
            if (timerTask != null) {
                timerTask.cancel();
            }
            foxiangim.setVisibility(View.VISIBLE);
            muyueimzhugan.setVisibility(View.GONE);

            setanimatfoxiang(foxiangim, 2);


        } else {

            // For other entities the interstitial check runs at i = 0, 10, 20 and so on, and is
            // skipped while ismember is true.
            if (i % 10 == 0) {

                if (!SharedUtil.getBoolean("ismember")) {
                    showInterstitiall.show(getActivity(),"木鱼");
                }
            }


            textmsg.settext("功德+1");
            gongdetext.setText(SharedUtil.getInt("todayMeritandvirtue") + "");
            i = i + 1;


            // In mode 2 the mallet rotates 8 degrees and back over 500 ms; a pivot at x 0 and its
            // measured height puts the hinge at its bottom-left corner.
            if (muyueimzhugan.getVisibility() == View.VISIBLE && muyutype == 2) {


                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(muyueimzhugan, "rotation", 0f, 8f, 0f);
                animatorSet.setDuration(500);
                animatorSet.play(animator1);
                animatorSet.start();
                muyueimzhugan.setPivotX(0);
                muyueimzhugan.setPivotY(muyueimzhugan.getMeasuredHeight());

            }


            // Shrinks the image to 90% on both axes and back over 500 ms; the reference is stored
            // so the next animod can cancel it.
            animatorSetsuofangyun1 = new AnimatorSet();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(muyueim, "scaleX", 1f, 0.9f, 1f);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(muyueim, "scaleY", 1f, 0.9f, 1f);
            animatorSetsuofangyun1.setDuration(500);//设置动画持续的时长

            animatorSetsuofangyun1.play(animator2).with(animator3);//这里是控制动画播放的前后顺序的
            animatorSetsuofangyun1.start();


            // Every tap in this branch, the first included, calls startService; for a service that
            // is already running Android delivers another start command rather than creating a
            // second instance.
            if(musicserver==null)
            {
                musicserver = new Intent(getActivity(), MusicmuyuServer.class);
                getActivity().startService(musicserver);
            }else{
                getActivity().startService(musicserver);
            }



        }
    }

    /**
     * Only modes 1 to 3 change anything; any other muyutype leaves the images as they are. Mode 1
     * uses the entity's image, mode 2 ignores the entity and uses fixed images with the mallet
     * shown, mode 3 uses the entity's image, and modes 2 and 3 hide the picker button.
     */
    public void upimage(Muyuentity muyuentity) {

        if (muyutype == 1) {
            muyueim.setImageResource(muyuentity.getYunimaid());
        }
        if (muyutype == 2) {
            muyueim.setImageResource(R.drawable.icon_zgmuyu1);
            muyueimzhugan.setImageResource(R.drawable.icon_zhugan1);
            muyueimzhugan.setVisibility(View.VISIBLE);
            showdio.setVisibility(View.GONE);

        }
        if (muyutype == 3) {
            muyueim.setImageResource(muyuentity.getYunimaid());
            showdio.setVisibility(View.GONE);

        }
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
        }
        // Drops pending end-of-animation callbacks so they do not touch views or start another tap
        // after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds a frame animation as the view's background, starts it and posts a callback for when
     * its total duration has passed. Each frame lasts 150 ms, so type 1 with 21 frames runs 3150
     * ms and type 2 with 32 frames runs 4800 ms.
     */
    public void setanimatfoxiang(ImageView iv, int type) {


        AnimationDrawable animationDrawable = new AnimationDrawable();
        if (type == 1) {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_01), 150); //添加第一张图片
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_02), 150); //添加第二张图片
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_03), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_04), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_05), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_06), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_07), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_08), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_09), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_10), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_11), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_12), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_13), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_14), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_15), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_16), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_17), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_18), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_19), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_21), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_foxiang_22), 150);
            iv.setBackground(animationDrawable);
        }
        if (type == 2) {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi01), 150); //添加第一张图片
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi02), 150); //添加第二张图片
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi03), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi04), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi05), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi06), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi07), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi08), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi09), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi10), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi11), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi12), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi13), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi14), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi15), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi16), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi17), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi18), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi19), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi21), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi22), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi23), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi24), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi25), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi26), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi27), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi28), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi29), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi30), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi31), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi32), 150);
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.icon_jinbi33), 150);
            iv.setBackground(animationDrawable);
        }
        iv.setVisibility(View.VISIBLE);
        AnimationDrawable aad = (AnimationDrawable) iv.getBackground();  //获取动画对象
        int numberOfFrames = aad.getNumberOfFrames();  //aad中图片个数
        // The delay is summed from the frames instead of being fixed, so adding or removing a
        // frame above changes the hide delay with it.
        int timer = 0;
        for (int i = 0; i < numberOfFrames; i++) {
            timer += aad.getDuration(i);
        }
        aad.start();


        // After the last frame the animation view is hidden and the wooden fish, plus the mallet
        // in mode 2, is shown again; with automuyu set, animod runs here, so tapping continues
        // without user input.
        handler.postDelayed(new Runnable() {
            @Override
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
        }, timer);
    }



    /**
     * Builds three guide overlays, each pointing a custom image at one button over a shadow
     * background; tapping a step hides it and shows the next (edit, music, picker), and the last
     * posts FirstEvent "showxinshouzy" on EventBus.
     */
    private void setGuideView(){

        ImageView showImage1=new ImageView(getContext());
        showImage1.setImageResource(R.drawable.icon_xszy1);
        showImage1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));


        ImageView showImage2=new ImageView(getContext());
        showImage2.setImageResource(R.drawable.icon_xszy2);
        showImage2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));


        ImageView showImage3=new ImageView(getContext());
        showImage3.setImageResource(R.drawable.icon_xszy3);
        showImage3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));


         guideView = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(edittext)
                .setCustomGuideView( showImage1)
                 .setDirction(GuideView.Direction.RIGHT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                 .setOffset(-100, 0)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView.hide();
                        guideView2.show();
                    }
                })
                .build();



        guideView2 = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(selemusic)
                .setCustomGuideView( showImage2)
                .setOffset( 100, 0)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {

                        guideView2.hide();
                        guideView3.show();
                    }
                })
                .build();



        guideView3 = GuideView.Builder
                .newInstance(getActivity())
                .setTargetView(showdio)
                .setCustomGuideView( showImage3)
                .setOffset(100, 0)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {

                        guideView3.hide();

                        EventBus.getDefault().post(new FirstEvent("showxinshouzy"));

                    }
                })
                .build();

        // Only the first step is shown here; the other two appear through the click chain.
        guideView.show();
    }

}
