/*
 * Each settext call cancels any running animation, resets alpha to 0 and scale to 0.6, then
 * animates all three to 1 over 400 ms.
 */
package com.belrerel.tianyue.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 鞭炮祝福语：settext 换上新的祝福语，重新显示并淡入放大。
 */
public class Textzhufumsg extends AppCompatTextView {

    public Textzhufumsg(Context context) {
        super(context);
    }

    public Textzhufumsg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Textzhufumsg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 只在放鞭炮时调用：放完一场后会被设为 GONE，下一场点火后这里重新设为可见。
     */
    public void settext(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        // Cancelling first means a quick second call starts from the reset values, not from
        // mid-animation.
        animate().cancel();
        setAlpha(0f);
        setScaleX(0.6f);
        setScaleY(0.6f);
        animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400).start();
    }
}
