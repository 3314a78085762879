/*
 * One-shot switch view. The constructor's click listener sets isselect, recolors the view and
 * notifies the listener. isselect is never reset, so only the first click has any effect.
 */
package com.belrerel.tianyue.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点香用的打火机，占位图是一块纯色：未点火灰色，点火后橙色。第一次点击点火，回调 onClick(true) 一次；
 * 之后的点击不再回调（调用方在回调里安排的 TimerTask 只能安排一次）。
 */
public class FireView extends View {

    private boolean isselect;
    private OnItemClickListener onItemClickListener;

    public FireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#9E9E9E"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isselect) {
                    return;
                }
                isselect = true;
                setBackgroundColor(Color.parseColor("#FF9800"));
                // setOnItemClickListener must be called before the first tap, since the listener
                // is called with no null check.
                onItemClickListener.onClick(true);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(boolean isselect);
    }
}
