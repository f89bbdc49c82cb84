/*
 * Inflates or wraps the activity_group_chat layout and keeps a frame layout and the nested title
 * bar binding in final fields. bind checks containerFrameLayout before rl_title and throws, naming
 * whichever is missing first. A binding therefore exists only when both views are found.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityGroupChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerFrameLayout;

  @NonNull
  public final TitleBar01Binding rlTitle;

  private ActivityGroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerFrameLayout, @NonNull TitleBar01Binding rlTitle) {
    this.rootView = rootView;
    this.containerFrameLayout = containerFrameLayout;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done separately below and needs parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerFrameLayout;
      FrameLayout containerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerFrameLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Reached only once rl_title is found, so the nested bind receives a non-null view; if
      // containerFrameLayout was missing, the block was already left and this lookup never ran.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      return new ActivityGroupChatBinding((ConstraintLayout) rootView, containerFrameLayout,
          binding_rlTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
