/*
 * Typed view references for the about-us layout. inflate builds the view tree and hands its root
 * to bind, which looks up each required child by id and creates the binding, or throws if any
 * child is absent. The included title bar is bound through TitleBar01Binding.bind, so a title bar
 * that lacks one of its own children also makes this bind fail.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Binding for activity_about_us.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The included title bar (id rl_title), bound as TitleBar01Binding. */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so instances come only from bind, and only after every view has been found.
   */
  private ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar01Binding rlTitle, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null and the root is added to it by hand.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The first view that is missing stops the lookups; id then names it in the message.
    missingId: {
      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Receives the include's root view, so the search for iv_back, iv_right and tv_title_name
      // happens inside the title bar, and a failure there throws from this call.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ActivityAboutUsBinding((ConstraintLayout) rootView, binding_rlTitle,
          tvVersionName);
    }
    // Example: if tv_version_name is absent, id still holds R.id.tv_version_name, so the exception
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
