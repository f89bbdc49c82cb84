/*
 * Shows a confirm dialog with a title, a message and two buttons, built from the
 * base_custom_dialog layout in the CustomDialogBase style unless a theme id is passed. The views
 * are bound in onCreate, which runs on the first show, so the text setters work only after that. A
 * title given to the constructor is kept and applied at that point. Both buttons go through
 * onClick to the DialogListener, which gets the dialog itself; nothing here dismisses it, so the
 * listener must.
 */
package com.zenroro.smartone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenroro.smartone.R;

/**
 * 基础dialog
 */

public class CustomOkCancelDialog extends Dialog implements View.OnClickListener {
    private TextView mOkBtn, mTitleTv, mContentTv, mCancleBtn;
    private DialogListener mDialogListener;
    /**
     * Held until onCreate because the title view does not exist before then; null or empty keeps
     * the layout's own title.
     */
    private String title;

    public DialogListener getDialogListener() {
        return mDialogListener;
    }

    public void setDialogListener(DialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    public CustomOkCancelDialog(Context context) {
        super(context, R.style.CustomDialogBase);
    }

    public CustomOkCancelDialog(Context context, String title) {
        super(context, R.style.CustomDialogBase);
        this.title = title;
    }
    public CustomOkCancelDialog(Context condext, DialogListener dialogListener){
        super(condext,R.style.CustomDialogBase);
        mDialogListener = dialogListener;
    }

    /**
     * Sets neither title nor listener, so setDialogListener is needed for the buttons to do
     * anything.
     */
    public CustomOkCancelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomOkCancelDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_custom_dialog);
        mOkBtn = findViewById(R.id.base_custom_dialog_ok_tv);
        mTitleTv = findViewById(R.id.base_custom_dialog_title_tv);
        mContentTv=findViewById(R.id.base_custom_dialog_content_tv);
        mCancleBtn=findViewById(R.id.base_custom_dialog_cancle_tv);
        mOkBtn.setOnClickListener(this);
        mCancleBtn.setOnClickListener(this);
        // Skipped for a null or empty title so the text from the layout stays.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }

    }

    /**
     * Before onCreate the field is still null and the call is silently ignored, so use it after
     * show() or pass the title to the constructor.
     */
    public void setTitleContent(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }
    public void setContent(String content){
        if (mContentTv!=null){
            mContentTv.setText(content);
        }
    }
    public void setCancleContent(String content){
        if (mCancleBtn!=null){
            mCancleBtn.setText(content);
        }
    }
    public void setOkContent(String content){
        if (mOkBtn!=null){
            mOkBtn.setText(content);
        }
    }
    @Override
    public void onClick(View v) {
        // The id tells the two buttons apart; with no listener set, a click does nothing and the
        // dialog stays open.
        switch (v.getId()) {
            case R.id.base_custom_dialog_ok_tv:
                if (mDialogListener != null) {
                    mDialogListener.ok(this);
                }
                break;
            case R.id.base_custom_dialog_cancle_tv:
                if (mDialogListener!=null){
                    mDialogListener.cancel(this);
                }
                break;
        }
    }


    /**
     * Each callback receives the dialog so the listener can dismiss it or read its state.
     */
    public interface DialogListener {
        void ok(CustomOkCancelDialog customDialog);
        void cancel(CustomOkCancelDialog customDialog);
    }

}
