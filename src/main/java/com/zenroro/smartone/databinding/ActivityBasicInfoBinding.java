/*
 * Typed view references for the basic-info layout. It holds an avatar image and a separate avatar
 * view, the included title bar, text fields for name, sex, mobile, unit, department, job title and
 * job number, and a save text view. bind resolves all eleven children by id, in a fixed order, and
 * the private constructor stores them. inflate is only a convenience that builds the tree and
 * delegates to bind. If any required view is missing, the result is an exception rather than a
 * null field.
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
 * Binding for activity_basic_info.
 */
public final class ActivityBasicInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The image itself. vAvatar below is a separate plain View with its own id.
   */
  @NonNull
  public final ImageView ivAvatar;

  /** The included title bar (id rl_title), bound as TitleBar01Binding. */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvJobNum;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as TextView, so it exposes text methods as well as click handling.
   */
  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvUnit;

  /**
   * Only View methods are available through this reference without a cast.
   */
  @NonNull
  public final View vAvatar;

  /**
   * Private, so the twelve references are set only by bind after every lookup has succeeded.
   */
  private ActivityBasicInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TitleBar01Binding rlTitle, @NonNull TextView tvDepartment,
      @NonNull TextView tvJobNum, @NonNull TextView tvJobTitle, @NonNull TextView tvMobile,
      @NonNull TextView tvName, @NonNull TextView tvSave, @NonNull TextView tvSex,
      @NonNull TextView tvUnit, @NonNull View vAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlTitle = rlTitle;
    this.tvDepartment = tvDepartment;
    this.tvJobNum = tvJobNum;
    this.tvJobTitle = tvJobTitle;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvSave = tvSave;
    this.tvSex = tvSex;
    this.tvUnit = tvUnit;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the XML root's layout_ attributes are not applied. Passing the real
    // parent keeps them, even when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicInfoBinding bind(@NonNull View rootView) {
    int id;
    // The first view that is missing stops the lookups; id then names it in the message.
    missingId: {
      // Lookups follow alphabetical id order, from iv_avatar through v_avatar. Example: if
      // tv_job_num and tv_sex are both missing, tv_job_num is reached first and named in the
      // exception.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Binding the title bar here means its three children must exist too, otherwise
      // TitleBar01Binding.bind throws first.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_department;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tv_job_num;
      TextView tvJobNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNum == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_avatar;
      View vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is a different type fails
      // with ClassCastException instead of the missing-view message.
      return new ActivityBasicInfoBinding((ConstraintLayout) rootView, ivAvatar, binding_rlTitle,
          tvDepartment, tvJobNum, tvJobTitle, tvMobile, tvName, tvSave, tvSex, tvUnit, vAvatar);
    }
    // id still holds the value of the failed lookup, which turns into a name such as the package's
    // id/tv_unit entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
