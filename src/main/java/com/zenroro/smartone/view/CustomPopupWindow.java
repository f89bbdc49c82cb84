/*
 * Wraps an Android PopupWindow whose content comes from a layout resource and is configured
 * through the nested Builder. The Builder only stores values, and builder() hands them to the
 * private constructor, which inflates the content view once and creates the PopupWindow from the
 * stored size and focus flag. The show methods return the same wrapper so calls can be chained,
 * and getItemView looks up views inside the inflated content.
 */
package com.zenroro.smartone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装，通过 Builder 创建。
 * Builder 需传 Activity，showAtLocation 才能拿到窗口 token。
 */
public class CustomPopupWindow {
    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final View mContentView;

    private CustomPopupWindow(Builder builder) {
        mContext = builder.context;
        // Inflated with a null root, so the content view is not attached anywhere until the
        // PopupWindow shows it.
        mContentView = LayoutInflater.from(mContext).inflate(builder.contentViewId, null);
        // builder.fouse is passed as the PopupWindow's focusable argument. Width and height stay
        // WRAP_CONTENT unless the Builder was given other values.
        mPopupWindow = new PopupWindow(mContentView, builder.width, builder.height, builder.fouse);
        if (builder.outSideCancel) {
            // 需要背景才能响应外部点击
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setOutsideTouchable(true);
        }
    }

    /**
     * 在指定布局上显示；Activity 的 decorView 可用时以它为父布局，否则临时加载 parentLayoutRes
     */
    public CustomPopupWindow showAtLocation(int parentLayoutRes, int gravity, int x, int y) {
        View parent = null;
        if (mContext instanceof Activity && ((Activity) mContext).getWindow() != null) {
            parent = ((Activity) mContext).getWindow().getDecorView();
        }
        // A decor view without a window token is not attached to a window yet. In that case, or
        // when the context is not an Activity, a detached view inflated from parentLayoutRes is
        // passed instead.
        if (parent == null || parent.getWindowToken() == null) {
            parent = LayoutInflater.from(mContext).inflate(parentLayoutRes, null);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * 在 anchor 下方显示
     */
    public CustomPopupWindow showAsLaction(View anchor, int gravity, int x, int y) {
        // x and y are offsets from the anchor's bottom-left corner, and gravity aligns the popup
        // relative to the anchor.
        mPopupWindow.showAsDropDown(anchor, x, y, gravity);
        return this;
    }

    public View getItemView(int id) {
        return mContentView.findViewById(id);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void dismiss() {
        // The isShowing check makes dismiss do nothing for a popup that is not on screen.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int contentViewId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean fouse;
        private boolean outSideCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setwidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setheight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        /**
         * Each call inflates a fresh content view and creates a new PopupWindow, so one Builder
         * can produce several independent popups.
         */
        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
