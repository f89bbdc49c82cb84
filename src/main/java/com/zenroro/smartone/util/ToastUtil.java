/*
 * Shows centered toasts built from the application context. Plain text toasts go through
 * initToast, which cancels any toast still shown so rapid calls replace each other instead of
 * queueing. The image variants reuse a single custom toast whose view is inflated again from
 * toast_custom on every call. The two kinds live in separate static fields, so a text toast does
 * not cancel an image toast or the reverse.
 */
package com.zenroro.smartone.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenroro.smartone.R;
import com.zenroro.smartone.config.MyApplication;

/**
 * 自定义吐司工具类
 *
 */

public class ToastUtil {

    private static Toast toast;
    private static Toast imgToast;

    /**
     * Builds a new toast each time rather than reusing the old one, after cancelling the previous
     * one; the caller still has to call show on the returned toast.
     */
    private static Toast initToast(CharSequence msg, int duration) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(MyApplication.getAppContext(), msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static void showShort(CharSequence msg) {
        initToast(msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        initToast(MyApplication.getAppContext().getResources().getText(resId), Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence msg) {
        initToast(msg, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        initToast(MyApplication.getAppContext().getResources().getText(resId), Toast.LENGTH_LONG).show();
    }

    public static void show(CharSequence msg, int duration) {
        initToast(msg, duration).show();
    }

    /**
     * The passed context is used only to resolve the text; the toast itself is still created from
     * the application context.
     */
    public static void show(Context context, int resId, int duration) {
        initToast(context.getResources().getText(resId), duration).show();
    }

    /**
     * A null or empty message shows blank text. A drawableId above zero shows the icon, while zero
     * or less hides the image view with GONE so it takes no space. Returns the shared toast so the
     * caller can cancel it.
     */
    public static Toast showToastWithImg(String message, int drawableId) {
        if (imgToast == null) {
            imgToast = new Toast(MyApplication.getAppContext());
        }
        View v= LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.toast_custom, null);
        TextView textView = v.findViewById(R.id.toast_custom_tv);
        textView.setText(TextUtils.isEmpty(message) ? "" : message);
        ImageView iv = v.findViewById(R.id.toast_custom_iv);
        if (drawableId > 0) {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(drawableId);
        } else
            iv.setVisibility(View.GONE);
        imgToast.setView(v);
        imgToast.setGravity(Gravity.CENTER, 0, 0);
        imgToast.show();
        return imgToast;
    }

    /**
     * Same as showToastWithImg, with the success icon always shown.
     */
    public static Toast showSuccessImg(String message) {
        if (imgToast == null) {
            imgToast = new Toast(MyApplication.getAppContext());
        }
        View v= LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.toast_custom, null);
        TextView textView = v.findViewById(R.id.toast_custom_tv);
        textView.setText(TextUtils.isEmpty(message) ? "" : message);
        ImageView iv = v.findViewById(R.id.toast_custom_iv);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.ic_toast_sucess);
        imgToast.setView(v);
        imgToast.setGravity(Gravity.CENTER, 0, 0);
        imgToast.show();
        return imgToast;
    }
    /**
     * Same as showToastWithImg, with the warning icon always shown.
     */
    public static Toast showErrorImg(String message) {
        if (imgToast == null) {
            imgToast = new Toast(MyApplication.getAppContext());
        }
        View v= LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.toast_custom, null);
        TextView textView = v.findViewById(R.id.toast_custom_tv);
        textView.setText(TextUtils.isEmpty(message) ? "" : message);
        ImageView iv = v.findViewById(R.id.toast_custom_iv);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.ic_toast_warning);
        imgToast.setView(v);
        imgToast.setGravity(Gravity.CENTER, 0, 0);
        imgToast.show();
        return imgToast;
    }
}
