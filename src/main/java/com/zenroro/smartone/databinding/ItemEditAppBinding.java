/*
 * Binds item_edit_app: a ConstraintLayout root, also exposed as clView, with seven required
 * children, four ImageViews (iv_add, iv_icon, iv_minus, iv_no_data) and three TextViews (tv_name,
 * tv_no_data, tv_round_tip). Every path in, the two inflate overloads or a direct bind call, goes
 * through bind, which takes the root by cast, then resolves the seven ids in order and throws a
 * NullPointerException for the first one absent.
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

/**
 * Generated Binding 类，布局 item_edit_app.xml
 */
public final class ItemEditAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** cl_view 子视图 */
  @NonNull
  public final ConstraintLayout clView;

  /** iv_add 子视图 */
  @NonNull
  public final ImageView ivAdd;

  /** iv_icon 子视图 */
  @NonNull
  public final ImageView ivIcon;

  /** iv_minus 子视图 */
  @NonNull
  public final ImageView ivMinus;

  /** iv_no_data 子视图 */
  @NonNull
  public final ImageView ivNoData;

  /** tv_name 子视图 */
  @NonNull
  public final TextView tvName;

  /** tv_no_data 子视图 */
  @NonNull
  public final TextView tvNoData;

  /** tv_round_tip 子视图 */
  @NonNull
  public final TextView tvRoundTip;

  private ItemEditAppBinding(@NonNull ConstraintLayout rootView,
                             @NonNull ConstraintLayout clView, @NonNull ImageView ivAdd,
                             @NonNull ImageView ivIcon, @NonNull ImageView ivMinus,
                             @NonNull ImageView ivNoData, @NonNull TextView tvName,
                             @NonNull TextView tvNoData, @NonNull TextView tvRoundTip) {
    this.rootView = rootView;
    this.clView = clView;
    this.ivAdd = ivAdd;
    this.ivIcon = ivIcon;
    this.ivMinus = ivMinus;
    this.ivNoData = ivNoData;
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
  public static ItemEditAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditAppBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; adding the root is left to
    // the attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditAppBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    int id;
    missingId: {
      // clView is the root itself, taken by cast rather than looked up, so it is never reported
      // missing; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      // The ImageViews are checked before the TextViews, each group in name order, which fixes
      // which id is reported when several are missing.
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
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

      id = R.id.tv_round_tip;
      TextView tvRoundTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundTip == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; both casts yield the same object, so
      // rootView and clView refer to one view.
      return new ItemEditAppBinding((ConstraintLayout) rootView, clView, ivAdd, ivIcon, ivMinus,
          ivNoData, tvName, tvNoData, tvRoundTip);
    }
    // Example: a layout with everything but tv_round_tip leaves id at R.id.tv_round_tip, and the
    // message ends in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
