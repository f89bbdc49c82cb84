/*
 * Binds the item_work_header_06 layout: a ConstraintLayout root with tv_more typed as ImageView,
 * tv_title as TextView, and v_title and view2 as plain Views. inflate creates the tree and bind
 * resolves it. bind throws on the first absent child, so a returned instance always has every
 * field filled.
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

public final class ItemWorkHeader06Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared ImageView, so the matching layout view must be an ImageView for bind to succeed.
   */
  @NonNull
  public final ImageView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitle;

  @NonNull
  public final View view2;

  private ItemWorkHeader06Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView tvMore,
      @NonNull TextView tvTitle, @NonNull View vTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.vTitle = vTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkHeader06Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving the root no container layout params and leaving it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkHeader06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView call below attaches the view and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_work_header_06, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkHeader06Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order tv_more, tv_title, v_title, view2. Each assignment to id
    // records the view being searched so the failure message can name it.
    missingId: {
      id = R.id.tv_more;
      // The result is cast to ImageView at this assignment, so a different view class throws
      // ClassCastException here.
      ImageView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Root cast; a layout whose root is not a ConstraintLayout throws ClassCastException.
      return new ItemWorkHeader06Binding((ConstraintLayout) rootView, tvMore, tvTitle, vTitle,
          view2);
    }
    // Example: if only view2 is missing, all earlier lookups pass, id ends as R.id.view2, and the
    // message names that view, in the form package:id/view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
