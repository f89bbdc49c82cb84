/*
 * Tests the Workbench tab. open logs in, hosts WorkbenchFragment and waits until the grouped
 * adapter has eight groups and the to-do count reads "2", which together show that the dashboard,
 * user info and message requests have all arrived. Rows are addressed as (group, child) and turned
 * into flat adapter positions by pos; row forces a tall measure and layout first, so a holder
 * exists at any position. click taps a row or a view inside it and returns the next started
 * intent, taken from the activity or, failing that, from the application shadow for starts made
 * from an application context. Other tests drive the version check, the to-do tab picker, server
 * failures and the round trip through EditAppActivity.
 */
package com.zenroro.smartone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.WorkbenchBean;
import com.zenroro.smartone.ui.activity.addressbook.CreateGroupActivity;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.ui.activity.workbench.AppWebActivity;
import com.zenroro.smartone.ui.activity.workbench.EditAppActivity;
import com.zenroro.smartone.ui.activity.workbench.EmsActivity;
import com.zenroro.smartone.ui.activity.workbench.NewsDetailsActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkHtmlActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebActivity;
import com.zenroro.smartone.ui.adapter.NewsNoticeActivity;
import com.zenroro.smartone.ui.adapter.WorkbenchGroupAdapter;
import com.zenroro.smartone.util.ProgressUtils;
import com.zenroro.smartone.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WorkbenchTest extends AppTestCase {

    /**
     * The controller is kept so a test can pause and resume the host activity later.
     */
    private ActivityController<FragmentActivity> host;
    private FragmentActivity act;
    private RecyclerView rv;
    private WorkbenchGroupAdapter adapter;

    /** Shows the Workbench tab in a plain activity and waits for the dashboard (analysis panel last). */
    private void open() {
        loginAs("u1001");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        act = host.get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkbenchFragment()).commitNow();
        rv = act.findViewById(R.id.rv_list);
        adapter = (WorkbenchGroupAdapter) rv.getAdapter();
        // Both conditions are needed: eight groups can be present before the message counts fill
        // the header.
        waitUntil(() -> adapter.getGroupCount() == 8 && text(R.id.tv_mine_todo_num).equals("2"));
    }

    private String text(int id) {
        // Reads header views that live outside the RecyclerView.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Adapter position of a group's header (child -1) or child. */
    private int pos(int group, int child) {
        // Each earlier group takes its child count plus 2 positions: its header, its children and
        // one further item. The header (child -1) sits at p and children follow from p+1. Example:
        // if group 0 has 1 child, group 1's header is at 0 + 1 + 2 = 3.
        int p = 0;
        for (int g = 0; g < group; g++) p += adapter.getChildrenCount(g) + 2;
        return p + 1 + child;
    }

    private View row(int group, int child) {
        // RecyclerView only creates holders for rows inside the laid-out area, so an exact 40000px
        // height realises every row; measuring on each call also picks up adapter changes.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv.findViewHolderForAdapterPosition(pos(group, child)).itemView;
    }

    private Intent click(int group, int child, int viewId) {
        View v = row(group, child);
        (viewId == 0 ? v : v.findViewById(viewId)).performClick();
        return next();
    }

    private Intent next() {
        Intent i = shadowOf(act).getNextStartedActivity();
        // Starts made through the application context are recorded on the application shadow, not
        // on the activity.
        return i != null ? i : shadowOf((android.app.Application) app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent fails with the expected screen's name, instead of a later
        // NullPointerException.
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private String name(int group, int child) {
        return ((TextView) row(group, child).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void dashboardIsFilledFromTheServer() {
        open();
        assertEquals("智慧校园", text(R.id.tv_rent_name));
        assertEquals("智慧校园", SpUtil.getSharedStringData(app, "user_rent_name"));
        assertEquals("7", text(R.id.tv_mine_to_read_num));
        assertTrue(SpUtil.getSharedStringData(app, "work_bench_user_apps").contains("学工系统"));

        // Group 0's first child is the banner row.
        assertEquals("我校举行2024年秋季开学典礼", ((TextView) row(0, 0).findViewById(R.id.tv_banner)).getText().toString());
        assertEquals("办公OA", ((TextView) row(1, -1).findViewById(R.id.tv_tab_name)).getText().toString());
        // Group 1 holds the six to-dos that the to-do tests below walk through.
        assertEquals(6, adapter.getChildrenCount(1));
        assertEquals("关于期末考试安排的通知", name(1, 0));
        assertEquals("信息化工作例会", name(2, 0));
        assertEquals("09:00", ((TextView) row(2, 0).findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("10:30", ((TextView) row(2, 0).findViewById(R.id.tv_end_time)).getText().toString());

        List<WorkbenchBean> groups = adapter.getData();
        assertEquals("快捷表单", groups.get(3).getName());
        assertEquals("常用应用", groups.get(4).getName());
        assertEquals("我的应用", groups.get(5).getName());
        assertEquals("数据看板", groups.get(6).getName());
        assertEquals("数据分析", groups.get(7).getName());
        assertEquals("请假申请", name(3, 0));
        assertEquals("教务管理", name(4, 0));
        assertEquals("共5张表单", ((TextView) row(4, 0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("校园OA", name(5, 0));
        // Only the common-apps header shows the add-app button here.
        assertEquals(View.VISIBLE, row(4, -1).findViewById(R.id.tv_add_app).getVisibility());
        // the served version equals the manifest's 1.0: no prompt
        assertFalse(SpUtil.getSharedBooleanData(app, "apk_version_update_tip"));
        // No update popup was opened.
        assertNull(shadowOf((android.app.Application) app).getLatestPopupWindow());
        // Group 7's header row holds a WebView, loaded with the server base URL plus the analysis
        // path.
        assertEquals(server.baseUrl() + "/web/analysis/students", shadowOf((android.webkit.WebView) row(7, -1).findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void headerSearchPopupAndProcessCentreShortcuts() {
        open();
        act.findViewById(R.id.iv_search).performClick();
        assertOpens(SearchActivity.class, next());
        // The array index is the "type" extra each shortcut should send, from 0 to 4.
        int[] ids = {R.id.ll_mine_todo, R.id.ll_mine_to_read, R.id.ll_mine_launch, R.id.ll_mine_handle, R.id.ll_mine_copy_to};
        for (int type = 0; type < ids.length; type++) {
            act.findViewById(ids[type]).performClick();
            Intent i = next();
            assertOpens(ProcessCenterActivity.class, i);
            assertEquals(type, i.getIntExtra("type", -1));
        }
        act.findViewById(R.id.iv_add).performClick();
        // The popup is read from the application shadow, where the latest PopupWindow is recorded.
        PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_start_group_chat).performClick();
        assertOpens(CreateGroupActivity.class, next());
        // Choosing an item also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void eachToDoOpensWhatItsTypeSaysAndIsMarkedRead() {
        open();
        Intent i = click(1, 0, 0);                       // 1 news
        assertOpens(NewsDetailsActivity.class, i);
        assertEquals("n101", i.getStringExtra("id"));
        // Marking the to-do read happens on the server after the screen opens, so it is awaited
        // rather than asserted.
        waitUntil(() -> server.isRead("u1001", "t01"));

        // Nothing is started for this to-do; a toast is shown instead.
        assertNull(click(1, 1, 0));                      // 2 news for named people
        assertEquals("暂无访问权限", ShadowToast.getTextOfLatestToast());

        i = click(1, 2, 0);                              // 3 process: task, instance, form
        assertOpens(ProcessCenterActivity.class, i);
        // Process to-dos open the process centre as type 5, carrying the task, instance and form
        // ids.
        assertEquals(5, i.getIntExtra("type", -1));
        assertEquals("task-01", i.getStringExtra("taskId"));
        assertEquals("proc-01", i.getStringExtra("procInstId"));
        assertEquals("f01", i.getStringExtra("formId"));

        for (int c = 3; c <= 4; c++) {                   // 4, 5 message apps
            i = click(1, c, 0);
            assertOpens(AppWebActivity.class, i);
            // Children 3 and 4 carry ids t04 and t05, built as "t0" + (c + 1).
            assertEquals("t0" + (c + 1), i.getStringExtra("id"));
        }
        i = click(1, 5, 0);                              // 99 personalised app
        assertOpens(WorkbenchWebActivity.class, i);
        assertEquals(6, i.getIntExtra("type", -1));
        // The mobile link is the server base plus the path with ?from=app.
        assertEquals(server.baseUrl() + "/web/h5/card?from=app", i.getStringExtra("linkMobile"));
        waitUntil(() -> server.isRead("u1001", "t06"));
        // The process to-do t03 opened above is still unread on the server.
        assertFalse(server.isRead("u1001", "t03"));
    }

    @Test
    public void newsSchedulesFormsAndAppsOpenTheirScreens() {
        open();
        View banner = row(0, 0).findViewById(R.id.tv_banner);
        while (!banner.hasOnClickListeners()) banner = (View) banner.getParent();
        banner.performClick();
        Intent i = next();
        assertOpens(NewsDetailsActivity.class, i);
        assertEquals("n001", i.getStringExtra("id"));
        // Each header's tv_more opens a list: group 0 goes to NewsNoticeActivity, and group 1 to
        // the process centre type 0.
        assertOpens(NewsNoticeActivity.class, click(0, -1, R.id.tv_more));
        assertEquals(0, click(1, -1, R.id.tv_more).getIntExtra("type", -1));

        // Schedules: tv_more sends type 4, and a schedule item opens WorkbenchWebActivity as type
        // 5 with its id.
        assertEquals(4, click(2, -1, R.id.tv_more).getIntExtra("type", -1));
        i = click(2, 0, R.id.tv_name);
        assertOpens(WorkbenchWebActivity.class, i);
        assertEquals(5, i.getIntExtra("type", -1));
        assertEquals("sc01", i.getStringExtra("id"));

        // Forms: tv_more sends type 1, and a web form opens as type 2 with its name and id.
        assertEquals(1, click(3, -1, R.id.tv_more).getIntExtra("type", -1));
        i = click(3, 0, R.id.tv_name);                   // a web form
        assertEquals(2, i.getIntExtra("type", -1));
        assertEquals("请假申请", i.getStringExtra("name"));
        assertEquals("f01", i.getStringExtra("id"));
        i = click(3, 2, R.id.tv_name);                   // an easy form (formType 3)
        // An easy form opens EmsActivity as type 1 with its formId.
        assertOpens(EmsActivity.class, i);
        assertEquals(1, i.getIntExtra("type", -1));
        assertEquals("f03", i.getStringExtra("formId"));

        // Common apps: tv_more opens the app editor, and add-app sends type 7.
        assertOpens(EditAppActivity.class, click(4, -1, R.id.tv_more));
        assertEquals(7, click(4, -1, R.id.tv_add_app).getIntExtra("type", -1));
        assertNull(click(4, 0, R.id.cl_view));           // common apps ask for their full link first
        // The null result shows nothing started at once; the start is awaited because it follows
        // the link request.
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        i = next();
        assertOpens(WorkHtmlActivity.class, i);
        assertEquals("教务管理", i.getStringExtra("name"));
        assertEquals(server.baseUrl() + "/web/h5/jiaowu?from=app", i.getStringExtra("linkMobile"));

        assertOpens(EditAppActivity.class, click(5, -1, R.id.tv_more));
        i = click(5, 0, R.id.cl_view);                   // my app, shown by the platform
        // A platform-shown app is sent as type 3 with its name and id.
        assertEquals(3, i.getIntExtra("type", -1));
        assertEquals("校园OA", i.getStringExtra("name"));
        assertEquals("a01", i.getStringExtra("id"));
        i = click(5, 1, R.id.cl_view);                   // my app with a mobile link
        // An app with a mobile link is sent as type 6, with active 1 and the full link.
        assertEquals(6, i.getIntExtra("type", -1));
        assertEquals(1, i.getIntExtra("active", -1));
        assertEquals(server.baseUrl() + "/web/h5/library?from=app", i.getStringExtra("linkMobile"));
    }

    @Test
    public void pickingAToDoTabReloadsItsToDos() {
        open();
        // Tapping the tab name opens a dialog listing the to-do tabs.
        row(1, -1).findViewById(R.id.tv_tab_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rv_tab_select);
        // The dialog's list is measured and laid out by hand so its holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        // Picking the third tab closes the dialog and reloads group 1 with that tab's single
        // to-do.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> adapter.getChildrenCount(1) == 1);
        assertEquals("学工系统", ((TextView) row(1, -1).findViewById(R.id.tv_tab_name)).getText().toString());
        assertEquals("关于国庆节放假的通知", name(1, 0));
    }

    @Test
    public void aHigherVersionOffersTheUpdateWhichDownloadsAndInstalls() {
        // The version is raised before open, because the check runs while the dashboard loads.
        server.data().getAsJsonObject("version").addProperty("versionCode", "1.1");
        open();
        PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(SpUtil.getSharedBooleanData(app, "apk_version_update_tip"));
        View content = popup.getContentView();
        assertEquals("1. 修复已知问题\n2. 优化使用体验", ((TextView) content.findViewById(R.id.tv_update_content)).getText().toString());
        content.findViewById(R.id.ll_empty).performClick();   // forceState 1: stays up
        assertTrue(popup.isShowing());

        content.findViewById(R.id.tv_update_now).performClick();
        // showedToast looks through every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("正在下载，请耐心等待..."));
        // The download finishes later and the installer is started from the application context,
        // so it is awaited on the application shadow.
        waitUntil(() -> shadowOf((android.app.Application) app).peekNextStartedActivity() != null);
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered through a content URI from the app's provider authority with a read
        // grant, so the installer can open the file.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zenroro.smartone.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The apk_download flag is false once the download has finished.
        assertFalse(SpUtil.getSharedBooleanData(app, "apk_download"));
    }

    @Test
    public void noVersionOrNoDownloadUrlSaySo() {
        // An empty versionCode gives a toast and no popup.
        server.data().getAsJsonObject("version").addProperty("versionCode", "");
        open();
        assertTrue(ShadowToast.showedToast("未查询到版本号，请稍后再试"));
        assertNull(shadowOf((android.app.Application) app).getLatestPopupWindow());

        // A second WorkbenchFragment added to the same activity runs the load again with the new
        // fixture: version 2.0 shows the popup, and the empty fileUrl makes update-now toast and
        // start nothing.
        server.data().getAsJsonObject("version").addProperty("versionCode", "2.0");
        server.data().getAsJsonObject("version").addProperty("fileUrl", "");
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkbenchFragment()).commitNow();
        waitUntil(() -> shadowOf((android.app.Application) app).getLatestPopupWindow() != null);
        shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_update_now).performClick();
        assertEquals("apk下载地址为空，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void serverErrorsToastAndCloseTheSpinner() {
        // All three failures are queued before login and hosting, so the first request to each
        // endpoint fails.
        server.failNext(path(UrlConst.GET_USER_INFO), 500, "用户信息获取失败");
        server.failNext(path(UrlConst.GET_WORKBENCH_DATA), 500, "工作台加载失败");
        server.failNext(path(UrlConst.GET_USER_MESSAGES_INFO), 500, "消息加载失败");
        loginAs("u1001");
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WorkbenchFragment()).commitNow();
        waitUntil(() -> ShadowToast.showedToast("用户信息获取失败") && ShadowToast.showedToast("工作台加载失败")
                && ShadowToast.showedToast("消息加载失败"));
        // With the dashboard data failed, only 3 groups are present instead of 8.
        assertEquals(3, ((WorkbenchGroupAdapter) ((RecyclerView) act.findViewById(R.id.rv_list)).getAdapter()).getGroupCount());
        // The spinner must still close after the failures.
        waitUntil(() -> !ProgressUtils.getShowing());
    }

    @Test
    public void theEditedAppListShowsOnTheNextResume() {
        open();
        // The intent from the my-apps tv_more is used to build EditAppActivity, so the real editor
        // runs against the same server.
        EditAppActivity edit = Robolectric.buildActivity(EditAppActivity.class, click(5, -1, R.id.tv_more)).setup().get();
        RecyclerView list = edit.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // iv_minus removes an app from the list, and tv_complete saves and finishes the editor.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_minus).performClick();   // 校园OA out
        edit.findViewById(R.id.tv_complete).performClick();
        waitUntil(edit::isFinishing);

        // Pausing and resuming the host makes the workbench reload, after which group 5 holds two
        // apps with the library app first.
        host.pause().resume();
        waitUntil(() -> adapter.getChildrenCount(5) == 2);
        assertEquals("图书馆", name(5, 0));
    }
}
