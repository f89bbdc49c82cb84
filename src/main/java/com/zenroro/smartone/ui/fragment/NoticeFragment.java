/*
 * Shows the notice list in a RecyclerView inside a pull-to-refresh layout, taking all data and
 * refresh state from NoticeViewModel through LiveData. onViewCreated must get the ViewModel first,
 * because the observer setup and the refresh setup both use it. It then registers the observers
 * and finally configures the refresh layout and starts an automatic refresh, whose results come
 * back through those observers. Tapping a notice marks it read and opens ProcessCenterActivity for
 * it. An empty result hides the list and shows the empty text instead.
 */
package com.zenroro.smartone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenroro.smartone.R;
import com.zenroro.smartone.databinding.FragmentNoticeBinding;
import com.zenroro.smartone.domain.MsgBean;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.ui.adapter.NoticeAdapter;
import com.zenroro.smartone.ui.viewModel.NoticeViewModel;
import com.zenroro.smartone.util.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;

public class NoticeFragment extends Fragment {

    private Activity mActivity;
    private NoticeViewModel viewModel;
    private FragmentNoticeBinding binding;
    private NoticeAdapter mAdapter;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is built from the fragment's own inflater with no container. It is replaced
        // each time the view is recreated, and every observer and listener below reads the current
        // one.
        binding = FragmentNoticeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //ViewModel
        initViewModel();
        //初始化View
        initView();
        initRefresh();
    }

    //区别初始化网络请求，初始化ViewModel,不涉及网络请求
    private void initViewModel() {
        // Scoped to the fragment rather than its view, so a recreated view gets the same
        // ViewModel. Its re-registered observers then receive the latest LiveData values again.
        viewModel = ViewModelProviders.of(this).get(NoticeViewModel.class);
    }

    private void initView() {

        // Each LiveData here drives one refresh-layout action. The finish* flags act only on true,
        // so a false value is ignored. The observers follow the view lifecycle, so a recreated
        // view registers them once again.
        viewModel.getEnableRefresh().observe(getViewLifecycleOwner(), aBoolean -> binding.refreshLayout.setEnableRefresh(aBoolean));

        viewModel.getEnableLoadMore().observe(getViewLifecycleOwner(), aBoolean -> binding.refreshLayout.setEnableLoadMore(aBoolean));

        viewModel.getFinishRefresh().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                binding.refreshLayout.finishRefresh();
            }
        });
        viewModel.getFinishRefreshWithNoMoreData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                binding.refreshLayout.finishRefreshWithNoMoreData();
            }
        });

        viewModel.getFinishLoadMore().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                binding.refreshLayout.finishLoadMore();
            }
        });
        viewModel.getFinishLoadMoreWithNoMoreData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        //监听新数据
        viewModel.getNewMsgBeans().observe(getViewLifecycleOwner(), msgBeans -> {
            // The adapter is created lazily on the first full list, so the RecyclerView gets its
            // adapter only once data has arrived; a recreated view gets a new one.
            if (binding.rvList.getAdapter() == null) {
                initAdapter();
            }
            // Replaces the whole list, so a refresh result discards any pages added by load-more.
            mAdapter.setNewInstance(msgBeans);
        });
        //监听加载更多数据
        viewModel.getAddMsgBeans().observe(getViewLifecycleOwner(), addMsgBeans -> mAdapter.addData(addMsgBeans));

        // Every posted message is toasted, including an empty string if one is posted.
        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), ToastUtil::showShort);

        viewModel.getShowEmpty().observe(getViewLifecycleOwner(), aBoolean -> showEmptyView(aBoolean));
    }

    private void initRefresh() {
        // Header and footer are installed before the header is read back, which is why the cast on
        // the next lines holds.
        binding.refreshLayout.setRefreshHeader(new MaterialHeader(requireActivity()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(requireActivity()));

        MaterialHeader header = (MaterialHeader) binding.refreshLayout.getRefreshHeader();
        if (header != null) {
            // getColor(int) is the older single-argument Resources lookup, resolved without a
            // theme.
            header.setColorSchemeColors(getResources().getColor(R.color.text_color_4F92F3));
        }
        // Load-more starts off. Only the enableLoadMore observer can turn it on, once the
        // ViewModel decides there may be more pages.
        binding.refreshLayout.setEnableLoadMore(false);
        // Pulling down calls refreshData and pulling up calls loadMoreData. Neither listener
        // touches the views; results and finish signals arrive through the observers in initView.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.refreshData());
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> viewModel.loadMoreData());

        // Triggers the refresh listener as if the user had pulled, so the first page loads on
        // every view creation.
        binding.refreshLayout.autoRefresh();
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rvList.setLayoutManager(layoutManager);
        mAdapter = new NoticeAdapter(R.layout.item_notice);
        binding.rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, i) -> {
             // The item is marked read in the adapter before leaving, so it shows as read on
             // return.
             mAdapter.setRead(i);
            MsgBean msgBean = (MsgBean) adapter.getData().get(i);
            Intent intent = new Intent(getActivity(), ProcessCenterActivity.class);
            intent.putExtra("id",msgBean.getId());
            // Passes the notice id and the fixed value 7 as the "type" extra.
            intent.putExtra("type",7);
            startActivity(intent);

        });
    }

    private void showEmptyView(boolean isEmpty) {
        // Each visibility is changed only from the exact opposite state. For example, an empty
        // text that is INVISIBLE rather than GONE is left invisible.
        if (isEmpty) {
            //数据为空
            if (binding.rvList.getVisibility() == View.VISIBLE) {
                binding.rvList.setVisibility(View.GONE);
            }
            if (binding.tvEmpty.getVisibility() == View.GONE) {
                binding.tvEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            //有数据
            if (binding.rvList.getVisibility() == View.GONE) {
                binding.rvList.setVisibility(View.VISIBLE);
            }
            if (binding.tvEmpty.getVisibility() == View.VISIBLE) {
                binding.tvEmpty.setVisibility(View.GONE);
            }
        }
    }


}
