/*
 * Drives a workbench screen that fills a grouped four-column grid from several signed HTTP
 * requests, and also offers search, a popup for group chat or QR scanning, shortcut rows into a
 * process center, and an app update check. The grid starts with placeholder groups from
 * getDefaultData, and the adapter then fills them from the callbacks of getMessage, getAppData and
 * getRiCheng. Each onResume fires five requests whose replies may arrive in any order, so the
 * shared progress dialog is closed from several places, with the isFirst flag deciding which. The
 * user's app tab list is cached in shared preferences under "work_bench_user_apps", and both the
 * tab dialog and message refreshes read that cache. The update path runs in order: version check,
 * popup, then an install if a parseable APK is already on disk, otherwise a download.
 */
package com.zenroro.smartone.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.MyApplication;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.AppVersionBean;
import com.zenroro.smartone.domain.UserInfoBean;
import com.zenroro.smartone.domain.WorkbenchBean;
import com.zenroro.smartone.net.HttpUtils;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.PCLoginActivity;
import com.zenroro.smartone.ui.activity.ScanQrResultActivity;
import com.zenroro.smartone.ui.activity.addressbook.CreateGroupActivity;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.ui.adapter.WorkbenchGroupAdapter;
import com.zenroro.smartone.util.AppUtils;
import com.zenroro.smartone.util.DisplayUtil;
import com.zenroro.smartone.util.DownloadUtils;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtils;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.TimeUtils;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomPopupWindow;
import com.zenroro.smartone.view.TabSelectDialog;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class WorkbenchFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in onAttach; every context, preference and dialog call in this
     * fragment uses it, so it must be set before onCreateView runs.
     */
    public Activity mActivity;
    private WorkbenchGroupAdapter adapter;
    private View vStatusBar;
    private TextView tvRentName;
    private RecyclerView rvList;
    private ImageView ivAdd;
    private TextView tvMineTodoNum;
    private TextView tvMineToReadNum;
    /**
     * Stays true until the first setMsgData pass has picked the initial tab and filled the app
     * items; setAppData also reads it to decide whether it may close the progress dialog.
     */
    private boolean isFirst = true;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is always attached to an Activity, which holds for normal
        // fragment hosting.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workbench, container, false);

        // Views must be bound before afterView runs, because afterView sizes vStatusBar and
        // attaches the adapter to rvList.
        initView(view);

        afterView();

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This only fires for show/hide fragment transactions, and only the tenant name is
        // refreshed when the fragment becomes visible again.
        if (!hidden) {
            getUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts five independent requests; their replies come back on the main
        // thread in any order and each updates its own part of the adapter or header.
        getUserInfo();
        getMessage();
        getRiCheng();
        getAppData();
        queryRibbonTipNum();
    }

    private void initView(View view) {
        // Opens the shared progress dialog for the first load; it is closed later by setMsgData
        // or, once isFirst is false, by setAppData.
        ProgressUtils.show(mActivity);

        vStatusBar = view.findViewById(R.id.v_status_bar);
        tvRentName = view.findViewById(R.id.tv_rent_name);
        rvList = view.findViewById(R.id.rv_list);
        ImageView ivSearch = view.findViewById(R.id.iv_search);
        ivAdd = view.findViewById(R.id.iv_add);
        tvMineTodoNum = view.findViewById(R.id.tv_mine_todo_num);
        tvMineToReadNum = view.findViewById(R.id.tv_mine_to_read_num);

        LinearLayout llMineTodo = view.findViewById(R.id.ll_mine_todo);
        LinearLayout llMineLaunch = view.findViewById(R.id.ll_mine_launch);
        LinearLayout llMineToRead = view.findViewById(R.id.ll_mine_to_read);
        LinearLayout llMineHandle = view.findViewById(R.id.ll_mine_handle);
        LinearLayout llMineCopyTo = view.findViewById(R.id.ll_mine_copy_to);
        LinearLayout llDataManage = view.findViewById(R.id.ll_data_manage);


        ivSearch.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        llMineTodo.setOnClickListener(this);
        llMineToRead.setOnClickListener(this);
        llMineLaunch.setOnClickListener(this);
        llMineHandle.setOnClickListener(this);
        llMineCopyTo.setOnClickListener(this);
        llDataManage.setOnClickListener(this);
    }

    private void afterView() {
        initStatusBarHeight();
        initAdapter();
        checkVersion();
    }

    private void initStatusBarHeight() {
        // Sets the spacer view's height to the system status bar height so the header content sits
        // below the status bar.
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        vStatusBar.setLayoutParams(layoutParams);
    }


    private void initAdapter() {
        // Placeholder groups are installed first so the grid already has its layout before any
        // server data arrives.
        ArrayList<WorkbenchBean> data = getDefaultData();
        adapter = new WorkbenchGroupAdapter(mActivity, data);
        rvList.setAdapter(adapter);
        adapter.setFragment(this);

        // The grid has 4 columns, so a span of 4 fills a whole row, 2 puts two tiles in a row and
        // 1 puts four in a row.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(mActivity, 4, adapter) {
            @Override
            public int getChildSpanSize(int groupPosition, int childPosition) {
                List<WorkbenchBean.Data> dataList = adapter.getData().get(groupPosition).getData();
                WorkbenchBean.Data bean = dataList.get(childPosition);
                int emptyFlag = bean.getEmptyFlag();
                // Placeholder children (emptyFlag 1) always take the full row, whatever group they
                // belong to.
                if (emptyFlag == 1) {
                    return 4;
                }
                if (groupPosition == 0) {
                    return 4;
                }
                if (groupPosition == 1) {
                    return 4;
                }
                if (groupPosition == 2) {
                    return 4;
                }
                // Groups 3 and 4 lay out two tiles per row; for example, group 3 with five
                // children fills three rows.
                if (groupPosition == 3) {
                    return 2;
                }
                if (groupPosition == 4) {
                    return 2;
                }
                // Groups 5 and 6 lay out four tiles per row; any group index above 6 falls back to
                // a full row.
                if (groupPosition == 5) {
                    return 1;
                }
                if (groupPosition == 6) {
                    return 1;
                }
                return 4;
            }

        };
        rvList.setLayoutManager(gridLayoutManager);

        // Tapping the tab name in the app-messages group opens the tab picker for the tab that is
        // currently shown.
        adapter.setOnItemClickListener(new WorkbenchGroupAdapter.OnTabNameClickListener() {
            @Override
            public void onItemClick(@Nullable String tabId, @Nullable String tabName) {
                showTabDialog(tabId, tabName);
            }
        });
    }


    /**
     * Shows a bottom sheet of the cached user apps with the current tab marked, and switches the
     * tab when the user picks one.
     */
    private void showTabDialog(String tabId, String tabName) {
        TabSelectDialog dialog = new TabSelectDialog(mActivity);
        dialog.setDialogListener(new TabSelectDialog.DialogListener() {
            @Override
            public void close(TabSelectDialog dg) {
                dg.dismiss();
            }

            @Override
            public void ok(TabSelectDialog dg, int position) {
                dg.dismiss();
                // The cache is parsed again here, so position refers to the same order that the
                // dialog list was built from below; this holds only if the cache has not changed
                // while the dialog was open.
                String data = SpUtil.getSharedStringData(mActivity, "work_bench_user_apps");
                List<Map<String, Object>> list = JSON.parseObject(data, new TypeReference<List<Map<String, Object>>>() {
                });
                Map<String, Object> map = list.get(position);
                String mapId = String.valueOf(map.get("id"));
                String mapName = String.valueOf(map.get("name"));
                String mapUnhandledcount = String.valueOf(map.get("unhandledcount"));
                adapter.setTab(mapId, mapName, mapUnhandledcount);
                // After switching the tab header, the first page of that app's messages is fetched
                // to replace the items under it.
                getMessagePage(mapId);
            }
        });
        dialog.show();

        Window window = dialog.getWindow();
        // A transparent background with full-screen size and bottom gravity lets the dialog layout
        // draw its own sheet at the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);

        int selectPosition = 0;
        String data = SpUtil.getSharedStringData(mActivity, "work_bench_user_apps");
        // With no cached apps the dialog is shown without data; an empty parsed list returns
        // before setData as well.
        if (!TextUtils.isEmpty(data)) {
            List<Map<String, Object>> list = JSON.parseObject(data, new TypeReference<List<Map<String, Object>>>() {
            });
            if (null == list || list.isEmpty()) {
                return;
            }
            // Each entry gets an isSelect of "1" or "0" by its id. For cached ids a, b, c and
            // tabId "b", the marks are 0, 1, 0 and selectPosition becomes 1.
            for (Map<String, Object> map : list) {
                String mapId = (String) map.get("id");
                if (mapId.equals(tabId)) {
                    map.put("isSelect", "1");
                    selectPosition = list.indexOf(map);
                } else {
                    map.put("isSelect", "0");
                }
            }
            dialog.setData(list, selectPosition);
        }
    }

    /**
     * Builds three placeholder groups in display order: news, an unnamed app-message group, and
     * today's schedule. Each holds one child with emptyFlag 1, which the layout manager gives a
     * full row.
     */
    private ArrayList<WorkbenchBean> getDefaultData() {
        ArrayList<WorkbenchBean> list = new ArrayList<>();

        List<WorkbenchBean.Data> emptyNewsList = new ArrayList<>();
        WorkbenchBean.Data emptyNewsBean = new WorkbenchBean.Data();
        emptyNewsBean.setEmptyFlag(1);
        emptyNewsBean.setNewsList(new ArrayList<>());
        emptyNewsList.add(emptyNewsBean);
        WorkbenchBean emptyNewsData = new WorkbenchBean();
        emptyNewsData.setName("新闻通知");
        emptyNewsData.setData(emptyNewsList);
        list.add(emptyNewsData);

        ArrayList<WorkbenchBean.App> appItemList = new ArrayList<>();
        WorkbenchBean.App appItem = new WorkbenchBean.App();
        appItem.setName("待办待阅");
        appItemList.add(appItem);

        List<WorkbenchBean.Data> emptyAppList = new ArrayList<>();
        WorkbenchBean.Data emptyAppBean = new WorkbenchBean.Data();
        emptyAppBean.setEmptyFlag(1);
        emptyAppList.add(emptyAppBean);
        WorkbenchBean emptyAppData = new WorkbenchBean();
        // The empty name and id mark this tab group as having no app selected until setTab
        // supplies one.
        emptyAppData.setName("");
        emptyAppData.setId("");
        emptyAppData.setData(emptyAppList);
        list.add(emptyAppData);


        List<WorkbenchBean.Data> emptyRiChengList = new ArrayList<>();
        WorkbenchBean.Data emptyRiChengBean = new WorkbenchBean.Data();
        emptyRiChengBean.setEmptyFlag(1);
        emptyRiChengBean.setNewsList(new ArrayList<>());
        emptyRiChengList.add(emptyRiChengBean);
        WorkbenchBean emptyRiChengData = new WorkbenchBean();
        emptyRiChengData.setName("今日日程");
        emptyRiChengData.setData(emptyRiChengList);
        list.add(emptyRiChengData);

        return list;
    }

    /**
     * Loads news, the user's app tabs, unhandled messages and the unread count in one request,
     * then hands the unwrapped payload to setMsgData.
     */
    private void getMessage() {
        if (!ProgressUtils.getShowing()) {
            ProgressUtils.show(mActivity);
        }
        Map<String, Object> map = new HashMap<>();
        Set exclude = new HashSet<>();
        Map<String, Object> sign = EncryptUtils.paramsSign(mActivity, map, exclude);
        // The signature map from paramsSign is sent as the query parameters. RxLife.toMain
        // delivers the result on the main thread and ties the subscription to this fragment's
        // lifecycle.
        RxHttp.get(UrlConst.GET_USER_MESSAGES_INFO)
                .addAll(sign)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    String string = ResultParse.parseData(data);
                    setMsgData(string);
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                    // On failure the dialog is closed here, because setMsgData, which would
                    // normally close it, never runs.
                    ProgressUtils.close();
                });
    }

    /**
     * Fills the news group and the unread counter on every call. The app tab and its items are set
     * on the first call, and afterwards only when the userApps JSON differs from the cached copy.
     */
    private void setMsgData(String data) {
        if (TextUtils.isEmpty(data)) {
            adapter.setNewsEmpty();
            adapter.setAppItemEmpty();
            ProgressUtils.close();
            return;
        }
        // The four keys are newsList, userApps, unhandledMessages and unreadNum. Each value is
        // turned back into a JSON string with String.valueOf so it can be reparsed into a typed
        // list.
        Map map = JSON.parseObject(data, Map.class);
        String newsMap = String.valueOf(map.get("newsList"));
        String appMap = String.valueOf(map.get("userApps"));
        String appItemMap = String.valueOf(map.get("unhandledMessages"));
        String unReadNum = String.valueOf(map.get("unreadNum"));

        tvMineToReadNum.setText(unReadNum);

        if (TextUtils.isEmpty(newsMap)) {
            adapter.setNewsEmpty();
        } else {
            List<Map<String, Object>> newsList = JSON.parseObject(newsMap, new TypeReference<List<Map<String, Object>>>() {
            });
            if (null == newsList || newsList.isEmpty()) {
                adapter.setNewsEmpty();
            } else {
                if (null != adapter) {
                    adapter.setNewsData(newsList);
                }
            }
        }

        // The first pass selects the first app as the current tab and shows the unhandled messages
        // that came with this response.
        if (isFirst) {
            if (!TextUtils.isEmpty(appMap)) {
                List<Map<String, Object>> appList = JSON.parseObject(appMap, new TypeReference<List<Map<String, Object>>>() {
                });
                if (null != appList && !appList.isEmpty()) {
                    Map<String, Object> appMap0 = appList.get(0);
                    String mapId = String.valueOf(appMap0.get("id"));
                    String mapName = String.valueOf(appMap0.get("name"));
                    String mapUnhandledcount = String.valueOf(appMap0.get("unhandledcount"));
                    adapter.setTab(mapId, mapName, mapUnhandledcount);
                }
            }

            if (TextUtils.isEmpty(appItemMap)) {
                adapter.setAppItemEmpty();
            } else {
                List<Map<String, Object>> appItemList = JSON.parseObject(appItemMap, new TypeReference<List<Map<String, Object>>>() {
                });
                if (null == appItemList || appItemList.isEmpty()) {
                    adapter.setAppItemEmpty();
                } else {
                    if (null != adapter) {
                        adapter.setAppItem(appItemList);
                    }
                }
            }
            isFirst = false;
        }

        // The userApps JSON is compared with the cached text. When it differs, the cache is
        // overwritten and the tab is reset to the first app. For example, cached [a,b] and new
        // [c,a,b] switch the tab to c; an identical string leaves the tab the user picked in
        // place.
        String preApp = SpUtil.getSharedStringData(mActivity, "work_bench_user_apps");
        if (TextUtils.isEmpty(preApp)) {
            SpUtil.setSharedStringData(mActivity, "work_bench_user_apps", appMap);
        } else if (!preApp.equals(appMap)) {
            SpUtil.setSharedStringData(mActivity, "work_bench_user_apps", appMap);
            if (!TextUtils.isEmpty(appMap)) {
                List<Map<String, Object>> appList = JSON.parseObject(appMap, new TypeReference<List<Map<String, Object>>>() {
                });
                if (null != appList && !appList.isEmpty()) {
                    Map<String, Object> appMap0 = appList.get(0);
                    String mapId = String.valueOf(appMap0.get("id"));
                    String mapName = String.valueOf(appMap0.get("name"));
                    String mapUnhandledcount = String.valueOf(appMap0.get("unhandledcount"));
                    adapter.setTab(mapId, mapName, mapUnhandledcount);
                }
            }
            if (TextUtils.isEmpty(appItemMap)) {
                adapter.setAppItemEmpty();
            } else {
                List<Map<String, Object>> appItemList = JSON.parseObject(appItemMap, new TypeReference<List<Map<String, Object>>>() {
                });
                if (null == appItemList || appItemList.isEmpty()) {
                    adapter.setAppItemEmpty();
                } else {
                    if (null != adapter) {
                        adapter.setAppItem(appItemList);
                    }
                }
            }
        }

        // Reached on every non-empty response, so this closes the dialog opened in initView or
        // getMessage.
        ProgressUtils.close();
    }

    /**
     * Fetches the first page of up to 5 messages with messageState 1 for one app and shows them
     * under the tab; the dialog is closed in doFinally on both success and error.
     */
    private void getMessagePage(String tabId) {
        ProgressUtils.show(mActivity);

        Map<String, Object> map = new HashMap<>();
        map.put("appId", tabId);
        map.put("messageState", 1);
        map.put("pageNo", 1);
        map.put("pageSize", 5);
        Set exclude = new HashSet<>();
        Map<String, Object> sign = EncryptUtils.paramsSign(mActivity, map, exclude);

        RxHttp.get(UrlConst.GET_MESSAGE_PAGE)
                .addAll(sign)
                .asResponse(String.class)
                .doFinally(() -> {
                    ProgressUtils.close();
                })
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    String string = ResultParse.parseData(data);
                    // An empty payload leaves the current items unchanged, while an empty records
                    // list replaces them with the placeholder row.
                    if (TextUtils.isEmpty(string)) {
                        return;
                    }
                    Map mapData = JSON.parseObject(string, Map.class);
                    String recordList = String.valueOf(mapData.get("records"));
                    if (TextUtils.isEmpty(recordList)) {
                        adapter.setAppItemEmpty();
                    } else {
                        List<Map<String, Object>> recordsList = JSON.parseObject(recordList, new TypeReference<List<Map<String, Object>>>() {
                        });
                        if (null == recordsList || recordsList.isEmpty()) {
                            adapter.setAppItemEmpty();
                        } else {
                            if (null != adapter) {
                                adapter.setAppItem(recordsList);
                            }
                        }
                    }
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                });
    }

    /**
     * Requests the schedule entries for today's date, formatted with the yyyy-MM-dd pattern,
     * through the callback-based HttpUtils helper instead of RxHttp.
     */
    private void getRiCheng() {
        String currentDay = TimeUtils.getCurrentDay("yyyy-MM-dd");
        Map<String, Object> map = new HashMap<>();
        map.put("day", currentDay);
        HttpUtils.getSign(mActivity, UrlConst.GET_USER_DAILY_WORK, map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                setRiChengData(data);
            }

            @Override
            public void onError(Integer errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        });
    }

    /**
     * The schedule payload must be a JSON array of objects. A null or empty result shows the
     * placeholder row, and anything else replaces the schedule group's children.
     */
    private void setRiChengData(String data) {
        List<Map<String, Object>> riChengList = JSON.parseObject(data, new TypeReference<List<Map<String, Object>>>() {
        });
        if (null == riChengList || riChengList.isEmpty()) {
            adapter.setRiChengItemEmpty();
        } else {
            if (null != adapter) {
                adapter.setRiChengData(riChengList);
            }
        }
    }

    /**
     * Loads the full group list for the grid, parsed with Gson into WorkbenchBean objects and
     * passed to setAppData.
     */
    private void getAppData() {
        if (!ProgressUtils.getShowing()) {
            ProgressUtils.show(mActivity);
        }
        Map<String, Object> map = new HashMap<>();
        Set exclude = new HashSet<>();
        Map<String, Object> sign = EncryptUtils.paramsSign(mActivity, map, exclude);
        RxHttp.get(UrlConst.GET_WORKBENCH_DATA)
                .addAll(sign)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    String string = ResultParse.parseData(data);
                    ArrayList<WorkbenchBean> workbenchBeans = GsonUtil.fromJson(string, new TypeToken<List<WorkbenchBean>>() {
                    }.getType());
                    setAppData(workbenchBeans);
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                });
    }

    /**
     * Gives every group with no children a single emptyFlag placeholder, so each group still gets
     * a full-width row under the span rules above.
     */
    private void setAppData(ArrayList<WorkbenchBean> beans) {
        for (WorkbenchBean bean : beans) {
            List<WorkbenchBean.Data> dataList = bean.getData();
            if (null == dataList || dataList.isEmpty()) {
                List<WorkbenchBean.Data> data = new ArrayList<>();
                WorkbenchBean.Data emptyAppBean = new WorkbenchBean.Data();
                emptyAppBean.setEmptyFlag(1);
                data.add(emptyAppBean);
                bean.setData(data);
            }
        }
        // Swaps the second and third groups of the server order, so [A, B, C, D] becomes [A, C, B,
        // D]; the list must have at least three groups or this throws IndexOutOfBoundsException.
        Collections.swap(beans, 1, 2);
        adapter.setAppData(beans);

        // The analysis links and app-store visibility are requested only after the group data is
        // in the adapter, so they are refreshed again after each reload.
        getAnalyzeData();
        getRentSettingByRentId();

        // While isFirst is still true, setMsgData has not finished its first pass, so the dialog
        // is left for it to close.
        if (!isFirst) {
            ProgressUtils.close();
        }
    }

    private void getAnalyzeData() {
        Map<String, Object> map = new HashMap<>();
        HttpUtils.getSign(mActivity, UrlConst.GET_DATA_LINK_BY_USER_ID, map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                setAnalyzeData(data);
            }

            @Override
            public void onError(Integer errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        });
    }

    /**
     * The analysis payload must be a JSON array. An empty or null result shows the analysis
     * placeholder, and anything else is passed to the adapter.
     */
    private void setAnalyzeData(String data) {
        List<Map<String, Object>> analyzeList = JSON.parseObject(data, new TypeReference<List<Map<String, Object>>>() {
        });
        if (null == analyzeList || analyzeList.isEmpty()) {
            adapter.setAnalyzeEmpty();
        } else {
            adapter.setAnalyzeData(analyzeList);
        }
    }

    private void getRentSettingByRentId() {
        Map<String, Object> map = new HashMap<>();
        HttpUtils.getSign(mActivity, UrlConst.GET_RENT_SETTING_BY_RENT_ID, map, new HttpUtils.Callback() {
            @Override
            public void onSuccess(String data) {
                setShowAppstore(data);
            }

            @Override
            public void onError(Integer errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
            }
        });
    }

    /**
     * An empty reply hides the app store with 0; otherwise the isShowAppstore integer is passed as
     * is, and it is null when the key is absent.
     */
    private void setShowAppstore(String data) {
        if (StringUtils.isEmpty(data)) {
            if (null != adapter) {
                adapter.setShowAppStore(0);
            }
        } else {
            JSONObject jsonObject = JSONObject.parseObject(data);
            Integer isShowAppstore = jsonObject.getInteger("isShowAppstore");
            if (null != adapter) {
                adapter.setShowAppStore(isShowAppstore);
            }
        }

    }

    /**
     * Loads the to-do count for the header. The reply is parsed as an int and turned back into a
     * string, so "007" shows as "7".
     */
    private void queryRibbonTipNum() {
        HashMap<String, Object> map = new HashMap<>();
        Set exclude = new HashSet<>();
        Map<String, Object> sign = EncryptUtils.paramsSign(mActivity, map, exclude);
        RxHttp.get(UrlConst.FIND_TODO_TASK_COUNT)
                .addAll(sign)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    String string = ResultParse.parseData(data);
                    int num = Integer.parseInt(string);
                    tvMineTodoNum.setText(String.valueOf(num));
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                });
    }

    @Override
    public void onClick(View v) {
        // Each shortcut row opens ProcessCenterActivity with its own type: to-do 0, to-read 1,
        // launched 2, handled 3, copied-to 4.
        int id = v.getId();

        if (id == R.id.iv_search) {
            startActivity(new Intent(mActivity, SearchActivity.class));
        } else if (id == R.id.iv_add) {
            showAddPopup();
        } else if (id == R.id.ll_mine_todo) {
            Intent intent = new Intent(mActivity, ProcessCenterActivity.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        } else if (id == R.id.ll_mine_to_read) {
            Intent intent = new Intent(mActivity, ProcessCenterActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (id == R.id.ll_mine_launch) {
            Intent intent = new Intent(mActivity, ProcessCenterActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (id == R.id.ll_mine_handle) {
            Intent intent = new Intent(mActivity, ProcessCenterActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        } else if (id == R.id.ll_mine_copy_to) {
            Intent intent = new Intent(mActivity, ProcessCenterActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        }
    }


    /**
     * Shows a full-screen popup anchored to the add button. Tapping the backdrop layout closes it,
     * and each action closes it after starting its flow.
     */
    private void showAddPopup() {
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mActivity)
                .setContentView(R.layout.popup_group_chat)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAsLaction(ivAdd, Gravity.CENTER, 0, DisplayUtil.dip2px(-10.0F));

        ConstraintLayout clLayout = (ConstraintLayout) popupWindow.getItemView(R.id.cl_layout);
        TextView tvStartGroupChat = (TextView) popupWindow.getItemView(R.id.tv_start_group_chat);
        TextView tvScanQrCode = (TextView) popupWindow.getItemView(R.id.tv_scan_qr_code);

        clLayout.setOnClickListener(v -> popupWindow.dismiss());

        tvStartGroupChat.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, CreateGroupActivity.class));
            popupWindow.dismiss();
        });

        tvScanQrCode.setOnClickListener(view -> {
            checkQrPermission();
            popupWindow.dismiss();
        });
    }

    /**
     * Request code that onActivityResult matches to find replies from the QR scanner.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;

    /**
     * Asks for camera and storage permissions through PermissionX and opens the scanner only if
     * every one is granted. Denials lead to an explanation dialog, permanent denials to a settings
     * prompt, and a final refusal to a toast listing the denied permissions.
     */
    private void checkQrPermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforePermanentlyDenied) -> {
                    scope.showRequestReasonDialog(deniedList,
                            "为了保证程序正常工作，请您同意以下权限申请" + deniedList,
                            "我已明白");
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList,
                            "您需要去应用程序设置当中手动开启权限" + deniedList,
                            "确定",
                            "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startActivityForResult(new Intent(mActivity, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR_CODE);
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
                String strStart = result.substring(0, result.lastIndexOf('/') + 1);
                String strEnd = result.substring(result.lastIndexOf("/") + 1);

                // Only this exact prefix starts the PC login with the trailing token; any other
                // scan opens the generic result screen with the full text.
                if (strStart.equals("wildfirechat://pcsession/")) {
                    Intent intent = new Intent(mActivity, PCLoginActivity.class);
                    intent.putExtra("token", strEnd);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, ScanQrResultActivity.class);
                    intent.putExtra("result", result);
                    mActivity.startActivity(intent);
                }
            }
        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the current user's profile and hands the unwrapped payload to showUserInfo for the
     * tenant name header.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        Set exclude = new HashSet<>();
        Map<String, Object> sign = EncryptUtils.paramsSign(mActivity, map, exclude);
        RxHttp.get(UrlConst.GET_USER_INFO)
                .addAll(sign)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    String string = ResultParse.parseData(data);
                    showUserInfo(string);
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                });
    }

    /**
     * Returns early on an empty payload, a failed parse or a missing tenant name, leaving the
     * header and stored value as they were. Otherwise the name is shown and saved under
     * "user_rent_name".
     */
    private void showUserInfo(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        UserInfoBean bean = GsonUtil.fromJson(data, UserInfoBean.class);
        if (bean == null) {
            return;
        }
        String rentName = bean.getRentName();
        if (rentName == null) {
            return;
        }
        tvRentName.setText(rentName);
        SpUtil.setSharedStringData(mActivity, "user_rent_name", rentName);
    }

    /**
     * Unlike the other requests, this sends the raw type=1 parameter without paramsSign and gives
     * the whole response to checkVersionCode without ResultParse.
     */
    private void checkVersion() {
        ProgressUtils.show(mActivity);
        Map map = new HashMap<String, Object>();
        map.put("type", 1);

        RxHttp.get(UrlConst.GET_APP_VERSION)
                .addAll(map)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> {
                    checkVersionCode(data);
                }, (OnError) error -> {
                    ToastUtil.showShort(error.getErrorMsg());
                });
    }


    /**
     * Compares the installed version name with the server's. Equal strings clear the update-tip
     * flag; otherwise both are parsed as doubles and only a larger server value sets the flag and
     * shows the popup. For example, remote "1.3" against local "1.2" gives 1.3 > 1.2, so the popup
     * shows.
     */
    private void checkVersionCode(String data) {
        AppVersionBean bean = GsonUtil.fromJson(data, AppVersionBean.class);

        String currentVersionName = AppUtils.getVersionName(mActivity);
        String lastVersionName = bean.getVersionCode();

        if (TextUtils.isEmpty(lastVersionName)) {
            ToastUtil.showShort("未查询到版本号，请稍后再试");
            return;
        }
        if (Objects.equals(currentVersionName, lastVersionName)) {
            SpUtil.setSharedBooleanData(mActivity, "apk_version_update_tip", false);
        } else {
            // Both names must be plain decimal numbers here, since Double.parseDouble throws
            // NumberFormatException on anything else.
            double lastVersionCode = Double.parseDouble(lastVersionName);
            double currentVersionCode = Double.parseDouble(currentVersionName);
            // 有新版本
            if (lastVersionCode > currentVersionCode) {
                SpUtil.setSharedBooleanData(mActivity, "apk_version_update_tip", true);
                showUpdatePopup(bean);
            }
        }
    }

    /**
     * Builds a full-screen update popup. With forceState 2 it is focusable and a tap on the empty
     * area dismisses it; with any other value that tap does nothing.
     */
    private void showUpdatePopup(AppVersionBean bean) {
        int forceState = bean.getForceState();

        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mActivity)
                .setContentView(R.layout.message_popup)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(2 == forceState)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.fragment_mine, Gravity.CENTER, 0, 0);

        LinearLayout llEmpty = (LinearLayout) popupWindow.getItemView(R.id.ll_empty);
        TextView tvUpdateContent = (TextView) popupWindow.getItemView(R.id.tv_update_content);
        TextView tvUpdateNow = (TextView) popupWindow.getItemView(R.id.tv_update_now);

        llEmpty.setOnClickListener(v -> {
            if (2 == forceState) {
                popupWindow.dismiss();
            }
        });

        tvUpdateNow.setOnClickListener(view -> {
            ToastUtil.showShort("正在下载，请耐心等待...");
            // Each tap on the button calls downloadApk again, which either installs the file on
            // disk or starts at most one download, as guarded there.
            downloadApk(bean);
        });
        tvUpdateContent.setText(bean.getUpdateContent());
    }

    /**
     * Builds the target file as "smartOne" plus the version plus ".apk" in the app's external
     * Downloads folder, so version "1.3" gives smartOne1.3.apk. A file that exists and parses as a
     * package is installed directly; otherwise a download starts.
     */
    private void downloadApk(AppVersionBean bean) {
        String lastVersionCode = bean.getVersionCode();
        String apkName = "smartOne" + lastVersionCode + ".apk";

        File file = new File(MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        String apkPath = file.getAbsolutePath();

        if (fileIsExists(apkPath) && getUninstallApkInfo(mActivity, apkPath)) {
            installAPK(apkPath, apkName);
        } else {
            String url = bean.getFileUrl();
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShort("apk下载地址为空，请稍后重试");
                return;
            }
            // The "apk_download" preference is set once a download has started, so later taps do
            // not start another; this method never resets it.
            boolean downloadStarted = SpUtil.getSharedBooleanData(mActivity, "apk_download");
            // 通过此变量隔绝重复的下载任务
            if (!downloadStarted) {
                new DownloadUtils(mActivity, url, apkName);
                SpUtil.setSharedBooleanData(MyApplication.getAppContext(), "apk_download", true);
            }
        }
    }

    /**
     * 安装APK
     */
    private void installAPK(String apkPath, String apkName) {
        // The file is made readable before the installer is launched so the installer can open it.
        setPermission(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, a content URI from the FileProvider with a read grant is used; older
        // versions get a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkPath);
            Uri uri = FileProvider.getUriForFile(mActivity, "com.zenroro.smartone.provider", file);
            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 赋权
     */
    private void setPermission(String absPath) {
        try {
            File file = new File(absPath);
            // Passing false for ownerOnly makes the file readable by all users, not just the app.
            // A SecurityException is only logged.
            file.setReadable(true, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断文件是否存在
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            // Any exception while checking is treated the same as a missing file.
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断apk文件是否能被解析
     */
    private boolean getUninstallApkInfo(Context context, String apkPath) {
        // True only when PackageManager can read package info from the archive. A partial or
        // corrupt download returns null or throws, so it gives false and a fresh download is
        // started instead.
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
