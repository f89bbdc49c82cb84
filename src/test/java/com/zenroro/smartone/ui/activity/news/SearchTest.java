/*
 * Tests SearchActivity. Tests type a query or tap a category, wait for the result list, then click
 * rows and check which screen each kind of result opens and with what extras. The shared field a
 * holds the current activity, set by open(), and every helper reads it. search types and presses
 * the keyboard's search key; waitForRow polls the adapter and the bound first row; clickRow clicks
 * a bound row and returns the next started intent. Search history is stored as a JSON array under
 * "search_history".
 */
package com.zenroro.smartone.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.book.PeopleInfoActivity;
import com.zenroro.smartone.ui.activity.workbench.EmsActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkHtmlActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebActivity;
import com.zenroro.smartone.ui.adapter.SearchAdapter;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.view.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class SearchTest extends AppTestCase {

    /**
     * Set by open(); each test must call open() before using any other helper.
     */
    private SearchActivity a;

    private void open() {
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private SearchAdapter adapter() {
        return (SearchAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
    }

    /** Types the text, presses the keyboard's search key and waits until the first row is {@code firstRow}. */
    private void search(String text, String firstRow) {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(text);
        // Acts as the keyboard's search key.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRow(firstRow);
    }

    private void waitForRow(String firstRow) {
        // Both checks are needed: the data must be non-empty, and the bound first row must show
        // the expected text, because rows from an earlier search can still be on screen.
        waitUntil(() -> !adapter().getData().isEmpty() && firstRow.equals(rowText(0)));
    }

    private String rowText(int position) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Idling lets the list lay out and bind. A position that is not laid out has no holder and
        // yields null.
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private Intent clickRow(int position) {
        ((RecyclerView) a.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void searchByNameKeepsHistoryAndOpensThePerson() {
        loginAs("u1001");
        open();
        // A person row shows the name followed by the department in full-width parentheses.
        search("李娜", "李娜（信息中心）");
        assertEquals(1, adapter().getData().size());
        // The query was saved to history.
        assertEquals("[\"李娜\"]", SpUtil.getSharedStringData(app, "search_history"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_function).getVisibility());

        // Clicking a person opens their profile with their id and mobile number.
        Intent next = clickRow(0);
        assertEquals(PeopleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1002", next.getStringExtra("personid"));
        assertEquals("13800000002", next.getStringExtra("showMobile"));
    }

    @Test
    public void emptyInputToastsHistoryTagSearchesAndClearsAfterConfirm() {
        loginAs("u1001");
        SpUtil.setSharedStringData(app, "search_history", "[\"图书馆\",\"张伟\"]");
        open();
        EditText et = a.findViewById(R.id.et_search);
        // Input that is only spaces counts as empty.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        FlowLayout flow = a.findViewById(R.id.flow_layout);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history).getVisibility());
        // One tag is shown for each saved history entry.
        assertEquals(2, flow.getChildCount());
        // Tapping a tag fills the box with it and runs the search.
        flow.getChildAt(1).findViewById(R.id.tv_name).performClick();
        waitForRow("张伟（信息中心）");
        assertEquals("张伟", et.getText().toString());

        // With the box cleared, the history stays visible. Deleting asks for confirmation, and
        // confirming empties the stored history and hides the section.
        et.setText("");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_history).getVisibility());
        a.findViewById(R.id.iv_del_history).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清空搜索记录？", ((TextView) confirm.findViewById(R.id.base_custom_dialog_content_tv)).getText().toString());
        confirm.findViewById(R.id.base_custom_dialog_ok_tv).performClick();
        assertEquals("", SpUtil.getSharedStringData(app, "search_history"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_history).getVisibility());
    }

    @Test
    public void appsOpenTheirMobileLinkOrTheBuiltInList() {
        loginAs("u1001");
        open();
        ((EditText) a.findViewById(R.id.et_search)).setText("教务");
        // Tapping the application category searches the typed text without pressing the search key
        // and selects tab 2.
        a.findViewById(R.id.ll_application).performClick();
        waitForRow("教务管理");
        assertEquals(2, ((CommonTabLayout) a.findViewById(R.id.table_layout)).getCurrentTab());
        clickRow(0);
        Intent html = null;
        // This start arrives only after asynchronous work, so the loop idles and polls for up to
        // ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (html == null && System.currentTimeMillis() < end) {
            idle();
            html = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(WorkHtmlActivity.class.getName(), html.getComponent().getClassName());
        // The app's mobile link, under the server's base URL, is passed to WorkHtmlActivity.
        assertEquals(server.baseUrl() + "/web/h5/jiaowu?from=app", html.getStringExtra("linkMobile"));

        search("图书馆", "图书馆");
        Intent web = clickRow(0);
        // This app opens WorkbenchWebActivity as type 3 with its app id.
        assertEquals(WorkbenchWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(3, web.getIntExtra("type", 0));
        assertEquals("a02", web.getStringExtra("id"));
    }

    @Test
    public void formsOpenTheWebFormOrEmsAndDocumentsAreEmpty() {
        loginAs("u1001");
        open();
        ((EditText) a.findViewById(R.id.et_search)).setText("报修");
        a.findViewById(R.id.ll_form).performClick();
        waitForRow("设备报修（后勤）");
        Intent web = clickRow(0);
        // A form opens the web form as type 2 with its id.
        assertEquals(WorkbenchWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(2, web.getIntExtra("type", 0));
        assertEquals("f02", web.getStringExtra("id"));

        search("看板", "招生数据看板");
        Intent ems = clickRow(0);
        // The board form opens EmsActivity as type 1 with its formId.
        assertEquals(EmsActivity.class.getName(), ems.getComponent().getClassName());
        assertEquals(1, ems.getIntExtra("type", 0));
        assertEquals("f03", ems.getStringExtra("formId"));

        a.findViewById(R.id.ll_doc).performClick();
        // The document category returns no rows, and the adapter shows its empty view.
        waitUntil(() -> adapter().getData().isEmpty());
        assertTrue(adapter().hasEmptyView());
    }

    @Test
    public void searchFailureToasts() {
        loginAs("u1001");
        open();
        // The next search request fails with status 500, and its message is expected as a toast.
        server.failNext(path(UrlConst.SEARCH_SERVER), 500, "服务器异常");
        ((EditText) a.findViewById(R.id.et_search)).setText("李娜");
        a.findViewById(R.id.ll_contact).performClick();
        waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
