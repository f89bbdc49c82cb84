/*
 * Typed view references for the message-settings layout: the included title bar, a RecyclerView
 * list and a no-data text view. inflate creates the tree and passes its root to bind, which finds
 * each view by id and builds the binding, or throws naming the first view it cannot find.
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

/**
 * Binding for activity_msg_set.
 */
public final class ActivityMsgSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The included title bar (id rl_title), bound as TitleBar01Binding. */
  @NonNull
  public final TitleBar01Binding rlTitle;

  /**
   * Exposed as the concrete RecyclerView type, so an adapter and layout manager can be set without
   * a cast.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private, so every instance holds the three non-null views found by bind.
   */
  private ActivityMsgSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar01Binding rlTitle, @NonNull RecyclerView rvList,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view is added to parent below only when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_msg_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgSetBinding bind(@NonNull View rootView) {
    int id;
    // The first view that is missing stops the lookups; id then names it in the message.
    missingId: {
      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // The included view is bound as its own TitleBar01Binding. Children missing inside it throw
      // from that call, before rv_list is checked.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException.
      return new ActivityMsgSetBinding((ConstraintLayout) rootView, binding_rlTitle, rvList,
          tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
