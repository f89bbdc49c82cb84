/*
 * Loads the organisation and people list from the server once the view is created and shows it as
 * a tree in a ListView, or shows a no-data text instead. onAttach keeps the host Activity,
 * onCreateView inflates the layout, and initView looks up the views and then calls initData to
 * send the request. On success the entries are turned into Node objects by initNodeRoot and handed
 * to initNode, which builds the ContactsTreeAdapter. The protected fields selectType and ckFlag
 * are read at that point, so they must be set before the response arrives.
 */
package com.zenroro.smartone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.OrgBean;
import com.zenroro.smartone.net.OnError;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class GroupFragment extends Fragment {
    private Activity mActivity;
    private ListView listView;
    private TextView tvNoData;
    /**
     * 选择类型，0 或 1 时传给适配器
     */
    protected int selectType = 0;
    /**
     * 是否显示复选框
     */
    protected boolean ckFlag = false;
    /**
     * 树形列表适配器
     */
    ContactsTreeAdapter treeAdapter = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. mActivity is later used for the progress
        // dialog, request signing and the adapter context.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvNoData = view.findViewById(R.id.tv_no_data);
        listView = view.findViewById(R.id.list_view);
        // A divider height of 0 together with a null divider drops the separator lines between
        // rows.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        // The request is only started after both views are assigned, because the success callback
        // changes their visibility.
        initData();
    }

    private void initData() {
        //请求网络
        ProgressUtil.show(mActivity);
        HashMap<String, Object> map = new HashMap<>();
        // Both the parameter map and the set passed for signing are empty, so only what paramsSign
        // adds itself is sent.
        Map paramsMap = EncryptUtils.paramsSign(mActivity, map, new HashSet<>());
        RxHttp.get(UrlConst.GET_ORG_BY_RENT_ID)
                .addAll(paramsMap)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    String result = ResultParse.parseData(s);
                    List<OrgBean> orgList = new Gson().fromJson(result, new TypeToken<List<OrgBean>>() {
                    }.getType());
                    // A null or empty list shows tvNoData and hides the list. Only a non-empty
                    // list reaches the adapter.
                    if (orgList == null || orgList.isEmpty()) {
                        tvNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // ckFlag controls the checkboxes. The two -1 values select the default
                        // icons, and expand level 0 is passed to the adapter.
                        initNode(mActivity, initNodeRoot(orgList), ckFlag, -1, -1, 0);
                    }
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    /**
     * Builds one Node per entry, in input order. For people, the post is appended in brackets:
     * name "Li" with post "Manager" gives "Li(Manager)", and an empty post gives just "Li".
     * Organisations keep the bare name and use getCueerntId as their id. People use getUserId. The
     * type is "dept" or "people" and the flag is "1" or "0".
     */
    public List<Node> initNodeRoot(List<OrgBean> orgList) {
        List<Node> nodes = new ArrayList<>();
        Node node;
        for (OrgBean org : orgList) {
            String label = org.getName();
            if (!org.isOrg()) {
                label = org.getName() + (TextUtils.isEmpty(org.getPost()) ? "" : "(" + org.getPost() + ")");
            }
            node = new Node(label,
                    org.isOrg() ? "dept" : "people",
                    org.getParentId(),
                    org.isOrg() ? org.getCueerntId() : org.getUserId(),
                    -1,
                    org.isOrg() ? "1" : "0",
                    org.getHeadImg()
            );
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * @param list              数据
     * @param hasCheckBox       是否是可选的列表
     * @param checkedImageResId 展开图标，为 -1 时使用 R.mipmap.icon_open
     * @param uncheckedImageId  收起图标，为 -1 时使用 R.mipmap.icon_close
     * @param expandLevel       expandLevel默认展开到第几层
     */
    public void initNode(Context context,
                         List<Node> list,
                         boolean hasCheckBox,
                         int checkedImageResId,
                         int uncheckedImageId,
                         int expandLevel) {

        // Only a selectType of 0 or 1 is passed to the adapter. Any other value uses the
        // constructor without it.
        if (selectType == 0 || selectType == 1) {
            treeAdapter = new ContactsTreeAdapter(context, list, selectType);
        } else {
            treeAdapter = new ContactsTreeAdapter(context, list);
        }
        // 设置是否显示checkbox
        treeAdapter.setCheckBox(hasCheckBox);
        // 设置展开/收起图标
        if (checkedImageResId == -1)
            checkedImageResId = R.mipmap.icon_open;
        if (uncheckedImageId == -1)
            uncheckedImageId = R.mipmap.icon_close;
        treeAdapter.setCollapseAndExpandIcon(checkedImageResId,
                uncheckedImageId);
        // The adapter receives a reference to this fragment.
        treeAdapter.setFragment(this);
        treeAdapter.setExpandLevel(expandLevel);
        // Attaching the adapter last means the list first renders with the checkbox, icon and
        // expand settings already applied.
        listView.setAdapter(treeAdapter);
    }
}
