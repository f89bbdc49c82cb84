// Stand-in for the Wildfire UI kit's text helpers.
package cn.wildfire.chat.kit.utils;

import android.text.Html;

public class WfcTextUtils {
    /** Plain text of an HTML fragment; text without markup is returned as it is. */
    public static String htmlToText(String html) {
        if (html == null) {
            return "";
        }
        if (html.indexOf('<') < 0 && html.indexOf('&') < 0) {
            return html;
        }
        return Html.fromHtml(html).toString().trim();
    }
}
