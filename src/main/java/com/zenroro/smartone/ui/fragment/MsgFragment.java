/*
 * Shows a paged list of messages whose state lives in MsgViewModel. The view model's LiveData
 * outputs drive the refresh layout's enable and finish states, the list contents, error toasts and
 * the empty view. The refresh layout's pull and load-more gestures call back into the view model.
 * onViewCreated must create the view model before the observers are registered. Those observers
 * must be in place before initRefresh calls autoRefresh, so the first load's results have
 * somewhere to go.
 */
package com.zenroro.smartone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenroro.smartone.R;
import com.zenroro.smartone.databinding.FragmentMsgBinding;
import com.zenroro.smartone.domain.MsgBean;
import com.zenroro.smartone.ui.activity.workbench.NewsDetailsActivity;
import com.zenroro.smartone.ui.adapter.MsgAdapter;
import com.zenroro.smartone.ui.viewModel.MsgViewModel;
import com.zenroro.smartone.util.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;

public class MsgFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so the same instance outlives a
     * recreated view while the fragment itself stays.
     */
    private  MsgViewModel viewModel;
    private FragmentMsgBinding binding;
    /**
     * Stays null until the first full list is observed; the append observer uses it directly, so a
     * full list must arrive before any page is added.
     */
    private MsgAdapter mAdapter;
    private Activity mActivity;

    /**
     * 用来在生命周期内【获取】Activity
     *
     * @param context Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to the container here; the fragment returns its root
        // and keeps the binding for all later view access.
        binding = FragmentMsgBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView reads viewModel, and initRefresh's autoRefresh starts a load
        // that the observers must already be listening for.
        initViewModel();

        initView();

        initRefresh();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MsgViewModel.class);
    }

    private void initView() {

        // Observers are bound to the view lifecycle, so they go away with a destroyed view of this
        // fragment and a recreated view registers them once again.
        viewModel.getEnableRefresh().observe(getViewLifecycleOwner(), enable -> binding.refreshLayout.setEnableRefresh(enable));

        viewModel.getEnableLoadMore().observe(getViewLifecycleOwner(), enable -> binding.refreshLayout.setEnableLoadMore(enable));

        // Each finish signal acts only on true; a false value leaves the refresh layout as it is.
        viewModel.getFinishRefresh().observe(getViewLifecycleOwner(), finish -> {
            if (finish){
                binding.refreshLayout.finishRefresh();
            }
        });

        viewModel.getFinishRefreshWithNoMoreData().observe(getViewLifecycleOwner(), finish -> {
            if (finish){
                binding.refreshLayout.finishRefreshWithNoMoreData();
            }
        });

        viewModel.getFinishLoadMore().observe(getViewLifecycleOwner(), finish -> {
            if (finish){
                binding.refreshLayout.finishLoadMore();
            }
        });

        viewModel.getFinishLoadMoreWithNoMoreData().observe(getViewLifecycleOwner(), finish -> {
            if (finish){
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

        viewModel.getNewMsgBeans().observe(getViewLifecycleOwner(), msgBeans -> {
            // The adapter is created lazily on the first full list, so the RecyclerView has no
            // adapter until data arrives; a recreated view gets a new one.
            if (binding.rvList.getAdapter() == null){
                initAdapter();
            }
            // A full list replaces the adapter's data, as after a refresh, while getAddMsgBeans
            // below appends a further page.
            mAdapter.setNewInstance(msgBeans);
        });

        viewModel.getAddMsgBeans().observe(getViewLifecycleOwner(), msgBeans -> mAdapter.addData(msgBeans));

        viewModel.getErrorMsg().observe(getViewLifecycleOwner(), ToastUtil::showShort);

        viewModel.getShowEmpty().observe(getViewLifecycleOwner(), this::showEmptyView);
    }

    private void initRefresh() {
        binding.refreshLayout.setRefreshHeader(new MaterialHeader(mActivity));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        // The header is read back from the layout and cast, so its color can be set after it has
        // been installed.
        MaterialHeader materialHeader = (MaterialHeader) binding.refreshLayout.getRefreshHeader();
        if (materialHeader != null){
            materialHeader.setColorSchemeColors(getResources().getColor(R.color.text_color_4F92F3));
        }
        // Load-more starts switched off and is turned on only when the view model's enableLoadMore
        // emits true.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.refreshData());
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> viewModel.loadMoreData());
        // autoRefresh shows the header and fires the refresh listener, so the first page comes
        // through viewModel.refreshData like any pull.
        binding.refreshLayout.autoRefresh();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        binding.rvList.setLayoutManager(linearLayoutManager);
        mAdapter = new MsgAdapter(R.layout.item_msg_tab);
        binding.rvList.setAdapter(mAdapter);
        // position indexes the adapter's current data; the row is marked read before the details
        // screen opens with that item's id and type 1.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mAdapter.setRead(position);
            MsgBean item = (MsgBean) adapter.getData().get(position);
            Intent intent = new Intent(mActivity, NewsDetailsActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("type", 1);
            startActivity(intent);
        });
    }

    /**
     * Toggles between the list and the empty text. Each view changes only from the opposite state,
     * e.g. empty=true with the list VISIBLE and the text GONE gives list GONE and text VISIBLE; a
     * view left INVISIBLE is not touched.
     */
    private void showEmptyView(boolean empty) {
        if (empty){
            if (binding.rvList.getVisibility() == View.VISIBLE){
                binding.rvList.setVisibility(View.GONE);
            }
            if (binding.tvEmpty.getVisibility() == View.GONE){
                binding.tvEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.rvList.getVisibility() == View.GONE){
                binding.rvList.setVisibility(View.VISIBLE);
            }
            if (binding.tvEmpty.getVisibility() == View.VISIBLE){
                binding.tvEmpty.setVisibility(View.GONE);
            }
        }
    }
}
