/*
 * Covers StudentWebActivity, the web portal screen for user u1005. The page URL carries the
 * session token, the user's secretKey and md5Salt as the server holds them, isApp=1 and rentId=r1.
 * A JavaScript interface named testInterface lets the page recolour the status bar and log out.
 * After start-up, a version check stores apk_version_update_tip: false with the server's default
 * version data, and true, with an update popup, once versionCode is raised.
 */
package com.zenroro.smartone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.login.LoginPswActivity;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StudentWebTest extends AppTestCase {

    /** BarUtils draws the status bar colour on its own view. */
    private static int barColor(StudentWebActivity a) {
        // The cast assumes that the tagged bar view's background is a ColorDrawable, so the colour
        // can be read from it directly.
        return ((ColorDrawable) a.getWindow().getDecorView().findViewWithTag("TAG_STATUS_BAR").getBackground()).getColor();
    }

    @Test
    public void portalLoadsWithKeysBridgesStatusBarAndLogsOut() throws Exception {
        String token = loginAs("u1005");
        StudentWebActivity a = Robolectric.buildActivity(StudentWebActivity.class).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        // The expected string fixes both the order and the values of the query parameters, so
        // reordering them in the activity breaks this equality.
        assertEquals(UrlConst.STUDENT + "?token=" + token + "&secretKey=" + server.userField("u1005", "secretKey")
                + "&md5Salt=" + server.userField("u1005", "md5Salt") + "&isApp=1&rentId=r1", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Waits for the key to exist, not for a particular value, since false is also a valid
        // outcome here.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("apk_version_update_tip"));
        assertFalse(SpUtil.getSharedBooleanData(app, "apk_version_update_tip"));

        Object js = shadowOf(web).getJavascriptInterface("testInterface");
        // The interface methods are found and called by reflection, each taking the JSON text a
        // page script would pass.
        js.getClass().getMethod("statusViewColor", String.class).invoke(js, "{\"type\":\"1\"}");
        idle();
        // Type 1 gives a white bar with the light-status-bar flag set. Type 0 below gives
        // bg_color_4F92F3 and clears that flag.
        assertEquals(0xFFFFFFFF, barColor(a));
        assertTrue((a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        js.getClass().getMethod("statusViewColor", String.class).invoke(js, "{\"type\":\"0\"}");
        idle();
        assertEquals(a.getResources().getColor(R.color.bg_color_4F92F3), barColor(a));
        assertEquals(0, a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        js.getClass().getMethod("outLoginToNative").invoke(js);
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginPswActivity.class.getName(), i.getComponent().getClassName());
        // reLogin is false for a logout the page asks for, unlike the forced logout in
        // MainActivityTest. Using true as the default makes the check fail if the extra is absent.
        assertFalse(i.getBooleanExtra("reLogin", true));
        assertFalse(server.isSessionLive(token));
        assertEquals("", SpUtil.getSharedStringData(app, "user_token"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void newerVersionOffersTheUpdate() {
        loginAs("u1005");
        // Raising versionCode in the server data to 1.1 makes the start-up check store true and
        // show the update popup.
        server.data().getAsJsonObject("version").addProperty("versionCode", "1.1");
        Robolectric.buildActivity(StudentWebActivity.class).setup();
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("apk_version_update_tip"));
        assertTrue(SpUtil.getSharedBooleanData(app, "apk_version_update_tip"));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("1. 修复已知问题\n2. 优化使用体验",
                ((TextView) popup.getContentView().findViewById(R.id.tv_update_content)).getText().toString());
    }
}
