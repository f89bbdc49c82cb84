/*
 * Fetches the organisation list from GET_ORG_BY_RENT_ID as soon as the view is created, turns each
 * OrgBean into a tree Node, and shows the nodes in the ListView through a ContactsTreeAdapter. A
 * null or empty list hides the ListView and shows the no-data label instead. The protected
 * selectType and ckFlag choose which adapter constructor is used and whether checkboxes appear.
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
import androidx.annotation.Nullable;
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
import java.util.Set;

import rxhttp.RxHttp;

public class CoOrgFragment extends Fragment {
    private Activity mActivity;
    private ListView listView;
    private TextView tvNoData;
    /**
     * A value of 0 or 1 is passed to the three-argument ContactsTreeAdapter constructor. Any other
     * value uses the two-argument constructor.
     */
    protected int selectType = 0;
    /**
     * Passed to initNode as showCheckBox, so with the default false the tree has no checkboxes.
     */
    protected boolean ckFlag = false;
    ContactsTreeAdapter treeAdapter = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_org, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_view);
        tvNoData = view.findViewById(R.id.tv_no_data);
        // A zero height together with a null divider removes the lines between tree rows.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        getData();
    }

    private void getData() {
        // Closed in doFinally, as in ContactFragment.
        ProgressUtil.show(mActivity);
        // An empty parameter map and an empty extractKeys set are run through
        // EncryptUtils.paramsSign, and its returned map is what the request sends.
        Map<String, Object> map = new HashMap<>();
        Set<String> extractKeys = new HashSet<>();
        Map<String, Object> paramsMap = EncryptUtils.paramsSign(mActivity, map, extractKeys);
        // RxLife.toMain delivers both callbacks on the main thread and ties the subscription to
        // this fragment's lifecycle, so the views below are only touched on the UI thread.
        RxHttp.get(UrlConst.GET_ORG_BY_RENT_ID)
                .addAll(paramsMap)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    String dataJson = ResultParse.parseData(response);
                    Gson gson = new Gson();
                    // Gson returns null for an empty string or "null", and the check below treats
                    // that the same as an empty list.
                    List<OrgBean> orgBeans = gson.fromJson(dataJson, new TypeToken<List<OrgBean>>() {
                    }.getType());
                    if (orgBeans != null && !orgBeans.isEmpty()) {
                        tvNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The tree is built with checkboxes set by ckFlag, the default open and
                        // close icons (both -1), and expand level 0.
                        initNode(mActivity, initNodeRoot(orgBeans), ckFlag, -1, -1, 0);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }, (OnError) errorInfo -> {
                    // A failed request only shows a toast; the list and the no-data label keep the
                    // visibility they already had.
                    ToastUtil.showShort(errorInfo.getErrorMsg());
                });
    }

    /**
     * 将组织数据转换为树节点
     */
    public List<Node> initNodeRoot(List<OrgBean> orgBeans) {
        List<Node> dataList = new ArrayList<>();
        Node node = null;
        for (OrgBean item : orgBeans) {
            // An org node is labelled with its name alone. A person is labelled with the name plus
            // the post in brackets when the post is non-empty, so "A" with post "Engineer" becomes
            // "A(Engineer)". Org nodes take type "dept", the id from getCueerntId and flag "1".
            // People take type "people", their userId and flag "0".
            node = new Node(item.isOrg() ? item.getName() : (item.getName() + (TextUtils.isEmpty(item.getPost()) ? "" : "(" + item.getPost() + ")")), item.isOrg() ? "dept" : "people", item.getParentId(), item.isOrg() ? item.getCueerntId() : item.getUserId(), -1, item.isOrg() ? "1" : "0", item.getHeadImg()
            );
            dataList.add(node);
        }
        return dataList;
    }

    /**
     * 渲染数据并展示
     *
     * @param mContext        上下文
     * @param nodes           数据
     * @param showCheckBox    是否需要复选框
     * @param selectOpenIcon  展开按钮 默认R.mipmap.icon_open
     * @param selectCloseIcon 收起按钮 默认R.mipmap.icon_close
     * @param showLevel       展开层级
     */
    public void initNode(Context mContext, List<Node> nodes, boolean showCheckBox, int selectOpenIcon, int selectCloseIcon, int showLevel) {
        if (selectType == 0 || selectType == 1) {
            treeAdapter = new ContactsTreeAdapter(mContext, nodes, selectType);
        } else {
            treeAdapter = new ContactsTreeAdapter(mContext, nodes);
        }

        treeAdapter.setCheckBox(showCheckBox);
        // 如果不设置，则使用默认图标
        int openIcon = (selectOpenIcon == -1) ? R.mipmap.icon_open : selectOpenIcon;
        int closeIcon = (selectCloseIcon == -1) ? R.mipmap.icon_close : selectCloseIcon;
        treeAdapter.setCollapseAndExpandIcon(openIcon, closeIcon);
        // The adapter receives the fragment's mActivity, not the mContext argument.
        treeAdapter.setActivity(mActivity);
        treeAdapter.setExpandLevel(showLevel);
        listView.setAdapter(treeAdapter);
    }
}
