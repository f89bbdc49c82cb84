/*
 * Robolectric tests for basic info with avatar change, message notification settings, and feedback
 * with attached pictures. Picture flows grant camera and storage permissions, tap the trigger view
 * and pick an item from the camera or album sheet. Results are then fed back either as an activity
 * result or by calling the picker's static result listener directly. pictures() writes small temp
 * files marked as compressed and cropped, and the screens upload them to the fake server. The
 * server's records are then compared with SpUtil storage, the chat user info and the visible
 * lists.
 */
package com.zenroro.smartone.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.HeadImgBean;
import com.zenroro.smartone.ui.viewModel.BasicInfoViewModel;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.wildfirechat.remote.ChatManager;

/** J40, J48, J49: basic info and avatar, message settings, feedback with pictures. */
public class ProfileTest extends AppTestCase {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Grants what PermissionX asks for and taps an item of the camera/album sheet that then opens. */
    private void pickFromSheet(int position) throws InterruptedException {
        Thread.sleep(900);   // PictureSelector ignores a second start within 800 ms
        // idle() after the pause runs the queued work that shows the sheet, which must then be the
        // latest dialog.
        idle();
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The tests use position 0 for the camera item and 1 for the album item.
        items.performItemClick(null, position, position);
        idle();
    }

    /** Pictures as the picker hands them back (compressed copies; the crop path for the avatar). */
    private List<LocalMedia> pictures(int n) throws Exception {
        // Each file holds three bytes ending with its own index, so no two files are identical.
        // Path, compress path and cut path all point to the same file, so whichever one the screen
        // reads exists.
        List<LocalMedia> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pic" + i, ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            m.setCut(true);
            m.setCutPath(f.getPath());
            list.add(m);
        }
        return list;
    }

    private void grantPictures() {
        // The grants are in place before any screen opens, so the picture flow's permission
        // request finds them already held.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void basicInfoShowsTheUserAndSavesANewAvatar() throws Exception {
        loginAs("u1001");
        grantPictures();
        BasicInfoActivity a = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        // The test waits for the loaded name, then reads the other fields from the same reply.
        waitUntil(() -> "张伟".equals(text(a, R.id.tv_name)));
        assertEquals("男", text(a, R.id.tv_sex));
        assertEquals("13800000001", text(a, R.id.tv_mobile));
        assertEquals("JS2015001", text(a, R.id.tv_job_num));
        assertEquals("智慧校园", text(a, R.id.tv_unit));
        assertEquals("信息中心", text(a, R.id.tv_department));
        assertEquals("主任", text(a, R.id.tv_job_title));
        // Opening the screen stores the server's current avatar in SpUtil.
        assertEquals(server.userField("u1001", "headImg"), SpUtil.getSharedStringData(app, "user_head_img"));

        // camera: the cropped shot comes back as the result of request 188
        a.findViewById(R.id.v_avatar).performClick();
        pickFromSheet(0);
        // The camera is started for result. Feeding the picker's result intent back to that
        // request stands for a finished, cropped shot.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures(1)));
        BasicInfoViewModel vm = ViewModelProviders.of(a).get(BasicInfoViewModel.class);
        // The upload result arrives in the view model's head image LiveData, and its annex must
        // name a file the fake server now holds.
        waitUntil(() -> vm.getHeadImgBean().getValue() != null);
        HeadImgBean img = vm.getHeadImgBean().getValue();
        assertNotNull(server.file(img.getAnnex()));

        // Saving is expected to write the new avatar to preferences, the server and the chat user
        // info, then close the screen.
        a.findViewById(R.id.tv_save).performClick();
        waitUntil(a::isFinishing);
        assertEquals("保存成功", toast());
        // The stored URL is the file server string followed directly by the annex.
        String url = img.getFileServer() + img.getAnnex();
        assertEquals(url, SpUtil.getSharedStringData(app, "user_head_img"));
        assertEquals(url, server.userField("u1001", "headImg"));
        assertEquals(url, ChatManager.Instance().getUserInfo("u1001", false).portrait);
    }

    @Test
    public void avatarAlbumPickEmptyOrFailingUploadAndSaveWithoutChange() throws Exception {
        loginAs("u1002");
        grantPictures();
        BasicInfoActivity a = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        waitUntil(() -> "女".equals(text(a, R.id.tv_sex)));

        a.findViewById(R.id.v_avatar).performClick();
        pickFromSheet(1);
        // Album results arrive through the picker's static listener. An empty list only shows a
        // toast.
        PictureSelectionConfig.listener.onResult(Collections.emptyList());
        assertEquals("为获取到图片，请重试！", toast());
        // The next upload fails with code 1, so the picked picture never becomes the avatar.
        server.failNext(path(UrlConst.IMG_HEAD_UPLOAD), 1, "上传失败");
        PictureSelectionConfig.listener.onResult(pictures(1));
        waitUntil(() -> "上传失败".equals(toast()));

        // With no new avatar, saving closes the screen at once and leaves the stored avatar equal
        // to the server's.
        a.findViewById(R.id.tv_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(server.userField("u1002", "headImg"), SpUtil.getSharedStringData(app, "user_head_img"));
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    private static View row(Activity a, int i) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
        // run idle() after list changes before reading rows.
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void messageSettingsShowTwoGroupsAndSaveEachSwitch() {
        loginAs("u1001");
        MsgSetActivity a = Robolectric.buildActivity(MsgSetActivity.class).setup().get();
        // Seven rows are expected: two section headers, three subscription switches and two
        // reminder switches.
        waitUntil(() -> list(a).getAdapter().getItemCount() == 7);
        idle();
        // header, sub1..sub3, header, rc1, rc2
        assertEquals("消息订阅", ((TextView) row(a, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("日程提醒", ((TextView) row(a, 3).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("新消息推送", ((TextView) row(a, 4).findViewById(R.id.tv_name)).getText().toString());
        ToggleButton sub3 = row(a, 3).findViewById(R.id.tb_item), rc1 = row(a, 5).findViewById(R.id.tb_item);
        assertFalse(sub3.isChecked());
        assertTrue(rc1.isChecked());

        // Each toggle is saved on the server as 1 or 0. The wait also requires the progress
        // indicator to be hidden before the next tap.
        sub3.performClick();
        waitUntil(() -> server.msgSetting("u1001", "sub3") == 1 && !ProgressUtil.getShowing());
        rc1.performClick();
        waitUntil(() -> server.msgSetting("u1001", "rc1") == 0 && !ProgressUtil.getShowing());

        // a failed save puts the switch back
        server.failNext(path(UrlConst.UPDATE_MESSAGE_SUB_STATE), 1, "保存失败");
        ToggleButton sub1 = row(a, 1).findViewById(R.id.tb_item);
        sub1.performClick();
        waitUntil(() -> "保存失败".equals(toast()));
        idle();
        // After the failed save, sub1 reads checked again and the server still holds 1. Rows 3 and
        // 5 keep the values saved above.
        assertTrue(((ToggleButton) row(a, 1).findViewById(R.id.tb_item)).isChecked());
        assertTrue(((ToggleButton) row(a, 3).findViewById(R.id.tb_item)).isChecked());
        assertFalse(((ToggleButton) row(a, 5).findViewById(R.id.tb_item)).isChecked());
        assertEquals(1, server.msgSetting("u1001", "sub1"));
    }

    @Test
    public void messageSettingsWithNothingShowTheEmptyText() {
        loginAs("u1001");
        // The subscription list fails and the reminder list is empty, so with nothing to show the
        // screen displays its no-data text and hides the list.
        server.failNext(path(UrlConst.GET_USER_SUB_MESSAGE_STATE_LIST), 1, "查询失败");
        server.data().add("remindConfigs", new com.google.gson.JsonArray());
        MsgSetActivity a = Robolectric.buildActivity(MsgSetActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }

    @Test
    public void feedbackUploadsPicturesRemovesOneAndSubmits() throws Exception {
        loginAs("u1001");
        grantPictures();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        idle();
        // The contact line shows the logged-in user's mobile after a label.
        assertEquals("联系方式：13800000001", text(a, R.id.tv_mobile));
        a.findViewById(R.id.tv_submit_feedback).performClick();
        assertEquals("您还未输入反馈意见", toast());

        // Row 0 starts as the add cell.
        row(a, 0).findViewById(R.id.iv_picture).performClick();
        pickFromSheet(1);
        PictureSelectionConfig.listener.onResult(Collections.emptyList());
        assertEquals("未获取到图片，请重试！", toast());
        // Three pictures give four rows: the three pictures plus the add cell.
        PictureSelectionConfig.listener.onResult(pictures(3));
        waitUntil(() -> list(a).getAdapter().getItemCount() == 4);
        idle();
        // Deleting the first picture leaves two pictures and the add cell.
        row(a, 0).findViewById(R.id.iv_del).performClick();
        idle();
        assertEquals(3, list(a).getAdapter().getItemCount());

        // the album then offers the seven free slots; nine pictures leave no add cell
        row(a, 2).findViewById(R.id.iv_picture).performClick();
        pickFromSheet(1);
        // The album limit is nine pictures minus the two held, which leaves seven.
        assertEquals(7, PictureSelectionConfig.getInstance().maxSelectNum);
        PictureSelectionConfig.listener.onResult(pictures(7));
        // Nine pictures fill every slot, so the last of the nine rows is a picture with a delete
        // icon, not an add cell.
        waitUntil(() -> list(a).getAdapter().getItemCount() == 9);
        idle();
        assertEquals(View.VISIBLE, row(a, 8).findViewById(R.id.iv_del).getVisibility());

        ((TextView) a.findViewById(R.id.et_opinion)).setText("希望增加夜间模式");
        a.findViewById(R.id.tv_submit_feedback).performClick();
        waitUntil(a::isFinishing);
        assertEquals("提交成功", toast());
        // The saved feedback holds the text and the nine uploaded annex names joined by commas,
        // and each name refers to a file on the server.
        JsonObject saved = server.feedbacks().get(0);
        assertEquals("希望增加夜间模式", saved.get("content").getAsString());
        String[] annex = saved.get("annex").getAsString().split(",");
        assertEquals(9, annex.length);
        assertNotNull(server.file(annex[8]));
    }
}
