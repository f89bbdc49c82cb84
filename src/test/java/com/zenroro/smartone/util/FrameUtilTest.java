/*
 * Checks small UI and storage helpers under Robolectric: ToastUtil toasts, the ProgressUtil
 * dialog, the AppManager activity stack, FileTypeUtil extension mapping and LockUtil gesture
 * storage. Each test looks at the resulting views, shadows or SharedPreferences directly, without
 * mocks.
 */
package com.zenroro.smartone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.zenroro.smartone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameUtilTest {

    @Test
    public void successAndWarningToastsShowTheirTextAndIcon() {
        Toast toast = ToastUtil.showSuccessImg("保存成功");
        assertEquals("保存成功", ((TextView) toast.getView().findViewById(R.id.toast_custom_tv)).getText().toString());
        ImageView icon = toast.getView().findViewById(R.id.toast_custom_iv);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so this checks
        // which mipmap was set rather than comparing pixels.
        assertEquals(R.mipmap.ic_toast_sucess, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A null message must give empty text, not the string "null", along with the warning icon.
        toast = ToastUtil.showErrorImg(null);
        assertEquals("", ((TextView) toast.getView().findViewById(R.id.toast_custom_tv)).getText().toString());
        icon = toast.getView().findViewById(R.id.toast_custom_iv);
        assertEquals(R.mipmap.ic_toast_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void progressShowsOnceAndCloses() {
        // setup() takes the activity through create, start and resume, so it can host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressUtil.show(activity, "提交中");
        assertTrue(ProgressUtil.getShowing());
        // The dialog is fetched through ShadowDialog.getLatestDialog, so this requires show to
        // have created a Dialog whose tv_frame holds the message.
        assertEquals("提交中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_frame)).getText().toString());

        ProgressUtil.close();
        assertFalse(ProgressUtil.getShowing());
    }

    @Test
    public void appManagerFinishesTheCurrentThenAll() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        AppManager.getAppManager().addActivity(first.get());
        AppManager.getAppManager().addActivity(second.get());
        AppManager.getAppManager().addActivity(third.get());

        // With no argument, finishActivity finishes the most recently added activity (third) and
        // leaves second running.
        AppManager.getAppManager().finishActivity();
        assertTrue(third.get().isFinishing());
        assertFalse(second.get().isFinishing());

        // finishAllActivity then finishes the remaining first and second.
        AppManager.getAppManager().finishAllActivity();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());
    }

    @Test
    public void fileTypeIsDecidedByExtension() {
        // Upper-case "JPG" still gives 0, so extension matching ignores case.
        assertEquals(0, FileTypeUtil.getFileTypeByName("photo.JPG"));
        assertEquals(1, FileTypeUtil.getFileTypeByName("clip.mp4"));
        assertEquals(2, FileTypeUtil.getFileTypeByName("report.docx"));
        // An unknown extension and a name with no dot both fall through to -1.
        assertEquals(-1, FileTypeUtil.getFileTypeByName("archive.zip"));
        assertEquals(-1, FileTypeUtil.getFileTypeByName("noextension"));
    }

    @Test
    public void gestureIsStoredWithItsStatus() {
        Application app = RuntimeEnvironment.getApplication();
        LockUtil.setPwdToDisk(app, new int[]{0, 4, 8, 5});
        LockUtil.setPwdStatus(app, true);
        // Each point index is written followed by a comma, including the last one, so four points
        // give "0,4,8,5,". The on/off status is kept separately under "isopenpwd".
        assertEquals("0,4,8,5,", SpUtil.getSharedStringData(app, "handpswd"));
        assertTrue(SpUtil.getSharedBooleanData(app, "isopenpwd"));
    }
}
