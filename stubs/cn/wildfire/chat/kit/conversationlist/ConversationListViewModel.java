// Stand-in for the Wildfire UI kit's conversation list view model (here: the total unread count).
package cn.wildfire.chat.kit.conversationlist;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnConversationInfoUpdateListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnRemoveConversationListener;
import cn.wildfirechat.remote.OnSendMessageListener;

/** Listens to the events by which the stand-in client changes unread counts. */
public class ConversationListViewModel extends ViewModel implements OnReceiveMessageListener, OnSendMessageListener,
        OnConversationInfoUpdateListener, OnRemoveConversationListener, OnConnectionStatusChangeListener {
    private final List<Conversation.ConversationType> types;
    private final List<Integer> lines;
    /**
     * Only the total unread count is published here; the Wildfire kit's view model also publishes
     * the conversation list itself.
     */
    private final MutableLiveData<UnreadCount> unreadCount = new MutableLiveData<>();
    private final ChatManager chatManager = ChatManager.Instance();

    public ConversationListViewModel(List<Conversation.ConversationType> types, List<Integer> lines) {
        this.types = types;
        this.lines = lines;
        chatManager.addOnReceiveMessageListener(this);
        chatManager.addSendMessageListener(this);
        chatManager.addConversationInfoUpdateListener(this);
        chatManager.addRemoveConversationListener(this);
        chatManager.addConnectionChangeListener(this);
        reloadUnreadCount();
    }

    public MutableLiveData<UnreadCount> unreadCountLiveData() {
        return unreadCount;
    }

    /** Sums the unread counts of the conversations of the given types and lines. */
    private void reloadUnreadCount() {
        UnreadCount total = new UnreadCount();
        for (ConversationInfo info : chatManager.getConversationList(types, lines)) {
            total.unread += info.unreadCount.unread;
            total.unreadMention += info.unreadCount.unreadMention;
            total.unreadMentionAll += info.unreadCount.unreadMentionAll;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unreadCount.setValue(total);
        } else {
            unreadCount.postValue(total);
        }
    }

    @Override
    protected void onCleared() {
        chatManager.removeOnReceiveMessageListener(this);
        chatManager.removeSendMessageListener(this);
        chatManager.removeConversationInfoUpdateListener(this);
        chatManager.removeRemoveConversationListener(this);
        chatManager.removeConnectionChangeListener(this);
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        reloadUnreadCount();
    }

    @Override
    public void onSendSuccess(Message message) {
        reloadUnreadCount();
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {
    }

    @Override
    public void onConversationDraftUpdate(ConversationInfo conversationInfo, String draft) {
    }

    @Override
    public void onConversationTopUpdate(ConversationInfo conversationInfo, boolean top) {
    }

    @Override
    public void onConversationSilentUpdate(ConversationInfo conversationInfo, boolean silent) {
        reloadUnreadCount();
    }

    @Override
    public void onConversationUnreadStatusClear(ConversationInfo conversationInfo) {
        reloadUnreadCount();
    }

    @Override
    public void onConversationRemove(Conversation conversation) {
        reloadUnreadCount();
    }

    @Override
    public void onConnectionStatusChange(int status) {
        reloadUnreadCount();
    }
}
