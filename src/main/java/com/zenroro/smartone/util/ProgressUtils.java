/*
 * Keeps at most one showing loading dialog, held in a static field and built from
 * R.layout.frame_style_dialog with a message. show only builds a new dialog when none is showing,
 * and close dismisses it. The dismiss listener puts the default text back and clears the static
 * reference. setCancelable and getShowing act on the stored dialog, and do nothing or return false
 * when none is stored.
 */
package com.zenroro.smartone.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.smartone.R;

/**
 * loading工具
 */
public class ProgressUtils {
    private static Dialog dialog;
    /**
     * Holds the text for the next dialog; it is reset on every dismissal, so show(context) shows
     * the default text again.
     */
    private static String showMsg = "加载中...";

    public static void show(Context context ) {

        show(context,null);
    }
    public static void show(Context context,String msg) {
        if(dialog == null || !dialog.isShowing()){
            dialog = createFrameDialog(context,msg);
            // Runs after createFrameDialog, so it overrides the true set there, and a touch
            // outside never closes the dialog; the back key stays disabled until
            // setCancelable(true).
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showMsg = "加载中...";
                    //关闭后释放对页面的引用
                    if (ProgressUtils.dialog == dialog) {
                        ProgressUtils.dialog = null;
                    }
                }
            });
            dialog.show();
        }
    }


    private static Dialog createFrameDialog(Context mContext,String showMsg) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.frame_style_dialog, null);
        LinearLayout layout = view.findViewById(R.id.ll_frame_dialog);
        TextView showTxt = view.findViewById(R.id.tv_frame);
        // A null message keeps the current text, which is the default unless an undismissed dialog
        // changed it.
        if(showMsg != null){
            ProgressUtils.showMsg = showMsg;
        }
        showTxt.setText(ProgressUtils.showMsg);
        Dialog dialog = new Dialog(mContext, R.style.CustomProgressDialog);
        //不允许返回键取消
        dialog.setCancelable(false);
        //触摸外部取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public static void close() {

        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public static void setCancelable(boolean cancelable){
        if(dialog != null){
            dialog.setCancelable(cancelable);
        }
    }

    public static boolean getShowing(){
        if(dialog != null){
            return dialog.isShowing();
        }
        return false;
    }
}
