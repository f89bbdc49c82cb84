/*
 * Robolectric tests drive the password-change, security-switch, gesture set/check/reset and
 * face-enrolment screens through their views. They check toasts, the next started activity and the
 * user fields read back through server.userField. Each test logs in with loginAs and then builds
 * its activity with setup(), so the screen is resumed before any click. Failure paths are staged
 * with server.failNext before the click that sends the request. The helpers read the latest toast,
 * poll for an expected toast, read the target class of the next start, and trace finger paths
 * across the 3×3 lock grid.
 */
package com.zenroro.smartone.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.login.FingerprintRecognitionActivity;
import com.zenroro.smartone.ui.activity.login.SplashActivity;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.view.CustomLockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J41-J46: password, security mode, gesture and face screens. */
public class SecurityTest extends AppTestCase {

    /**
     * Text of the most recently shown toast; callers that may run before any toast appears check
     * it for null first.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polls until the latest toast matches; calling equals on the expected text means a
     * still-missing toast just reads as false instead of throwing.
     */
    private static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /**
     * Takes the next queued start off the activity's shadow and returns its target class, or null
     * when nothing was started. Each call consumes one intent, so a second call sees the start
     * after it.
     */
    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }

    /** Draws the cells on the lock the way a finger would: down on the first, through the rest, up. */
    private static void draw(CustomLockView lock, String cells) {
        // The grid occupies the largest centred square of the view. For example, a 300×400 view
        // gives side 300, left 0 and top 50.
        float side = Math.min(lock.getWidth(), lock.getHeight());
        float left = (lock.getWidth() - side) / 2f, top = (lock.getHeight() - side) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int k = 0; k < cells.length(); k++) {
            // Each character must be a digit 0–8 naming a cell in row-major order.
            int i = cells.charAt(k) - '0';
            // Cell i sits in column i%3 and row i/3, and the touch lands on its centre. In a
            // 300×400 view, cell 5 is column 2, row 1, so x = 0 + 2.5·100 = 250 and y = 50 +
            // 1.5·100 = 200.
            float x = left + (i % 3 + 0.5f) * side / 3, y = top + (i / 3 + 0.5f) * side / 3;
            // Only the first cell gets ACTION_DOWN; later cells get ACTION_MOVE, so the lock sees
            // one continuous path through them in order.
            int action = k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // downTime stays t for every event, tying them into one gesture, while the event time
            // t+k grows with each cell.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + k, action, x, y, 0));
            // UP is sent at the last cell's position to end the gesture. A one-cell string
            // therefore gets DOWN followed straight by UP.
            if (k == cells.length() - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs the work the lock posted on finishing, so the caller's assertions see the result.
        idle();
    }

    /**
     * All three fields are overwritten on every call, so values from an earlier case never carry
     * into the next one.
     */
    private void typeAndConfirm(EditPswActivity a, String old, String psw, String again) {
        ((EditText) a.findViewById(R.id.et_old_psw)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_psw)).setText(psw);
        ((EditText) a.findViewById(R.id.et_new_psw_again)).setText(again);
        a.findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void editPasswordChecksInOrderThenTheNewOneIsKept() {
        loginAs("u1001");
        EditPswActivity a = Robolectric.buildActivity(EditPswActivity.class).setup().get();
        // Each row holds old password, new password, repeat and expected toast. The order shows
        // which check wins: a missing old password is reported before a missing new one, and so
        // on. The last three rows are rejected for being digits only, letters only, and shorter
        // than six characters.
        String[][] cases = {
                {"", "abc123", "abc123", "请输入当前密码"},
                {"123456", "", "abc123", "请输入新密码"},
                {"123456", "abc123", "", "请再次输入新密码"},
                {"123456", "abc123", "abc124", "两次输入的密码不一致"},
                {"123456", "1234567", "1234567", "请设置6位及以上包括数字、字母组合的密码"},
                {"123456", "abcdefg", "abcdefg", "请设置6位及以上包括数字、字母组合的密码"},
                {"123456", "ab12", "ab12", "请设置6位及以上包括数字、字母组合的密码"},
        };
        for (String[] c : cases) {
            typeAndConfirm(a, c[0], c[1], c[2]);
            // The toast is asserted right after idle(), without polling, for each of these cases.
            assertEquals(c[3], toast());
        }
        // A wrong current password passes the on-screen checks and is rejected after the request;
        // the screen stays open.
        typeAndConfirm(a, "wrong1", "abc123", "abc123");
        waitToast("原密码错误");
        assertFalse(a.isFinishing());

        // With the accepted current password the change goes through. The screen finishes and the
        // server's record now holds the new password.
        typeAndConfirm(a, "123456", "abc123", "abc123");
        waitToast("修改成功");
        waitUntil(a::isFinishing);
        assertEquals("abc123", server.userField("u1001", "password"));
    }

    /**
     * Waits until cl_content becomes visible before returning, so callers see switches already set
     * from the loaded state.
     */
    private AppSafetyActivity safety(String user) {
        loginAs(user);
        AppSafetyActivity a = Robolectric.buildActivity(AppSafetyActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        return a;
    }

    private static ToggleButton tb(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void securitySwitchesFollowTheServerAndSaveTheChoice() {
        // User u1004 starts with the gesture switch on and face off, so the edit-gesture row is
        // shown.
        AppSafetyActivity a = safety("u1004");
        assertTrue(tb(a, R.id.tb_gesture).isChecked());
        assertFalse(tb(a, R.id.tb_face).isChecked());
        assertEquals(View.VISIBLE, a.findViewById(R.id.v_edit_gesture).getVisibility());

        tb(a, R.id.tb_gesture).performClick();   // off
        // Turning the gesture off must write distinguish "0". Waiting for the progress indicator
        // to close makes sure the request has finished before the next click.
        waitUntil(() -> "0".equals(server.userField("u1004", "distinguish")) && !ProgressUtil.getShowing());
        tb(a, R.id.tb_gesture).performClick();   // on again, a gesture exists
        // Because u1004 already has a gesture, switching it back on goes straight to the server
        // and writes "3".
        waitUntil(() -> "3".equals(server.userField("u1004", "distinguish")) && !ProgressUtil.getShowing());
        assertTrue(tb(a, R.id.tb_gesture).isChecked());

        // The edit rows open the password screen and the gesture check screen.
        a.findViewById(R.id.v_edit_psw).performClick();
        assertEquals(EditPswActivity.class, next(a));
        a.findViewById(R.id.v_edit_gesture).performClick();
        assertEquals(AppSafeCheckGestureActivity.class, next(a));
    }

    @Test
    public void switchesWithoutEnrolmentOpenItAndFailuresFlipBack() {
        // User u1001 has no gesture, so the edit-gesture row is hidden.
        AppSafetyActivity a = safety("u1001");
        assertEquals(View.GONE, a.findViewById(R.id.v_edit_gesture).getVisibility());

        // Without an enrolled gesture the switch opens SetGestureActivity and stays off; the face
        // switch behaves the same way with FaceAuthActivity.
        tb(a, R.id.tb_gesture).performClick();
        assertEquals(SetGestureActivity.class, next(a));
        assertFalse(tb(a, R.id.tb_gesture).isChecked());
        tb(a, R.id.tb_face).performClick();
        assertEquals(FaceAuthActivity.class, next(a));
        assertFalse(tb(a, R.id.tb_face).isChecked());

        // Robolectric's device has no fingerprint sensor
        tb(a, R.id.tb_fingerprint).performClick();
        // Without the hardware feature the switch shows the unsupported toast and reverts.
        assertEquals("对不起，当前设备不支持指纹", toast());
        assertFalse(tb(a, R.id.tb_fingerprint).isChecked());

        // Declaring the feature lets the request go out. failNext makes exactly one distinguish
        // update fail, and the switch must flip back on that failure.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        server.failNext(path(UrlConst.UPDATE_USER_DISTINGUISH), 1, "设置失败");
        tb(a, R.id.tb_fingerprint).performClick();
        waitToast("设置失败");
        assertFalse(tb(a, R.id.tb_fingerprint).isChecked());
        // The retry succeeds, storing distinguish "1" and leaving the switch on.
        tb(a, R.id.tb_fingerprint).performClick();
        waitUntil(() -> "1".equals(server.userField("u1001", "distinguish")));
        assertTrue(tb(a, R.id.tb_fingerprint).isChecked());

        // the next start asks for the chosen check
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll advances the main looper by a second so the splash's delayed start can fire.
        // peek does not consume the intent, so next() below still finds it.
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // With distinguish "1" saved, the splash routes to fingerprint recognition.
        assertEquals(FingerprintRecognitionActivity.class, next(splash));
    }

    @Test
    public void setGestureDrawnTwiceIsSavedHereAndOnTheServer() {
        loginAs("u1001");
        SetGestureActivity a = Robolectric.buildActivity(SetGestureActivity.class).setup().get();
        idle();
        CustomLockView lock = a.findViewById(R.id.cl);
        TextView warn = a.findViewById(R.id.tvWarn);

        // Three cells fall short of the four-point minimum and produce a warning.
        draw(lock, "012");
        assertEquals("最少连接4点，请重新输入", warn.getText().toString());
        // A valid first drawing asks for a second one.
        draw(lock, "0125");
        assertEquals("再次绘制手势密码", warn.getText().toString());
        // A second drawing that differs is refused.
        draw(lock, "0124");
        assertEquals("与上一次绘制不一致，请重新绘制", warn.getText().toString());
        // A matching second drawing is saved. The server keeps "0125", while local storage keeps
        // it comma-joined with a trailing comma, "0,1,2,5,", and sets isopenpwd.
        draw(lock, "0125");
        waitToast("设置成功");
        assertTrue(a.isFinishing());
        assertEquals("0125", server.userField("u1001", "gesture"));
        assertEquals("0,1,2,5,", SpUtil.getSharedStringData(app, "handpswd"));
        assertTrue(SpUtil.getSharedBooleanData(app, "isopenpwd"));
    }

    @Test
    public void checkGestureOpensSetGestureOrTheReset() {
        loginAs("u1004");
        AppSafeCheckGestureActivity a = Robolectric.buildActivity(AppSafeCheckGestureActivity.class).setup().get();
        idle();
        CustomLockView lock = a.findViewById(R.id.cl);
        // 0125 is not u1004's gesture, so a failure toast appears and the warning text is set.
        // 01258 passes, and the screen finishes and opens SetGestureActivity for the new gesture.
        draw(lock, "0125");
        waitToast("验证失败");
        assertEquals("验证失败", ((TextView) a.findViewById(R.id.tv_warn)).getText().toString());
        draw(lock, "01258");
        waitUntil(a::isFinishing);
        assertEquals(SetGestureActivity.class, next(a));

        // A fresh instance is used to test the reset link, which opens the SMS screen and finishes
        // this one.
        AppSafeCheckGestureActivity b = Robolectric.buildActivity(AppSafeCheckGestureActivity.class).setup().get();
        b.findViewById(R.id.tv_reset_gesture).performClick();
        assertEquals(ResetGestureCheckVrCodeActivity.class, next(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void resetGestureBySmsCodeOpensSetGesture() {
        loginAs("u1004");
        ResetGestureCheckVrCodeActivity a = Robolectric.buildActivity(ResetGestureCheckVrCodeActivity.class).setup().get();
        // The screen shows the logged-in user's mobile number.
        assertEquals("13800000004", ((TextView) a.findViewById(R.id.tv_mobile)).getText().toString());
        a.findViewById(R.id.tv_next).performClick();
        // Next with no code entered is refused with a toast.
        assertEquals("请输入验证码", toast());

        a.findViewById(R.id.tv_get_ver_code).performClick();
        idle();
        // Requesting a code shows a dialog with a slider. Moving it to its maximum completes the
        // slide and triggers the SMS.
        SeekBar slider = findSeekBar(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        slider.setProgress(slider.getMax());
        // Success means the server has recorded a code for the number and the toast names the
        // number's last four digits.
        waitUntil(() -> server.lastSmsCode("13800000004") != null && toast() != null && toast().startsWith("我们向您尾号为0004"));

        ((EditText) a.findViewById(R.id.et_vr_code)).setText("000000");
        a.findViewById(R.id.tv_next).performClick();
        // Any toast other than the SMS notice counts as the reply here; the screen must stay open.
        waitUntil(() -> toast() != null && !toast().startsWith("我们向您"));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_vr_code)).setText(server.lastSmsCode("13800000004"));
        a.findViewById(R.id.tv_next).performClick();
        waitUntil(a::isFinishing);
        assertEquals(SetGestureActivity.class, next(a));
    }

    /**
     * Depth-first search of the view tree that returns the first SeekBar found in child order, or
     * null when there is none.
     */
    private static SeekBar findSeekBar(View v) {
        if (v instanceof SeekBar) return (SeekBar) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                SeekBar s = findSeekBar(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    @Test
    public void faceEnrolmentSetsTheFaceOrFails() {
        loginAs("u1001");
        FaceAuthActivity a = Robolectric.buildActivity(FaceAuthActivity.class).setup().get();
        // When the server reports no face match, enrolment fails and hasFace stays "0".
        server.setFaceMatches(false);
        a.findViewById(R.id.tv_start_detect).performClick();
        waitToast("认证失败，请稍后重试");
        assertEquals("0", server.userField("u1001", "hasFace"));

        // When it matches, hasFace becomes "1" and the screen finishes without starting another
        // activity.
        server.setFaceMatches(true);
        a.findViewById(R.id.tv_start_detect).performClick();
        waitToast("认证成功");
        assertTrue(a.isFinishing());
        assertEquals("1", server.userField("u1001", "hasFace"));
        assertNull(next(a));
    }
}
