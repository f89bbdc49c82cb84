/*
 * Binds item_friend: the ConstraintLayout root, also exposed as clLayout, must contain an
 * ImageView iv_icon, a LinearLayout ll_item and a TextView tv_name. Both inflate overloads pass
 * the inflated tree to bind, which takes the root by cast, looks up the three children in order
 * and returns a binding only when all exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Generated Binding 类，布局 item_friend.xml
 */
public final class ItemFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** cl_layout 子视图 */
  @NonNull
  public final ConstraintLayout clLayout;

  /** iv_icon 子视图 */
  @NonNull
  public final ImageView ivIcon;

  /** ll_item 子视图 */
  @NonNull
  public final LinearLayout llItem;

  /** tv_name 子视图 */
  @NonNull
  public final TextView tvName;

  private ItemFriendBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout clLayout, @NonNull ImageView ivIcon,
                            @NonNull LinearLayout llItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivIcon = ivIcon;
    this.llItem = llItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true the root is added below, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    int id;
    missingId: {
      // clLayout is the root itself, obtained by cast rather than lookup, so it is never reported
      // missing.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_item;
      // Assigning to LinearLayout throws ClassCastException if the view carrying ll_item is
      // another type, a different failure from the missing-id throw below.
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFriendBinding((ConstraintLayout) rootView, clLayout, ivIcon, llItem, tvName);
    }
    // Example: with iv_icon present but ll_item absent, the break leaves id at R.id.ll_item and
    // tv_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
