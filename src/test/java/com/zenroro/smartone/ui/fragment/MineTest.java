/*
 * Tests the Mine tab hosted in a plain FragmentActivity. show() must run after loginAs and after
 * any preference seeding, because the fragment reads them when it loads. text and click work
 * inside the fragment's own view; click idles the main looper and returns the next started intent,
 * or null when a row only toasts. The header is compared with the server fixture data and with the
 * SharedPreferences values the fragment writes back.
 */
package com.zenroro.smartone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.mine.AppSafetyActivity;
import com.zenroro.smartone.ui.activity.mine.BasicInfoActivity;
import com.zenroro.smartone.ui.activity.mine.FeedbackActivity;
import com.zenroro.smartone.ui.activity.mine.MsgSetActivity;
import com.zenroro.smartone.ui.activity.mine.SetActivity;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J38, J39: the Mine tab's header and menu, hosted as the main screen hosts it. */
public class MineTest extends AppTestCase {

    /**
     * host and mine are set only by show(), so every test calls it before text or click.
     */
    private FragmentActivity host;
    private MineFragment mine;

    private void show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Idling flushes work the fragment posted, so the header request can start.
        idle();
    }

    private String text(int id) {
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        mine.requireView().findViewById(id).performClick();
        idle();
        // getNextStartedActivity consumes the intent, so each click sees only the start it caused.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void headerShowsTheUserVersionAndUpdateTip() {
        loginAs("u1001");
        // The update-tip flag is seeded true and the head image empty, so the test can see the tip
        // shown and the empty value replaced by the server's headImg.
        SpUtil.setSharedBooleanData(app, "apk_version_update_tip", true);
        SpUtil.setSharedStringData(app, "user_head_img", "");
        show();
        waitUntil(() -> "张伟".equals(text(R.id.tv_user_name)));
        assertEquals("我的", text(R.id.tv_title_name));
        assertEquals(View.GONE, mine.requireView().findViewById(R.id.iv_back).getVisibility());
        assertEquals("V1.0", text(R.id.tv_app_version));
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.tv_update_tip).getVisibility());
        assertEquals(server.userField("u1001", "headImg"), SpUtil.getSharedStringData(app, "user_head_img"));

        // shown again after being hidden: asks again
        server.setUserField("u1001", "realname", "张伟伟");
        // Hiding and then showing the fragment, with the server's name changed in between, shows
        // that the header is fetched again on reshow rather than kept, and that the new name is
        // stored under user_real_name.
        host.getSupportFragmentManager().beginTransaction().hide(mine).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(mine).commitNow();
        waitUntil(() -> "张伟伟".equals(text(R.id.tv_user_name)));
        assertEquals("张伟伟", SpUtil.getSharedStringData(app, "user_real_name"));
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        loginAs("u1001");
        show();
        assertEquals(SetActivity.class.getName(), click(R.id.iv_right).getComponent().getClassName());
        assertEquals(BasicInfoActivity.class.getName(), click(R.id.v_basic_info).getComponent().getClassName());
        assertEquals(AppSafetyActivity.class.getName(), click(R.id.v_app_security).getComponent().getClassName());
        assertEquals(MsgSetActivity.class.getName(), click(R.id.v_notification).getComponent().getClassName());
        Intent snap = click(R.id.v_snap_auth);
        assertEquals(ProcessCenterActivity.class.getName(), snap.getComponent().getClassName());
        // The snap row opens the process centre with type 6 and no "active" extra.
        assertEquals(6, snap.getIntExtra("type", 0));
        assertFalse(snap.hasExtra("active"));
        assertEquals(FeedbackActivity.class.getName(), click(R.id.v_feedback).getComponent().getClassName());
        // The help row starts nothing and shows a toast instead.
        click(R.id.v_using_help);
        assertEquals("暂无访问权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckComparesTheVersion() {
        loginAs("u1001");
        show();
        // At a served version equal to the app's, the check reports the app as current and the tip
        // flag stays false.
        click(R.id.v_update_version);
        waitUntil(() -> "当前是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpUtil.getSharedBooleanData(app, "apk_version_update_tip"));

        // Raising the served versionCode to 1.1, above the app's V1.0, makes the next check set
        // the flag and show the tip.
        server.data().getAsJsonObject("version").addProperty("versionCode", "1.1");
        click(R.id.v_update_version);
        waitUntil(() -> SpUtil.getSharedBooleanData(app, "apk_version_update_tip"));
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.tv_update_tip).getVisibility());
    }
}
