/*
 * Shows the organisation tree fetched from GET_ORG_BY_RENT_ID. afterView starts getData, which
 * parses the reply with Gson into OrgBean items, flattens them into Nodes through initNodeRoot and
 * hands them to a ContactsTreeAdapter built in initNode. A null or empty list hides the ListView
 * and shows the no-data text instead.
 */
package com.zenroro.smartone.ui.activity.addressbook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class CoOrgActivity extends BaseActivity {
    private ListView listView;
    private TextView tvNoData;

    /**
     * Chooses the adapter constructor in initNode: 0 or 1 is passed to the three-argument form,
     * any other value uses the two-argument one. It stays 0 unless a subclass changes it.
     */
    protected int selectType = 0;
    protected boolean ckFlag = false; //列表是否显示复选框
    /**
     * Null until a successful load reaches initNode; each load replaces it.
     */
    ContactsTreeAdapter treeAdapter = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_co_org;
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title_name);
        listView = findViewById(R.id.list_view);
        tvNoData = findViewById(R.id.tv_no_data);

        tvTitle.setText("企业组织架构");

        ivBack.setOnClickListener(view -> AppManager.getAppManager().finishActivity());


    }

    @Override
    protected void afterView() {
        super.afterView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        getData();
    }

    private void getData() {
        // The spinner opened here is closed by doFinally on both success and error.
        ProgressUtil.show(this);
        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> maps = EncryptUtils.paramsSign(this, map, new HashSet<>());
        // RxLife.toMain delivers the result on the main thread and disposes the request with this
        // activity, so the callback only touches views of a live screen.
        RxHttp.get(UrlConst.GET_ORG_BY_RENT_ID)
                .addAll(maps)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    String data = ResultParse.parseData(result);
                    Gson gson = new Gson();
                    // A null data string makes Gson return null, which the check below handles
                    // like an empty list.
                    List<OrgBean> list = gson.fromJson(data, new TypeToken<List<OrgBean>>(){}.getType());
                    if (list != null && !list.isEmpty()) {
                        tvNoData.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // ckFlag is false here, so rows get no checkboxes; -1 selects the default
                        // icons and 0 is the expand level.
                        initNode(CoOrgActivity.this, initNodeRoot(list), ckFlag, -1, -1, 0);
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }

    /**
     * Builds one Node per bean in input order and leaves the parent id to the adapter. Departments
     * get their name, "dept", their own id and flag "1". People get their userId, "people" and
     * flag "0", and their post in brackets when it is non-empty, so name A with post Engineer
     * becomes A(Engineer).
     */
    public List<Node> initNodeRoot(List<OrgBean> orgBeans) {
        List<Node> mRoots = new ArrayList<>();
        Node node;
        for (OrgBean bean : orgBeans) {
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
        // -1 means "use the default icon"; any other value is used as the resource id itself.
        if (iconOpen == -1) iconOpen = R.mipmap.icon_open;
        if (iconClose == -1) iconClose = R.mipmap.icon_close;
        treeAdapter.setCollapseAndExpandIcon(iconOpen, iconClose);// 不同结点打开和关闭时图标不一样
        treeAdapter.setActivity(this);
        treeAdapter.setExpandLevel(level);
        listView.setAdapter(treeAdapter);
    }
}
