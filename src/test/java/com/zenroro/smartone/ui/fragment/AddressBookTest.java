/*
 * Exercises the address-book screens (frequent contacts, the organisation tree, saved group chats
 * and the tabbed container) by hosting each fragment in a bare AppCompatActivity, logging in as a
 * fixture user and waiting for the server-backed data to arrive. Tests read rows from the
 * adapters, click them, and check the Intent that Robolectric's activity shadow recorded,
 * comparing its target class and extras. Failure cases queue a 500 with a message for one endpoint
 * before the fragment is hosted, then expect that message as a toast and an empty list. popupItem
 * reaches views in the most recently added window, which is where the toolbar's plus popup lands.
 */
package com.zenroro.smartone.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.ui.activity.PCLoginActivity;
import com.zenroro.smartone.ui.activity.addressbook.CreateGroupActivity;
import com.zenroro.smartone.ui.activity.book.PeopleInfoActivity;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.view.treelist.ContactsTreeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;
import cn.wildfirechat.model.Conversation;

public class AddressBookTest extends AppTestCase {

    /**
     * Builds and fully sets up a plain activity, then adds the fragment to the content root with
     * commitNow, so the fragment's view exists as soon as this returns; data that comes from the
     * server still has to be awaited with waitUntil.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    @Test
    public void frequentContactsListFriendsAndOpenTheirCard() {
        loginAs("u1001");
        AppCompatActivity a = host(new ContactFragment());
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Four rows is the friend count for u1001; the wait comes first because
        // findViewHolderForAdapterPosition returns null until the adapter is filled and laid out.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        // The empty-hint test treats one item decoration as the sign that the empty state was
        // drawn, so zero here means no empty hint over a populated list.
        assertEquals(0, rv.getItemDecorationCount());

        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The click goes to the ll_item child rather than the row root, and the card is expected
        // to receive the friend's id under "personid".
        row.findViewById(R.id.ll_item).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PeopleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1002", next.getStringExtra("personid"));
    }

    @Test
    public void noFriendsOrAFailureShowTheEmptyHint() {
        loginAs("u1005");
        RecyclerView empty = host(new ContactFragment()).findViewById(R.id.rv_list);
        // The wait polls the decoration count rather than the item count, because the item count
        // is already 0 before loading finishes and would pass too early.
        waitUntil(() -> empty.getItemDecorationCount() == 1);
        assertEquals(0, empty.getAdapter().getItemCount());

        // A user who does have friends, with the friends request forced to fail: the same empty
        // hint must appear and the server's message must be toasted.
        loginAs("u1001");
        server.failNext(path(UrlConst.GET_MY_FRIENDS), 500, "服务器异常");
        RecyclerView failed = host(new ContactFragment()).findViewById(R.id.rv_list);
        waitUntil(() -> failed.getItemDecorationCount() == 1);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, failed.getAdapter().getItemCount());
    }

    @Test
    public void orgTreeExpandsDepartmentsAndOpensAPersonsCard() {
        loginAs("u1001");
        AppCompatActivity a = host(new CoOrgFragment());
        ListView list = a.findViewById(R.id.list_view);
        // The tree adapter is attached only after the org data loads, so it is awaited before the
        // cast.
        waitUntil(() -> list.getAdapter() != null);
        ContactsTreeAdapter tree = (ContactsTreeAdapter) list.getAdapter();
        // The count is read only once the progress spinner is gone, which marks the end of the
        // organisation request.
        waitUntil(() -> !ProgressUtil.getShowing());
        assertEquals(4, tree.getCount());
        assertEquals("信息中心", tree.getItem(1).getName());

        // Clicking the collapsed department at index 1 expands it in place: 4 visible nodes plus
        // its 2 children gives 6, with the first child directly below at index 2.
        tree.getView(1, null, list).performClick();
        assertEquals(6, tree.getCount());
        assertEquals("张伟(主任)", tree.getItem(2).getName());
        View person = tree.getView(3, null, list);
        // Person nodes show no checkbox in this screen, since it is not a selection mode.
        assertEquals(View.GONE, person.findViewById(R.id.cb_tree_node).getVisibility());
        person.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PeopleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1002", next.getStringExtra("personid"));
    }

    @Test
    public void orgTreeFailureToasts() {
        loginAs("u1001");
        // The failure must be queued before host, because hosting the fragment is what sends the
        // org request.
        server.failNext(path(UrlConst.GET_ORG_BY_RENT_ID), 500, "服务器异常");
        host(new CoOrgFragment());
        // No assert follows, so these two waits are the assertions: the test passes only if the
        // toast appears and the spinner closes.
        waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> !ProgressUtil.getShowing());
    }

    @Test
    public void groupChatsListSavedGroupsAndOpenOne() {
        loginAs("u1001");
        AppCompatActivity a = host(new GroupChatFragment());
        RecyclerView rv = a.findViewById(R.id.groupRecyclerView);
        // u1001 has two saved groups; the first row's click should open a group conversation.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("信息中心群", ((TextView) row.findViewById(R.id.im_nameTextView)).getText().toString());
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        // The extra must equal a Group conversation targeting g2001.
        assertEquals(new Conversation(Conversation.ConversationType.Group, "g2001"), next.getParcelableExtra("conversation"));
    }

    @Test
    public void noSavedGroupsShowsTheTip_untilAReloadFindsSome() {
        loginAs("u1005");
        GroupChatFragment groups = new GroupChatFragment();
        AppCompatActivity a = host(groups);
        // For u1005, who has no saved groups, the tip shows and the groups layout is hidden.
        waitUntil(() -> a.findViewById(R.id.tipTextView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.groupsLinearLayout).getVisibility());
        assertTrue(((RecyclerView) a.findViewById(R.id.groupRecyclerView)).getAdapter().getItemCount() == 0);

        // The user is switched and reloadGroup is called on the same fragment instance, so the
        // list must refetch for the now-current user and swap the tip back for the list.
        loginAs("u1001");
        groups.reloadGroup();
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.groupRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.groupsLinearLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tipTextView).getVisibility());
    }

    /**
     * Popup content is added to the activity's WindowManager as its own window, and the shadow
     * keeps views in insertion order, so the last one is the popup just opened; a popup must have
     * been shown immediately before this call.
     */
    private static View popupItem(Activity a, int id) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        return windows.get(windows.size() - 1).findViewById(id);
    }

    @Test
    public void tabsHoldTheThreePagesAndTheToolbarOpensSearchGroupAndScan() {
        loginAs("u1001");
        AddressBookFragment book = new AddressBookFragment();
        AppCompatActivity a = host(book);
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Three pages, with the organisation tree as page 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("组织架构", pager.getAdapter().getPageTitle(1));
        // After idling, the child fragment manager should hold the page fragments in order, with
        // the group chats page third.
        idle();
        assertTrue(book.getChildFragmentManager().getFragments().get(2) instanceof GroupChatFragment);
        // a new view of the same fragment still has the three pages
        a.getSupportFragmentManager().beginTransaction().detach(book).commitNow();
        // Detaching destroyed the old view, so the pager is looked up again, and the rebuilt pager
        // must still have three pages.
        a.getSupportFragmentManager().beginTransaction().attach(book).commitNow();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());

        a.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The plus button opens a popup, and its start-group-chat item is found in that popup's
        // window.
        a.findViewById(R.id.iv_add).performClick();
        popupItem(a, R.id.tv_start_group_chat).performClick();
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The scan entry needs camera and storage permissions; granting them on the application
        // shadow lets the click go on to the scanner.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_add).performClick();
        popupItem(a, R.id.tv_scan_qr_code).performClick();
        // Idling lets the permission handling finish before the scanner intent is read.
        idle();
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result is fed back as if the scanner returned it under "SCAN_RESULT"; a
        // pcsession link should open PCLoginActivity with the last path segment, tok-1, as
        // "token".
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "wildfirechat://pcsession/tok-1"));
        Intent pc = shadowOf(a).getNextStartedActivity();
        assertEquals(PCLoginActivity.class.getName(), pc.getComponent().getClassName());
        assertEquals("tok-1", pc.getStringExtra("token"));
    }
}
