/*
 * Robolectric tests for SMS-code login, the switch between the two login screens and the
 * forgotten-password screen. Requesting a code first validates the mobile and then opens a slider
 * puzzle dialog. slide() completes that puzzle. The screen then toasts the masked number and
 * starts a countdown driven by the main looper's clock. Codes typed back in come from the fake
 * server's record of the last SMS for that mobile, so the puzzle must be solved before such a code
 * exists.
 */
package com.zenroro.smartone.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.verificationcodejava.widget.BlockPuzzleDialog;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LoginVerCodeTest extends AppTestCase {

    /** Slides the puzzle that the screen opened to its end and waits for the SMS to go out. */
    static void slide() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof BlockPuzzleDialog && d.isShowing());
        // Pushes the dialog's SeekBar to 100, the default maximum, which completes the slide. The
        // asserted dialog must be the latest one, or the wrong window is searched.
        find(d.getWindow().getDecorView(), SeekBar.class).setProgress(100);
        waitUntil(() -> !d.isShowing());
    }

    @Test
    public void codeRequestChecksTheMobileThenCountsDownAndLogsIn() {
        LoginVerCodeActivity a = Robolectric.buildActivity(LoginVerCodeActivity.class).setup().get();
        EditText mobile = a.findViewById(R.id.et_mobile);
        TextView getCode = a.findViewById(R.id.tv_get_ver_code);
        // An empty mobile is rejected before any dialog opens.
        getCode.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the format check, and the assertion below confirms that
        // no puzzle dialog was opened.
        mobile.setText("2380000000");
        getCode.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        mobile.setText("13800000002");
        getCode.performClick();
        slide();
        // The toast shows only the last four digits, 0002 for 13800000002.
        assertEquals("我们向您尾号为0002的手机发送了一条验证码短信，请注意查收", ShadowToast.getTextOfLatestToast());
        // After one second of looper time the button reads 60S and is disabled. Idling 61 more
        // seconds runs past the end of the count, so the button is back as an enabled resend
        // button.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("60S", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        ((EditText) a.findViewById(R.id.et_ver_code)).setText(server.lastSmsCode("13800000002"));
        a.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Code login stores the same secret key the server holds for that user.
        assertEquals(server.userField("u1002", "secretKey"), com.zenroro.smartone.util.SpUtil.getSharedStringData(app, "user_secretkey"));
    }

    @Test
    public void loginChecksFieldsAndShowsServerErrors() {
        LoginVerCodeActivity a = Robolectric.buildActivity(LoginVerCodeActivity.class).setup().get();
        View login = a.findViewById(R.id.tv_login);
        // Login validation runs in order: empty mobile, bad format, then empty code, each toasted
        // synchronously.
        login.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_mobile)).setText("1380000000");
        login.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_mobile)).setText("13800000002");
        login.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_ver_code)).setText("000000");
        // Resetting makes the wait below end only on the toast that follows the server's rejection
        // of the wrong code.
        ShadowToast.reset();
        login.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // A rejected code starts no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void switchesToPasswordLoginAndForgotPassword() {
        LoginVerCodeActivity a = Robolectric.buildActivity(LoginVerCodeActivity.class).setup().get();
        a.findViewById(R.id.tv_forgot_pws).performClick();
        assertEquals(ForgotPswActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_mobile_login).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginPswActivity.class.getName(), i.getComponent().getClassName());
        // Switching to password login passes reLogin false, so no other-phone tip appears, and the
        // code screen closes.
        assertFalse(i.getBooleanExtra("reLogin", true));
        assertTrue(a.isFinishing());

        // The recorded intent is reused to open the password screen, whose links lead back to code
        // login and to password reset.
        Activity psw = Robolectric.buildActivity(LoginPswActivity.class, i).setup().get();
        psw.findViewById(R.id.tv_ver_code_login).performClick();
        assertEquals(LoginVerCodeActivity.class.getName(), shadowOf(psw).getNextStartedActivity().getComponent().getClassName());
        psw.findViewById(R.id.tv_forgot_pws).performClick();
        assertEquals(ForgotPswActivity.class.getName(), shadowOf(psw).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordResetsWithTheSmsCode() {
        ForgotPswActivity a = Robolectric.buildActivity(ForgotPswActivity.class).setup().get();
        EditText mobile = a.findViewById(R.id.et_mobile);
        mobile.setText("13800000003");
        // Password reset uses the same puzzle-then-SMS flow as code login.
        a.findViewById(R.id.tv_get_ver_code).performClick();
        slide();
        assertEquals("我们向您尾号为0003的手机发送了一条验证码短信，请注意查收", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_vr_code)).setText(server.lastSmsCode("13800000003"));
        View confirm = a.findViewById(R.id.tv_confirm);
        EditText psw = a.findViewById(R.id.et_new_psw), again = a.findViewById(R.id.et_new_psw_again);
        // Confirm checks run in this order: new password present, repeat present, both equal, then
        // strength. The all-digit 123456 matches but still fails the strength rule.
        confirm.performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        psw.setText("abc123");
        confirm.performClick();
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        again.setText("abc124");
        confirm.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        psw.setText("123456");
        again.setText("123456");
        confirm.performClick();
        assertEquals("请设置6位及以上包括数字、字母组合的密码", ShadowToast.getTextOfLatestToast());
        psw.setText("abc123");
        again.setText("abc123");
        confirm.performClick();
        // On success the screen finishes before the toast is read, and the server holds the new
        // password for the user owning 13800000003.
        waitUntil(a::isFinishing);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", server.userField("u1003", "password"));
    }
}
