/*
 * Inflates or wraps the activity_fingerprint_recognition layout and keeps an image view, four text
 * views and a plain view in final fields, with no nested bindings. bind tries the six ids in a
 * fixed order and builds the binding when each is found. Otherwise it throws, naming the first one
 * missing. Both inflate overloads end in bind.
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

public final class ActivityFingerprintRecognitionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvOtherWayLogin;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so callers get only View methods through this field without a cast.
   */
  @NonNull
  public final View vTitleLine;

  private ActivityFingerprintRecognitionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFace, @NonNull TextView tvMobile, @NonNull TextView tvOtherWayLogin,
      @NonNull TextView tvStart, @NonNull TextView tvTitle, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.ivFace = ivFace;
    this.tvMobile = tvMobile;
    this.tvOtherWayLogin = tvOtherWayLogin;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and the parent supplied gives the root layout params from
    // that parent, while the add itself is left to the flag below.
    View root = inflater.inflate(R.layout.activity_fingerprint_recognition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintRecognitionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, on a break, it still names the missing view;
    // for example, if only tv_title is absent, the four earlier lookups pass, the break happens
    // with id equal to R.id.tv_title, and v_title_line is never checked.
    missingId: {
      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_other_way_login;
      TextView tvOtherWayLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWayLogin == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_line;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      return new ActivityFingerprintRecognitionBinding((ConstraintLayout) rootView, ivFace,
          tvMobile, tvOtherWayLogin, tvStart, tvTitle, vTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
