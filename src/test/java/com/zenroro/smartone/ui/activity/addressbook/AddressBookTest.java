/*
 * Drives the organisation tree screens. CoOrgActivity shows the tree read-only, and
 * CreateGroupActivity lets the user tick people and departments, then turns the choice into a
 * chat. tree() waits for the ListView adapter that appears once the org data has loaded. check()
 * ticks person nodes directly on the adapter's data instead of through clicks. Several others
 * should become an IM group that includes the creator, and one other person opens a single chat.
 * Choosing only oneself or nobody just closes the screen, and IM or org failures show a toast.
 */
package com.zenroro.smartone.ui.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.view.treelist.ContactsTreeAdapter;
import com.zenroro.smartone.view.treelist.Node;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import java.util.Arrays;
import java.util.List;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

public class AddressBookTest extends AppTestCase {

    private static ContactsTreeAdapter tree(Activity a) {
        ListView list = a.findViewById(R.id.list_view);
        // The adapter is set only after the org request answers, so reading it earlier would give
        // null.
        waitUntil(() -> list.getAdapter() != null);
        return (ContactsTreeAdapter) list.getAdapter();
    }

    private static void check(ContactsTreeAdapter tree, String... userIds) {
        List<String> ids = Arrays.asList(userIds);
        for (Node n : tree.getData()) {
            // Department nodes are skipped, so only people listed by id are ticked. Ticking a
            // department goes through its checkbox view instead, as in
            // checkingADepartmentAddsItsPeopleOnly.
            if (!n.isDept() && ids.contains(n.getCurrentId())) {
                n.setChecked(true);
            }
        }
    }

    private CreateGroupActivity createGroupAs(String userId) {
        loginAs(userId);
        // Besides what loginAs stores, the id is written under config/id, the same key that
        // MainActivityTest expects to be cleared when the IM session drops.
        app.getSharedPreferences("config", 0).edit().putString("id", userId).commit();
        return Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
    }

    @Test
    public void companyOrgScreenShowsTheTreeReadOnly() {
        loginAs("u1001");
        CoOrgActivity a = Robolectric.buildActivity(CoOrgActivity.class).setup().get();
        assertEquals("企业组织架构", ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString());
        ContactsTreeAdapter tree = tree(a);
        // Four rows show at first. Clicking row 2 and then row 3 ends in a started activity whose
        // personid extra is u1003.
        assertEquals(4, tree.getCount());
        tree.getView(2, null, a.findViewById(R.id.list_view)).performClick();
        tree.getView(3, null, a.findViewById(R.id.list_view)).performClick();
        assertEquals("u1003", shadowOf(a).getNextStartedActivity().getStringExtra("personid"));
    }

    @Test
    public void threeCheckedPeopleBecomeAGroupConversation() {
        CreateGroupActivity a = createGroupAs("u1001");
        ContactsTreeAdapter tree = tree(a);
        // On the group screen, tree rows carry a visible checkbox.
        assertEquals(android.view.View.VISIBLE,
                tree.getView(1, null, a.findViewById(R.id.list_view)).findViewById(R.id.cb_tree_node).getVisibility());
        check(tree, "u1002", "u1003", "u1004");
        a.findViewById(R.id.tv_complete).performClick();
        idle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        Conversation group = next.getParcelableExtra("conversation");
        assertEquals(Conversation.ConversationType.Group, group.type);
        GroupInfo info = ChatManager.Instance().getGroupInfo(group.target, false);
        // The group name joins the first three chosen names with the list separator and adds a
        // trailing ellipsis. The creator u1001 is appended after the chosen members.
        assertEquals("李娜、王芳、刘洋 ...", info.name);
        assertEquals(Arrays.asList("u1002", "u1003", "u1004", "u1001"), ChatManager.Instance().getGroupMemberIds(group.target));
        List<ConversationInfo> list = ChatManager.Instance().getConversationList(
                Arrays.asList(Conversation.ConversationType.Group), Arrays.asList(0));
        assertTrue(list.stream().anyMatch(c -> c.conversation.equals(group)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void onePersonOpensASingleChatOneselfOrNobodyJustCloses() {
        CreateGroupActivity a = createGroupAs("u1001");
        check(tree(a), "u1003");
        a.findViewById(R.id.tv_complete).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // A single other person gives a Single conversation targeted at that user id.
        assertEquals(new Conversation(Conversation.ConversationType.Single, "u1003"), next.getParcelableExtra("conversation"));

        // Ticking only oneself, or nobody, finishes the screen without starting anything.
        CreateGroupActivity self = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        check(tree(self), "u1001");
        self.findViewById(R.id.tv_complete).performClick();
        assertTrue(self.isFinishing());
        assertEquals(null, shadowOf(self).getNextStartedActivity());

        CreateGroupActivity none = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        tree(none);
        none.findViewById(R.id.tv_complete).performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void imFailureToastsAndStays() {
        CreateGroupActivity a = createGroupAs("u1001");
        check(tree(a), "u1002", "u1003");
        // Disconnecting the IM client makes group creation fail, so the screen toasts and stays
        // open.
        ChatManager.Instance().disconnect(false, false);
        a.findViewById(R.id.tv_complete).performClick();
        idle();
        assertEquals("创建失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void checkingADepartmentAddsItsPeopleOnly() {
        CreateGroupActivity a = createGroupAs("u1001");
        ContactsTreeAdapter tree = tree(a);
        assertEquals("教务处", tree.getItem(2).getName());
        // Clicking the department's checkbox ticks its people. The members are then the two people
        // under it plus the creator, and with three names the group name has no ellipsis.
        tree.getView(2, null, a.findViewById(R.id.list_view)).findViewById(R.id.cb_tree_node).performClick();
        a.findViewById(R.id.tv_complete).performClick();
        idle();
        Conversation group = shadowOf(a).getNextStartedActivity().getParcelableExtra("conversation");
        assertEquals(Arrays.asList("u1003", "u1004", "u1001"), ChatManager.Instance().getGroupMemberIds(group.target));
        assertEquals("王芳、刘洋、张伟", ChatManager.Instance().getGroupInfo(group.target, false).name);
    }

    @Test
    public void orgFailureToasts_andCompleteThenJustCloses() {
        loginAs("u1001");
        // The org request answers 500, so the tree never loads and the error message is toasted.
        // Completing then just closes the screen, with nothing started.
        server.failNext(path(UrlConst.GET_ORG_BY_RENT_ID), 500, "服务器异常");
        CreateGroupActivity a = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.tv_complete).performClick();
        assertTrue(a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
