/*
 * Binds activity_reset_gesture_check_vr_code: a ConstraintLayout root with an EditText, three
 * TextViews, a plain View, and an included title bar held as a TitleBar01Binding. bind looks up
 * each id in turn and hands the rl_title subtree to TitleBar01Binding.bind. If any id is absent,
 * bind throws a NullPointerException naming the first one missing. inflate builds the tree and
 * then calls bind.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityResetGestureCheckVrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etVrCode;

  /**
   * rlTitle holds the binding object built from the rl_title view, not the view itself.
   */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvGetVerCode;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final View vMobile;

  private ActivityResetGestureCheckVrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etVrCode, @NonNull TitleBar01Binding rlTitle,
      @NonNull TextView tvGetVerCode, @NonNull TextView tvMobile, @NonNull TextView tvNext,
      @NonNull View vMobile) {
    this.rootView = rootView;
    this.etVrCode = etVrCode;
    this.rlTitle = rlTitle;
    this.tvGetVerCode = tvGetVerCode;
    this.tvMobile = tvMobile;
    this.tvNext = tvNext;
    this.vMobile = vMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetGestureCheckVrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetGestureCheckVrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added with addView when attachToParent is true; in
    // that case a null parent throws.
    View root = inflater.inflate(R.layout.activity_reset_gesture_check_vr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetGestureCheckVrCodeBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.et_vr_code;
      EditText etVrCode = ViewBindings.findChildViewById(rootView, id);
      if (etVrCode == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // rl_title is fetched as a plain View because its concrete type comes from the included
      // layout; here only its presence is checked before it is handed on.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // The nested bind runs before tv_get_ver_code and the later ids are checked, and nothing
      // here catches what it raises, so any failure inside it escapes first.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_get_ver_code;
      TextView tvGetVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerCode == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.v_mobile;
      View vMobile = ViewBindings.findChildViewById(rootView, id);
      if (vMobile == null) {
        break missingId;
      }

      // binding_rlTitle is passed, not the raw rlTitle view, to match the field's
      // TitleBar01Binding type; the root cast still requires a ConstraintLayout.
      return new ActivityResetGestureCheckVrCodeBinding((ConstraintLayout) rootView, etVrCode,
          binding_rlTitle, tvGetVerCode, tvMobile, tvNext, vMobile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
