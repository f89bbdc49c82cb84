// Stand-in for the Wildfire UI kit's chat screen: shows the given conversation's title and messages, read-only.
package cn.wildfire.chat.kit.conversation;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenroro.smartone.R;

import java.util.ArrayList;
import java.util.List;

import cn.wildfire.chat.kit.third.utils.TimeUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.notification.NotificationMessageContent;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Lists messages as read-only text rows; the Wildfire kit's chat screen also lets the user type
 * and send messages.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_conversation_activity);
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        if (conversation == null) {
            finish();
            return;
        }
        ChatManager cm = ChatManager.Instance();
        ((TextView) findViewById(R.id.im_titleTextView)).setText(title(cm, conversation));
        List<String> rows = new ArrayList<>();
        for (Message m : cm.getMessages(conversation)) {
            String time = TimeUtils.getMsgFormatTime(m.serverTime);
            rows.add(m.content instanceof NotificationMessageContent ? time + "  " + m.digest()
                    : cm.getUserInfo(m.sender, false).displayName + "  " + time + "\n" + m.digest());
        }
        ListView listView = findViewById(R.id.im_messageListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setSelection(rows.size() - 1);
        cm.clearUnreadStatus(conversation);
    }

    private static String title(ChatManager cm, Conversation conversation) {
        switch (conversation.type) {
            case Group:
                GroupInfo group = cm.getGroupInfo(conversation.target, false);
                return group != null ? group.name : "群聊";
            case Channel:
                ChannelInfo channel = cm.getChannelInfo(conversation.target, false);
                return channel != null ? channel.name : "Channel<" + conversation.target + ">";
            default:
                return cm.getUserInfo(conversation.target, false).displayName;
        }
    }
}
