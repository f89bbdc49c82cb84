/*
 * Binds the activity_pc_login layout: its ConstraintLayout root, two Buttons, a TextView, two
 * ImageViews and a plain View. inflate builds the tree and delegates to bind, which looks up the
 * six children in a fixed order. bind stops at the first child that is absent and reports that
 * id's resource name in a NullPointerException. Every reference is final and set once in the
 * private constructor, so an instance only comes from bind.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityPcLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView ivClose;

  /**
   * vTop is typed as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View vTop;

  private ActivityPcLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull TextView descTextView,
      @NonNull ImageView imageView3, @NonNull ImageView ivClose, @NonNull View vTop) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.descTextView = descTextView;
    this.imageView3 = imageView3;
    this.ivClose = ivClose;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and attaching is done separately, so a null parent with
    // attachToParent true throws in addView rather than in inflate.
    View root = inflater.inflate(R.layout.activity_pc_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcLoginBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    // The lookups run in the order below; if cancelButton and iv_close are both absent, only the
    // cancelButton name appears in the message, because the first break ends the block.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new ActivityPcLoginBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
          descTextView, imageView3, ivClose, vTop);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
