/*
 * Binds fragment_workbench, a ConstraintLayout root with twenty-four required children: two
 * ImageViews, six LinearLayouts, one RecyclerView, thirteen TextViews and two plain Views. Callers
 * get a binding either by inflating the layout through the inflate overloads or by passing an
 * inflated tree to bind; both reach bind, which resolves the ids one after another and builds the
 * binding only when every one is found. A single missing or wrongly typed view makes the whole
 * bind fail, so no partly filled binding can exist.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Generated Binding 类，布局 fragment_workbench.xml
 */
public final class FragmentWorkbenchBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** iv_add 子视图 */
  @NonNull
  public final ImageView ivAdd;

  /** iv_search 子视图 */
  @NonNull
  public final ImageView ivSearch;

  /** ll_data_manage 子视图 */
  @NonNull
  public final LinearLayout llDataManage;

  /** ll_mine_copy_to 子视图 */
  @NonNull
  public final LinearLayout llMineCopyTo;

  /** ll_mine_handle 子视图 */
  @NonNull
  public final LinearLayout llMineHandle;

  /** ll_mine_launch 子视图 */
  @NonNull
  public final LinearLayout llMineLaunch;

  /** ll_mine_to_read 子视图 */
  @NonNull
  public final LinearLayout llMineToRead;

  /** ll_mine_todo 子视图 */
  @NonNull
  public final LinearLayout llMineTodo;

  /** rv_list 子视图 */
  @NonNull
  public final RecyclerView rvList;

  /** tv_data_manage 子视图 */
  @NonNull
  public final TextView tvDataManage;

  /** tv_data_manage_num 子视图 */
  @NonNull
  public final TextView tvDataManageNum;

  /** tv_mine_copy_to 子视图 */
  @NonNull
  public final TextView tvMineCopyTo;

  /** tv_mine_copy_to_num 子视图 */
  @NonNull
  public final TextView tvMineCopyToNum;

  /** tv_mine_handle 子视图 */
  @NonNull
  public final TextView tvMineHandle;

  /** tv_mine_handle_num 子视图 */
  @NonNull
  public final TextView tvMineHandleNum;

  /** tv_mine_launch 子视图 */
  @NonNull
  public final TextView tvMineLaunch;

  /** tv_mine_launch_num 子视图 */
  @NonNull
  public final TextView tvMineLaunchNum;

  /** tv_mine_to_read 子视图 */
  @NonNull
  public final TextView tvMineToRead;

  /** tv_mine_to_read_num 子视图 */
  @NonNull
  public final TextView tvMineToReadNum;

  /** tv_mine_todo 子视图 */
  @NonNull
  public final TextView tvMineTodo;

  /** tv_mine_todo_num 子视图 */
  @NonNull
  public final TextView tvMineTodoNum;

  /** tv_rent_name 子视图 */
  @NonNull
  public final TextView tvRentName;

  /** v_status_bar 子视图 */
  @NonNull
  public final View vStatusBar;

  /** v_title 子视图 */
  @NonNull
  public final View vTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private FragmentWorkbenchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
                                   @NonNull ImageView ivSearch,
                                   @NonNull LinearLayout llDataManage,
                                   @NonNull LinearLayout llMineCopyTo,
                                   @NonNull LinearLayout llMineHandle,
                                   @NonNull LinearLayout llMineLaunch,
                                   @NonNull LinearLayout llMineToRead,
                                   @NonNull LinearLayout llMineTodo, @NonNull RecyclerView rvList,
                                   @NonNull TextView tvDataManage,
                                   @NonNull TextView tvDataManageNum,
                                   @NonNull TextView tvMineCopyTo,
                                   @NonNull TextView tvMineCopyToNum,
                                   @NonNull TextView tvMineHandle,
                                   @NonNull TextView tvMineHandleNum,
                                   @NonNull TextView tvMineLaunch,
                                   @NonNull TextView tvMineLaunchNum,
                                   @NonNull TextView tvMineToRead,
                                   @NonNull TextView tvMineToReadNum,
                                   @NonNull TextView tvMineTodo,
                                   @NonNull TextView tvMineTodoNum,
                                   @NonNull TextView tvRentName, @NonNull View vStatusBar,
                                   @NonNull View vTitle) {
    // Each field is final and set once here, so a binding keeps the view references it was built
    // with for its whole life.
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivSearch = ivSearch;
    this.llDataManage = llDataManage;
    this.llMineCopyTo = llMineCopyTo;
    this.llMineHandle = llMineHandle;
    this.llMineLaunch = llMineLaunch;
    this.llMineToRead = llMineToRead;
    this.llMineTodo = llMineTodo;
    this.rvList = rvList;
    this.tvDataManage = tvDataManage;
    this.tvDataManageNum = tvDataManageNum;
    this.tvMineCopyTo = tvMineCopyTo;
    this.tvMineCopyToNum = tvMineCopyToNum;
    this.tvMineHandle = tvMineHandle;
    this.tvMineHandleNum = tvMineHandleNum;
    this.tvMineLaunch = tvMineLaunch;
    this.tvMineLaunchNum = tvMineLaunchNum;
    this.tvMineToRead = tvMineToRead;
    this.tvMineToReadNum = tvMineToReadNum;
    this.tvMineTodo = tvMineTodo;
    this.tvMineTodoNum = tvMineTodoNum;
    this.tvRentName = tvRentName;
    this.vStatusBar = vStatusBar;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are not turned into layout params, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
    // Inflation itself never attaches; attachToParent is honored by the addView below, which needs
    // a non-null parent, so the value passed to bind is the inflated layout rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_workbench, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkbenchBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    int id;
    // The labeled block holds all lookups; any break jumps to the throw after it, carrying
    // whichever id was assigned last.
    missingId: {
      // Lookups follow the alphabetical order of the id names, iv_ before ll_ before rv_ before
      // tv_ before v_; this order decides which id is reported when several are missing.
      id = R.id.iv_add;
      // findChildViewById searches the views under rootView; assigning its result to ImageView
      // throws ClassCastException if the view with this id has another type.
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Six LinearLayouts follow; each ll_ id has a TextView of the same name and a matching _num
      // TextView further down, and all eighteen are required.
      id = R.id.ll_data_manage;
      LinearLayout llDataManage = ViewBindings.findChildViewById(rootView, id);
      if (llDataManage == null) {
        break missingId;
      }

      id = R.id.ll_mine_copy_to;
      LinearLayout llMineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (llMineCopyTo == null) {
        break missingId;
      }

      id = R.id.ll_mine_handle;
      LinearLayout llMineHandle = ViewBindings.findChildViewById(rootView, id);
      if (llMineHandle == null) {
        break missingId;
      }

      id = R.id.ll_mine_launch;
      LinearLayout llMineLaunch = ViewBindings.findChildViewById(rootView, id);
      if (llMineLaunch == null) {
        break missingId;
      }

      id = R.id.ll_mine_to_read;
      LinearLayout llMineToRead = ViewBindings.findChildViewById(rootView, id);
      if (llMineToRead == null) {
        break missingId;
      }

      id = R.id.ll_mine_todo;
      LinearLayout llMineTodo = ViewBindings.findChildViewById(rootView, id);
      if (llMineTodo == null) {
        break missingId;
      }

      // rv_list is checked only after all six LinearLayouts, so a missing ll_ id is reported ahead
      // of a missing rv_list.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // Each label and its _num counterpart are looked up back to back, so a missing counter is
      // reported only when its label was found.
      id = R.id.tv_data_manage;
      TextView tvDataManage = ViewBindings.findChildViewById(rootView, id);
      if (tvDataManage == null) {
        break missingId;
      }

      id = R.id.tv_data_manage_num;
      TextView tvDataManageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDataManageNum == null) {
        break missingId;
      }

      id = R.id.tv_mine_copy_to;
      TextView tvMineCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCopyTo == null) {
        break missingId;
      }

      id = R.id.tv_mine_copy_to_num;
      TextView tvMineCopyToNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineCopyToNum == null) {
        break missingId;
      }

      id = R.id.tv_mine_handle;
      TextView tvMineHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHandle == null) {
        break missingId;
      }

      id = R.id.tv_mine_handle_num;
      TextView tvMineHandleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineHandleNum == null) {
        break missingId;
      }

      id = R.id.tv_mine_launch;
      TextView tvMineLaunch = ViewBindings.findChildViewById(rootView, id);
      if (tvMineLaunch == null) {
        break missingId;
      }

      id = R.id.tv_mine_launch_num;
      TextView tvMineLaunchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineLaunchNum == null) {
        break missingId;
      }

      id = R.id.tv_mine_to_read;
      TextView tvMineToRead = ViewBindings.findChildViewById(rootView, id);
      if (tvMineToRead == null) {
        break missingId;
      }

      id = R.id.tv_mine_to_read_num;
      TextView tvMineToReadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineToReadNum == null) {
        break missingId;
      }

      id = R.id.tv_mine_todo;
      TextView tvMineTodo = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTodo == null) {
        break missingId;
      }

      id = R.id.tv_mine_todo_num;
      TextView tvMineTodoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineTodoNum == null) {
        break missingId;
      }

      // tv_rent_name has no ll_ or _num partner and is checked after all twelve paired TextViews.
      id = R.id.tv_rent_name;
      TextView tvRentName = ViewBindings.findChildViewById(rootView, id);
      if (tvRentName == null) {
        break missingId;
      }

      // The last two lookups are typed View, so unlike the ones above they cannot fail on a type
      // mismatch, only on a missing id.
      id = R.id.v_status_bar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.v_title;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null. Arguments must follow the
      // constructor's parameter order, and since long runs share one type, two swapped TextViews
      // would still compile.
      return new FragmentWorkbenchBinding((ConstraintLayout) rootView, ivAdd, ivSearch, llDataManage,
          llMineCopyTo, llMineHandle, llMineLaunch, llMineToRead, llMineTodo, rvList, tvDataManage,
          tvDataManageNum, tvMineCopyTo, tvMineCopyToNum, tvMineHandle, tvMineHandleNum,
          tvMineLaunch, tvMineLaunchNum, tvMineToRead, tvMineToReadNum, tvMineTodo, tvMineTodoNum,
          tvRentName, vStatusBar, vTitle);
    }
    // Example: if tv_mine_todo_num alone is absent, id still equals R.id.tv_mine_todo_num, and the
    // message ends with its full package:id/tv_mine_todo_num resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, the same type each binding here throws for a missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
