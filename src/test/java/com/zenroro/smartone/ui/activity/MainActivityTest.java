/*
 * Exercises MainActivity for a logged-in user with a stored JPush device id and the runtime
 * permissions granted in logIn. Tests open the screen through open(), which also idles the main
 * looper so work posted during start-up has run before assertions. shown() counts a tab as visible
 * only when its fragment is added, not hidden and mounted under rl_details. prompt() finds the
 * open CustomOkCancelDialog. The tests cover tab switching across recreation, start-up prompts,
 * stored push extras, connection status codes and the double back press.
 */
package com.zenroro.smartone.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.login.LoginPswActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebActivity;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.view.CustomOkCancelDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import cn.wildfirechat.remote.ChatManager;

public class MainActivityTest extends AppTestCase {

    /**
     * The session token from loginAs. forcedLogoutStatuses reassigns it in each logout round, so
     * isSessionLive checks the session that round ended.
     */
    private String token;

    @Before
    public void logIn() {
        token = loginAs("u1001");
        SpUtil.setSharedStringData(app, "j_push_token", "device-uuid-1");
        // Granting these up front keeps a permission request from becoming the next started
        // activity in tests that inspect started activities. The start-up test denies CAMERA again
        // to see that request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    private static Dialog prompt() {
        // getShownDialogs lists every dialog shown since the last reset, dismissed ones included,
        // so isShowing picks the one still open. Returns null when none is open.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomOkCancelDialog && d.isShowing()).findFirst().orElse(null);
    }

    private static boolean shown(MainActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // The parent check ties the fragment's view to the rl_details container, so a fragment
        // that is added but mounted elsewhere does not count as shown.
        return f != null && f.isAdded() && !f.isHidden() && f.getView().getParent() == a.findViewById(R.id.rl_details);
    }

    @Test
    public void tabsSwitchAndSurviveRecreation() {
        ActivityController<MainActivity> c = open();
        MainActivity a = c.get();
        assertTrue(shown(a, "workbenchFragment"));
        a.findViewById(R.id.ll_bottom_news).performClick();
        idle();
        assertTrue(shown(a, "newsFragment"));
        assertFalse(shown(a, "workbenchFragment"));
        a.findViewById(R.id.ll_bottom_address_book).performClick();
        idle();
        assertTrue(shown(a, "addressBookFragment"));
        a.findViewById(R.id.ll_bottom_mine).performClick();
        idle();
        assertTrue(shown(a, "mineFragment"));

        // After recreate, the last chosen tab must come back. The restored fragment must also not
        // be added a second time, which the count of one checks.
        c.recreate();
        idle();
        MainActivity b = c.get();
        assertTrue(shown(b, "mineFragment"));
        assertFalse(shown(b, "workbenchFragment"));
        assertEquals(1, b.getSupportFragmentManager().getFragments().stream().filter(f -> "mineFragment".equals(f.getTag())).count());
    }

    @Test
    public void startUpShowsUnreadBadgeAsksPermissionsSetsAliasAndPromptsOncePerDay() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications switched off, push stopped and camera denied set up the three start-up
        // reactions asserted below.
        shadowOf(nm).setNotificationsEnabled(false);
        JPushInterface.stopPush(app);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity a = open().get();
        TextView badge = a.findViewById(R.id.tv_unread_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge must be visible and show a positive unread count taken from the server's data.
        assertTrue(Integer.parseInt(badge.getText().toString()) > 0);
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")).contains(Manifest.permission.CAMERA));
        // Start-up resumes stopped push and sets the alias to the j_push_token value stored in
        // logIn.
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals("device-uuid-1", JPushInterface.getAlias());

        Dialog prompt = prompt();
        assertEquals("您的通知处于关闭状态，将无法接收到系统推送的通知消息，是否打开？",
                ((TextView) prompt.findViewById(R.id.base_custom_dialog_content_tv)).getText().toString());
        prompt.findViewById(R.id.base_custom_dialog_ok_tv).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        // reset clears the dialog record so prompt() sees only the second start-up. That second
        // start on the same day shows no prompt.
        ShadowDialog.reset();
        open();
        assertNull(prompt());
    }

    @Test
    public void savedPushOfType6OpensTheForm() {
        // These three keys are what a tapped notification stores. With messageType 6, MainActivity
        // opens WorkbenchWebActivity with type 2, the name and the id, then clears the stored
        // type.
        SpUtil.setSharedStringData(app, "ji_guang_extras_messageType", "6");
        SpUtil.setSharedStringData(app, "ji_guang_extras_app_biz_msg_id", "f3001");
        SpUtil.setSharedStringData(app, "ji_guang_extras_type_name", "请假申请");
        MainActivity a = open().get();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkbenchWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("type", 0));
        assertEquals("请假申请", i.getStringExtra("name"));
        assertEquals("f3001", i.getStringExtra("id"));
        assertEquals("", SpUtil.getSharedStringData(app, "ji_guang_extras_messageType"));
    }

    @Test
    public void forcedLogoutStatuses() {
        // -5, -6, -3: the IM session is dropped but the user stays
        for (int status : new int[]{-5, -6, -3}) {
            // Reconnects the IM client in each round, because the previous round's status change
            // dropped it.
            ChatManager.Instance().connect("u1001", "imtoken-u1001");
            MainActivity a = open().get();
            a.onConnectionStatusChange(status);
            idle();
            assertNull(ChatManager.Instance().getUserId());
            // The config id key is cleared as well, while the server session stays live and no
            // screen is started.
            assertNull(app.getSharedPreferences("config", 0).getString("id", null));
            assertTrue(server.isSessionLive(token));
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        // -2 and -7: LOG_OUT, local data removed, login with the other-phone tip
        for (int status : new int[]{-2, -7}) {
            // Each round logs in again, because the previous round ended the session and emptied
            // user_token.
            token = loginAs("u1001");
            MainActivity a = open().get();
            a.onConnectionStatusChange(status);
            // The logout completes asynchronously. peek waits for the start without taking it out
            // of the queue, so getNextStartedActivity below still finds it.
            waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(LoginPswActivity.class.getName(), i.getComponent().getClassName());
            assertTrue(i.getBooleanExtra("reLogin", false));
            assertFalse(server.isSessionLive(token));
            assertEquals("", SpUtil.getSharedStringData(app, "user_token"));
            assertNull(ChatManager.Instance().getUserId());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = open().get();
        // The two presses come back to back with no time passing in between. The first only
        // toasts; the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
        assertNotNull(a);
    }
}
