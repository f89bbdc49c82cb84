/*
 * Binds fragment_news: a ConstraintLayout root with four required children, iv_add, rv_list,
 * swipe_refresh_layout and v_title. The inflate overloads funnel into bind, which resolves each id
 * in turn inside a labeled block and builds the binding only once all four are found. Any miss
 * jumps past the constructor to a single error path that reports the id being looked up at that
 * moment.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Generated Binding 类，布局 fragment_news.xml
 */
public final class FragmentNewsBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; it is the view passed to bind, not one of the looked-up
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** iv_add 子视图 */
  @NonNull
  public final ImageView ivAdd;

  /** rv_list 子视图 */
  @NonNull
  public final RecyclerView rvList;

  /** swipe_refresh_layout 子视图 */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /** v_title 子视图 */
  @NonNull
  public final View vTitle;

  private FragmentNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
                              @NonNull RecyclerView rvList,
                              @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View vTitle) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.rvList = rvList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params still come from parent; a true attachToParent
    // then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    int id;
    // id is updated before every lookup, so when a break leaves the block it still holds the id
    // that failed. The checks run in this order, so if both rv_list and v_title are missing, only
    // rv_list is reported.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.v_title;
      // vTitle is typed as plain View, so any widget with this id is accepted; the typed lookups
      // above throw ClassCastException instead if the found view has another type.
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new FragmentNewsBinding((ConstraintLayout) rootView, ivAdd, rvList, swipeRefreshLayout,
          vTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
