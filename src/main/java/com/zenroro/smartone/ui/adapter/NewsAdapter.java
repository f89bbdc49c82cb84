/*
 * Feeds a grouped RecyclerView with conversation rows under a header that holds a search field.
 * Every group gets a header and no footer. Each child is a ConversationInfo, bound either as a
 * tall placeholder when its emptyFlag is 1 or as a conversation row with avatar, name,
 * last-message digest, time and unread badge. Names and portraits come from the chat SDK according
 * to the conversation type and are loaded through Glide, scoped to the fragment given to
 * setFragment, so that call must come before any conversation row binds. setConversationInfos
 * swaps the first group's children and refreshes the whole list.
 */
package com.zenroro.smartone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import cn.wildfire.chat.kit.ChatManagerHolder;
import cn.wildfire.chat.kit.GlideApp;
import cn.wildfire.chat.kit.group.GroupViewModel;
import cn.wildfire.chat.kit.third.utils.ImageUtils;
import cn.wildfire.chat.kit.third.utils.TimeUtils;
import cn.wildfire.chat.kit.third.utils.UIUtils;
import cn.wildfire.chat.kit.user.UserViewModel;
import cn.wildfire.chat.kit.utils.WfcTextUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.notification.NotificationMessageContent;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.GroupEntity;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.ui.fragment.NewsFragment;
import com.zenroro.smartone.util.DisplayUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.lqr.emoji.MoonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends GroupedRecyclerViewAdapter {
    /**
     * Glide requests and ViewModel lookups in onBindChildViewHolder are scoped to this fragment;
     * it stays null until setFragment is called.
     */
    private NewsFragment fragment;
    /**
     * Group positions passed in by the base adapter index straight into this list.
     */
    private ArrayList<GroupEntity> mGroups;

    private static final int TYPE_HEADER_1 = 1;
    private static final int TYPE_CHILD_1 = 2;


    public NewsAdapter(Context context, ArrayList<GroupEntity> mGroups) {
        super(context);
        // The caller's groups are copied by reference into a new list, so the list itself is
        // private but each GroupEntity and its children list are shared with the caller.
        this.mGroups = new ArrayList<>();
        if (!this.mGroups.isEmpty()) {
            this.mGroups.clear();
        }
        this.mGroups.addAll(mGroups);
    }


    @Override
    public int getGroupCount() {
        // Each group yields one header row plus its children.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having no rows beyond its header.
        List<ConversationInfo> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header, and each header binds the search field in
        // onBindHeaderViewHolder.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // With footers off, no footer row is built for any group.
        return false;
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER_1;
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        return 3;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD_1;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // Headers and children have one layout each, so viewType is not consulted.
        return R.layout.news_header_01;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_news;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Tapping the header's search box opens SearchActivity instead of taking input in place.
        EditText etNewsSearch = holder.get(R.id.et_news_search);
        etNewsSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // emptyFlag 1 marks a placeholder entry rather than a real conversation.
        ConversationInfo conversationInfo = mGroups.get(groupPosition).getChildren().get(childPosition);
        if (1 == conversationInfo.emptyFlag) {
            // Placeholder row: only tv_no_data stays visible, and the title area grows to 300dp.
            holder.setVisible(R.id.tv_no_data, true);
            holder.setVisible(R.id.iv_icon, false);
            holder.setVisible(R.id.tv_title, false);
            holder.setVisible(R.id.tv_desc, false);
            holder.setVisible(R.id.tv_time, false);
            holder.setVisible(R.id.tv_round_tip, false);
            holder.setVisible(R.id.v_line, false);

            ConstraintLayout cl_title = holder.get(R.id.cl_title);
            ViewGroup.LayoutParams layoutParams = cl_title.getLayoutParams();
            // Height is set on every bind in both branches because a recycled holder carries the
            // other branch's height.
            layoutParams.height = DisplayUtil.dip2px(300);
            cl_title.setLayoutParams(layoutParams);
            holder.itemView.setBackgroundResource(R.drawable.selector_common_item);
        } else {

            // Conversation row: restores the views that a recycled placeholder hid.
            holder.setVisible(R.id.tv_no_data, false);
            holder.setVisible(R.id.iv_icon, true);
            holder.setVisible(R.id.tv_title, true);
            holder.setVisible(R.id.tv_desc, true);
            holder.setVisible(R.id.tv_time, true);
            holder.setVisible(R.id.tv_round_tip, true);
            holder.setVisible(R.id.v_line, true);

            ConstraintLayout cl_title = holder.get(R.id.cl_title);
            ViewGroup.LayoutParams layoutParams = cl_title.getLayoutParams();
            layoutParams.height = DisplayUtil.dip2px(70);
            cl_title.setLayoutParams(layoutParams);

            // Pinned conversations (isTop) get a distinct background selector.
            holder.itemView.setBackgroundResource(conversationInfo.isTop ? R.drawable.selector_stick_top_item : R.drawable.selector_common_item);
            ImageView iconImageView = holder.get(R.id.iv_icon);
            TextView nameTextView = holder.get(R.id.tv_title);

            // Only Single, Group and Channel conversations set the icon and the name.
            if (conversationInfo.conversation.type.equals(Conversation.ConversationType.Single)) {
                // User info is fetched with refresh set to true, and the shown name comes from
                // UserViewModel's display-name rule rather than from a raw user field.
                UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(conversationInfo.conversation.target, true);
                UserViewModel userViewModel = ViewModelProviders.of(fragment).get(UserViewModel.class);
                String userName = userViewModel.getUserDisplayName(userInfo);
                String portrait = userInfo.portrait;
                GlideApp.with(fragment)
                        .load(portrait)
                        .placeholder(R.mipmap.avatar_def)
                        .transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(fragment.getContext(), 4)))
                        .into(iconImageView);
                nameTextView.setText(userName);
            }
            if (conversationInfo.conversation.type.equals(Conversation.ConversationType.Group)) {
                // Group info is read without refresh and may be null; the name then falls back to
                // a fixed label.
                GroupInfo groupInfo = ChatManagerHolder.gChatManager.getGroupInfo(conversationInfo.conversation.target, false);

                String portrait = null;
                String groupName = "群聊";
                if (groupInfo != null) {
                    groupName = groupInfo.name;
                    portrait = groupInfo.portrait;
                }
                // An empty portrait, including the null-info case, is replaced by a grid image
                // that ImageUtils builds for the group target at size 60.
                if (TextUtils.isEmpty(portrait)) {
                    portrait = ImageUtils.getGroupGridPortrait(mContext, conversationInfo.conversation.target, 60);
                }
                GlideApp.with(fragment)
                        .load(portrait)
                        .placeholder(R.mipmap.ic_group_cheat)
                        .transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(fragment.getContext(), 4)))
                        .into(iconImageView);

                nameTextView.setText(groupName);
            }

            if (conversationInfo.conversation.type.equals(Conversation.ConversationType.Channel)) {
                // Without cached channel info, the name becomes, for example, Channel<abc> for
                // target abc, and Glide is given a null portrait.
                ChannelInfo channelInfo = ChatManager.Instance().getChannelInfo(conversationInfo.conversation.target, false);
                String channelName = "Channel<" + conversationInfo.conversation.target + ">";
                String portrait = null;
                if (channelInfo != null) {
                    channelName = channelInfo.name;
                    portrait = channelInfo.portrait;
                }

                nameTextView.setText(channelName);
                GlideApp.with(fragment)
                        .load(portrait)
                        .placeholder(R.mipmap.ic_channel)
                        .transforms(new CenterCrop(), new RoundedCorners(UIUtils.dip2Px(4)))
                        .into(iconImageView);
            }

            // The description shows the last message; a conversation without one gets an empty
            // description, so a recycled row does not keep its previous text.
            if (conversationInfo.lastMessage != null && conversationInfo.lastMessage.content != null) {
                Message message = conversationInfo.lastMessage;
                String result = "";
                try {
                    // Received group messages that are not notifications are prefixed with the
                    // sender's group display name, giving name:digest; every other case shows the
                    // digest alone.
                    if (conversationInfo.conversation.type == Conversation.ConversationType.Group && message.direction == MessageDirection.Receive
                            && !(message.content instanceof NotificationMessageContent)) {
                        String from = ViewModelProviders.of(fragment).get(GroupViewModel.class).getGroupMemberDisplayName(conversationInfo.conversation.target, conversationInfo.lastMessage.sender);
                        result = from + ":" + message.digest();
                    } else {
                        result = message.digest();
                    }
                } catch (Exception e) {
                    // If the name lookup or the digest throws, result stays the empty string, and
                    // the row still binds.
                    e.printStackTrace();
                }
                // The digest may carry HTML; it is reduced to plain text, and MoonUtils then
                // renders emoji codes into the TextView.
                result = WfcTextUtils.htmlToText(result);
                TextView desTextView = holder.get(R.id.tv_desc);
                MoonUtils.identifyFaceExpression(mContext, desTextView, result, 0);
            } else {
                holder.setText(R.id.tv_desc, "");
            }

            // timestamp is formatted by TimeUtils into the row's time label.
            holder.setText(R.id.tv_time, TimeUtils.getMsgFormatTime(conversationInfo.timestamp));
            TextView tv_round_tip = holder.get(R.id.tv_round_tip);
            // Muted conversations show the exact unread count, while others cap it, so 150 shows
            // 99+ and 7 shows 7. With no unread messages the badge is INVISIBLE, which keeps its
            // layout space.
            if (conversationInfo.isSilent) {
                if (conversationInfo.unreadCount.unread > 0) {
                    holder.setText(R.id.tv_round_tip, String.valueOf(conversationInfo.unreadCount.unread));
                    tv_round_tip.setVisibility(View.VISIBLE);
                } else {
                    tv_round_tip.setVisibility(View.INVISIBLE);
                }
            } else {
                if (conversationInfo.unreadCount.unread > 0) {
                    tv_round_tip.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_round_tip, conversationInfo.unreadCount.unread > 99 ? "99+" : "" + conversationInfo.unreadCount.unread);
                } else {
                    tv_round_tip.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setConversationInfos(List<ConversationInfo> conversationInfos) {
        // Replaces only the first group's children, so at least one group must exist; this is the
        // same list the caller's GroupEntity holds.
        mGroups.get(0).getChildren().clear();
        mGroups.get(0).getChildren().addAll(conversationInfos);
        // The grouped adapter rebinds all headers and children after the swap.
        notifyDataChanged();
    }

    public List<GroupEntity> getData() {
        // Returns the live list, not a copy.
        return mGroups;
    }


    public void setFragment(NewsFragment fragment) {
        this.fragment = fragment;
    }
}
