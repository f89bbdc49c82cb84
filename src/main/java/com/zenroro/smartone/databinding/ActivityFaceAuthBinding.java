/*
 * Inflates or wraps the activity_face_auth layout and keeps an image view, a text view and the
 * nested title bar binding in final fields. bind checks the children in the order iv_face,
 * rl_title, tv_start_detect and stops at the first one that is absent. As a result, only a
 * complete set of views ever reaches the constructor.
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

public final class ActivityFaceAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvStartDetect;

  private ActivityFaceAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFace,
      @NonNull TitleBar01Binding rlTitle, @NonNull TextView tvStartDetect) {
    this.rootView = rootView;
    this.ivFace = ivFace;
    this.rlTitle = rlTitle;
    this.tvStartDetect = tvStartDetect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceAuthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_face;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Runs only after the null check above, so TitleBar01Binding.bind always receives a found
      // view; the tv_start_detect lookup happens only after it returns.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_start_detect;
      TextView tvStartDetect = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDetect == null) {
        break missingId;
      }

      return new ActivityFaceAuthBinding((ConstraintLayout) rootView, ivFace, binding_rlTitle,
          tvStartDetect);
    }
    // Reached only through a break, when id holds the last id tried; for example, with the image
    // view present but rl_title absent, the message names rl_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
