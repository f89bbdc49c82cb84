/*
 * Typed view references for the shared title bar: back and right icons and a title text under a
 * RelativeLayout root. The other bindings call bind with the view they found under id rl_title.
 * inflate creates a standalone copy. Either path looks up the three children by id and throws when
 * one is absent.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Binding for title_bar_01, the shared title bar that screens include with id rl_title.
 */
public final class TitleBar01Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvTitleName;

  /**
   * Private, so instances come only from bind with all three views found.
   */
  private TitleBar01Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout itself. When the bar comes from an include, this is the view
    // found under rl_title in the outer layout.
    return rootView;
  }

  @NonNull
  public static TitleBar01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBar01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params unless attachToParent asks
    // for the root to be added.
    View root = inflater.inflate(R.layout.title_bar_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBar01Binding bind(@NonNull View rootView) {
    int id;
    // The first view that is missing stops the lookups; id then names it in the message.
    missingId: {
      // Lookups stay inside the view passed in, so the same ids in the surrounding screen are not
      // picked up.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. The view an including binding passes is that same
      // root, so it must be a RelativeLayout as well.
      return new TitleBar01Binding((RelativeLayout) rootView, ivBack, ivRight, tvTitleName);
    }
    // id holds the last id tried. Example: with iv_right absent, the message names iv_right, not
    // tv_title_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
