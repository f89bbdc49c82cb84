/*
 * Wraps the item_work_header_07 layout: a ConstraintLayout root with seven required children.
 * These are the TextViews tv_more, tv_tab_name, and tv_title, and the plain Views v_line,
 * v_red_dot, v_title, and view2. inflate builds the tree and hands it to bind. bind searches for
 * each child in a fixed order and throws at the first one missing. Once bound, the holder keeps
 * final references, so callers can read or change any of these views without new lookups.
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

public final class ItemWorkHeader07Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vRedDot;

  @NonNull
  public final View vTitle;

  @NonNull
  public final View view2;

  /**
   * Private and reached only from bind, after all seven children are found, so no field is ever
   * null.
   */
  private ItemWorkHeader07Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMore,
      @NonNull TextView tvTabName, @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull View vRedDot, @NonNull View vTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvTabName = tvTabName;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vRedDot = vRedDot;
    this.vTitle = vTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkHeader07Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkHeader07Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate. The addView call below does the attaching and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_work_header_07, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkHeader07Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order: tv_more, tv_tab_name, tv_title, v_line, v_red_dot, v_title, view2. Only the
    // first missing view in this order is reported, even if several are absent.
    missingId: {
      id = R.id.tv_more;
      // The three TextView assignments cast the found view. A view of another class throws
      // ClassCastException at that line.
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // v_red_dot is a plain View, so any view class with this id satisfies the lookup.
      id = R.id.v_red_dot;
      View vRedDot = ViewBindings.findChildViewById(rootView, id);
      if (vRedDot == null) {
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

      // Argument order follows the constructor's parameters, not the lookup order. Swapping two
      // View arguments would compile but bind the wrong views.
      return new ItemWorkHeader07Binding((ConstraintLayout) rootView, tvMore, tvTabName, tvTitle,
          vLine, vRedDot, vTitle, view2);
    }
    // Example: if v_line and v_red_dot are both absent, the loop breaks at v_line first. id equals
    // R.id.v_line and the message names v_line, in the form package:id/v_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
