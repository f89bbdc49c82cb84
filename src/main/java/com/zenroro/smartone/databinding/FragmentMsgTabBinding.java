/*
 * Binds the fragment_msg_tab layout: a ConstraintLayout root holding one required RecyclerView,
 * rv_list. Both inflate overloads end in bind, which looks the child up once and throws a
 * NullPointerException naming the id if it is absent, so a binding object always holds non-null
 * views.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Generated Binding 类，布局 fragment_msg_tab.xml
 */
public final class FragmentMsgTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** rv_list 子视图 */
  @NonNull
  public final RecyclerView rvList;

  private FragmentMsgTabBinding(@NonNull ConstraintLayout rootView,
                                @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgTabBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. When attachToParent
    // is true the view is added on the next line, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_msg_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgTabBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.rv_list);
    // Example: if rv_list is missing, getResourceName gives its full package:id/rv_list name,
    // which is appended to the message.
    if (rvList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
    return new FragmentMsgTabBinding((ConstraintLayout) rootView, rvList);
  }
}
