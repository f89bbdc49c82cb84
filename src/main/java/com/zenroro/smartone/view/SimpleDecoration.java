/*
 * Draws a gray, centered hint text over a RecyclerView whose adapter is missing or has no items.
 * When items are present or the hint is null, it draws nothing.
 */
package com.zenroro.smartone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表为空时在 RecyclerView 中间绘制提示文字
 */
public class SimpleDecoration extends RecyclerView.ItemDecoration {
    private final String hintText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleDecoration(Context context, String hintText) {
        this.hintText = hintText;
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextAlign(Paint.Align.CENTER);
        // The 14 sp size is converted to pixels with the device's display metrics, so the text
        // follows the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public String getHintText() {
        return hintText;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (hintText == null || (adapter != null && adapter.getItemCount() > 0)) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so that the glyphs' vertical middle sits on the view's middle;
        // ascent is negative. Example: a height of 400 with ascent -30 and descent 8 gives 200 -
        // (-22 / 2) = 211.
        float baseline = parent.getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(hintText, parent.getWidth() / 2f, baseline, paint);
    }
}
