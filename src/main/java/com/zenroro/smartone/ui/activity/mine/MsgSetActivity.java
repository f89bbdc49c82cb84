/*
 * Shows the user's message settings as up to two grouped lists, loaded by two signed GET requests
 * run one after the other. afterView sets up the adapter before the first request. The
 * subscription-state result is carried into the reminder-config request, and only after that does
 * createData build the groups. A failed request shows its error and passes an empty string onward,
 * so the other group can still appear.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.databinding.ActivityMsgSetBinding;
import com.zenroro.smartone.domain.MsgSetChild;
import com.zenroro.smartone.domain.MsgSetGroup;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.adapter.MsgSetAdapter;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class MsgSetActivity extends BaseVbActivity<ActivityMsgSetBinding> implements View.OnClickListener {

    /**
     * Receives the built group list; it is also given a reference to this activity.
     */
    private MsgSetAdapter adapter;

    @Override
    public ActivityMsgSetBinding getViewBinding() {
        return ActivityMsgSetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_msg_set));
        binding.rlTitle.ivBack.setOnClickListener(this);

        initAdapter();
        // Starts the chain getSubMessage, getMsgRemind, createData; the adapter must exist first
        // because createData writes to it.
        getSubMessage();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rvList.setLayoutManager(linearLayoutManager);
        adapter = new MsgSetAdapter(this, new ArrayList<>());
        binding.rvList.setAdapter(adapter);
        adapter.setActivity(this);
    }

    /**
     * 获取消息订阅配置
     */
    private void getSubMessage(){
        ProgressUtil.show(mContext);
        // There are no business parameters; the signed map from paramsSign is all the request
        // carries as query parameters.
        Map<String, Object> requestParams = EncryptUtils.paramsSign(this, new HashMap<>(), new HashSet<>());

        RxHttp.get(UrlConst.GET_USER_SUB_MESSAGE_STATE_LIST)
                .addAll(requestParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(
                        response -> {
                            // The extracted data string is passed into the second request instead
                            // of being shown here, so both groups are built together.
                            String subMsgJson = ResultParse.parseData(response);
                            getMsgRemind(subMsgJson);
                        }, (OnError) errorInfo -> {
                            ToastUtil.showShort(errorInfo.getErrorMsg());
                            // An error still continues the chain, with an empty subscription
                            // payload.
                            getMsgRemind("");
                        });
    }

    private void getMsgRemind(String subMsgJson) {
        // Shows progress again because the first request's doFinally has already closed it.
        ProgressUtil.show(mContext);
        Map<String, Object> requestParams = EncryptUtils.paramsSign(this, new HashMap<>(), new HashSet<>());

        RxHttp.get(UrlConst.GET_MSG_REMIND_CONFIG)
                .addAll(requestParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(
                        response -> {
                            String msgRemindJson = ResultParse.parseData(response);
                            createData(subMsgJson, msgRemindJson);
                        }, (OnError) errorInfo -> {
                            ToastUtil.showShort(errorInfo.getErrorMsg());
                            // On failure only the reminder group is skipped; the subscription
                            // payload from the first step is kept.
                            createData(subMsgJson, "");
                        });
    }

    /**
     * 填充数据
     */
    private void createData(String subMsgJson, String msgRemindJson) {
        // Group order is fixed: subscription (type 1) then push (type 2). A group is added only
        // when its JSON parses to a non-empty list, so data holds zero, one or two groups.
        List<MsgSetGroup> data = new ArrayList<>();
        if (!TextUtils.isEmpty(subMsgJson)) {
            Type type = new TypeToken<List<MsgSetChild>>() {}.getType();
            List<MsgSetChild> sub = GsonUtil.fromJson(subMsgJson, type);
            if (sub != null && !sub.isEmpty()) {
                MsgSetGroup group = new MsgSetGroup();
                group.setHeader("消息订阅");
                group.setType(1);
                group.setChildren(sub);
                data.add(group);
            }
        }
        if (!TextUtils.isEmpty(msgRemindJson)) {
            Type type = new TypeToken<List<MsgSetChild>>() {}.getType();
            List<MsgSetChild> remind = GsonUtil.fromJson(msgRemindJson, type);
            if (remind != null && !remind.isEmpty()) {
                MsgSetGroup group = new MsgSetGroup();
                group.setHeader("新消息推送");
                group.setType(2);
                group.setChildren(remind);
                data.add(group);
            }
        }

        // With neither group, the list is hidden and the no-data view is shown; the adapter is
        // left unchanged.
        if (data.isEmpty()) {
            binding.rvList.setVisibility(View.GONE);
            binding.tvNoData.setVisibility(View.VISIBLE);
        } else {
            adapter.setGroups(data);
            binding.rvList.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.GONE);
        }
    }

}
