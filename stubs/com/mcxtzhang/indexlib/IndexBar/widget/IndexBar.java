// Stand-in for SuspensionIndexBar's IndexBar: an A-Z side bar; touching a letter shows it in the hint view and scrolls the list.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private List<String> mIndexDatas = new ArrayList<>(ALL);
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true：只列出数据里出现的字母；false：固定 A-Z、# */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        computeIndexDatas();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 计算每项的拼音与索引字母，并按字母（# 在最后）、拼音原地排序 */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                bean.fillIndex();
            }
            Collections.sort(sourceDatas, (a, b) -> {
                int ta = ALL.indexOf(a.getBaseIndexTag()), tb = ALL.indexOf(b.getBaseIndexTag());
                return ta != tb ? Integer.compare(ta, tb) : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            });
        }
        computeIndexDatas();
        return this;
    }

    private void computeIndexDatas() {
        if (!needRealIndex || mSourceDatas == null) {
            mIndexDatas = new ArrayList<>(ALL);
            return;
        }
        List<String> real = new ArrayList<>();
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            if (!real.contains(bean.getBaseIndexTag())) real.add(bean.getBaseIndexTag());
        }
        mIndexDatas = real;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mIndexDatas.size();
        if (n == 0) return;
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) n;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < n; i++) {
            float cy = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, cy - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int n = mIndexDatas.size();
                if (n == 0 || getHeight() <= 0) return true;
                int index = (int) ((event.getY() - getPaddingTop()) * n / (getHeight() - getPaddingTop() - getPaddingBottom()));
                index = Math.max(0, Math.min(n - 1, index));
                onIndexPressed(mIndexDatas.get(index));
                return true;
            default:
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(View.GONE);
                return true;
        }
    }

    /** 显示字母并把列表滚到第一项该字母的位置 */
    public void onIndexPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) return;
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
