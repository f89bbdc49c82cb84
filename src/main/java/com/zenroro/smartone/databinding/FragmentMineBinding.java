/*
 * Typed view references for the "mine" fragment layout. It holds the avatar, user name, version
 * and update-tip texts, the included title bar, and seven plain row views for security, basic
 * info, feedback, notification, snap auth, version update and help. inflate builds the view tree
 * and hands its root to bind, which resolves all twelve children by id and throws if any is
 * absent. The title bar is bound through TitleBar01Binding, so its own children are required as
 * well.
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

/**
 * Binding for fragment_mine.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /** The included title bar (id rl_title), bound as TitleBar01Binding. */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvUpdateTip;

  @NonNull
  public final TextView tvUserName;

  /**
   * This and the six v* fields after it are plain Views. Only View methods such as
   * setOnClickListener are available without a cast.
   */
  @NonNull
  public final View vAppSecurity;

  @NonNull
  public final View vBasicInfo;

  @NonNull
  public final View vFeedback;

  @NonNull
  public final View vNotification;

  @NonNull
  public final View vSnapAuth;

  @NonNull
  public final View vUpdateVersion;

  @NonNull
  public final View vUsingHelp;

  /**
   * Private, so a binding exists only once bind has found all twelve children.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TitleBar01Binding rlTitle, @NonNull TextView tvAppVersion,
      @NonNull TextView tvUpdateTip, @NonNull TextView tvUserName, @NonNull View vAppSecurity,
      @NonNull View vBasicInfo, @NonNull View vFeedback, @NonNull View vNotification,
      @NonNull View vSnapAuth, @NonNull View vUpdateVersion, @NonNull View vUsingHelp) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlTitle = rlTitle;
    this.tvAppVersion = tvAppVersion;
    this.tvUpdateTip = tvUpdateTip;
    this.tvUserName = tvUserName;
    this.vAppSecurity = vAppSecurity;
    this.vBasicInfo = vBasicInfo;
    this.vFeedback = vFeedback;
    this.vNotification = vNotification;
    this.vSnapAuth = vSnapAuth;
    this.vUpdateVersion = vUpdateVersion;
    this.vUsingHelp = vUsingHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout_ attributes are dropped. The three-argument form
    // with the container and attachToParent false keeps them and leaves attaching to the fragment
    // manager.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true also needs a non-null parent, because the root is added to it by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // The first view that is missing stops the lookups; id then names it in the message.
    missingId: {
      // Lookups follow alphabetical id order, so when several views are missing the first in that
      // order is reported. Example: with tv_user_name and v_feedback both absent, tv_user_name is
      // named.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // A missing iv_back, iv_right or tv_title_name inside the included bar throws from this
      // nested bind.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_tip;
      TextView tvUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_app_security;
      View vAppSecurity = ViewBindings.findChildViewById(rootView, id);
      if (vAppSecurity == null) {
        break missingId;
      }

      id = R.id.v_basic_info;
      View vBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (vBasicInfo == null) {
        break missingId;
      }

      id = R.id.v_feedback;
      View vFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vFeedback == null) {
        break missingId;
      }

      id = R.id.v_notification;
      View vNotification = ViewBindings.findChildViewById(rootView, id);
      if (vNotification == null) {
        break missingId;
      }

      id = R.id.v_snap_auth;
      View vSnapAuth = ViewBindings.findChildViewById(rootView, id);
      if (vSnapAuth == null) {
        break missingId;
      }

      id = R.id.v_update_version;
      View vUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (vUpdateVersion == null) {
        break missingId;
      }

      id = R.id.v_using_help;
      View vUsingHelp = ViewBindings.findChildViewById(rootView, id);
      if (vUsingHelp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; otherwise ClassCastException
      // replaces the missing-view message.
      return new FragmentMineBinding((ConstraintLayout) rootView, ivAvatar, binding_rlTitle,
          tvAppVersion, tvUpdateTip, tvUserName, vAppSecurity, vBasicInfo, vFeedback, vNotification,
          vSnapAuth, vUpdateVersion, vUsingHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
