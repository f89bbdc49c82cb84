/*
 * Inflates or wraps the activity_edit_pws layout and keeps its required child views in final typed
 * fields. Both inflate overloads build the view tree and pass it to bind, which can also be called
 * directly on an existing tree. bind looks up each child by id in a fixed order and reaches the
 * private constructor only if every lookup succeeds. The title bar comes back as its own nested
 * binding, and getRoot returns the ConstraintLayout that bind was given.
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

public final class ActivityEditPwsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNewPsw;

  @NonNull
  public final EditText etNewPswAgain;

  @NonNull
  public final EditText etOldPsw;

  /**
   * Built in bind by passing the view found under R.id.rl_title to TitleBar01Binding.bind, so this
   * field holds that nested binding rather than the raw view.
   */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View vNewPsw;

  @NonNull
  public final View vOldPsw;

  private ActivityEditPwsBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etNewPsw,
      @NonNull EditText etNewPswAgain, @NonNull EditText etOldPsw,
      @NonNull TitleBar01Binding rlTitle, @NonNull TextView tvConfirm, @NonNull View vNewPsw,
      @NonNull View vOldPsw) {
    this.rootView = rootView;
    this.etNewPsw = etNewPsw;
    this.etNewPswAgain = etNewPswAgain;
    this.etOldPsw = etOldPsw;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
    this.vNewPsw = vNewPsw;
    this.vOldPsw = vOldPsw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPwsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater has no parent from which to build
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPwsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use it for layout params without adding the
    // view; attachToParent adds it in a separate step, which needs parent to be non-null whenever
    // the flag is true.
    View root = inflater.inflate(R.layout.activity_edit_pws, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPwsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view,
    // so the error below names the first absent view in lookup order; for example, if
    // et_new_psw_again is missing the message ends with id/et_new_psw_again and the later ids are
    // never tried.
    missingId: {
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

      id = R.id.et_old_psw;
      EditText etOldPsw = ViewBindings.findChildViewById(rootView, id);
      if (etOldPsw == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.v_new_psw;
      View vNewPsw = ViewBindings.findChildViewById(rootView, id);
      if (vNewPsw == null) {
        break missingId;
      }

      id = R.id.v_old_psw;
      View vOldPsw = ViewBindings.findChildViewById(rootView, id);
      if (vOldPsw == null) {
        break missingId;
      }

      return new ActivityEditPwsBinding((ConstraintLayout) rootView, etNewPsw, etNewPswAgain,
          etOldPsw, binding_rlTitle, tvConfirm, vNewPsw, vOldPsw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
