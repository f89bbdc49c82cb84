/*
 * Builds a BottomBar directly from the application context and drives it through clicks and
 * setters. It checks which tab is selected, what the change listener receives, and how the unread
 * badge text and visibility respond.
 */
package com.zenroro.smartone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenroro.smartone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    @Test
    public void clickingATabSelectsOnlyItAndReportsIt() {
        BottomBar bar = new BottomBar(RuntimeEnvironment.getApplication());
        List<Integer> changed = new ArrayList<>();
        bar.setOnItemChangedListener(changed::add);
        // setSelectedState also notifies the listener, which is why the expected list starts with
        // 0 before the click adds 1.
        bar.setSelectedState(0);

        View news = bar.findViewById(R.id.ll_bottom_news);
        // The news tab reports index 1 and takes the selection away from the workbench tab.
        news.performClick();

        assertEquals(List.of(0, 1), changed);
        assertTrue(news.isSelected());
        assertFalse(bar.findViewById(R.id.ll_bottom_workbench).isSelected());
    }

    @Test
    public void unreadBadgeCapsAt99AndHides() {
        BottomBar bar = new BottomBar(RuntimeEnvironment.getApplication());
        TextView badge = bar.findViewById(R.id.tv_unread_num);

        // Any count above 99 shows as "99+"; 99 itself is the largest count shown as a plain
        // number.
        bar.setUnreadNum(100);
        assertEquals("99+", badge.getText().toString());
        bar.setUnreadNum(99);
        assertEquals("99", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        bar.hideUnreadNum();
        // Hiding uses INVISIBLE rather than GONE, so the badge keeps its layout space.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }
}
