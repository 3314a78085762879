package com.belrerel.tianyue.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 点香用的打火机：第一次点击点火，回调 onClick(true) 一次并画出火苗；之后的点击不再回调
 * （调用方在回调里安排的 TimerTask 只能安排一次）。
 */
public class FireView extends View {

    private boolean isselect;
    private OnItemClickListener onItemClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rectF = new RectF();

    public FireView(Context context) {
        this(context, null);
    }

    public FireView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isselect) {
                    return;
                }
                isselect = true;
                invalidate();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(true);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时默认 48dp × 96dp
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);

        // 机身
        paint.setColor(Color.parseColor("#C62828"));
        rectF.set(left + w * 0.2f, top + h * 0.45f, left + w * 0.8f, top + h);
        canvas.drawRoundRect(rectF, w * 0.08f, w * 0.08f, paint);
        paint.setColor(Color.parseColor("#EF5350"));
        rectF.set(left + w * 0.28f, top + h * 0.5f, left + w * 0.36f, top + h * 0.95f);
        canvas.drawRoundRect(rectF, w * 0.04f, w * 0.04f, paint);

        // 金属头
        paint.setColor(Color.parseColor("#9E9E9E"));
        rectF.set(left + w * 0.2f, top + h * 0.33f, left + w * 0.8f, top + h * 0.45f);
        canvas.drawRect(rectF, paint);
        paint.setColor(Color.parseColor("#757575"));
        rectF.set(left + w * 0.55f, top + h * 0.28f, left + w * 0.7f, top + h * 0.33f);
        canvas.drawRect(rectF, paint);
        // 砂轮
        paint.setColor(Color.parseColor("#616161"));
        canvas.drawCircle(left + w * 0.36f, top + h * 0.33f, w * 0.1f, paint);

        if (isselect) {
            // 火苗：外焰橙色，内焰黄色
            float cx = left + w * 0.625f;
            float base = top + h * 0.28f;
            drawFlame(canvas, cx, top + h * 0.02f, base, w * 0.2f, Color.parseColor("#FF9800"));
            drawFlame(canvas, cx, top + h * 0.1f, base, w * 0.1f, Color.parseColor("#FFEB3B"));
        }
    }

    private void drawFlame(Canvas canvas, float cx, float flameTop, float base, float half, int color) {
        float mid = flameTop + (base - flameTop) * 0.55f;
        path.reset();
        path.moveTo(cx, flameTop);
        path.cubicTo(cx + half * 0.4f, mid - (base - flameTop) * 0.2f, cx + half, mid, cx + half * 0.6f, base - (base - flameTop) * 0.1f);
        path.quadTo(cx, base + (base - flameTop) * 0.05f, cx - half * 0.6f, base - (base - flameTop) * 0.1f);
        path.cubicTo(cx - half, mid, cx - half * 0.4f, mid - (base - flameTop) * 0.2f, cx, flameTop);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    public interface OnItemClickListener {
        void onClick(boolean isselect);
    }
}
