/*
 * Loads the user's friends from GET_MY_FRIENDS when the view is created and shows them in a
 * RecyclerView through FriendAdapter. The same list is given to an IndexBar that shares the
 * RecyclerView's LinearLayoutManager. Both a successful and a failed request end in loadData,
 * which replaces the adapter data and the index data. An empty response also adds a
 * SimpleDecoration carrying the no-friends text.
 */
package com.zenroro.smartone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.FriendBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.adapter.FriendAdapter;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.SimpleDecoration;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 常用联系人
 */
public class ContactFragment extends Fragment {
    private Activity mActivity;
    private RecyclerView rvList;
    private IndexBar indexBar;
    private TextView tvHint;
    private FriendAdapter adapter;
    private boolean firstShow = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvList = view.findViewById(R.id.rv_list);
        indexBar = view.findViewById(R.id.index_bar);
        tvHint = view.findViewById(R.id.tv_index_bar_hint);
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(manager);
        adapter = new FriendAdapter(R.layout.item_friend);
        rvList.setAdapter(adapter);

        // The IndexBar shares the list's layout manager so that touching an index can move the
        // list. It has to be set up before getMyFriends, whose callback feeds it data.
        indexBar.setmPressedShowTextView(tvHint)//设置HintTextView
                .setNeedRealIndex(false)//设置是否需要真实的索引
                .setmLayoutManager(manager);//设置RecyclerView的LayoutManager
        getMyFriends();
    }

    private void getMyFriends() {
        ProgressUtil.show(mActivity);
        Map<String, Object> map = new HashMap<>();
        Set<String> extractKeys = new HashSet<>();
        // The request is signed the same way as in CoOrgFragment, from an empty parameter map and
        // an empty extractKeys set.
        Map<String, Object> paramsMap = EncryptUtils.paramsSign(mActivity, map, extractKeys);
        RxHttp.get(UrlConst.GET_MY_FRIENDS)
                .addAll(paramsMap)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    String dataJson = ResultParse.parseData(response);
                    loadData(dataJson);
                }, (OnError) errorInfo -> {
                    ToastUtil.showShort(errorInfo.getErrorMsg());
                    // On failure, loading an empty string still clears the list and index and adds
                    // the no-friends decoration.
                    loadData("");
                });
    }

    private void loadData(String dataJson) {
        List<FriendBean> result = new ArrayList<>();
        // Only an empty string or exactly "[]" adds the decoration. JSON that parses to null or to
        // an empty list leaves the result empty without any decoration.
        if (TextUtils.isEmpty(dataJson) || "[]".equals(dataJson)) {
            rvList.addItemDecoration(new SimpleDecoration(mActivity, "暂无我的好友"));
        } else {
            List<FriendBean> friendBeans = GsonUtil.fromJson(dataJson, new TypeToken<List<FriendBean>>() {
            }.getType());
            if (friendBeans != null && !friendBeans.isEmpty()) {
                result.addAll(friendBeans);
            }
        }
        // setNewInstance replaces the adapter's data with this list, even when the list is empty.
        adapter.setNewInstance(result);
        // The IndexBar takes the same list the adapter shows, and invalidate redraws it with the
        // new data.
        indexBar.setmSourceDatas(result).invalidate();
    }
}
