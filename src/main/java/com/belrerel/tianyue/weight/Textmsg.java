/*
 * Each settext call first increments the two merit counters in SharedUtil. It then adds a
 * bottom-centred label and runs a one-second animation that moves it up while fading it out. The
 * end listener removes the label, so rapid calls stack several labels that each remove themselves.
 */
package com.belrerel.tianyue.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.tianyue.utils.SharedUtil;

/**
 * 功德飘字：每次 settext 记一次功德（今日与累计），并让文字从本控件底部向上飘起、渐隐后移除。
 */
public class Textmsg extends RelativeLayout {

    public Textmsg(Context context) {
        this(context, null);
    }

    public Textmsg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Textmsg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 飘起的文字可以越过本控件的上边
        setClipChildren(false);
    }

    /**
     * 功德加一后立即写入，调用方紧接着读取 "todayMeritandvirtue" 刷新显示。
     */
    public void settext(String text) {
        SharedUtil.putInt("todayMeritandvirtue", SharedUtil.getInt("todayMeritandvirtue") + 1);
        SharedUtil.putInt("Meritandvirtue", SharedUtil.getInt("Meritandvirtue") + 1);

        final TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#FFD98C"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(textView, params);

        // 上飘距离：控件高度的一半，至少 60dp
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        // getHeight is 0 before the first layout, so the 60 dp floor applies then. At xhdpi, 60 dp
        // is 120 px, and a view 400 px tall floats the label 200 px.
        float distance = Math.max(getHeight() / 2f, min);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator up = ObjectAnimator.ofFloat(textView, "translationY", 0f, -distance);
        ObjectAnimator fade = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        animatorSet.setDuration(1000);
        // Both animators share the 1000 ms duration and start together.
        animatorSet.play(up).with(fade);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each label when its animation ends keeps finished labels from piling up
                // in the layout.
                removeView(textView);
            }
        });
        animatorSet.start();
    }
}
