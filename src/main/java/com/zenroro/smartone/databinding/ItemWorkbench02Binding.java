/*
 * Wraps the item_workbench_02 layout as a holder of its ConstraintLayout root, two ImageViews and
 * four TextViews. Callers reach it through the inflate overloads, which inflate detached,
 * optionally attach and then call bind, or by calling bind on a root they already have. bind fills
 * every field before the private constructor runs, so an instance never holds a null view.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ItemWorkbench02Binding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as clView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An alias of the root view, not a separate child: bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvRoundTip;

  private ItemWorkbench02Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull ImageView ivIcon, @NonNull ImageView ivNoData,
      @NonNull TextView tvAdd, @NonNull TextView tvName, @NonNull TextView tvNoData,
      @NonNull TextView tvRoundTip) {
    this.rootView = rootView;
    this.clView = clView;
    this.ivIcon = ivIcon;
    this.ivNoData = ivNoData;
    this.tvAdd = tvAdd;
    this.tvName = tvName;
    this.tvNoData = tvNoData;
    this.tvRoundTip = tvRoundTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkbench02Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkbench02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent without adding it twice.
    View root = inflater.inflate(R.layout.item_workbench_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkbench02Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // tv_round_tip is checked last, so if it and an earlier view are both absent, the earlier id
      // is the one reported.
      id = R.id.tv_round_tip;
      TextView tvRoundTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundTip == null) {
        break missingId;
      }

      return new ItemWorkbench02Binding((ConstraintLayout) rootView, clView, ivIcon, ivNoData,
          tvAdd, tvName, tvNoData, tvRoundTip);
    }
    // Runs only after a break. id then holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
