/*
 * Tests the conversation list: NewsFragment is hosted in an AppCompatActivity, and rows come from
 * a RecyclerView whose position 0 is the search header, so row and text shift each child index up
 * by one. menu long-presses a row, reads the option titles from the latest dialog's ListView and
 * can click one; im reads live conversation state from ChatManager, so tests can check what a menu
 * action changed beyond the screen. Conversations arrive asynchronously, so each test waits for
 * the last expected title before reading.
 */
package com.zenroro.smartone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.addressbook.CreateGroupActivity;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.ui.adapter.NewsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

public class NewsTest extends AppTestCase {

    /**
     * Set by host, which each test calls first.
     */
    private AppCompatActivity a;
    private RecyclerView rv;

    private void host(String userId) {
        loginAs(userId);
        a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        rv = a.findViewById(R.id.rv_list);
    }

    /** The visible row of the child (position 0 is the search header). */
    private View row(int child) {
        // Idling first lets pending adapter updates bind; a null result for a holder that is not
        // laid out lets waitUntil keep polling instead of throwing.
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(child + 1);
        return h == null ? null : h.itemView;
    }

    private String text(int child, int id) {
        View row = row(child);
        // A null row passes through as null, so waitUntil conditions that compare a literal with
        // this value just stay false.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> titles(int count) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(text(i, R.id.tv_title));
        return out;
    }

    /** Long-presses the row and returns the menu's titles; picks {@code choice} when given. */
    private List<String> menu(int child, String choice) {
        row(child).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The option list is located inside the dialog's decor view.
        ListView list = find(d.getWindow().getDecorView(), ListView.class);
        List<String> items = new ArrayList<>();
        // Each adapter item is turned into a string, giving the option titles in display order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(String.valueOf(list.getAdapter().getItem(i)));
        if (choice != null) {
            // The option is clicked by the position of its title in the list.
            list.performItemClick(null, items.indexOf(choice), 0);
        }
        return items;
    }

    private static ConversationInfo im(String target) {
        for (ConversationInfo c : ChatManager.Instance().getConversationList(
                Arrays.asList(Conversation.ConversationType.values()), Arrays.asList(0))) {
            // Matches on target alone; a null result is how a test proves a conversation was
            // removed.
            if (c.conversation.target.equals(target)) return c;
        }
        return null;
    }

    @Test
    public void conversationsListPinnedThenNewestWithUnreadCountsAndOpen() {
        host("u1001");
        // The sixth child's title appearing marks the whole list as loaded.
        waitUntil(() -> "项目组".equals(text(5, R.id.tv_title)));
        // Pinned conversations come first, then the rest by newest message.
        assertEquals(Arrays.asList("李娜", "信息中心群", "教务讨论组", "校园公告", "刘洋", "项目组"), titles(6));
        assertEquals("另外机房巡检表也更新了", text(0, R.id.tv_desc));
        assertEquals("李娜:大家准时参加[微笑]", text(1, R.id.tv_desc));
        // An unread count shows as the visible badge text "2"; a conversation with nothing unread
        // keeps its badge INVISIBLE, so the space is kept.
        assertEquals("2", text(0, R.id.tv_round_tip));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_round_tip).getVisibility());
        assertEquals(View.INVISIBLE, row(4).findViewById(R.id.tv_round_tip).getVisibility());
        // tv_no_data is the empty-list placeholder and stays hidden while conversations exist.
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_no_data).getVisibility());

        // the same row bound to a conversation with no message yet shows no digest
        ConversationInfo fresh = im("u1002");
        // With lastMessage cleared and the adapter rebound directly, the reused first row must
        // show an empty digest rather than the previous binding's text.
        fresh.lastMessage = null;
        ((NewsAdapter) rv.getAdapter()).setConversationInfos(Arrays.asList(fresh, im("g2001")));
        assertEquals("", text(0, R.id.tv_desc));
        assertEquals("李娜:大家准时参加[微笑]", text(1, R.id.tv_desc));

        row(1).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(new Conversation(Conversation.ConversationType.Group, "g2001", 0), chat.getParcelableExtra("conversation"));

        // The search field lives in the header at position 0, not in a conversation row.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_news_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressMarksReadAndUnreadAndPinsAndUnpins() {
        host("u1001");
        waitUntil(() -> "项目组".equals(text(5, R.id.tv_title)));

        // A pinned conversation with unread messages offers delete, unpin and mark-read, in that
        // order.
        assertEquals(Arrays.asList("删除会话", "取消置顶", "设为已读"), menu(0, "设为已读"));
        waitUntil(() -> row(0).findViewById(R.id.tv_round_tip).getVisibility() == View.INVISIBLE);
        assertEquals(0, im("u1002").unreadCount.unread);

        // After mark-read the same row offers mark-unread instead; containsAll accepts any order.
        List<String> items = menu(0, "标记未读");
        assertEquals(3, items.size());
        assertTrue(items.containsAll(Arrays.asList("删除会话", "取消置顶", "标记未读")));
        // Marking unread sets the badge to 1.
        waitUntil(() -> "1".equals(text(0, R.id.tv_round_tip)));

        menu(0, "取消置顶");
        // Once the first conversation is unpinned, the conversation at child 4 offers pinning, and
        // pinning it moves u1004 to the top row.
        waitUntil(() -> !im("u1002").isTop);
        assertTrue(menu(4, "置顶").contains("置顶"));
        waitUntil(() -> "刘洋".equals(text(0, R.id.tv_title)));
        assertTrue(im("u1004").isTop);
    }

    @Test
    public void removeAfterConfirmLeavesThePlaceholderRow() {
        // u1005 has a single conversation, c3001.
        host("u1005");
        waitUntil(() -> "校园公告".equals(text(0, R.id.tv_title)));

        menu(0, "删除会话");
        // Deleting asks for confirmation in an AlertDialog, and the positive button confirms.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认删除会话?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With its only conversation gone, the list keeps a placeholder row at the first child
        // slot, showing tv_no_data with tv_title hidden.
        waitUntil(() -> row(0) != null && row(0).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(0).findViewById(R.id.tv_title).getVisibility());
        assertFalse(im("c3001") != null);
    }

    @Test
    public void plusPopupStartsAGroupChat() {
        host("u1001");
        a.findViewById(R.id.iv_add).performClick();
        // The plus popup is the last window added to the activity's WindowManager.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.tv_start_group_chat).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
