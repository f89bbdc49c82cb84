// Stand-in for LQR emoji's MoonUtils (emoji codes are shown as their text).
package com.lqr.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtils {
    /**
     * align is ignored here.
     */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
