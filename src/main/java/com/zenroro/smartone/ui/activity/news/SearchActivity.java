/*
 * Runs a global search screen: the user enters a term, a signed GET request returns the results,
 * and a tab index picks which category of the parsed response fills one shared list. Each request
 * sends only the search term, so switching the category triggers the same request again and shows
 * a different part of the reply. Searching from the keyboard also saves the term in a newest-first
 * history under the preference key "search_history", shown as tappable chips while the box is
 * empty. The view flips between the function rows with history and the result list. Tapping a
 * result opens a profile, an app or a form; H5 apps first need a second request for their link.
 */
package com.zenroro.smartone.ui.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationSearchResult;
import cn.wildfirechat.model.GroupSearchResult;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.SearchBean;
import com.zenroro.smartone.domain.TabBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.book.PeopleInfoActivity;
import com.zenroro.smartone.ui.activity.workbench.EmsActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkHtmlActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebActivity;
import com.zenroro.smartone.ui.adapter.SearchAdapter;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomOkCancelDialog;
import com.zenroro.smartone.view.FlowLayout;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 全局搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    /**
     * llFunction and llHistory form the idle view and llContent the result view; initFlow shows
     * the first two and hides the third, and showTableView does the reverse.
     */
    private LinearLayout llHistory,llFunction,llContent;
    private FlowLayout flowLayout;
    private RecyclerView rvList;
    private CommonTabLayout tabLayout;
    /**
     * One adapter serves every category; each row is a map whose "type" entry (0 user, 2 app, 3
     * form) tells the click handler how to read the row's JSON payload.
     */
    private SearchAdapter adapter;

    @SuppressLint("MissingInflatedId")
    @Override
    public void initView() {
        // These lookups must run before afterView, since initEtSearch, initHistory, initTable and
        // initAdapter all use the fields assigned here.
        ImageView ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);  //EditText
        llFunction = findViewById(R.id.ll_function);  //功能搜索
        LinearLayout llContact = findViewById(R.id.ll_contact);
        LinearLayout llDoc = findViewById(R.id.ll_doc);
        LinearLayout llApplication = findViewById(R.id.ll_application);
        LinearLayout llForm = findViewById(R.id.ll_form);
        llHistory = findViewById(R.id.ll_history);  //搜索记录
        ImageView ivDelHistory = findViewById(R.id.iv_del_history);
        flowLayout = findViewById(R.id.flow_layout);
        llContent = findViewById(R.id.ll_content);
        tabLayout = findViewById(R.id.table_layout);
        rvList = findViewById(R.id.recycler_view);

        ivBack.setOnClickListener(this);
        ivDelHistory.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llDoc.setOnClickListener(this);
        llApplication.setOnClickListener(this);
        llForm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The raw text is used here without trim, unlike the keyboard search path. None of these
        // branches adds the term to the search history.
        String etContent = etSearch.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back: //返回
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    KeyboardUtils.hideSoftInput(this);
                }
                finish();
                break;
            case R.id.iv_del_history: //删除搜索记录
                showDelTip();
                break;
            case R.id.ll_contact: //联系人
                // Each function row first moves the tab bar to its category, so later keyboard
                // searches, which read getCurrentTab, stay in that category. It then requests
                // results for that index.
                tabLayout.setCurrentTab(0);
                searchServer(etContent, 0);
                break;
            case R.id.ll_doc: //文档
                tabLayout.setCurrentTab(1);
                searchServer(etContent, 1);
                break;
            case R.id.ll_application: //应用
                tabLayout.setCurrentTab(2);
                searchServer(etContent, 2);
                break;
            case R.id.ll_form: //表单
                tabLayout.setCurrentTab(3);
                searchServer(etContent, 3);
                break;
        }
    }

    @Override
    protected void afterView() {
        super.afterView();

        // The order matters only in part: initHistory may call initFlow, which reads llFunction
        // and llContent; those are already set by initView. initAdapter must run before any search
        // reply arrives, because showContent writes to the adapter.
        initEtSearch();  //EditText
        initHistory();  //搜索记录
        initTable();  //搜索分类
        initAdapter();
    }

    private void initEtSearch() {
        //EditText
        etSearch.setOnEditorActionListener((v, i, keyEvent) -> {
            // Only the IME search action is handled, and returning true consumes it. Any other
            // action returns false and keeps its default behaviour.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                String etContent = etSearch.getText().toString().trim();
                // Whitespace-only input trims to empty, so it shows a toast and sends no request.
                if (TextUtils.isEmpty(etContent)) {
                    ToastUtil.showShort("请输入搜索内容");
                } else {
                    //记录输入记录
                    List<String> listJson = new ArrayList<>();
                    listJson.add(etContent);

                    // New term goes first, then the stored list is appended after it, so the saved
                    // history is newest-first. An earlier entry of the same term is dropped:
                    // searching "abc" twice stores ["abc",...] once.
                    String recordStr = SpUtil.getSharedStringData(mContext, "search_history");
                    if (!TextUtils.isEmpty(recordStr)) {
                        List<String> list = GsonUtil.fromJson(recordStr, new TypeToken<List<String>>() {}.getType());
                        list.remove(etContent);
                        listJson.addAll(list);
                    }
                    // Only the 20 most recent searches are kept, as many as initFlow displays.
                    SpUtil.setSharedStringData(mContext, "search_history", GsonUtil.toJson(listJson.subList(0, Math.min(listJson.size(), 20))));

                    //服务端搜索
                    searchServer(etContent, tabLayout.getCurrentTab());
                }
                return true;
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Nothing happens while the text is non-empty. Only clearing the box brings back
                // the history chips, or hides the history block when nothing is stored.
                String etContent = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(etContent)) {
                    String recordStr = SpUtil.getSharedStringData(mContext, "search_history");
                    // When history is empty the result list is left as it was; only the history
                    // block is hidden.
                    if (TextUtils.isEmpty(recordStr)) {
                        llHistory.setVisibility(View.GONE);
                    } else {
                        initFlow();
                    }
                }
            }
        });

        //设置获取焦点并弹出软键盘
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // The keyboard is forced open on entry; searchServer switches the same window flag to
        // always hidden so it does not reappear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The index is not sent to the server. It is only passed through to showContent to choose
     * which list of the reply to render.
     */
    private void searchServer(String content, int index) {
        //服务端搜索
        //关闭软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        KeyboardUtils.hideSoftInput(this);
        ProgressUtil.show(mContext);

        Map<String, Object> param = new HashMap<>();
        param.put("searchName", content);
        // The term goes through EncryptUtils.paramsSign with an empty set, and the returned string
        // map is what gets added to the request.
        Map<String,String> map = EncryptUtils.paramsSign(this, param, new HashSet<>());

        // doFinally closes the progress dialog opened above on both success and error.
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.get(UrlConst.SEARCH_SERVER)
                .addAll(map)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    String jsonStr = ResultParse.parseData(result);
                    // The reply is unwrapped by ResultParse and then parsed again as a SearchBean
                    // inside showContent.
                    showContent(jsonStr, index);
                }, (OnError) err -> {
                    ToastUtil.showShort(err.getErrorMsg());
                });
    }

    private void initHistory() {  //加载历史搜索记录

        // Runs once at startup. An empty or missing string hides the history block; otherwise the
        // chips are built.
        String recordStr = SpUtil.getSharedStringData(mContext, "search_history");
        if (TextUtils.isEmpty(recordStr)) {
            if (llHistory.getVisibility() == View.VISIBLE) {
                llHistory.setVisibility(View.GONE);
            }
        } else {  //展示flow布局
            initFlow();
        }
    }

    private void initFlow() {  //展示flow布局
        String flowStr = SpUtil.getSharedStringData(mContext, "search_history");
        // Called only after a non-empty check on the same key, so the parsed list is expected to
        // exist. The 20-item cut below also covers histories stored longer than the save path
        // allows.
        List<String> recordList = GsonUtil.fromJson(flowStr, new TypeToken<List<String>>() {}.getType());
        List<String> list = new ArrayList<>();
        if (recordList.size() > 20) {
            for (int i = 0; i < 20; i++) {
                list.add(recordList.get(i));
            }
        } else {
            list.addAll(recordList);
        }

        // Showing the history also restores the function rows and hides the result list, so the
        // screen returns to its idle state.
        if (llFunction.getVisibility() == View.GONE) {
            llFunction.setVisibility(View.VISIBLE);
        }

        if (llHistory.getVisibility() == View.GONE) {
            llHistory.setVisibility(View.VISIBLE);
        }
        if (llContent.getVisibility() == View.VISIBLE) {
            llContent.setVisibility(View.GONE);
        }

        // Old chips are removed first, otherwise each call would add the whole history again.
        flowLayout.removeAllViews();

        for (String name: list) {
            // A throwaway LinearLayout is given as parent only to resolve the layout params;
            // attachToRoot is false and the chip is added to flowLayout below.
            View tagLayout = LayoutInflater.from(this).inflate(R.layout.fl_search_history, new LinearLayout(this), false);

            TextView tvName = tagLayout.findViewById(R.id.tv_name);
            tvName.setText(name);
            tvName.setOnClickListener(v -> {
                // Tapping a chip puts the term in the box with the cursor at its end. It always
                // searches the contact tab (index 0), whatever tab was selected, and does not
                // reorder the history.
                etSearch.setText(name);
                etSearch.setSelection(name.length());
                tabLayout.setCurrentTab(0);
                searchServer(name, 0);
            });

            flowLayout.addView(tagLayout);
        }
    }

    private void showDelTip() {
        CustomOkCancelDialog dialog = new CustomOkCancelDialog(this);
        dialog.setDialogListener(new CustomOkCancelDialog.DialogListener() {
            @Override
            public void cancel(CustomOkCancelDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void ok(CustomOkCancelDialog dialog) {
                // Confirming removes the chips, the stored key and the history block; the function
                // rows stay visible. Cancelling only closes the dialog.
                flowLayout.removeAllViews();
                SpUtil.removeSharedStringData(mContext, "search_history");
                llHistory.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setContent("是否清空搜索记录？");
        dialog.setCancleContent("取消");
        dialog.setOkContent("确定");
    }

    private void initTable() {
        // Tab positions 0 to 3 must match the index values used by onClick and by showContent.
        final ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(new TabBean("联系人"));
        list.add(new TabBean("文档"));
        list.add(new TabBean("应用"));
        list.add(new TabBean("表单"));

        tabLayout.setTabData(list);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Choosing a tab reruns the search with the current box text, even when it is
                // empty.
                String etContent = etSearch.getText().toString();
                searchServer(etContent, position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void searchChat(String content) {
        //从会话中搜索
        List<ConversationSearchResult> resultList = ChatManager.Instance().searchConversation(content, Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group), Arrays.asList(0, 1));
        if (resultList != null && !resultList.isEmpty()) {
            List<Map<String, Object>> listData = new ArrayList<>();
            for (ConversationSearchResult result: resultList) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("conversationSearchResult", result);
                listData.add(map);
            }
            adapter.setNewInstance(listData);
        } else {
            adapter.setNewInstance(new ArrayList<>());
            adapter.setEmptyView(R.layout.rv_empty_data);
        }
        showTableView();
    }

    private void searchGroup(String content) {
        //从群组中搜索
        List<GroupSearchResult> resultList = ChatManager.Instance().searchGroups(content);
        if (resultList != null && !resultList.isEmpty()) {
            List<Map<String, Object>> listData = new ArrayList<>();
            for (GroupSearchResult result: resultList) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("groupSearchResult", GsonUtil.toJson(result));
                listData.add(map);
            }
            adapter.setNewInstance(listData);
        } else {
            adapter.setNewInstance(new ArrayList<>());
            adapter.setEmptyView(R.layout.rv_empty_data);
        }
        showTableView();
    }

    private void showContent(String strJson, int index) {
        // All four branches read from the same reply; whichever index is passed decides which list
        // becomes the new adapter data.
        SearchBean searchBean = GsonUtil.fromJson(strJson, SearchBean.class);
        if (index == 0) {
            //联系人
            List<SearchBean.Users> list = searchBean.users;
            // A null or empty list replaces the adapter data with an empty list and shows the
            // shared empty-data layout, so results from the previous category are cleared.
            if (list != null && !list.isEmpty()) {
                List<Map<String, Object>> listData = new ArrayList<>();
                for (SearchBean.Users user: list) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 0);
                    // Each user is stored as a JSON string and turned back into a SearchBean.Users
                    // object when the row is clicked.
                    map.put("user", GsonUtil.toJson(user));
                    listData.add(map);
                }
                adapter.setNewInstance(listData);
            } else {
                adapter.setNewInstance(new ArrayList<>());
                adapter.setEmptyView(R.layout.rv_empty_data);
            }
        } else if (index == 1) {
            //文档
            adapter.setNewInstance(new ArrayList<>());
            adapter.setEmptyView(R.layout.rv_empty_data);
        } else if (index == 2) {
            //应用
            List<SearchBean.Apps> list = searchBean.apps;
            if (list != null && !list.isEmpty()) {
                List<Map<String, Object>> listData = new ArrayList<>();
                for (SearchBean.Apps app: list) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 2);
                    map.put("app", GsonUtil.toJson(app));
                    listData.add(map);
                }
                adapter.setNewInstance(listData);
            } else {
                adapter.setNewInstance(new ArrayList<>());
                adapter.setEmptyView(R.layout.rv_empty_data);
            }
        } else if (index == 3) {
            //表单
            List<SearchBean.Forms> list = searchBean.forms;
            if (list != null && !list.isEmpty()) {
                List<Map<String, Object>> listData = new ArrayList<>();
                for (SearchBean.Forms form: list) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", 3);
                    map.put("form", GsonUtil.toJson(form));
                    listData.add(map);
                }
                adapter.setNewInstance(listData);
            } else {
                adapter.setNewInstance(new ArrayList<>());
                adapter.setEmptyView(R.layout.rv_empty_data);
            }
        }
        // Every path ends here, so the result pane is shown even when the chosen category is
        // empty.
        showTableView();
    }

    private void initAdapter() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        adapter = new SearchAdapter(R.layout.item_search);
        rvList.setAdapter(adapter);
        adapter.setActivity(this);

        // Rows are read back by position from the adapter data. The type is compared as text
        // because the map holds an Integer, so String.valueOf(0) gives "0".
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            Map<String, Object> map = adapter.getData().get(position);
            String type = String.valueOf(map.get("type"));
            if (type.equals("0")) { //联系人
                SearchBean.Users user = GsonUtil.fromJson(String.valueOf(map.get("user")), SearchBean.Users.class);
                //传递ID
                Intent intent = new Intent(mContext, PeopleInfoActivity.class);
                intent.putExtra("personid", user.id);
                intent.putExtra("showMobile", user.mobile);
                // NEW_TASK with SINGLE_TOP is set on the profile intent; the other launches from
                // this handler use no flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else if (type.equals("1")) { //群组：不处理
            } else if (type.equals("2")) { //应用
                SearchBean.Apps app = GsonUtil.fromJson(String.valueOf(map.get("app")), SearchBean.Apps.class);
                int workbenchType = app.workbenchType;
                String name = app.appName;
                String id = app.appId;

                // Worked example: workbenchType 2 or 4 asks the server for a full mobile link
                // first. Any other value, for example 1, opens WorkbenchWebActivity directly with
                // type 3, the app name and its id.
                if (2 == workbenchType || 4 == workbenchType) { //H5（基础版 + 标准版）
                    getAppMobileFullLink(workbenchType, app);
                } else { //内置应用
                    Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                }
            } else if (type.equals("3")) {  //表单
                SearchBean.Forms form = GsonUtil.fromJson(String.valueOf(map.get("form")), SearchBean.Forms.class);
                int formType = form.type;
                String id = form.id;
                String name = form.formName;

                // A form of type 3 opens EmsActivity with its id; every other type opens
                // WorkbenchWebActivity with type 2, the form name and its id.
                if (3 == formType) {
                    //流程表单
                    Intent intent = new Intent(mContext, EmsActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("formId", id);
                    startActivity(intent);
                } else {
                    //普通表单
                    Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("name", name);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
    }

    private void showTableView() {
        // Each visibility is set only when it differs, leaving one state where the result list is
        // visible and the function rows and history are hidden.
        if (llContent.getVisibility() == View.GONE) {
            llContent.setVisibility(View.VISIBLE);
        }

        if (llFunction.getVisibility() == View.VISIBLE) {
            llFunction.setVisibility(View.GONE);
        }

        if (llHistory.getVisibility() == View.VISIBLE) {
            llHistory.setVisibility(View.GONE);
        }
    }

    private void getAppMobileFullLink(int type, SearchBean.Apps apps) {  //移动端（仅标准版 + 基础版）
        ProgressUtil.show(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("appId", apps.appId);
        // The app's workbenchType value is sent with its appId, and both go through the same
        // paramsSign step as the search request.
        params.put("workbenchType", type);
        Map<String,String> map = EncryptUtils.paramsSign(mContext, params, new HashSet<>());

        RxHttp.get(UrlConst.GET_APP_MOBILE_FULL_LINK)
                .addAll(map)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    String jsonStr = ResultParse.parseData(result);

                    // An empty unwrapped reply shows a toast and opens nothing. Otherwise the
                    // reply must hold a "url" key, because JSONObject.getString throws when that
                    // key is missing.
                    if (TextUtils.isEmpty(jsonStr)) {
                        ToastUtils.showShort("返回数据为空");
                    } else {
                        JSONObject dataJo = new JSONObject(jsonStr);
                        String url = dataJo.getString("url");

                        Intent intent = new Intent(mContext, WorkHtmlActivity.class);
                        intent.putExtra("name", apps.appName);
                        intent.putExtra("linkMobile", url);
                        mContext.startActivity(intent);
                    }
                }, (OnError) err -> {
                    ToastUtil.showShort(err.getErrorMsg());
                });
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听keycode为返回键，并且事件值为按 下时才有效
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this);
            }
            finish();  //结束这个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        // Provides the layout whose view ids initView looks up.
        return R.layout.activity_search;
    }

}
