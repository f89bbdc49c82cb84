/*
 * Lets the user edit which apps appear on the workbench. All groups are loaded with a signed GET;
 * any group without apps is given one placeholder child so it still shows, and the groups are laid
 * out in a four-column grouped grid. Tapping complete walks the adapter's current data, skips
 * groups of type 5 and placeholders, and posts the remaining apps as a JSON list of appId/appType
 * pairs. On success an EventBus message with code 2 is sent and the activity finishes.
 */
package com.zenroro.smartone.ui.activity.workbench;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.EventBusUtils;
import com.zenroro.smartone.domain.WorkbenchBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.adapter.EditAppGroupAdapter;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.donkingliang.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 工作台编辑
 */
public class EditAppActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvList;
    /**
     * Null until the app list loads; saveData uses that null to tell that there is nothing to
     * save.
     */
    private EditAppGroupAdapter adapter;

    public int getLayoutId() {
        return R.layout.activity_edit_app;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvComplete = findViewById(R.id.tv_complete);
        rvList = findViewById(R.id.rv_list);

        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

        // Data loading starts as soon as the views are bound.
        initData();
    }

    /**
     * Sends a signed GET whose only parameters are the signature fields. doFinally closes the
     * progress indicator on both success and failure, and RxLife ties the subscription to this
     * activity and delivers results on the main thread.
     */
    private void initData() {
        ProgressUtil.show(mContext);
        Map<String, Object> map = new HashMap<>();
        Map<String, String> paramsSign = EncryptUtils.paramsSign(mContext, map, new HashSet<>());
        RxHttp.get(UrlConst.GET_ALL_APP_DATA)
                .addAll(paramsSign)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // The response's data part is parsed as a list of groups. On failure only a
                    // toast is shown and no adapter is created.
                    ArrayList<WorkbenchBean> dataList = GsonUtil.fromJson(ResultParse.parseData(s), new TypeToken<List<WorkbenchBean>>() {
                    }.getType());
                    initAdapter(dataList);
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    private void initAdapter(ArrayList<WorkbenchBean> list) {
        for (WorkbenchBean item : list) {
            List<WorkbenchBean.Data> data = item.getData();
            // A group with null or no children gets one child with emptyFlag 1, so every group has
            // at least one child for the grid to lay out; saveData drops these again.
            if (data == null || data.isEmpty()) {
                List<WorkbenchBean.Data> emptyList = new ArrayList<>();
                WorkbenchBean.Data emptyData = new WorkbenchBean.Data();
                emptyData.setEmptyFlag(1);//占位符
                emptyList.add(emptyData);
                item.setData(emptyList);
            }
        }

        // The adapter keeps the list, and saveData later reads it back through adapter.getData().
        adapter = new EditAppGroupAdapter(this, list);
        rvList.setAdapter(adapter);

        // Four columns. A placeholder child spans all four and fills its row, while real apps take
        // the default span from the parent class. Example: group 2, child 0 with emptyFlag 1
        // returns 4. The lookup reads the same list object the adapter was given, so the two must
        // stay in step.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(mContext, 4, adapter) {
            @Override
            public int getChildSpanSize(int groupPosition, int childPosition) {
                WorkbenchBean.Data childData = list.get(groupPosition).getData().get(childPosition);
                if (childData.getEmptyFlag() == 1) {
                    return 4;
                }
                return super.getChildSpanSize(groupPosition, childPosition);
            }
        };
        rvList.setLayoutManager(gridLayoutManager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_complete:
                saveData();
                break;
        }
    }

    private void saveData() {
        // 应用列表未加载成功时没有可保存的数据
        if (adapter == null) {
            return;
        }
        // Reading back from the adapter means changes made through the adapter are what get saved.
        List<WorkbenchBean> list = adapter.getData();
        List<Map<String, Object>> dataList = new ArrayList<>();
        for (WorkbenchBean groupItem : list) {
            // Groups with workbenchType 5 are never sent.
            if (groupItem.getWorkbenchType() == 5) continue;
            if (groupItem.getData() == null || groupItem.getData().isEmpty()) {
                continue;
            }
            for (WorkbenchBean.Data childItem : groupItem.getData()) {
                if (childItem.getEmptyFlag() == 1) {
                    continue;
                }
                // Each real app becomes one {appId, appType} entry. Example: two groups holding 3
                // apps in total plus one placeholder group give 3 entries.
                Map<String, Object> map = new HashMap<>();
                map.put("appId", childItem.getAppId());
                map.put("appType", childItem.getAppType());
                dataList.add(map);
            }
        }
        // The serialised list goes out as the single appDataJson field of a signed JSON POST.
        String jsonString = GsonUtil.toJson(dataList);

        ProgressUtil.show(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("appDataJson", jsonString);
        Map<String, String> paramsSign = EncryptUtils.paramsSign(mContext, map, new HashSet<>());
        RxHttp.postJson(UrlConst.SAVE_USER_APP_DATA)
                .addAll(paramsSign)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Message code 2 is sent through EventBusUtils before the success toast and
                    // before the activity finishes.
                    EventBusUtils.sendMsg(2);
                    ToastUtil.showShort("保存成功");
                    AppManager.getAppManager().finishActivity();
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message msg) {

    }
}
