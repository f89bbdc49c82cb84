/*
 * Shows a tip dialog with a title, a message and a single confirm button, built from the
 * dialog_custom_tip layout. Views are bound in onCreate, which runs on the first show, so the text
 * setters before then find null fields and do nothing. A title passed to the constructor is
 * applied once onCreate runs. The button's click goes through onClick to the DialogListener with
 * the dialog passed in; the dialog does not close itself.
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

public class CustomTiplDialog extends Dialog implements View.OnClickListener {
    private TextView mOkBtn, mTitleTv, mContentTv;
    private DialogListener mDialogListener;
    /**
     * Kept until onCreate binds the title view; null or empty leaves the layout's text.
     */
    private String title;

    public DialogListener getDialogListener() {
        return mDialogListener;
    }

    public void setDialogListener(DialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    public CustomTiplDialog(Context context) {
        super(context, R.style.CustomDialogBase);
    }

    public CustomTiplDialog(Context context, String title) {
        super(context, R.style.CustomDialogBase);
        this.title = title;
    }
    public CustomTiplDialog(Context condext, DialogListener dialogListener){
        super(condext,R.style.CustomDialogBase);
        mDialogListener = dialogListener;
    }

    public CustomTiplDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomTiplDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_tip);
        mOkBtn = findViewById(R.id.base_custom_dialog_ok_tv);
        mTitleTv = findViewById(R.id.base_custom_dialog_title_tv);
        mContentTv=findViewById(R.id.base_custom_dialog_content_tv);
        mOkBtn.setOnClickListener(this);
        // An empty title keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }

    }

    /**
     * Ignored until onCreate has bound mTitleTv.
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
    public void setOkContent(String content){
        if (mOkBtn!=null){
            mOkBtn.setText(content);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the confirm button is registered; without a listener the click is dropped and the
        // dialog remains shown.
        switch (v.getId()) {
            case R.id.base_custom_dialog_ok_tv:
                if (mDialogListener != null) {
                    mDialogListener.ok(this);
                }
                break;
        }
    }


    public interface DialogListener {
        void ok(CustomTiplDialog customDialog);
    }

}
