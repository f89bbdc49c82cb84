/*
 * Binds the activity_set layout to typed final fields; the view under rl_title is wrapped in its
 * own TitleBar01Binding instead of being kept as a plain View. Both inflate overloads inflate the
 * layout and end in bind. bind finds six ids in order, building the instance when all are present
 * and otherwise throwing NullPointerException that names the first missing one.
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

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than the View found under rl_title, so the title bar's own
   * fields are reached through it.
   */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvExitLogin;

  @NonNull
  public final View vAboutUs;

  @NonNull
  public final View vClearCache;

  @NonNull
  public final View vClearCacheLine;

  private ActivitySetBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar01Binding rlTitle,
      @NonNull TextView tvAboutUs, @NonNull TextView tvExitLogin, @NonNull View vAboutUs,
      @NonNull View vClearCache, @NonNull View vClearCacheLine) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.tvAboutUs = tvAboutUs;
    this.tvExitLogin = tvExitLogin;
    this.vAboutUs = vAboutUs;
    this.vClearCache = vClearCache;
    this.vClearCacheLine = vClearCacheLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout root that bind expects;
   * parent only supplies layout params. It must be non-null when attachToParent is true, or
   * addView throws.
   */
  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the step in progress, so a break reports the first view that was
    // missing.
    missingId: {
      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Wrapping happens right after the rl_title lookup, so anything TitleBar01Binding.bind
      // throws propagates from here before tv_about_us or any later id is checked.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_exit_login;
      TextView tvExitLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvExitLogin == null) {
        break missingId;
      }

      id = R.id.v_about_us;
      View vAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (vAboutUs == null) {
        break missingId;
      }

      id = R.id.v_clear_cache;
      View vClearCache = ViewBindings.findChildViewById(rootView, id);
      if (vClearCache == null) {
        break missingId;
      }

      id = R.id.v_clear_cache_line;
      View vClearCacheLine = ViewBindings.findChildViewById(rootView, id);
      if (vClearCacheLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ActivitySetBinding((ConstraintLayout) rootView, binding_rlTitle, tvAboutUs,
          tvExitLogin, vAboutUs, vClearCache, vClearCacheLine);
    }
    // The message carries the full resource name of the failed id, e.g. the name for rl_title when
    // that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
