/*
 * Lists the user's chat conversations from ChatManager and keeps them current by reloading on most
 * IM callbacks, on resume, on being shown again and on a pull. Each reload queries on
 * ChatManager's work handler, then hands the list to NewsAdapter on the UI thread. A long press
 * builds a menu from annotated methods found by reflection, filters and sorts it, and runs the
 * chosen action through ChatManager. An add button opens a popup for creating a group or scanning
 * a QR code, and the scan result is routed by its prefix. Listeners registered while the view is
 * created are removed in onDestroy.
 */
package com.zenroro.smartone.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.wildfire.chat.kit.annotation.ConversationContextMenuItem;
import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfire.chat.kit.conversationlist.viewholder.ConversationViewHolder;
import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnClearMessageListener;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;
import cn.wildfirechat.remote.OnConversationInfoUpdateListener;
import cn.wildfirechat.remote.OnDeleteMessageListener;
import cn.wildfirechat.remote.OnRecallMessageListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.OnRemoveConversationListener;
import cn.wildfirechat.remote.OnSendMessageListener;
import cn.wildfirechat.remote.OnSettingUpdateListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.GroupEntity;
import com.zenroro.smartone.ui.activity.PCLoginActivity;
import com.zenroro.smartone.ui.activity.ScanQrResultActivity;
import com.zenroro.smartone.ui.activity.addressbook.CreateGroupActivity;
import com.zenroro.smartone.ui.adapter.NewsAdapter;
import com.zenroro.smartone.util.DisplayUtil;
import com.zenroro.smartone.view.CustomPopupWindow;
import com.permissionx.guolindev.PermissionX;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class NewsFragment extends Fragment implements OnReceiveMessageListener, OnSendMessageListener, OnRecallMessageListener, OnDeleteMessageListener, OnConversationInfoUpdateListener, OnRemoveConversationListener, OnConnectionStatusChangeListener, OnClearMessageListener, OnSettingUpdateListener {

    private ImageView ivAdd;
    private RecyclerView rvList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Seeded with a single group entry; clicks only open a conversation for group 0.
     */
    private NewsAdapter adapter;
    public Activity mActivity;
    /**
     * Conversation types loaded into the list; onSendPrepare uses the same list to decide whether
     * a sent message concerns this screen.
     */
    private static final List<Conversation.ConversationType> types = Arrays.asList(Conversation.ConversationType.Single,
            Conversation.ConversationType.Group, Conversation.ConversationType.Channel);
    private static final List<Integer> lines = Collections.singletonList(0);
    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;

    /**
     * 用来在生命周期内【获取】Activity
     *
     * @param context Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initView(view);

        // Every listener added here is removed again in onDestroy.
        initImListener();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again after a hide reloads, since the list may have changed while
        // hidden.
        if (!hidden) {
            //重新显示到最前端中
            if (adapter != null) {
                reloadConversations();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            reloadConversations();
        }

    }

    private void initImListener() {
        ChatManager.Instance().addOnReceiveMessageListener(this);
        ChatManager.Instance().addSendMessageListener(this);
        ChatManager.Instance().addConversationInfoUpdateListener(this);
        ChatManager.Instance().addRecallMessageListener(this);
        ChatManager.Instance().addConnectionChangeListener(this);
        ChatManager.Instance().addDeleteMessageListener(this);
        ChatManager.Instance().addClearMessageListener(this);
        ChatManager.Instance().addRemoveConversationListener(this);
        ChatManager.Instance().addSettingUpdateListener(this);
    }

    private void initView(View rootView) {
        ivAdd = rootView.findViewById(R.id.iv_add);
        rvList = rootView.findViewById(R.id.rv_list);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPopup();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.text_color_4F92F3));
        // The spinner is set on here, and reloadConversations sets it off again.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            reloadConversations();
        });
        // The adapter starts with one empty group; reloadConversations later passes the loaded
        // conversations to the adapter.
        ArrayList<GroupEntity> data = new ArrayList<>();
        GroupEntity groupEntity = new GroupEntity("", "", new ArrayList<>());
        data.add(groupEntity);
        adapter = new NewsAdapter(mActivity, data);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvList.setAdapter(adapter);
        adapter.setFragment(this);
        adapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // Only the first group opens a chat; childPosition indexes that group's children.
            if (groupPosition == 0) {
                GroupEntity entity = this.adapter.getData().get(groupPosition);
                ConversationInfo conversationInfo = entity.getChildren().get(childPosition);
                Intent intent = new Intent(mActivity, ConversationActivity.class);
                intent.putExtra("conversation", conversationInfo.conversation);
                startActivity(intent);
            }
        });

        // Context menu entries are collected from methods annotated with ConversationContextMenuItem
        adapter.setOnChildLongClickListener((adapter, holder, groupPosition, childPosition) -> {
            GroupEntity entity = this.adapter.getData().get(groupPosition);
            ConversationInfo conversationInfo = entity.getChildren().get(childPosition);
            // The scan runs on every long press and merges candidates from both NewsAdapter and
            // ConversationViewHolder.
            Method[] methods = NewsAdapter.class.getDeclaredMethods();
            List<ContextMenuItemWrapper> items = new ArrayList<>();
            for (Method method : methods) {
                if (method.isAnnotationPresent(ConversationContextMenuItem.class)) {
                    items.add(new ContextMenuItemWrapper(method.getAnnotation(ConversationContextMenuItem.class), method));
                }
            }

            methods = ConversationViewHolder.class.getDeclaredMethods();
            for (Method method : methods) {
                if (method.isAnnotationPresent(ConversationContextMenuItem.class)) {
                    items.add(new ContextMenuItemWrapper(method.getAnnotation(ConversationContextMenuItem.class), method));
                }
            }

            // Returning false leaves the long click unconsumed when there is nothing to offer.
            if (items.isEmpty()) {
                return false;
            }
            Iterator<ContextMenuItemWrapper> iterator = items.iterator();
            ContextMenuItemWrapper item;
            while (iterator.hasNext()) {
                item = iterator.next();
                // The filter returns true for items that do not apply to this conversation, so
                // those are removed.
                if (contextMenuItemFilter(conversationInfo, item.contextMenuItem.tag())) {
                    iterator.remove();
                }
            }

            if (items.isEmpty()) {
                return false;
            }
            // Ascending priority, e.g. priorities 3 and 1 put the item with 1 first.
            Collections.sort(items, (o1, o2) -> o1.contextMenuItem.priority() - o2.contextMenuItem.priority());
            List<String> titles = new ArrayList<>(items.size());
            for (ContextMenuItemWrapper wrapper : items) {
                // Titles are built in the same order as items, so a dialog position maps straight
                // back to its wrapper.
                titles.add(contextMenuTitle(getContext(), wrapper.contextMenuItem.tag()));
            }
            new MaterialDialog.Builder(mActivity)
                    .items(titles)
                    .itemsCallback((dialog, itemView, position, text) -> {
                        ContextMenuItemWrapper wrapper = items.get(position);
                        // Items without confirm act at once; the others first show a second dialog
                        // and act only on its positive button.
                        if (!wrapper.contextMenuItem.confirm()) {
                            longClickPositive(conversationInfo, text);
                        } else {
                            String prompt = contextConfirmPrompt(getContext(), wrapper.contextMenuItem.tag());
                            new MaterialDialog.Builder(mActivity)
                                    .content(prompt)
                                    .negativeText("取消")
                                    .positiveText("确认")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            longClickPositive(conversationInfo, text);
                                        }
                                    }).build().show();
                        }


                    })
                    .show();
            return true;

        });
    }

    /**
     * Dispatches on the menu title text, not the tag, so each string here must match what
     * contextMenuTitle returns; text that matches none does nothing.
     */
    private void longClickPositive(final ConversationInfo conversationInfo, CharSequence text) {
        if (text.equals("删除会话")) {
            // For the remove title, unread status is cleared before the conversation is removed.
            ChatManager.Instance().clearUnreadStatus(conversationInfo.conversation);
            ChatManager.Instance().removeConversation(conversationInfo.conversation, true);
        } else if (text.equals("置顶")) {
            ChatManager.Instance().setConversationTop(conversationInfo.conversation, true);
        } else if (text.equals("取消置顶")) {
            ChatManager.Instance().setConversationTop(conversationInfo.conversation, false);
        } else if (text.equals("设为已读")) {
            ChatManager.Instance().clearUnreadStatus(conversationInfo.conversation);
        } else if (text.equals("标记未读")) {
            ChatManager.Instance().markAsUnRead(conversationInfo.conversation, true);
        }
    }


    /**
     * The query runs on ChatManager's work handler and only the adapter update goes back to the UI
     * thread.
     */
    private void reloadConversations() {
        ChatManager.Instance().getWorkHandler().post(() -> {
            List<ConversationInfo> conversationInfoList = ChatManager.Instance().getConversationList(types, lines);
            // An empty result is replaced by one ConversationInfo with emptyFlag 1, so the adapter
            // always receives at least one entry.
            if (conversationInfoList.isEmpty()) {
                ConversationInfo conversationInfo = new ConversationInfo();
                conversationInfo.emptyFlag = 1;
                conversationInfoList.add(conversationInfo);
            }
            mActivity.runOnUiThread(() -> {
                adapter.setConversationInfos(conversationInfoList);
            });
        });
        // The spinner stops as soon as the load is queued, not when the list arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns true to hide a menu item. A top conversation hides stick_top and a non-top one hides
     * cancel_stick_top. mark_as_read is hidden when all three unread counters are 0. Any other
     * tag, such as remove, is always shown.
     */
    public boolean contextMenuItemFilter(ConversationInfo conversationInfo, String tag) {
        if ("stick_top".equals(tag)) {
            return conversationInfo.isTop;
        } else if ("cancel_stick_top".equals(tag)) {
            return !conversationInfo.isTop;
        } else if ("mark_as_read".equals(tag)) {
            return conversationInfo.unreadCount.unread == 0 && conversationInfo.unreadCount.unreadMention == 0 && conversationInfo.unreadCount.unreadMentionAll == 0;
        } else if ("mark_as_unread".equals(tag)) {
            // mark_as_unread is shown only when nothing is unread and a read or played message
            // exists. With unread 0, no mentions and one read message the result is false and the
            // item shows. With unread 2 the result is true and it is hidden.
            if (conversationInfo.unreadCount.unread <= 0
                    && conversationInfo.unreadCount.unreadMention <= 0
                    && conversationInfo.unreadCount.unreadMentionAll <= 0) {
                List<Integer> status = new ArrayList<>();
                status.add(MessageStatus.Readed.value());
                status.add(MessageStatus.Played.value());
                // Only whether any message with a Readed or Played status comes back matters here.
                List<Message> messages = ChatManager.Instance().getMessagesByMessageStatus(conversationInfo.conversation, status, 0, false, 1, "");
                if (messages != null && messages.size() != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Maps a menu tag to its display title; an unknown tag gets the default placeholder title.
     */
    public String contextMenuTitle(Context context, String tag) {
        String title;
        switch (tag) {
            case "remove":
                title = "删除会话";
                break;
            case "cancel_stick_top":
                title = "取消置顶";
                break;
            case "stick_top":
                title = "置顶";
                break;
            case "mark_as_unread":
                title = "标记未读";
                break;
            case "mark_as_read":
                title = "设为已读";
                break;

            default:
                title = "未设置";
        }

        return title;
    }

    /**
     * Only the remove tag has its own confirmation prompt; other tags get the placeholder.
     */
    public String contextConfirmPrompt(Context context, String tag) {
        String prompt;
        switch (tag) {
            case "remove":
                prompt = "确认删除会话?";
                break;

            default:
                prompt = "未设置";
        }

        return prompt;
    }

    /**
     * Connection changes do not trigger a reload.
     */
    @Override
    public void onConnectionStatusChange(int connectionStatus) {
    }

    @Override
    public void onClearMessage(Conversation conversation) {
        reloadConversations();
    }

    @Override
    public void onConversationDraftUpdate(ConversationInfo conversationInfo, String draft) {
        reloadConversations();
    }

    @Override
    public void onConversationTopUpdate(ConversationInfo conversationInfo, boolean top) {
        reloadConversations();
    }

    @Override
    public void onConversationSilentUpdate(ConversationInfo conversationInfo, boolean silent) {
        reloadConversations();

    }

    @Override
    public void onConversationUnreadStatusClear(ConversationInfo conversationInfo) {
        reloadConversations();
    }

    @Override
    public void onDeleteMessage(Message message) {
        reloadConversations();
    }

    @Override
    public void onRecallMessage(Message message) {
        reloadConversations();
    }

    @Override
    public void onReceiveMessage(final List<Message> messages, boolean hasMore) {
        reloadConversations();
    }

    @Override
    public void onConversationRemove(Conversation conversation) {
        reloadConversations();
    }

    @Override
    public void onSendSuccess(Message message) {
        reloadConversations();
    }

    @Override
    public void onSendFail(Message message, int errorCode) {
        reloadConversations();
    }

    @Override
    public void onSendPrepare(Message message, long savedTime) {
        Conversation conversation = message.conversation;
        if (types.contains(conversation.type) && lines.contains(conversation.line)) {
            if (message.messageId > 0) {
                reloadConversations();
            }
        }
    }

    @Override
    public void onSettingUpdate() {
        reloadConversations();
    }

    private void showAddPopup() {
        // Full-screen popup anchored to the add icon, shifted by -20 dp converted to pixels;
        // touches outside cancel it.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mActivity)
                .setContentView(R.layout.popup_group_chat)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(false)
                .setOutSideCancel(true)
                .builder()
                .showAsLaction(ivAdd, Gravity.CENTER, 0, DisplayUtil.dip2px(-20));
        ConstraintLayout topView = (ConstraintLayout) popupWindow.getItemView(R.id.cl_layout);
        TextView tvStartGroupChat = (TextView) popupWindow.getItemView(R.id.tv_start_group_chat);
        TextView tvScanQrCode = (TextView) popupWindow.getItemView(R.id.tv_scan_qr_code);
        // Tapping the popup's background layout closes it.
        topView.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        tvStartGroupChat.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, CreateGroupActivity.class);
            startActivity(intent);
            popupWindow.dismiss();
        });
        tvScanQrCode.setOnClickListener(view -> {
            // The permission flow is started before the popup is dismissed, and the scanner opens
            // only from its callback.
            checkQrPermission();
            popupWindow.dismiss();
        });
    }

    private void checkQrPermission() {
        // Camera and storage permissions are requested together. Denials get an explanation dialog
        // or a prompt to open settings. The scanner launches only if all are granted; otherwise a
        // toast lists the denied ones.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白");
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        Intent intent = new Intent(mActivity, ScanQRCodeActivity.class);
                        // Started from the fragment so the result returns to this fragment's
                        // onActivityResult with REQUEST_CODE_SCAN_QR_CODE.
                        startActivityForResult(intent, REQUEST_CODE_SCAN_QR_CODE);
                    } else {
                        Toast.makeText(mActivity, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("SCAN_RESULT");
                // Splits at the last slash, which stays in header. For example, "a/b/c" gives
                // header "a/b/" and token "c". A string with no slash gives an empty header and
                // the whole string as token.
                String header = result.substring(0, result.lastIndexOf('/') + 1);
                String token = result.substring(result.lastIndexOf("/") + 1);
                // A header equal to the PC-session prefix opens PC login with the token; every
                // other result opens the generic result screen with the full string.
                if (header.equals("wildfirechat://pcsession/")) {
                    Intent intent = new Intent(mActivity, PCLoginActivity.class);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, ScanQrResultActivity.class);
                    intent.putExtra("result", result);
                    mActivity.startActivity(intent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors initImListener, removing each of the nine listeners it added.
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        ChatManager.Instance().removeSendMessageListener(this);
        ChatManager.Instance().removeConversationInfoUpdateListener(this);
        ChatManager.Instance().removeConnectionChangeListener(this);
        ChatManager.Instance().removeRecallMessageListener(this);
        ChatManager.Instance().removeDeleteMessageListener(this);
        ChatManager.Instance().removeClearMessageListener(this);
        ChatManager.Instance().removeRemoveConversationListener(this);
        ChatManager.Instance().removeSettingUpdateListener(this);
    }

    /**
     * Pairs a context menu annotation with the method that carries it; the menu reads its tag,
     * priority and confirm flag from the annotation.
     */
    private static class ContextMenuItemWrapper {
        ConversationContextMenuItem contextMenuItem;
        Method method;

        public ContextMenuItemWrapper(ConversationContextMenuItem contextMenuItem, Method method) {
            this.contextMenuItem = contextMenuItem;
            this.method = method;
        }
    }
}
