package com.belrerel.tianyue.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 新手引导蒙层：盖满整个窗口，用背景色压暗屏幕，目标控件处留出圆形或矩形的空洞，
 * 引导图按方向和偏移放在目标旁边，点击任意处回调 OnClickCallback。
 * 位置在布局时从目标控件的窗口坐标算出，目标尚未布局时也可以 show()。
 */
public class GuideView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Context mContext;
    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape myShape = MyShape.CIRCULAR;
    private int radius;
    private int offsetX, offsetY;
    private OnClickCallback onclickListener;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 目标控件在本视图中的位置；为空表示目标还没有大小
     */
    private final Rect targetRect = new Rect();
    private final RectF holeRect = new RectF();
    private boolean hasTarget;

    public GuideView(Context context) {
        super(context);
        mContext = context;
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#99000000"));
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclickListener != null) {
                    onclickListener.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        if (getParent() != null) {
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * 目标控件移动或改变大小后重新摆放。
     */
    @Override
    public void onGlobalLayout() {
        if (updateTarget()) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * 重新读取目标控件的位置，返回是否有变化。
     */
    private boolean updateTarget() {
        boolean had = hasTarget;
        int l = targetRect.left, t = targetRect.top, r = targetRect.right, b = targetRect.bottom;
        if (targetView != null && targetView.getWidth() > 0 && targetView.getHeight() > 0 && targetView.isAttachedToWindow()) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            int left = target[0] - self[0];
            int top = target[1] - self[1];
            targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
            hasTarget = true;
        } else {
            targetRect.setEmpty();
            hasTarget = false;
        }
        if (hasTarget) {
            if (myShape == MyShape.CIRCULAR) {
                float r0 = radius > 0 ? radius
                        : (float) Math.sqrt(targetRect.width() * targetRect.width() + targetRect.height() * targetRect.height()) / 2f;
                holeRect.set(targetRect.exactCenterX() - r0, targetRect.exactCenterY() - r0,
                        targetRect.exactCenterX() + r0, targetRect.exactCenterY() + r0);
            } else {
                holeRect.set(targetRect);
            }
        } else {
            holeRect.setEmpty();
        }
        return had != hasTarget || l != targetRect.left || t != targetRect.top
                || r != targetRect.right || b != targetRect.bottom;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateTarget();
        if (customGuideView == null || customGuideView.getParent() != this) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int cw = customGuideView.getMeasuredWidth();
        int ch = customGuideView.getMeasuredHeight();
        int x, y;
        if (!hasTarget) {
            x = (width - cw) / 2;
            y = (height - ch) / 2;
        } else if (direction == Direction.TOP) {
            x = (int) (holeRect.centerX() - cw / 2f);
            y = (int) holeRect.top - ch;
        } else if (direction == Direction.LEFT_BOTTOM) {
            x = (int) holeRect.left - cw;
            y = (int) holeRect.bottom;
        } else if (direction == Direction.RIGHT_BOTTOM) {
            x = (int) holeRect.right;
            y = (int) holeRect.bottom;
        } else {
            x = (int) (holeRect.centerX() - cw / 2f);
            y = (int) holeRect.bottom;
        }
        x += offsetX;
        y += offsetY;
        // 引导图不出屏
        if (cw <= width) {
            x = Math.max(0, Math.min(x, width - cw));
        }
        if (ch <= height) {
            y = Math.max(0, Math.min(y, height - ch));
        }
        customGuideView.layout(x, y, x + cw, y + ch);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hasTarget) {
            if (myShape == MyShape.CIRCULAR) {
                path.addCircle(holeRect.centerX(), holeRect.centerY(), holeRect.width() / 2f, Path.Direction.CW);
            } else {
                path.addRoundRect(holeRect, radius, radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, bgPaint);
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
         * 圆形时是空洞的半径，矩形时是圆角半径（像素）。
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

        public GuideView build() {
            View custom = guiderView.customGuideView;
            if (custom != null && custom.getParent() == null) {
                guiderView.addView(custom);
            }
            return guiderView;
        }
    }
}
