/*
 * Binds activity_people_info, whose root is a LinearLayout, to 22 typed child references: eleven
 * TextViews, four ImageViews, two LinearLayouts, two RelativeLayouts, two RecyclerViews and one
 * NestedScrollView. Each inflate overload builds the tree and hands it to bind. bind looks up
 * every id in turn and calls the private constructor only after all 22 are found. The first absent
 * id ends the lookup and becomes a NullPointerException carrying that id's resource name. The
 * fields are final and never reassigned, so the binding stays tied to the tree it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityPeopleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final LinearLayout llDept;

  @NonNull
  public final LinearLayout llPost;

  /**
   * Like every other field, nsView is looked up from the root rather than from its own parent, so
   * views nested inside it are still resolved directly by bind.
   */
  @NonNull
  public final NestedScrollView nsView;

  @NonNull
  public final TextView orguserCommpanyLeftTv;

  @NonNull
  public final TextView orguserCommpanyTv;

  @NonNull
  public final TextView orguserDeptLeftTv;

  /**
   * Both RecyclerViews are only located here; no adapter or layout manager is set in this class,
   * so callers must supply them before any items can appear.
   */
  @NonNull
  public final RecyclerView orguserDeptRv;

  @NonNull
  public final TextView orguserDutiesLeftTv;

  @NonNull
  public final RecyclerView orguserDutiesRv;

  @NonNull
  public final ImageView orguserHeadImgIv;

  @NonNull
  public final TextView orguserNameTv;

  @NonNull
  public final RelativeLayout orguserOrguserRl;

  @NonNull
  public final TextView orguserPhoneLeftTv;

  @NonNull
  public final RelativeLayout orguserPhoneRl;

  @NonNull
  public final TextView orguserPhoneTv;

  @NonNull
  public final ImageView orguserRigjtIv;

  @NonNull
  public final TextView orguserSendMessageTv;

  @NonNull
  public final ImageView orguserSexIv;

  @NonNull
  public final TextView tvJobNum;

  @NonNull
  public final TextView tvJobNumTip;

  @NonNull
  public final TextView tvTitleName;

  /**
   * The constructor is private, so the only route to an instance is bind, which calls it only
   * after every lookup has returned non-null.
   */
  private ActivityPeopleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitleBack, @NonNull LinearLayout llDept, @NonNull LinearLayout llPost,
      @NonNull NestedScrollView nsView, @NonNull TextView orguserCommpanyLeftTv,
      @NonNull TextView orguserCommpanyTv, @NonNull TextView orguserDeptLeftTv,
      @NonNull RecyclerView orguserDeptRv, @NonNull TextView orguserDutiesLeftTv,
      @NonNull RecyclerView orguserDutiesRv, @NonNull ImageView orguserHeadImgIv,
      @NonNull TextView orguserNameTv, @NonNull RelativeLayout orguserOrguserRl,
      @NonNull TextView orguserPhoneLeftTv, @NonNull RelativeLayout orguserPhoneRl,
      @NonNull TextView orguserPhoneTv, @NonNull ImageView orguserRigjtIv,
      @NonNull TextView orguserSendMessageTv, @NonNull ImageView orguserSexIv,
      @NonNull TextView tvJobNum, @NonNull TextView tvJobNumTip, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.ivTitleBack = ivTitleBack;
    this.llDept = llDept;
    this.llPost = llPost;
    this.nsView = nsView;
    this.orguserCommpanyLeftTv = orguserCommpanyLeftTv;
    this.orguserCommpanyTv = orguserCommpanyTv;
    this.orguserDeptLeftTv = orguserDeptLeftTv;
    this.orguserDeptRv = orguserDeptRv;
    this.orguserDutiesLeftTv = orguserDutiesLeftTv;
    this.orguserDutiesRv = orguserDutiesRv;
    this.orguserHeadImgIv = orguserHeadImgIv;
    this.orguserNameTv = orguserNameTv;
    this.orguserOrguserRl = orguserOrguserRl;
    this.orguserPhoneLeftTv = orguserPhoneLeftTv;
    this.orguserPhoneRl = orguserPhoneRl;
    this.orguserPhoneTv = orguserPhoneTv;
    this.orguserRigjtIv = orguserRigjtIv;
    this.orguserSendMessageTv = orguserSendMessageTv;
    this.orguserSexIv = orguserSexIv;
    this.tvJobNum = tvJobNum;
    this.tvJobNumTip = tvJobNumTip;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPeopleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPeopleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent only supplies layout params; addView then
    // attaches it, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_people_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPeopleInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    // With 22 lookups, a layout missing several ids still reports only one. For example, if
    // ll_post and tv_job_num are both absent, the exception names ll_post, because its lookup runs
    // third and breaks out of the block before tv_job_num is tried.
    missingId: {
      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_dept;
      LinearLayout llDept = ViewBindings.findChildViewById(rootView, id);
      if (llDept == null) {
        break missingId;
      }

      id = R.id.ll_post;
      LinearLayout llPost = ViewBindings.findChildViewById(rootView, id);
      if (llPost == null) {
        break missingId;
      }

      id = R.id.ns_view;
      NestedScrollView nsView = ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.orguser_commpany_left_tv;
      TextView orguserCommpanyLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserCommpanyLeftTv == null) {
        break missingId;
      }

      id = R.id.orguser_commpany_tv;
      TextView orguserCommpanyTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserCommpanyTv == null) {
        break missingId;
      }

      id = R.id.orguser_dept_left_tv;
      TextView orguserDeptLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserDeptLeftTv == null) {
        break missingId;
      }

      id = R.id.orguser_dept_rv;
      RecyclerView orguserDeptRv = ViewBindings.findChildViewById(rootView, id);
      if (orguserDeptRv == null) {
        break missingId;
      }

      id = R.id.orguser_duties_left_tv;
      TextView orguserDutiesLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserDutiesLeftTv == null) {
        break missingId;
      }

      id = R.id.orguser_duties_rv;
      RecyclerView orguserDutiesRv = ViewBindings.findChildViewById(rootView, id);
      if (orguserDutiesRv == null) {
        break missingId;
      }

      id = R.id.orguser_head_img_iv;
      ImageView orguserHeadImgIv = ViewBindings.findChildViewById(rootView, id);
      if (orguserHeadImgIv == null) {
        break missingId;
      }

      id = R.id.orguser_name_tv;
      TextView orguserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserNameTv == null) {
        break missingId;
      }

      id = R.id.orguser_orguser_rl;
      RelativeLayout orguserOrguserRl = ViewBindings.findChildViewById(rootView, id);
      if (orguserOrguserRl == null) {
        break missingId;
      }

      id = R.id.orguser_phone_left_tv;
      TextView orguserPhoneLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserPhoneLeftTv == null) {
        break missingId;
      }

      id = R.id.orguser_phone_rl;
      RelativeLayout orguserPhoneRl = ViewBindings.findChildViewById(rootView, id);
      if (orguserPhoneRl == null) {
        break missingId;
      }

      id = R.id.orguser_phone_tv;
      TextView orguserPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserPhoneTv == null) {
        break missingId;
      }

      id = R.id.orguser_rigjt_iv;
      ImageView orguserRigjtIv = ViewBindings.findChildViewById(rootView, id);
      if (orguserRigjtIv == null) {
        break missingId;
      }

      id = R.id.orguser_send_message_tv;
      TextView orguserSendMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (orguserSendMessageTv == null) {
        break missingId;
      }

      id = R.id.orguser_sex_iv;
      ImageView orguserSexIv = ViewBindings.findChildViewById(rootView, id);
      if (orguserSexIv == null) {
        break missingId;
      }

      id = R.id.tv_job_num;
      TextView tvJobNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNum == null) {
        break missingId;
      }

      id = R.id.tv_job_num_tip;
      TextView tvJobNumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNumTip == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order; eleven of them are
      // TextViews, so swapping two of those still compiles but binds each field to the wrong view.
      return new ActivityPeopleInfoBinding((LinearLayout) rootView, ivTitleBack, llDept, llPost,
          nsView, orguserCommpanyLeftTv, orguserCommpanyTv, orguserDeptLeftTv, orguserDeptRv,
          orguserDutiesLeftTv, orguserDutiesRv, orguserHeadImgIv, orguserNameTv, orguserOrguserRl,
          orguserPhoneLeftTv, orguserPhoneRl, orguserPhoneTv, orguserRigjtIv, orguserSendMessageTv,
          orguserSexIv, tvJobNum, tvJobNumTip, tvTitleName);
    }
    // id always holds an R.id constant by this point, because it is set before each lookup, so
    // getResourceName can resolve it to the name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
