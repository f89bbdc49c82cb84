// Stand-in for the Wildfire UI kit's conversation row holder, which declares the long-press menu actions.
package cn.wildfire.chat.kit.conversationlist.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.wildfire.chat.kit.annotation.ConversationContextMenuItem;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;

public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {

    public ConversationViewHolder(View itemView) {
        super(itemView);
    }

    @ConversationContextMenuItem(tag = "remove", confirm = true, priority = 0)
    public void removeConversation(View itemView, ConversationInfo conversationInfo) {
        ChatManager.Instance().clearUnreadStatus(conversationInfo.conversation);
        ChatManager.Instance().removeConversation(conversationInfo.conversation, true);
    }

    @ConversationContextMenuItem(tag = "stick_top", priority = 1)
    public void stickConversationTop(View itemView, ConversationInfo conversationInfo) {
        ChatManager.Instance().setConversationTop(conversationInfo.conversation, true);
    }

    @ConversationContextMenuItem(tag = "cancel_stick_top", priority = 2)
    public void cancelStickConversationTop(View itemView, ConversationInfo conversationInfo) {
        ChatManager.Instance().setConversationTop(conversationInfo.conversation, false);
    }

    @ConversationContextMenuItem(tag = "mark_as_read", priority = 3)
    public void clearConversationUnread(View itemView, ConversationInfo conversationInfo) {
        ChatManager.Instance().clearUnreadStatus(conversationInfo.conversation);
    }

    @ConversationContextMenuItem(tag = "mark_as_unread", priority = 2)
    public void markConversationUnread(View itemView, ConversationInfo conversationInfo) {
        ChatManager.Instance().markAsUnRead(conversationInfo.conversation, true);
    }
}
