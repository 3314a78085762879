/*
 * Shows a full-screen frame-by-frame fireworks animation behind a transparent status bar, and
 * closes when the close image is tapped. onCreate reads the integer extra "type" and maps it to
 * one of six frame sets. addaino builds an AnimationDrawable from that set and installs it as the
 * ImageView's background. setanimatdandancirculate then reads the background back, totals its
 * frame durations and starts it, so it must run after addaino. The handler and the
 * animationDrawabledandan field link that first start to a second start posted one full pass
 * later.
 */
package com.belrerel.tianyue.view.sonview.home;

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

import java.util.Random;

/**
 * Screen that hosts the animation; the only state it keeps between calls is the handler and the
 * last drawable started, both read again by the delayed task.
 */
public class FireworksActivity extends AppCompatActivity {
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * looper of the main thread, where Android constructs activities; the delayed restart
     * therefore runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Holds the drawable most recently started by setanimatdandancirculate; it stays null until
     * that method runs, and the delayed task checks for null before using it.
     */
    private AnimationDrawable animationDrawabledandan;
    /**
     * Lays out the screen, makes the status bar see-through, wires the close button and picks the
     * animation. The order matters: findViewById only finds views after setContentView, and the
     * animation can only start once addaino has set the background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first so the AppCompat setup is in place before the content
        // view is set.
        super.onCreate(savedInstanceState);
        // Must precede every findViewById below; without it imgclose and imageview are not found,
        // and the calls made on them fail.
        setContentView(R.layout.activity_fireworks);
        //状态栏
        Window window = getWindow();
        // From API 21 the status bar colour can be set directly, so that branch paints the bar
        // transparent; older versions lack setStatusBarColor and fall back to the translucent
        // flag.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // While the window is flagged translucent status, the colour passed to
            // setStatusBarColor is not applied, so the flag is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets the layout extend under the status bar, so the animation fills the top of the
            // screen instead of stopping below the bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself, which this flag requests.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent colour, combined with the full-screen layout flag, lets the layout's
            // content show through the bar.
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Pre-Lollipop path: the bar becomes translucent and content is laid out beneath it,
            // the nearest effect available without setStatusBarColor.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Tapping the close image finishes the activity.
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra defaults to 1 when the launching intent does not carry it, so a plain launch
        // takes the random branch below.
        int type = getIntent().getIntExtra("type", 1);
        ImageView imageView = findViewById(R.id.imageview);
        // Maps the requested type onto the six frame sets in addaino. A request of 1 picks set 1,
        // 2 or 3 at random; any other value n becomes n + 2, so 2 gives 4, 3 gives 5 and 4 gives
        // 6. A value of 0 gives 2, while 5 or more gives 7 or higher, which no case in addaino
        // matches, so the background stays as the layout defined it.
        if (type == 1) {
            // nextInt(3) yields 0, 1 or 2, so type ends as 1, 2 or 3 with equal chance; a draw of
            // 2, for example, gives 3 and the c frames.
            type += new Random().nextInt(3);
            addaino(type, imageView);
        } else {
            // The offset of two shifts requested types 2 to 4 past the random range, onto sets 4
            // to 6 (the d, e and f frames).
            type += 2;
            addaino(type, imageView);
        }
        // Runs after addaino because it reads the background addaino just installed; when no case
        // matched, it works on the layout's own background instead.
        setanimatdandancirculate(imageView);
    }

    /**
     * Starts the background animation of imageView and schedules one more start after a single
     * full pass. The background must be an AnimationDrawable, since it is cast without a check.
     * The delay is summed from the per-frame durations, so it tracks the frame count: 29 frames of
     * 100 ms in set 1 give 2900 ms, and 44 frames in set 4 give 4400 ms.
     */
    public void setanimatdandancirculate(ImageView imageView) {
        // Forces the view visible whatever visibility the layout gave it, so the animation can be
        // seen.
        imageView.setVisibility(View.VISIBLE);
        //获取帧动画对象
        animationDrawabledandan = (AnimationDrawable) imageView.getBackground();
        //获取帧动画的帧数
        int number = animationDrawabledandan.getNumberOfFrames();
        // 帧动画完整播放一次的时间
        int time = 0;
        // Visits each frame index from 0 to number - 1. With no frames, number is 0, time stays 0
        // and the restart below is posted with no delay.
        for (int i = 0; i < number; i++) {
            // 获取单个帧停留的时间
            time += animationDrawabledandan.getDuration(i);
        }
        // The first start happens at once, still inside onCreate.
        animationDrawabledandan.start();
        // Posted once, not repeated: after time milliseconds the runnable calls start again on the
        // stored drawable, and nothing posts it again afterwards. The drawables built in addaino
        // are not marked one-shot, so AnimationDrawable loops them on its own.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the field when the task runs, not a captured local, so it acts on
                // whichever drawable was stored last if the method ran more than once; the check
                // covers the field's initial null.
                if (animationDrawabledandan != null) {
                    animationDrawabledandan.start();
                }
            }
        }, time);
    }

    /**
     * Builds a fresh AnimationDrawable for a type from 1 to 6 and sets it as imageView's
     * background. Each case adds its frames in sequence, each shown for 100 ms, and ends with the
     * same setBackground call. Any other type is only logged and leaves the background untouched,
     * so the cast in setanimatdandancirculate then depends on what the layout set.
     */
    public void addaino(int type, ImageView imageView) {
        // Logs the chosen type under the tag print, prefixed with the class's simple name; this
        // shows which set the random branch actually picked.
        Log.d("print", getClass().getSimpleName() + ">>>>-----查看动画-------->" + type);
        // Each call creates a new drawable, so calling again replaces the background instead of
        // appending frames to the old one.
        AnimationDrawable frameAnimation = new AnimationDrawable();
        switch (type) {
            // Set 1: 29 frames, a01 to a29, so one pass takes 2900 ms.
            case 1:
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a01), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a02), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a03), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a04), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a05), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a06), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a07), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a08), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a09), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a10), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a11), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a12), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a13), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a14), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a15), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a16), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a17), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a18), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a19), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a20), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a21), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a22), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a23), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a24), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a25), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a26), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a27), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a28), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_a29), 100);
                // The drawable goes in as the view's background because that is where
                // setanimatdandancirculate looks for it; setting it as the image instead would put
                // it where that lookup does not reach.
                imageView.setBackground(frameAnimation);
                break;
            // Set 2: 33 frames, b01 to b33, so one pass takes 3300 ms.
            case 2:
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b01), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b02), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b03), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b04), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b05), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b06), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b07), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b08), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b09), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b10), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b11), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b12), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b13), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b14), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b15), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b16), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b17), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b18), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b19), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b20), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b21), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b22), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b23), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b24), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b25), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b26), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b27), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b28), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b29), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b30), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b31), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b32), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_b33), 100);
                imageView.setBackground(frameAnimation);
                break;
            // Set 3: 35 frames, c01 to c35, so one pass takes 3500 ms.
            case 3:
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c01), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c02), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c03), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c04), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c05), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c06), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c07), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c08), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c09), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c10), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c11), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c12), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c13), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c14), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c15), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c16), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c17), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c18), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c19), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c20), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c21), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c22), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c23), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c24), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c25), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c26), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c27), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c28), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c29), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c30), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c31), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c32), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c33), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c34), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_c35), 100);
                imageView.setBackground(frameAnimation);
                break;
            // Set 4: 44 frames, so one pass takes 4400 ms. Unlike the other sets, the order does
            // not follow the numbering: it plays d21 to d44 first, then wraps to d01 through d20,
            // so each pass starts midway through the numbered images.
            case 4:
                // First of the 24 frames from d21 to d44 that open set 4.
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d21), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d22), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d23), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d24), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d25), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d26), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d27), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d28), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d29), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d30), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d31), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d32), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d33), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d34), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d35), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d36), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d37), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d38), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d39), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d40), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d41), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d42), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d43), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d44), 100);
                // Second half of set 4: after d44 the sequence continues from d01, and d20 is the
                // last frame before the loop returns to d21.
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d01), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d02), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d03), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d04), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d05), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d06), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d07), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d08), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d09), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d10), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d11), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d12), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d13), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d14), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d15), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d16), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d17), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d18), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d19), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_d20), 100);
                imageView.setBackground(frameAnimation);
                break;
            // Set 5: 28 frames, e01 to e28, so one pass takes 2800 ms.
            case 5:
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e01), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e02), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e03), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e04), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e05), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e06), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e07), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e08), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e09), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e10), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e11), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e12), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e13), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e14), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e15), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e16), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e17), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e18), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e19), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e20), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e21), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e22), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e23), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e24), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e25), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e26), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e27), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_e28), 100);
                imageView.setBackground(frameAnimation);
                break;
            // Set 6: 27 frames, f01 to f27, so one pass takes 2700 ms; this is the highest type
            // onCreate produces from requests 1 to 4, reached by a request of 4.
            case 6:
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f01), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f02), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f03), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f04), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f05), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f06), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f07), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f08), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f09), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f10), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f11), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f12), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f13), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f14), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f15), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f16), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f17), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f18), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f19), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f20), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f21), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f22), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f23), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f24), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f25), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f26), 100);
                frameAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_dzyanhua_f27), 100);
                // Last setBackground in the switch. With no default case, a type outside 1 to 6
                // falls through to the end, leaving the new drawable empty and unused.
                imageView.setBackground(frameAnimation);
                break;
        }
    }



}
