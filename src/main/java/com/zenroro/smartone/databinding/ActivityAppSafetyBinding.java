/*
 * Typed view references for the app-safety layout. It has three toggles for face, fingerprint and
 * gesture, a nested content container, gesture-editing views and two plain row views. inflate
 * creates the view tree and bind resolves all nine required children by id, binding the included
 * title bar through TitleBar01Binding. If any child is absent, bind throws instead of returning a
 * partial binding.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Binding for activity_app_safety. cl_content starts invisible until the security settings are loaded.
 */
public final class ActivityAppSafetyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivEditGesture;

  /** The included title bar (id rl_title), bound as TitleBar01Binding. */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final ToggleButton tbFace;

  @NonNull
  public final ToggleButton tbFingerprint;

  @NonNull
  public final ToggleButton tbGesture;

  @NonNull
  public final TextView tvEditGesture;

  /**
   * Held as a plain View, like vEditPsw, so only View methods such as setOnClickListener or
   * setVisibility are available without a cast.
   */
  @NonNull
  public final View vEditGesture;

  @NonNull
  public final View vEditPsw;

  /**
   * Private, so every instance comes from bind with all ten references set.
   */
  private ActivityAppSafetyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivEditGesture,
      @NonNull TitleBar01Binding rlTitle, @NonNull ToggleButton tbFace,
      @NonNull ToggleButton tbFingerprint, @NonNull ToggleButton tbGesture,
      @NonNull TextView tvEditGesture, @NonNull View vEditGesture, @NonNull View vEditPsw) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivEditGesture = ivEditGesture;
    this.rlTitle = rlTitle;
    this.tbFace = tbFace;
    this.tbFingerprint = tbFingerprint;
    this.tbGesture = tbGesture;
    this.tvEditGesture = tvEditGesture;
    this.vEditGesture = vEditGesture;
    this.vEditPsw = vEditPsw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSafetyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSafetyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params here. Attaching happens separately and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_safety, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSafetyBinding bind(@NonNull View rootView) {
    int id;
    // The first view that is missing stops the lookups; id then names it in the message.
    missingId: {
      // Lookups run in alphabetical order of id. If several views are missing, the message names
      // the first in that order; for example, cl_content is reported before tb_face.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_edit_gesture;
      ImageView ivEditGesture = ViewBindings.findChildViewById(rootView, id);
      if (ivEditGesture == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Any child missing inside the title bar throws from this nested bind, before tb_face is
      // looked up.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tb_face;
      ToggleButton tbFace = ViewBindings.findChildViewById(rootView, id);
      if (tbFace == null) {
        break missingId;
      }

      id = R.id.tb_fingerprint;
      ToggleButton tbFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (tbFingerprint == null) {
        break missingId;
      }

      id = R.id.tb_gesture;
      ToggleButton tbGesture = ViewBindings.findChildViewById(rootView, id);
      if (tbGesture == null) {
        break missingId;
      }

      id = R.id.tv_edit_gesture;
      TextView tvEditGesture = ViewBindings.findChildViewById(rootView, id);
      if (tvEditGesture == null) {
        break missingId;
      }

      id = R.id.v_edit_gesture;
      View vEditGesture = ViewBindings.findChildViewById(rootView, id);
      if (vEditGesture == null) {
        break missingId;
      }

      id = R.id.v_edit_psw;
      View vEditPsw = ViewBindings.findChildViewById(rootView, id);
      if (vEditPsw == null) {
        break missingId;
      }

      // Casting rootView assumes the inflated root is a ConstraintLayout. Passing a child view
      // instead of the layout root fails here or in the lookups above.
      return new ActivityAppSafetyBinding((ConstraintLayout) rootView, clContent, ivEditGesture,
          binding_rlTitle, tbFace, tbFingerprint, tbGesture, tvEditGesture, vEditGesture, vEditPsw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
