/*
 * Inflates or wraps the activity_guide layout and keeps an image view and a view pager in final
 * fields. bind looks both up by id for every inflate path.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.smartone.R;

public final class ActivityGuideBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout, so bind casts to that type and getRoot returns it; passing a
   * root of a different type fails at the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEntryApp;

  @NonNull
  public final ViewPager vpGuide;

  private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEntryApp,
      @NonNull ViewPager vpGuide) {
    this.rootView = rootView;
    this.ivEntryApp = ivEntryApp;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_entry_app;
      ImageView ivEntryApp = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryApp == null) {
        break missingId;
      }

      id = R.id.vp_guide;
      // Checked after iv_entry_app, so when both views are missing the message names iv_entry_app;
      // this class does not set an adapter on the pager.
      ViewPager vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      return new ActivityGuideBinding((RelativeLayout) rootView, ivEntryApp, vpGuide);
    }
    // Runs only after a break, with id set to the first missing view, and turns that id into its
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
