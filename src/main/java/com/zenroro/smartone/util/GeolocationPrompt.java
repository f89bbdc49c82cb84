/*
 * Asks the user with an OK/cancel dialog before answering a WebView geolocation request for one
 * origin. Each button answers the callback once and then closes the dialog.
 */
package com.zenroro.smartone.util;

import android.content.Context;
import android.webkit.GeolocationPermissions;

import com.zenroro.smartone.view.CustomOkCancelDialog;

/**
 * 网页请求定位时先询问用户，只在用户同意后授权该来源，且不保留授权
 */
public class GeolocationPrompt {

    public static void ask(Context context, String origin, GeolocationPermissions.Callback callback) {
        CustomOkCancelDialog dialog = new CustomOkCancelDialog(context);
        dialog.setDialogListener(new CustomOkCancelDialog.DialogListener() {
            @Override
            public void cancel(CustomOkCancelDialog dialog) {
                callback.invoke(origin, false, false);
                dialog.dismiss();
            }

            @Override
            public void ok(CustomOkCancelDialog dialog) {
                callback.invoke(origin, true, false);
                dialog.dismiss();
            }
        });
        // The texts are set after show(), and the question names the origin itself.
        dialog.show();
        dialog.setContent(origin + " 请求获取您的位置信息，是否允许？");
        dialog.setCancleContent("拒绝");
        dialog.setOkContent("允许");
    }
}
