/*
 * Robolectric tests for the three second-factor screens a logged-in user can meet: gesture, face
 * and fingerprint. draw() turns cell indexes into a down, move and up sequence of touch events
 * over the lock pad. next() waits until the screen either starts another activity or shows a
 * toast, and returns the started class name or null. A fake server switch decides the face
 * outcome. The fingerprint outcome follows the shadow package manager's fingerprint feature flag.
 */
package com.zenroro.smartone.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.StudentWebActivity;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.view.CustomLockView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SecurityCheckTest extends AppTestCase {

    /** Draws through the given cells (0..8) of the pad as a finger would. */
    private static void draw(CustomLockView v, int... cells) {
        // The pad is treated as a centred square of side min(width, height) split into a 3x3 grid.
        // For a 300x400 view this gives side 300, cell 100, left 0 and top 50.
        float side = Math.min(v.getWidth(), v.getHeight()), cell = side / 3f;
        float left = (v.getWidth() - side) / 2f, top = (v.getHeight() - side) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first point is DOWN, the last UP and the rest MOVE. With a single cell, only
            // DOWN is sent, because the i == 0 test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Cells run row by row. In the 300x400 example, cell 5 is column 2, row 1, so it lands
            // at (250, 200).
            float x = left + cell * (cells[i] % 3 + 0.5f), y = top + cell * (cells[i] / 3 + 0.5f);
            // Every event shares the same down time, with event times 10 ms apart.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
        }
    }

    private static String next(Activity a) {
        // An earlier toast ends this wait at once, so the tests reset ShadowToast before an
        // attempt.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        // null means the attempt ended in a toast.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void gestureCheckOpensMainOrMarksAWrongGesture() {
        loginAs("u1004");
        CheckGestureActivity a = Robolectric.buildActivity(CheckGestureActivity.class).setup().get();
        idle();
        // The mobile is shown with its middle four digits masked.
        assertEquals("138****0004", ((TextView) a.findViewById(R.id.tv_mobile)).getText().toString());
        CustomLockView pad = a.findViewById(R.id.cl);
        TextView warn = a.findViewById(R.id.tv_warn);
        // Two cells are below the four-point minimum, so only the warning text changes.
        draw(pad, 0, 1);
        assertEquals("最少连接4点，请重新输入", warn.getText().toString());
        ShadowToast.reset();
        // Four cells pass the length rule but are not this user's gesture. The test expects the
        // failure both as a toast and as the warning text.
        draw(pad, 0, 3, 6, 7);
        assertNull(next(a));
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertEquals("验证失败", warn.getText().toString());
        ShadowToast.reset();
        // The five-cell path along the top row and down the right column is the accepted gesture
        // for this user.
        draw(pad, 0, 1, 2, 5, 8);
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void faceCheckPassesOrFails() {
        loginAs("u1006");
        CheckFaceActivity a = Robolectric.buildActivity(CheckFaceActivity.class).setup().get();
        // The server's face switch starts off, so the first attempt fails. Turning it on lets the
        // second attempt open the main screen.
        server.setFaceMatches(false);
        a.findViewById(R.id.tv_start).performClick();
        assertNull(next(a));
        assertEquals("认证失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        server.setFaceMatches(true);
        a.findViewById(R.id.tv_start).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        // The other-way link leads to password login.
        a.findViewById(R.id.tv_other_way_login).performClick();
        assertEquals(LoginPswActivity.class.getName(), next(a));
    }

    @Test
    public void fingerprintOpensTheRoleScreenOrOtherLogin() {
        loginAs("u1005");
        // Post code gw016 sends a successful fingerprint check to the student portal instead of
        // the main screen.
        SpUtil.setSharedStringData(app, "user_post_code", "[\"gw016\"]");
        FingerprintRecognitionActivity a = Robolectric.buildActivity(FingerprintRecognitionActivity.class).setup().get();
        assertEquals("138****0005", ((TextView) a.findViewById(R.id.tv_mobile)).getText().toString());
        // Without the fingerprint system feature the screen refuses with a toast. Enabling the
        // feature on the shadow package manager lets the next tap pass.
        a.findViewById(R.id.tv_start).performClick();
        assertNull(next(a));
        assertEquals("对不起，当前设备不支持指纹", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        a.findViewById(R.id.tv_start).performClick();
        assertEquals(StudentWebActivity.class.getName(), next(a));
        a.findViewById(R.id.tv_other_way_login).performClick();
        assertEquals(LoginPswActivity.class.getName(), next(a));
    }
}
