/*
 * Lets the user tick people in the organisation tree and then start a chat with them. initView
 * starts a signed GET of the organisation list, flattens it into Nodes and shows them in a
 * ContactsTreeAdapter with checkboxes on. Tapping complete runs createGroup, which reads the
 * checked people from that adapter. With nobody ticked the screen closes; with one person a single
 * chat opens unless that person is the current user; with two or more a restricted group is
 * created and its conversation opens.
 */
package com.zenroro.smartone.ui.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback2;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.OrgBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.treelist.ContactsTreeAdapter;
import com.zenroro.smartone.view.treelist.Node;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private TextView tvNoData;

    /**
     * Chooses the adapter constructor: 0 or 1 goes to the three-argument form, other values to the
     * two-argument one.
     */
    protected int selectType = 0;
    protected boolean ckFlag = false;
    /**
     * Set by initNode once the data arrives; createGroup reads the checked rows from it.
     */
    ContactsTreeAdapter treeAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvComplete = findViewById(R.id.tv_complete);
        tvNoData = findViewById(R.id.tv_no_data);
        listView = findViewById(R.id.list_view);

        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // Loading starts here, after the divider setup, so the list is already configured when its
        // adapter is set.
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_complete:
                createGroup();
                break;
            default:
                break;
        }
    }

    private void initData() {
        // doFinally closes this spinner on both success and error.
        ProgressUtil.show(mContext);
        HashMap<String, Object> paramMap = new HashMap<>();
        Map<String, Object> maps = EncryptUtils.paramsSign(mContext, paramMap, new HashSet<>());
        // RxLife.toMain delivers the result on the main thread and disposes the request along with
        // this activity.
        RxHttp.get(UrlConst.GET_ORG_BY_RENT_ID)
                .addAll(maps)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    String data = ResultParse.parseData(result);
                    Gson gson = new Gson();
                    List<OrgBean> list = gson.fromJson(data, new TypeToken<List<OrgBean>>() {
                    }.getType());
                    if (list != null && !list.isEmpty()) {
                        tvNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Checkboxes are forced on here whatever ckFlag holds, because createGroup
                        // works only from the checked rows.
                        initNode(mContext, initNodeRoot(list), true, -1, -1, 0);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }

    public List<Node> initNodeRoot(List<OrgBean> orgBeans) {
        List<Node> mRoots = new ArrayList<>();
        Node node;
        for (OrgBean bean : orgBeans) {
            // Same mapping as the organisation screen: departments keep their own id, and people
            // use userId with their post in brackets when one is set.
            node = new Node(bean.isOrg() ? bean.getName() : bean.getName() + (TextUtils.isEmpty(bean.getPost()) ? "" : "(" + bean.getPost() + ")"),
                    bean.isOrg() ? "dept" : "people",
                    bean.getParentId(),
                    bean.isOrg() ? bean.getCueerntId() : bean.getUserId(),
                    -1,
                    bean.isOrg() ? "1" : "0",
                    bean.getHeadImg());
            mRoots.add(node);
        }
        return mRoots;
    }


    public void initNode(Context context, List<Node> mRoots, boolean isCheckbox, int iconOpen, int iconClose,
                         int level) {
        if (selectType == 0 || selectType == 1) {
            treeAdapter = new ContactsTreeAdapter(context, mRoots, selectType);
        } else {
            treeAdapter = new ContactsTreeAdapter(context, mRoots);
        }
        treeAdapter.setCheckBox(isCheckbox);
        // -1 stands for the default icon; any other value is used as the resource id.
        if (iconOpen == -1) iconOpen = R.mipmap.icon_open;
        if (iconClose == -1) iconClose = R.mipmap.icon_close;
        treeAdapter.setCollapseAndExpandIcon(iconOpen, iconClose);// 不同结点打开和关闭时图标不一样
        treeAdapter.setActivity(this);
        treeAdapter.setExpandLevel(level);
        listView.setAdapter(treeAdapter);
    }

    private void createGroup() {
        // Tapped before the data has loaded (treeAdapter is null until initNode runs), nobody is
        // selected and the screen just closes.
        List<Node> list = treeAdapter == null ? new ArrayList<>() : treeAdapter.getData();
        List<UserInfo> mList = new ArrayList<>();
        for (Node node:list){
            // Checking a department checks its people; the department itself is no member.
            if (node.isChecked() && !node.isDept()) {
                UserInfo info = new UserInfo();
                info.uid = node.getCurrentId();
                mList.add(info);
            }
        }
        if (mList.isEmpty()) {
            finish();
            return;
        }

        // In the single-person case the choice is compared with the "id" stored in the "config"
        // preferences. If that id is absent, equals receives null and returns false, so the chat
        // still opens.
        String currentUserId = getSharedPreferences("config", MODE_PRIVATE).getString("id", null);

        // With one person ticked, picking only oneself just closes the screen. Anyone else gets a
        // single conversation, and this screen closes through finish(false).
        if (mList.size() == 1) {
            String toUserId = mList.get(0).uid;
            if (toUserId.equals(currentUserId)) {
                finish();
            } else {
                Intent intent = new Intent(this, ConversationActivity.class);
                intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Single, toUserId));
                startActivity(intent);
                finish(false);
            }
        }

        // With two or more, ids and profiles are filled in the same order. ChatManager's own user
        // id is added when the user did not tick themselves, so the creator is always a member.
        if (mList.size() > 1) {
            List<String> memberIds = new ArrayList<>(mList.size());
            List<UserInfo> mUserInfos = new ArrayList<>();
            for (UserInfo userInfo : mList) {
                memberIds.add(userInfo.uid);

                // The displayName of these profiles builds the group name below.
                UserInfo info = ChatManager.Instance().getUserInfo(userInfo.uid, false);
                mUserInfos.add(info);
            }

            String chatUserId = ChatManager.Instance().getUserId();
            if (!memberIds.contains(chatUserId)) {
                memberIds.add(chatUserId);
                UserInfo info = ChatManager.Instance().getUserInfo(chatUserId, false);
                mUserInfos.add(info);
            }
            // 群名取前三位成员的昵称
            String desc = "";
            for (int i = 0; i < 3 && i < mUserInfos.size(); i++) {
                UserInfo info = mUserInfos.get(i);
                desc = desc + info.displayName + "、";
            }
            // This drops the trailing separator; with at least two profiles the string is never
            // empty. For profiles A, B, C and D the loop gives "A、B、C、", this line gives "A、B、C",
            // and the size check then appends " ...".
            desc = desc.substring(0, desc.length() - 1);
            if (mUserInfos.size() > 3) {
                desc += " ...";
            }

            ChatManager.Instance().createGroup(null, desc, null, GroupInfo.GroupType.Restricted, null, memberIds, null, Arrays.asList(0), null, new GeneralCallback2() {
                @Override
                public void onSuccess(String groupId) {
                    Intent intent = new Intent(mContext, ConversationActivity.class);
                    intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Group, groupId, 0));
                    startActivity(intent);
                    finish(false);
                }

                @Override
                public void onFail(int errorCode) {
                    ToastUtil.showShort("创建失败");
                }
            });
        }
    }
}
