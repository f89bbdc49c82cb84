/*
 * Tests the settings screen: clearing the cache, the version shown on the about page, and logging
 * out. The logout test first stages a single server failure and checks that nothing is cleared or
 * opened. It then lets logout succeed and checks that another open screen is finished, the server
 * session ends, the stored token and head image are blanked, the "config" preferences are emptied,
 * the chat client has no user id, and the login screen opens.
 */
package com.zenroro.smartone.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.login.LoginPswActivity;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import cn.wildfirechat.remote.ChatManager;

/** J47: settings, about and logging out. */
public class SetTest extends AppTestCase {

    @Test
    public void clearCacheAndAboutShowTheVersion() {
        loginAs("u1001");
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        a.findViewById(R.id.v_clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.v_about_us).performClick();
        Intent about = shadowOf(a).getNextStartedActivity();
        // The about page is built from the intent SetActivity actually started, so it receives
        // whatever extras that screen put on it.
        AboutUsActivity b = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("当前版本：1.0", ((TextView) b.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        // loginAs returns the session token, which is compared before and after logout.
        String token = loginAs("u1001");
        SpUtil.setSharedStringData(app, "user_head_img", "x");
        // Extra stored values are seeded so the test can observe that logout clears them.
        app.getSharedPreferences("config", 0).edit().putString("k", "v").commit();
        // A second live screen that a successful logout must finish.
        FeedbackActivity other = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();

        // The first logout request fails with this message; the token must survive and no screen
        // may open.
        server.failNext(path(UrlConst.LOG_OUT), 1, "退出失败");
        a.findViewById(R.id.tv_exit_login).performClick();
        waitUntil(() -> "退出失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(token, SpUtil.getSharedStringData(app, "user_token"));

        a.findViewById(R.id.tv_exit_login).performClick();
        waitUntil(a::isFinishing);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginPswActivity.class.getName(), login.getComponent().getClassName());
        // The default is true, so this passes only if reLogin was put on the intent as false.
        assertFalse(login.getBooleanExtra("reLogin", true));
        assertTrue(other.isFinishing());
        assertFalse(server.isSessionLive(token));
        assertEquals("", SpUtil.getSharedStringData(app, "user_token"));
        assertEquals("", SpUtil.getSharedStringData(app, "user_head_img"));
        assertFalse(app.getSharedPreferences("config", 0).contains("k"));
        assertNull(ChatManager.Instance().getUserId());
    }
}
