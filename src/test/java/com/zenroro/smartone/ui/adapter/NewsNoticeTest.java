/*
 * Tests the news and notice tabs, each a fragment tagged msgFragment or noticeFragment that holds
 * a SmartRefreshLayout around a RecyclerView filled page by page from the test server. Helpers
 * read the adapter count, lay rows out at a fixed size, switch to the notice tab and rebuild a
 * fragment's view by detach and attach. The tests cover paging until there is no more data and row
 * clicks opening detail screens. They also cover the empty and error states, and that recreating
 * the screen keeps one fragment per tab.
 */
package com.zenroro.smartone.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.ui.activity.workbench.NewsDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.zenroro.smartone.config.UrlConst;

public class NewsNoticeTest extends AppTestCase {

    /**
     * Signs in before building, then idles the looper so the first page request can go out.
     */
    private NewsNoticeActivity open() {
        loginAs("u1001");
        NewsNoticeActivity a = Robolectric.buildActivity(NewsNoticeActivity.class).setup().get();
        idle();
        return a;
    }

    /** Waits with the clock running: the refresh layout starts its loads from animations. */
    static void settle(BooleanSupplier c) {
        waitUntil(() -> {
            // Each poll moves the main looper clock on by 100 ms, so animation-driven loads
            // progress between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return c.getAsBoolean();
        });
    }

    /**
     * Returns -1 when no adapter is set, so waits can tell a list never filled from an empty one.
     */
    private static int count(View root) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) root.findViewById(R.id.rv_list)).getAdapter();
        return ad == null ? -1 : ad.getItemCount();
    }

    static View row(View root, int i) {
        RecyclerView rv = root.findViewById(R.id.rv_list);
        // A fixed exact 1080 by 4000 measure and layout makes the rows exist as children.
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is at its top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(i);
    }

    private static View fragment(NewsNoticeActivity a, String tag) {
        // Fails if no fragment carries the tag or its view has been destroyed.
        return a.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static void showNotices(NewsNoticeActivity a) {
        CommonTabLayout tabs = a.findViewById(R.id.common_tab_layout);
        // The title view may not hold the click listener itself, so the loop climbs parents until
        // one does and clicks that.
        View tab = tabs.getTitleView(1);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        idle();
    }

    /** The list's view destroyed and made anew while the screen stays, as back-stack navigation does. */
    private static View newView(NewsNoticeActivity a, String tag, int rows) {
        // Waits for the first load before detaching, so the rebuild happens on a list that already
        // holds rows.
        settle(() -> count(fragment(a, tag)) == rows);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // commitNow runs each transaction at once, so the view is destroyed and recreated before
        // requireView reads it.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        View list = f.requireView();
        // The new view must show the same row count with the refresh idle, rather than an empty
        // list or a spinner left running.
        settle(() -> count(list) == rows && refresh(list).getState() == RefreshState.None);
        return list;
    }

    private static SmartRefreshLayout refresh(View list) {
        return list.findViewById(R.id.refresh_layout);
    }

    /** A next page that fails stops the spinner and leaves pull-to-refresh on. */
    private void failNextPage(View list, String msg) {
        server.failNext(path(UrlConst.ARTICLE_PAGINATION), 500, msg);
        refresh(list).autoLoadMore();
        settle(() -> msg.equals(ShadowToast.getTextOfLatestToast()) && refresh(list).getState() == RefreshState.None);
        // autoRefresh returns true only if the layout accepts a new refresh, which shows the
        // failure did not leave it stuck.
        assertTrue(refresh(list).autoRefresh());
    }

    @Test
    public void newsPagesByLoadMoreUntilNoMoreAndOpensTheDetail() {
        NewsNoticeActivity a = open();
        View msg = fragment(a, "msgFragment");
        // The first page holds 10 news items. Load-more adds a second page of 2, making 12.
        settle(() -> count(msg) == 10);
        SmartRefreshLayout refresh = msg.findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        settle(() -> count(msg) == 12 && refresh.getState() == RefreshState.None);
        // page 3 is empty: the footer says there is no more
        refresh.autoLoadMore();
        // Title view of the library's classic footer, compared with the library's own no-more
        // text.
        TextView footer = ((View) refresh.getRefreshFooter()).findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        String nothing = a.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        settle(() -> nothing.contentEquals(footer.getText()));
        assertEquals(12, count(msg));

        row(msg, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n001", next.getStringExtra("id"));
        // News rows open NewsDetailsActivity with the item id and type 1.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void noticesShowTypeAndUnreadDotAndOpenTheProcessCentre() {
        NewsNoticeActivity a = open();
        showNotices(a);
        View notice = fragment(a, "noticeFragment");
        settle(() -> count(notice) == 3);
        // Switching tabs hides the news fragment's view rather than removing it.
        assertEquals(View.GONE, fragment(a, "msgFragment").getVisibility());

        View first = row(notice, 0);
        assertEquals("教学通知", ((TextView) first.findViewById(R.id.tv_notice_type)).getText().toString());
        assertEquals("行政通知", ((TextView) row(notice, 1).findViewById(R.id.tv_notice_type)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_dot).getVisibility());
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProcessCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n101", next.getStringExtra("id"));
        // Notice rows open the process centre with type 7, and the click clears the row's unread
        // dot.
        assertEquals(7, next.getIntExtra("type", 0));
        assertEquals(View.GONE, row(notice, 0).findViewById(R.id.v_dot).getVisibility());
    }

    @Test
    public void emptyNewsShowsTheEmptyTextAndAServerErrorToasts() {
        // An empty news array plus one failed request: the first load toasts the error and shows
        // the empty text.
        server.data().add("news", new JsonArray());
        server.failNext(path(UrlConst.ARTICLE_PAGINATION), 500, "服务器繁忙");
        NewsNoticeActivity a = open();
        View msg = fragment(a, "msgFragment");
        settle(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.tv_empty).getVisibility());

        ((SmartRefreshLayout) msg.findViewById(R.id.refresh_layout)).autoRefresh();
        settle(() -> msg.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
                && !((SmartRefreshLayout) msg.findViewById(R.id.refresh_layout)).getState().isOpening);
        assertEquals(-1, count(msg));
    }

    @Test
    public void aNewListViewShowsTheListAndLoadsEachPageOnce_andAFailedPageLeavesRefreshOn() {
        NewsNoticeActivity a = open();
        View msg = newView(a, "msgFragment", 10);
        refresh(msg).autoLoadMore();
        settle(() -> count(msg) == 12 && refresh(msg).getState() == RefreshState.None);
        // After two pages have loaded, a failed third page must leave refresh usable.
        failNextPage(msg, "新闻加载失败");

        showNotices(a);
        View notice = newView(a, "noticeFragment", 3);
        failNextPage(notice, "通知加载失败");
        // The failed page leaves the three loaded notices in place.
        assertEquals(3, count(notice));
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentPerTab() {
        loginAs("u1001");
        ActivityController<NewsNoticeActivity> c = Robolectric.buildActivity(NewsNoticeActivity.class).setup();
        showNotices(c.get());
        // recreate rebuilds the activity. Fragments with either tag are counted, and exactly two
        // must exist, with no duplicates from restore.
        c.recreate();
        int copies = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if ("msgFragment".equals(f.getTag()) || "noticeFragment".equals(f.getTag())) copies++;
        }
        assertEquals(2, copies);
        // The notice tab must still load its three rows after recreation.
        showNotices(c.get());
        settle(() -> count(fragment(c.get(), "noticeFragment")) == 3);
    }
}
