/*
 * Shows the user's favourite groups, fetched through ChatManager.getFavGroups, in a RecyclerView
 * using GroupListAdapter. When the list is empty or the load fails, a tip text replaces the list.
 * reloadGroup runs from init, from onResume, and whenever setUserVisibleHint reports that the page
 * is hidden. Each successful non-empty load replaces the adapter's groups. A tap on a group goes
 * to the listener set through setOnGroupItemClickListener, or opens a group ConversationActivity
 * when no listener is set.
 */
package com.zenroro.smartone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfire.chat.kit.group.GroupListAdapter;
import cn.wildfire.chat.kit.group.OnGroupItemClickListener;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;

import com.zenroro.smartone.R;

import java.util.List;

public class GroupChatFragment extends Fragment implements OnGroupItemClickListener {
    private RecyclerView recyclerView;
    private TextView tipTextView;
    private LinearLayout groupsLinearLayout;
    private GroupListAdapter groupListAdapter;
    /**
     * Optional. While it is null, onGroupClick opens the conversation itself.
     */
    private OnGroupItemClickListener onGroupItemClickListener;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public GroupChatFragment() {
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener onGroupItemClickListener) {
        this.onGroupItemClickListener = onGroupItemClickListener;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.group_list_fragment, container, false);
        this.recyclerView = contentView.findViewById(R.id.groupRecyclerView);
        this.tipTextView = contentView.findViewById(R.id.tipTextView);
        this.groupsLinearLayout = contentView.findViewById(R.id.groupsLinearLayout);
        this.init();
        return contentView;
    }

    /**
     * The reload runs when the page becomes hidden, not when it becomes visible. The pager adapter
     * in AddressBookFragment delivers these hints.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            this.reloadGroup();
        }

    }

    public void onResume() {
        super.onResume();
        this.reloadGroup();
    }

    private void init() {
        // The adapter's click listener is this fragment, so every group tap comes back to
        // onGroupClick.
        this.groupListAdapter = new GroupListAdapter(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.recyclerView.setAdapter(this.groupListAdapter);
        this.groupListAdapter.setOnGroupItemClickListener(this);
        this.reloadGroup();
    }

    public void reloadGroup() {
        // The result arrives later through the callback, so the views keep their previous state
        // until onSuccess or onFail runs.
        ChatManager.Instance().getFavGroups(new GetGroupsCallback() {
            public void onSuccess(List<GroupInfo> groupInfos) {
                // A non-empty result updates the adapter and shows the layout again after an
                // earlier empty or failed load hid it.
                if (groupInfos != null && !groupInfos.isEmpty()) {
                    GroupChatFragment.this.groupListAdapter.setGroupInfos(groupInfos);
                    GroupChatFragment.this.groupListAdapter.notifyDataSetChanged();
                    GroupChatFragment.this.groupsLinearLayout.setVisibility(View.VISIBLE);
                    GroupChatFragment.this.tipTextView.setVisibility(View.GONE);
                } else {
                    GroupChatFragment.this.groupsLinearLayout.setVisibility(View.GONE);
                    GroupChatFragment.this.tipTextView.setVisibility(View.VISIBLE);
                }
            }

            public void onFail(int errorCode) {
                GroupChatFragment.this.groupsLinearLayout.setVisibility(View.GONE);
                GroupChatFragment.this.tipTextView.setVisibility(View.VISIBLE);
                // On failure the tip shows the numeric code; for example, code 12 gives "error:
                // 12".
                GroupChatFragment.this.tipTextView.setText("error: " + errorCode);
            }
        });
    }

    public void onGroupClick(GroupInfo groupInfo) {
        if (this.onGroupItemClickListener != null) {
            this.onGroupItemClickListener.onGroupClick(groupInfo);
        } else {
            Intent intent = new Intent(this.getActivity(), ConversationActivity.class);
            // The conversation is built as a Group conversation keyed by the group's target and
            // passed under the "conversation" extra.
            Conversation conversation = new Conversation(Conversation.ConversationType.Group, groupInfo.target);
            intent.putExtra("conversation", conversation);
            this.startActivity(intent);
        }
    }
}
