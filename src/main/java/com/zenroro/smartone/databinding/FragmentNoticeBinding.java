/*
 * Binds fragment_notice, whose ConstraintLayout root must contain a SmartRefreshLayout
 * refresh_layout, a RecyclerView rv_list and a TextView tv_empty. The inflate overloads create the
 * view tree and pass it to bind, which checks the three ids in order and either returns a binding
 * holding all of them or throws for the first one not found.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Generated Binding 类，布局 fragment_notice.xml
 */
public final class FragmentNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** refresh_layout 子视图 */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /** rv_list 子视图 */
  @NonNull
  public final RecyclerView rvList;

  /** tv_empty 子视图 */
  @NonNull
  public final TextView tvEmpty;

  private FragmentNoticeBinding(@NonNull ConstraintLayout rootView,
                                @NonNull SmartRefreshLayout refreshLayout,
                                @NonNull RecyclerView rvList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // adding it; the add, if asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    int id;
    // Leaving this block by break skips the constructor and lands on the throw below; reaching the
    // return means every lookup succeeded.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentNoticeBinding((ConstraintLayout) rootView, refreshLayout, rvList, tvEmpty);
    }
    // Example: with refresh_layout and rv_list present but tv_empty missing, id equals
    // R.id.tv_empty here and the message ends in that resource's full package:id/tv_empty name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
