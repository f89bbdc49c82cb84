/*
 * Draws a 3x3 gesture pad, collects in order the cells a finger passes, and on lift reports the
 * sequence to an OnCompleteListener. Touch events feed select, which records the cells that
 * hitCell finds. finish converts the list, clears it, then picks onShort, onComplete or onError.
 * Layout computes the centers and radius that hit testing and drawing share, so touches are
 * ignored until a size is known.
 */
package com.zenroro.smartone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenroro.smartone.util.MathUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 九宫格手势密码
 * 格子按行编号 0-8。status 0 为设置模式：第一次绘制直接回调 onComplete，之后的绘制与第一次一致则
 * onComplete，否则 onError。status 1 为验证模式：未设置本地密码 (setPassword) 时直接 onComplete，
 * 交给调用方校验。少于 4 点回调 onShort。每次抬手后清空轨迹。
 */
public class CustomLockView extends View {

    public static final int STATUS_SET = 0;
    public static final int STATUS_VERIFY = 1;
    private static final int MIN_POINTS = 4;

    /**
     * Set through setStatus, which also clears password, so setPassword must be called after
     * setStatus or the password is lost.
     */
    private int status = STATUS_SET;
    private boolean isShow = true;
    private OnCompleteListener onCompleteListener;
    /** 设置模式下第一次的结果，或验证模式下的本地密码 */
    private int[] password;

    /**
     * Centers indexed by cell, with x at [0] and y at [1], filled in onSizeChanged.
     */
    private final float[][] centers = new float[9][2];
    private float radius;
    private final List<Integer> selected = new ArrayList<>();
    private float moveX, moveY;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomLockView(Context context) {
        this(context, null);
    }

    public CustomLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(density);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3 * density);
        linePaint.setColor(Color.parseColor("#4F92F3"));
    }

    public void setStatus(int status) {
        this.status = status;
        password = null;
        reset();
    }

    /** 是否显示轨迹和方向箭头 */
    public void setShow(boolean show) {
        this.isShow = show;
        invalidate();
    }

    /** 验证模式的本地密码，null 表示交给调用方校验 */
    public void setPassword(int[] password) {
        this.password = password == null ? null : password.clone();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        // Height follows width: when unspecified it equals the width, and under AT_MOST it is the
        // smaller of the width and the limit.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(w, MeasureSpec.getSize(heightMeasureSpec)) : w;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cells fill the largest centered square. Example: 900x1200 gives side 900, cell 300
        // and top offset 150, so cell 4 (column 1, row 1) is centered at (450, 600) with radius
        // 90.
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f, top = (h - side) / 2f;
        for (int i = 0; i < 9; i++) {
            centers[i][0] = left + cell * (i % 3 + 0.5f);
            centers[i][1] = top + cell * (i / 3 + 0.5f);
        }
        radius = cell * 0.3f;
    }

    /** 点 (x, y) 落在哪个格子的圆内，-1 表示不在任何格子内 */
    private int hitCell(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // A touch counts up to 1.3 radii from a center, 117 px in that example. That is 0.39
            // of a cell, under half, so neighbouring zones never overlap and the first match is
            // the only one.
            if (MathUtil.distance(x, y, centers[i][0], centers[i][1]) <= radius * 1.3f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // radius stays 0 until the first onSizeChanged, so touches before layout are refused.
        if (!isEnabled() || radius <= 0) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selected.clear();
                select(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched historical points are checked too, so a fast swipe does not skip the
                // cells between two events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    select(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                select(x, y);
                break;
            case MotionEvent.ACTION_UP:
                select(x, y);
                finish();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        moveX = x;
        moveY = y;
        invalidate();
        return true;
    }

    private void select(float x, float y) {
        int index = hitCell(x, y);
        // Each cell is taken once, and returning to it later is ignored. A line across a cell only
        // counts it if the finger passes within its hit zone.
        if (index >= 0 && !selected.contains(index)) {
            selected.add(index);
        }
    }

    private void finish() {
        int[] result = new int[selected.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = selected.get(i);
        }
        // The trail is cleared before the listener runs, so the view is already blank when the
        // callback reacts.
        reset();
        // A lift that touched no cell gives no callback at all.
        if (result.length == 0 || onCompleteListener == null) {
            return;
        }
        if (result.length < MIN_POINTS) {
            onCompleteListener.onShort();
        } else if (password == null) {
            // The result is copied into password only in set mode. It then becomes the reference
            // for the next drawing and stays so after an onError.
            if (status == STATUS_SET) {
                password = result.clone();
            }
            onCompleteListener.onComplete(result);
        } else if (Arrays.equals(password, result)) {
            onCompleteListener.onComplete(result);
        } else {
            onCompleteListener.onError(result);
        }
    }

    private void reset() {
        selected.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int normal = Color.parseColor("#CCCCCC"), active = Color.parseColor("#4F92F3");
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            circlePaint.setColor(on ? active : normal);
            dotPaint.setColor(on ? active : normal);
            canvas.drawCircle(centers[i][0], centers[i][1], radius, circlePaint);
            canvas.drawCircle(centers[i][0], centers[i][1], radius / 4, dotPaint);
        }
        // With isShow false the cells still change colour, but no trail or arrows are drawn.
        if (!isShow || selected.isEmpty()) {
            return;
        }
        // 轨迹
        Path path = new Path();
        for (int i = 0; i < selected.size(); i++) {
            float[] c = centers[selected.get(i)];
            if (i == 0) path.moveTo(c[0], c[1]);
            else path.lineTo(c[0], c[1]);
        }
        // The path ends at the last touch point; after lift the selection is empty, so only the
        // cells are drawn.
        path.lineTo(moveX, moveY);
        canvas.drawPath(path, linePaint);
        // 方向箭头：画在起点格子内，指向下一个格子
        dotPaint.setColor(active);
        // The loop stops one short, so the last selected cell gets no arrow.
        for (int i = 0; i < selected.size() - 1; i++) {
            float[] a = centers[selected.get(i)], b = centers[selected.get(i + 1)];
            double degrees = MathUtil.pointTotoDegrees(b[0] - a[0], b[1] - a[1]);
            drawArrow(canvas, a[0], a[1], (float) -degrees);
        }
    }

    private void drawArrow(Canvas canvas, float cx, float cy, float rotate) {
        float d = radius / 2;
        Path arrow = new Path();
        // With d at half the radius, the triangle has its tip 5/6 of the radius below the center
        // and its base half a radius below and half a radius wide. It is then rotated about the
        // cell center.
        arrow.moveTo(cx, cy + radius - d / 3);
        arrow.lineTo(cx - d / 2, cy + radius - d);
        arrow.lineTo(cx + d / 2, cy + radius - d);
        arrow.close();
        canvas.save();
        canvas.rotate(rotate, cx, cy);
        canvas.drawPath(arrow, dotPaint);
        canvas.restore();
    }

    public interface OnCompleteListener {
        void onComplete(int[] indexs);

        void onError(int[] indexs);

        /** 连接少于 4 个点 */
        void onShort();
    }
}
