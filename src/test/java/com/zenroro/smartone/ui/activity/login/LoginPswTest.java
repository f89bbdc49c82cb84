/*
 * Robolectric tests for the password login screen, driven through its fields and buttons against
 * the fake server. The login helper fills in mobile and password, taps login and waits until a
 * screen has started or a toast has appeared. It then pops the started intent, which is null when
 * the attempt ended in a toast. The tests check where the user was sent and what the session left
 * in SpUtil storage, the chat client, the config preferences and the push alias. They also cover
 * field validation, the re-login tip dialog and the field icons.
 */
package com.zenroro.smartone.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.StudentWebActivity;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.wildfirechat.remote.ChatManager;

public class LoginPswTest extends AppTestCase {

    /**
     * The "reLogin" extra decides whether the screen opens with the other-phone tip. setup() runs
     * the full lifecycle, so that dialog is already showing when this returns.
     */
    private LoginPswActivity open(boolean reLogin) {
        Intent intent = new Intent(app, LoginPswActivity.class).putExtra("reLogin", reLogin);
        return Robolectric.buildActivity(LoginPswActivity.class, intent).setup().get();
    }

    private Intent login(LoginPswActivity a, String mobile, String psw) {
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_ver_code)).setText(psw);
        a.findViewById(R.id.tv_login).performClick();
        // Either outcome ends the wait: a started screen on success, a toast on failure. An older
        // toast that is still recorded ends the wait at once, so callers reset ShadowToast first
        // when needed.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // Returns null when the attempt produced only a toast.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loginStoresTheSessionConnectsImAndOpensMain() {
        LoginPswActivity a = open(false);
        Intent next = login(a, "13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen closes itself after handing over.
        assertTrue(a.isFinishing());
        // The stored token must be one the fake server still counts as a live session.
        assertTrue(server.isSessionLive(SpUtil.getSharedStringData(app, "user_token")));
        assertEquals(server.userField("u1001", "secretKey"), SpUtil.getSharedStringData(app, "user_secretkey"));
        assertEquals(server.userField("u1001", "md5Salt"), SpUtil.getSharedStringData(app, "user_md5salt"));
        assertEquals("张伟", SpUtil.getSharedStringData(app, "user_real_name"));
        assertEquals(1, SpUtil.getSharedIntData(app, "user_sex"));
        assertEquals("r1", SpUtil.getSharedStringData(app, "user_rent_id"));
        // Post codes are stored as a JSON array string.
        assertEquals("[\"gw001\"]", SpUtil.getSharedStringData(app, "user_post_code"));
        assertEquals("u1001", ChatManager.Instance().getUserId());
        assertEquals("u1001", app.getSharedPreferences("config", 0).getString("id", null));
        // The alias is compared only after idle() has let pending main-looper work run.
        idle();
        assertEquals(SpUtil.getSharedStringData(app, "j_push_token"), JPushInterface.getAlias());
    }

    @Test
    public void studentGoesToStudentPortal() {
        // A login with this student mobile is expected to go to the web portal instead of the main
        // screen.
        Intent next = login(open(false), "13800000005", "123456");
        assertEquals(StudentWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndServerErrorsShowToasts() {
        LoginPswActivity a = open(false);
        // Validation runs in order and its toasts appear synchronously: an empty mobile gives the
        // first message, then an empty password the second.
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000001");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toast stops the login helper's wait from ending on the earlier
        // validation toast.
        ShadowToast.reset();
        // A wrong password starts nothing, so login returns null and the server's message is
        // toasted.
        assertEquals(null, login(a, "13800000001", "wrong1"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reLoginShowsTheOtherPhoneTip() {
        open(true);
        // open(true) shows the tip during setup, so it is the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您的账户已在其他手机登录", ((TextView) d.findViewById(R.id.base_custom_dialog_content_tv)).getText().toString());
        // Pressing OK is only expected to dismiss the dialog.
        d.findViewById(R.id.base_custom_dialog_ok_tv).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void eyeAndClearIconsFollowTheFields() {
        LoginPswActivity a = open(false);
        EditText mobile = a.findViewById(R.id.et_mobile);
        EditText psw = a.findViewById(R.id.et_ver_code);
        View close = a.findViewById(R.id.iv_mobile_close);
        View eye = a.findViewById(R.id.iv_show_or_hide_psw);
        // The clear icon follows the mobile text: it is visible while the text is non-empty and
        // GONE after clearing.
        mobile.setText("138");
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("", mobile.getText().toString());
        assertEquals(View.GONE, close.getVisibility());
        psw.setText("abc");
        assertEquals(View.VISIBLE, eye.getVisibility());
        eye.performClick();
        // Each eye tap flips the password between plain and masked, starting from masked.
        assertFalse(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        eye.performClick();
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        psw.setText("");
        // An empty password hides the eye as INVISIBLE, which keeps its space, while the clear
        // icon uses GONE.
        assertEquals(View.INVISIBLE, eye.getVisibility());
        // Once the mobile has eleven digits, focus is expected in the password field while the
        // clear icon stays shown.
        mobile.setText("13800000001");
        assertTrue(psw.hasFocus());
        assertNotEquals(View.GONE, close.getVisibility());
    }
}
