/*
 * Builder fills the fields, and build adds the guide view as the only child; show attaches the
 * overlay to the activity's decor view. onLayout computes holeRect from the target's window
 * position and places the guide view beside it. dispatchDraw then paints the background with that
 * hole cut out before drawing the child. holeRect is the state shared by layout and drawing, so
 * the hole only moves when a layout pass runs.
 */
package com.belrerel.tianyue.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 新手引导蒙层：盖满整个窗口，用背景色压暗屏幕，目标控件处留出圆形或矩形的空洞，
 * 引导图按方向和偏移放在目标旁边，点击任意处回调 OnClickCallback。
 */
public class GuideView extends FrameLayout {

    private final Context mContext;
    private View targetView;
    private View customGuideView;
    private Direction direction;
    /**
     * Defaults to a circular hole when setShape is not called.
     */
    private MyShape myShape = MyShape.CIRCULAR;
    /**
     * Used only for the rectangular hole's corner rounding; the circle's size comes from the
     * target instead.
     */
    private int radius;
    private int offsetX, offsetY;
    private OnClickCallback onclickListener;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF holeRect = new RectF();

    public GuideView(Context context) {
        super(context);
        mContext = context;
        // Clicks on the overlay reach this listener, and the callback is called with no check, so
        // it must be set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickListener.onClickedGuideView();
            }
        });
    }

    public void show() {
        // The context must be an Activity, since it is cast to one to reach the window's decor
        // view.
        ViewGroup decorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * 空洞取目标控件在本视图中的位置，引导图放在空洞旁边。
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both positions are taken in window coordinates and subtracted, giving the target's
        // position inside this overlay wherever the overlay itself starts.
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float l = target[0] - self[0];
        float t = target[1] - self[1];
        float w = targetView.getWidth();
        float h = targetView.getHeight();
        if (myShape == MyShape.CIRCULAR) {
            // The circle passes through the target's corners because its radius is half the
            // diagonal. For example, a 60 x 80 target gives r = 50 and a 100 x 100 hole box
            // centred on the target.
            float r = (float) Math.sqrt(w * w + h * h) / 2f;
            holeRect.set(l + w / 2f - r, t + h / 2f - r, l + w / 2f + r, t + h / 2f + r);
        } else {
            holeRect.set(l, t, l + w, t + h);
        }
        // Measured sizes are ready because measuring precedes layout.
        int cw = customGuideView.getMeasuredWidth();
        int ch = customGuideView.getMeasuredHeight();
        int x, y;
        // TOP centres the guide above the hole, and LEFT_BOTTOM puts its top-right corner at the
        // hole's bottom-left. Any other direction, including null, puts its top-left corner at the
        // hole's bottom-right.
        if (direction == Direction.TOP) {
            x = (int) (holeRect.centerX() - cw / 2f);
            y = (int) holeRect.top - ch;
        } else if (direction == Direction.LEFT_BOTTOM) {
            x = (int) holeRect.left - cw;
            y = (int) holeRect.bottom;
        } else {
            x = (int) holeRect.right;
            y = (int) holeRect.bottom;
        }
        // Offsets are added after placement. For example, RIGHT_BOTTOM with hole right 200, bottom
        // 300 and offset (-20, 10) puts the guide at (180, 310).
        x += offsetX;
        y += offsetY;
        // Laying out the child here replaces the position super.onLayout gave it.
        customGuideView.layout(x, y, x + cw, y + ch);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        // Under EVEN_ODD, the area covered by both the full rectangle and the hole counts as
        // outside, so the hole stays unpainted.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (myShape == MyShape.CIRCULAR) {
            // The hole box is square for the circle, so half its width is the circle's radius.
            path.addCircle(holeRect.centerX(), holeRect.centerY(), holeRect.width() / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(holeRect, radius, radius, Path.Direction.CW);
        }
        canvas.drawPath(path, bgPaint);
        // Drawing the dimmed background first keeps the guide view on top of it.
        super.dispatchDraw(canvas);
    }

    public enum Direction {
        TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    public static class Builder {
        private final GuideView guiderView;

        private Builder(Context context) {
            guiderView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guiderView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guiderView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guiderView.direction = dir;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guiderView.myShape = shape;
            return this;
        }

        /**
         * 矩形空洞的圆角半径（像素）。
         */
        public Builder setRadius(int radius) {
            guiderView.radius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.bgPaint.setColor(color);
            return this;
        }

        public Builder setOffset(int x, int y) {
            guiderView.offsetX = x;
            guiderView.offsetY = y;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guiderView.onclickListener = callback;
            return this;
        }

        /**
         * setCustomGuideView must come before build, and setTargetView before the first layout,
         * since onLayout reads both.
         */
        public GuideView build() {
            guiderView.addView(guiderView.customGuideView);
            return guiderView;
        }
    }
}
