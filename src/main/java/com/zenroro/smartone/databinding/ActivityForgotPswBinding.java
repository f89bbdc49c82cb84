/*
 * Inflates or wraps the activity_forgot_psw layout and keeps its eleven required children in final
 * fields: four text-entry fields, an image view, two text views, three plain views and the nested
 * title bar binding. Both inflate overloads produce the tree and pass it to bind. bind walks the
 * eleven ids in a fixed order and calls the private constructor only once all are found; otherwise
 * it throws with the name of the first id that failed. getRoot returns the ConstraintLayout that
 * bind received.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityForgotPswBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etNewPsw;

  @NonNull
  public final EditText etNewPswAgain;

  @NonNull
  public final EditText etVrCode;

  @NonNull
  public final ImageView ivMobileClose;

  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGetVerCode;

  @NonNull
  public final View vMobile;

  @NonNull
  public final View vNewPsw;

  @NonNull
  public final View vVerCode;

  /**
   * Only bind calls this constructor, and it does so after every lookup has returned non-null, so
   * each argument is present when it runs.
   */
  private ActivityForgotPswBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etMobile,
      @NonNull EditText etNewPsw, @NonNull EditText etNewPswAgain, @NonNull EditText etVrCode,
      @NonNull ImageView ivMobileClose, @NonNull TitleBar01Binding rlTitle,
      @NonNull TextView tvConfirm, @NonNull TextView tvGetVerCode, @NonNull View vMobile,
      @NonNull View vNewPsw, @NonNull View vVerCode) {
    this.rootView = rootView;
    this.etMobile = etMobile;
    this.etNewPsw = etNewPsw;
    this.etNewPswAgain = etNewPswAgain;
    this.etVrCode = etVrCode;
    this.ivMobileClose = ivMobileClose;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
    this.tvGetVerCode = tvGetVerCode;
    this.vMobile = vMobile;
    this.vNewPsw = vNewPsw;
    this.vVerCode = vVerCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true; the parent only supplies
    // layout params, and the flag-driven addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forgot_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPswBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks from this labeled block to the throw below with id left at the
    // failing view, so the first absent id in this order is the one reported.
    missingId: {
      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_new_psw;
      EditText etNewPsw = ViewBindings.findChildViewById(rootView, id);
      if (etNewPsw == null) {
        break missingId;
      }

      id = R.id.et_new_psw_again;
      EditText etNewPswAgain = ViewBindings.findChildViewById(rootView, id);
      if (etNewPswAgain == null) {
        break missingId;
      }

      id = R.id.et_vr_code;
      EditText etVrCode = ViewBindings.findChildViewById(rootView, id);
      if (etVrCode == null) {
        break missingId;
      }

      id = R.id.iv_mobile_close;
      ImageView ivMobileClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileClose == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // rl_title is the sixth lookup; if it is missing, the five views already found are
      // discarded, TitleBar01Binding.bind is not called, and the message names rl_title.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_ver_code;
      TextView tvGetVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerCode == null) {
        break missingId;
      }

      id = R.id.v_mobile;
      View vMobile = ViewBindings.findChildViewById(rootView, id);
      if (vMobile == null) {
        break missingId;
      }

      id = R.id.v_new_psw;
      View vNewPsw = ViewBindings.findChildViewById(rootView, id);
      if (vNewPsw == null) {
        break missingId;
      }

      id = R.id.v_ver_code;
      View vVerCode = ViewBindings.findChildViewById(rootView, id);
      if (vVerCode == null) {
        break missingId;
      }

      // Reached only when all eleven lookups are non-null; the cast requires the given root to be
      // a ConstraintLayout.
      return new ActivityForgotPswBinding((ConstraintLayout) rootView, etMobile, etNewPsw,
          etNewPswAgain, etVrCode, ivMobileClose, binding_rlTitle, tvConfirm, tvGetVerCode, vMobile,
          vNewPsw, vVerCode);
    }
    // Turns the failing integer id into its resource name for the exception text; this runs only
    // when a lookup above came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
