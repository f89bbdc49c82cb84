/*
 * Binds the activity_set_gesture layout, whose root is a LinearLayout, to typed final fields: a
 * CustomLockView under id cl, nine ImageViews under ids iva through ivi, and a TextView under
 * tvWarn. Both inflate overloads inflate the layout and end in bind. bind looks up the eleven ids
 * in that order and builds the instance only when all are found. Otherwise it throws naming the
 * first missing id.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;
import com.zenroro.smartone.view.CustomLockView;

public final class ActivitySetGestureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomLockView cl;

  /**
   * The nine ImageView fields iva through ivi map one to one onto ids of the same names and are
   * checked alphabetically in bind.
   */
  @NonNull
  public final ImageView iva;

  @NonNull
  public final ImageView ivb;

  @NonNull
  public final ImageView ivc;

  @NonNull
  public final ImageView ivd;

  @NonNull
  public final ImageView ive;

  @NonNull
  public final ImageView ivf;

  @NonNull
  public final ImageView ivg;

  @NonNull
  public final ImageView ivh;

  @NonNull
  public final ImageView ivi;

  @NonNull
  public final TextView tvWarn;

  /**
   * Private, so the only instances are those bind creates after every lookup returned a non-null
   * view.
   */
  private ActivitySetGestureBinding(@NonNull LinearLayout rootView, @NonNull CustomLockView cl,
      @NonNull ImageView iva, @NonNull ImageView ivb, @NonNull ImageView ivc,
      @NonNull ImageView ivd, @NonNull ImageView ive, @NonNull ImageView ivf,
      @NonNull ImageView ivg, @NonNull ImageView ivh, @NonNull ImageView ivi,
      @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.cl = cl;
    this.iva = iva;
    this.ivb = ivb;
    this.ivc = ivc;
    this.ivd = ivd;
    this.ive = ive;
    this.ivf = ivf;
    this.ivg = ivg;
    this.ivh = ivh;
    this.ivi = ivi;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetGestureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent without attaching, so the root has no container layout
    // params yet.
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflater call so root is the layout's own root, which bind
   * needs; the manual addView then attaches it when asked. A null parent with attachToParent true
   * throws NullPointerException.
   */
  @NonNull
  public static ActivitySetGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetGestureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup records its id before searching, so after a break the id is that of the failed
    // view. If cl, iva and ivb are found but ivc is not, the message names ivc and ivd through
    // tvWarn are skipped.
    missingId: {
      id = R.id.cl;
      // Returns null when no descendant of rootView has this id; a view of a different type under
      // it fails here with ClassCastException rather than breaking out.
      CustomLockView cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.iva;
      ImageView iva = ViewBindings.findChildViewById(rootView, id);
      if (iva == null) {
        break missingId;
      }

      id = R.id.ivb;
      ImageView ivb = ViewBindings.findChildViewById(rootView, id);
      if (ivb == null) {
        break missingId;
      }

      id = R.id.ivc;
      ImageView ivc = ViewBindings.findChildViewById(rootView, id);
      if (ivc == null) {
        break missingId;
      }

      id = R.id.ivd;
      ImageView ivd = ViewBindings.findChildViewById(rootView, id);
      if (ivd == null) {
        break missingId;
      }

      id = R.id.ive;
      ImageView ive = ViewBindings.findChildViewById(rootView, id);
      if (ive == null) {
        break missingId;
      }

      id = R.id.ivf;
      ImageView ivf = ViewBindings.findChildViewById(rootView, id);
      if (ivf == null) {
        break missingId;
      }

      id = R.id.ivg;
      ImageView ivg = ViewBindings.findChildViewById(rootView, id);
      if (ivg == null) {
        break missingId;
      }

      id = R.id.ivh;
      ImageView ivh = ViewBindings.findChildViewById(rootView, id);
      if (ivh == null) {
        break missingId;
      }

      id = R.id.ivi;
      ImageView ivi = ViewBindings.findChildViewById(rootView, id);
      if (ivi == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivitySetGestureBinding((LinearLayout) rootView, cl, iva, ivb, ivc, ivd, ive,
          ivf, ivg, ivh, ivi, tvWarn);
    }
    // Builds the message from the resource name of the id stored by the failed step;
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
