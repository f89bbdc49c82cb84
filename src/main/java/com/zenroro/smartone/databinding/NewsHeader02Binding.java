/*
 * Binds the news_header_02 layout, a LinearLayout root holding five ImageViews, five
 * RelativeLayouts and six TextViews, sixteen child views in all. The inflate overloads inflate
 * detached, optionally attach, and call bind. bind looks up the children by id in a fixed order
 * and builds the holder only when every lookup succeeds. All fields are final and set once in the
 * private constructor, so a holder always refers to the views found by that single bind call.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class NewsHeader02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDataManage;

  @NonNull
  public final ImageView ivMineCopyTo;

  @NonNull
  public final ImageView ivMineHandle;

  @NonNull
  public final ImageView ivMineLaunch;

  @NonNull
  public final ImageView ivMineTodo;

  @NonNull
  public final RelativeLayout rlDataManage;

  @NonNull
  public final RelativeLayout rlMineCopyTo;

  @NonNull
  public final RelativeLayout rlMineHandle;

  @NonNull
  public final RelativeLayout rlMineLaunch;

  @NonNull
  public final RelativeLayout rlMineTodo;

  @NonNull
  public final TextView tvDataManage;

  @NonNull
  public final TextView tvMineCopyTo;

  @NonNull
  public final TextView tvMineHandle;

  @NonNull
  public final TextView tvMineLaunch;

  @NonNull
  public final TextView tvMineTodo;

  /**
   * The only field with no ImageView or RelativeLayout of the same suffix. It is looked up last,
   * so it is reported only when all fifteen earlier lookups succeeded.
   */
  @NonNull
  public final TextView tvMineTodoNumber;

  /**
   * Private: instances come only from bind, which passes sixteen non-null children in the order
   * the fields are declared.
   */
  private NewsHeader02Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivDataManage,
      @NonNull ImageView ivMineCopyTo, @NonNull ImageView ivMineHandle,
      @NonNull ImageView ivMineLaunch, @NonNull ImageView ivMineTodo,
      @NonNull RelativeLayout rlDataManage, @NonNull RelativeLayout rlMineCopyTo,
      @NonNull RelativeLayout rlMineHandle, @NonNull RelativeLayout rlMineLaunch,
      @NonNull RelativeLayout rlMineTodo, @NonNull TextView tvDataManage,
      @NonNull TextView tvMineCopyTo, @NonNull TextView tvMineHandle, @NonNull TextView tvMineLaunch,
      @NonNull TextView tvMineTodo, @NonNull TextView tvMineTodoNumber) {
    this.rootView = rootView;
    this.ivDataManage = ivDataManage;
    this.ivMineCopyTo = ivMineCopyTo;
    this.ivMineHandle = ivMineHandle;
    this.ivMineLaunch = ivMineLaunch;
    this.ivMineTodo = ivMineTodo;
    this.rlDataManage = rlDataManage;
    this.rlMineCopyTo = rlMineCopyTo;
    this.rlMineHandle = rlMineHandle;
    this.rlMineLaunch = rlMineLaunch;
    this.rlMineTodo = rlMineTodo;
    this.tvDataManage = tvDataManage;
    this.tvMineCopyTo = tvMineCopyTo;
    this.tvMineHandle = tvMineHandle;
    this.tvMineLaunch = tvMineLaunch;
    this.tvMineTodo = tvMineTodo;
    this.tvMineTodoNumber = tvMineTodoNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsHeader02Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which skips addView, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsHeader02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Passing false keeps root as the layout's own view, and the
    // parent only lends layout params.
    View root = inflater.inflate(R.layout.news_header_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsHeader02Binding bind(@NonNull View rootView) {
    // id is shared by all sixteen steps. It is overwritten before each lookup so that after a
    // break it names the failed one.
    int id;
    missingId: {
      // Lookups go ImageViews first, then RelativeLayouts, then TextViews, each set in the same
      // suffix order, which fixes which missing id is reported.
      id = R.id.iv_data_manage;
      ImageView ivDataManage = ViewBindings.findChildViewById(rootView, id);
      if (ivDataManage == null) {
        break missingId;
      }

      id = R.id.iv_mine_copy_to;
      ImageView ivMineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (ivMineCopyTo == null) {
        break missingId;
      }

      id = R.id.iv_mine_handle;
      ImageView ivMineHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHandle == null) {
        break missingId;
      }

      id = R.id.iv_mine_launch;
      ImageView ivMineLaunch = ViewBindings.findChildViewById(rootView, id);
      if (ivMineLaunch == null) {
        break missingId;
      }

      id = R.id.iv_mine_todo;
      ImageView ivMineTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivMineTodo == null) {
        break missingId;
      }

      // For example, if rl_data_manage and tv_mine_todo are both absent, all five ImageView
      // lookups pass and this one returns null. The block is left with id equal to
      // R.id.rl_data_manage, and tv_mine_todo is never checked.
      id = R.id.rl_data_manage;
      RelativeLayout rlDataManage = ViewBindings.findChildViewById(rootView, id);
      if (rlDataManage == null) {
        break missingId;
      }

      id = R.id.rl_mine_copy_to;
      RelativeLayout rlMineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (rlMineCopyTo == null) {
        break missingId;
      }

      id = R.id.rl_mine_handle;
      RelativeLayout rlMineHandle = ViewBindings.findChildViewById(rootView, id);
      if (rlMineHandle == null) {
        break missingId;
      }

      id = R.id.rl_mine_launch;
      RelativeLayout rlMineLaunch = ViewBindings.findChildViewById(rootView, id);
      if (rlMineLaunch == null) {
        break missingId;
      }

      id = R.id.rl_mine_todo;
      RelativeLayout rlMineTodo = ViewBindings.findChildViewById(rootView, id);
      if (rlMineTodo == null) {
        break missingId;
      }

      id = R.id.tv_data_manage;
      TextView tvDataManage = ViewBindings.findChildViewById(rootView, id);
      if (tvDataManage == null) {
        break missingId;
      }

      id = R.id.tv_mine_copy_to;
      TextView tvMineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCopyTo == null) {
        break missingId;
      }

      id = R.id.tv_mine_handle;
      TextView tvMineHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHandle == null) {
        break missingId;
      }

      id = R.id.tv_mine_launch;
      TextView tvMineLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tvMineLaunch == null) {
        break missingId;
      }

      id = R.id.tv_mine_todo;
      TextView tvMineTodo = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTodo == null) {
        break missingId;
      }

      id = R.id.tv_mine_todo_number;
      TextView tvMineTodoNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTodoNumber == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a wrong root type shows up as
      // ClassCastException only on layouts that have all sixteen ids.
      return new NewsHeader02Binding((LinearLayout) rootView, ivDataManage, ivMineCopyTo,
          ivMineHandle, ivMineLaunch, ivMineTodo, rlDataManage, rlMineCopyTo, rlMineHandle,
          rlMineLaunch, rlMineTodo, tvDataManage, tvMineCopyTo, tvMineHandle, tvMineLaunch,
          tvMineTodo, tvMineTodoNumber);
    }
    // Reached only through a break. getResourceName turns id into a name such as
    // package:id/rl_data_manage for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
