/*
 * Robolectric tests for where the launch screen sends the user. next() builds a fresh splash
 * screen and advances the main looper one second at a time until it has started another screen. It
 * then checks that the splash finished itself and returns the started intent. The tests vary the
 * stored session, the user's post code and the fake server's "distinguish" field, calling next()
 * again for each case.
 */
package com.zenroro.smartone.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.StudentWebActivity;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class SplashTest extends AppTestCase {

    /** Starts the launcher and waits for the screen it hands over to (after its 1 s pause). */
    private Intent next() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> {
            // Each poll moves the looper clock on by a second, so the pause elapses within the
            // wait however the polling is timed.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return shadowOf(c.get()).peekNextStartedActivity() != null;
        });
        assertTrue(c.get().isFinishing());
        return shadowOf(c.get()).getNextStartedActivity();
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    @Test
    public void noTokenGoesToPasswordLogin() {
        Intent i = next();
        assertEquals(LoginPswActivity.class.getName(), screen(i));
        // Without a session the login screen opens without the re-login tip.
        assertFalse(i.getBooleanExtra("reLogin", true));
    }

    @Test
    public void securityModeDecidesTheScreen() {
        loginAs("u1001");
        // With no distinguish value set, post code gw001 leads to the main screen and gw016 to the
        // student portal.
        SpUtil.setSharedStringData(app, "user_post_code", "[\"gw001\"]");
        assertEquals(MainActivity.class.getName(), screen(next()));

        SpUtil.setSharedStringData(app, "user_post_code", "[\"gw016\"]");
        assertEquals(StudentWebActivity.class.getName(), screen(next()));

        // A distinguish value on the server takes precedence over the post code: 1, 2 and 3 select
        // the fingerprint, face and gesture check screens.
        server.setUserField("u1001", "distinguish", 1);
        assertEquals(FingerprintRecognitionActivity.class.getName(), screen(next()));
        server.setUserField("u1001", "distinguish", 2);
        assertEquals(CheckFaceActivity.class.getName(), screen(next()));
        server.setUserField("u1001", "distinguish", 3);
        assertEquals(CheckGestureActivity.class.getName(), screen(next()));
    }

    @Test
    public void failedRequestGoesToLogin() {
        loginAs("u1001");
        // The distinguish request is made to fail with 401, so the splash falls back to password
        // login instead of any check screen.
        server.failNext(Uri.parse(com.zenroro.smartone.config.UrlConst.GET_DISTINGUISH).getPath(), 401, "登录已过期，请重新登录");
        assertEquals(LoginPswActivity.class.getName(), screen(next()));
    }
}
