/*
 * Robolectric tests for the person card screen, run against the fake server that AppTestCase
 * supplies. Each test logs in, opens the card with a person id, and waits for the server reply
 * before checking the fields, the dial confirmation, the chat button or the error toast. The first
 * two tests also store the logged-in id under "id" in the "config" preferences. The own-card test
 * then opens that same id.
 */
package com.zenroro.smartone.ui.activity.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.AppTestCase;
import com.zenroro.smartone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

public class PeopleInfoTest extends AppTestCase {

    /**
     * Puts the id under the "personid" extra and runs create, start and resume with setup(). The
     * data can still be on its way when this returns, which is why each test calls waitUntil
     * before reading fields.
     */
    private PeopleInfoActivity open(String personId) {
        Intent intent = new Intent(app, PeopleInfoActivity.class).putExtra("personid", personId);
        return Robolectric.buildActivity(PeopleInfoActivity.class, intent).setup().get();
    }

    /**
     * Reads the current text of a TextView. If the id names another kind of view, the cast throws
     * ClassCastException.
     */
    private static String text(PeopleInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void colleagueCardDialsAfterConfirmAndOpensTheirChat() {
        loginAs("u1001");
        app.getSharedPreferences("config", 0).edit().putString("id", "u1001").commit();
        PeopleInfoActivity a = open("u1003");
        // The name is empty until the reply is applied, so waiting for non-empty text makes the
        // later field reads see loaded data.
        waitUntil(() -> !text(a, R.id.orguser_name_tv).isEmpty());

        assertEquals("王芳", text(a, R.id.orguser_name_tv));
        assertEquals("智慧校园", text(a, R.id.orguser_commpany_tv));
        assertEquals("JS2017023", text(a, R.id.tv_job_num));
        RecyclerView depts = a.findViewById(R.id.orguser_dept_rv);
        // Exactly one department row is expected for this person.
        assertEquals(1, depts.getAdapter().getItemCount());

        // Tapping the number opens a confirmation dialog instead of dialing, and nothing is
        // started until OK is pressed.
        a.findViewById(R.id.orguser_phone_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打电话？", ((TextView) confirm.findViewById(R.id.base_custom_dialog_content_tv)).getText().toString());
        confirm.findViewById(R.id.base_custom_dialog_ok_tv).performClick();
        // getNextStartedActivity pops the recorded intent, so the later call sees only the chat
        // intent started afterwards.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        assertEquals(View.VISIBLE, a.findViewById(R.id.orguser_send_message_tv).getVisibility());
        a.findViewById(R.id.orguser_send_message_tv).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The extra must equal a Single conversation with the viewed person's id and 0 as its last
        // argument.
        assertEquals(new Conversation(Conversation.ConversationType.Single, "u1003", 0), chat.getParcelableExtra("conversation"));
    }

    @Test
    public void ownCardHasNoMessageButtonAndHiddenMobileHidesPhoneRow() {
        loginAs("u1002");
        app.getSharedPreferences("config", 0).edit().putString("id", "u1002").commit();
        PeopleInfoActivity a = open("u1002");
        // The visibility checks mean something only once the reply has been applied, so the test
        // waits for the exact loaded name first.
        waitUntil(() -> "李娜".equals(text(a, R.id.orguser_name_tv)));

        assertEquals(View.GONE, a.findViewById(R.id.orguser_send_message_tv).getVisibility());
        // For this user the test expects the whole phone row to be gone, not just its text.
        assertEquals(View.GONE, a.findViewById(R.id.orguser_phone_rl).getVisibility());
    }

    @Test
    public void unknownPersonToastsTheServerMessage() {
        loginAs("u1001");
        PeopleInfoActivity a = open("u9999");
        // No config id is stored here; the test waits until the toast shows the server's message
        // for the unknown id.
        waitUntil(() -> "人员不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the name stays empty and no screen is launched.
        assertEquals("", text(a, R.id.orguser_name_tv));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
