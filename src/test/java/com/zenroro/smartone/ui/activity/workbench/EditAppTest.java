/*
 * Drives the app-editing screen under Robolectric against the test server: a signed-in user opens
 * it, minus and plus buttons move apps between sections, and the complete button saves. The first
 * test registers itself on the default EventBus so onMessage records the what code of each Message
 * posted during the run. It unregisters in a finally block, so a failed assertion does not leave
 * it subscribed for later tests. The second test checks that a failed load or save shows the
 * server message as a toast, keeps the screen open and leaves the stored list at five entries.
 */
package com.zenroro.smartone.ui.activity.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class EditAppTest extends AppTestCase {

    /**
     * Message codes seen by onMessage, in arrival order. The save test expects code 2 among them.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus calls this for each Message posted on the default bus while the test instance is
     * registered.
     */
    @Subscribe
    public void onMessage(Message msg) {
        events.add(msg.what);
    }

    /** The row at an adapter position (the list is laid out as wide as the screen and tall enough to hold every row). */
    static View at(RecyclerView rv, int position) {
        int width = rv.getResources().getDisplayMetrics().widthPixels;
        // Measure and layout run on every call, so after a click has moved rows the next lookup
        // sees the new order rather than a stale layout.
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the tv_name label of a row, so positions are checked by the app name shown on screen.
     */
    private static String name(RecyclerView rv, int position) {
        return ((TextView) at(rv, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Signs in, builds the activity through its full lifecycle, then blocks until the list has an
     * adapter so callers can read rows at once.
     */
    private EditAppActivity open() {
        loginAs("u1001");
        EditAppActivity a = Robolectric.buildActivity(EditAppActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitUntil(() -> rv.getAdapter() != null);
        return a;
    }

    @Test
    public void minusAndPlusMoveAppsAndCompleteSavesThem() {
        EventBus.getDefault().register(this);
        try {
            EditAppActivity a = open();
            RecyclerView rv = a.findViewById(R.id.rv_list);
            // 我的应用 a01 a02 a03 | 常用应用 a04 a05 | pool a06 a07 (header, children, footer each)
            assertEquals(13, rv.getAdapter().getItemCount());
            assertEquals("校园OA", name(rv, 1));
            assertTrue(at(rv, 1).findViewById(R.id.tv_name).getWidth() > 0);   // a quarter-width grid cell shows the name
            assertEquals(View.VISIBLE, at(rv, 1).findViewById(R.id.iv_minus).getVisibility());
            assertEquals(View.VISIBLE, at(rv, 11).findViewById(R.id.iv_add).getVisibility());

            at(rv, 1).findViewById(R.id.iv_minus).performClick();   // 校园OA -> pool
            assertEquals("校园OA", name(rv, 11));
            at(rv, 10).findViewById(R.id.iv_add).performClick();    // 会议室预约 (type 1) -> 我的应用
            assertEquals("会议室预约", name(rv, 3));

            a.findViewById(R.id.tv_complete).performClick();
            // The toast and the saved list are read only after the activity is finishing, so the
            // save reply has already been handled.
            waitUntil(a::isFinishing);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // Trace: after the minus, rows 1-2 are a02 a03, rows 5-6 are a04 a05, and rows 9-11
            // are a06 a07 a01, so row 10 is a07. The plus makes it row 3, and the save sends
            // section one followed by section two.
            assertEquals(List.of("a02", "a03", "a07", "a04", "a05"), server.savedApps("u1001"));
            // The test expects a Message with what 2 to have been posted on the bus during the
            // save.
            assertTrue(events.contains(2));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void serverErrorsToastAndKeepTheScreen() {
        // The next request to the load path fails with status 500, and that message is expected
        // back as a toast.
        server.failNext(path(UrlConst.GET_ALL_APP_DATA), 500, "应用加载失败");
        loginAs("u1001");
        EditAppActivity a = Robolectric.buildActivity(EditAppActivity.class).setup().get();
        waitUntil(() -> "应用加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // nothing loaded: complete saves nothing
        a.findViewById(R.id.tv_complete).performClick();
        // With no apps loaded, the click neither closes the screen nor saves, so the stored list
        // keeps its five entries.
        assertFalse(a.isFinishing());
        assertEquals(5, server.savedApps("u1001").size());

        // A normally loaded screen now fails on save with code 1. The screen stays open and the
        // stored list again stays at five.
        a = open();
        server.failNext(path(UrlConst.SAVE_USER_APP_DATA), 1, "保存失败");
        a.findViewById(R.id.tv_complete).performClick();
        waitUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(5, server.savedApps("u1001").size());
    }
}
