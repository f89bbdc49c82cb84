/*
 * Wraps the item_work_header_01 layout: a ConstraintLayout root plus five required children, two
 * TextViews and three plain Views. inflate builds the view tree and hands it to bind. bind
 * resolves each child by id in a fixed order and fails on the first one it cannot find. The
 * returned object exposes the views as final fields, so adapters can set text or visibility
 * without repeated lookups.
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

public final class ItemWorkHeader01Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vTitle;

  @NonNull
  public final View vTopLin;

  @NonNull
  public final View view2;

  /**
   * Private, so only bind can build an instance, and only after all five lookups succeed.
   */
  private ItemWorkHeader01Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMore,
      @NonNull TextView tvTitle, @NonNull View vTitle, @NonNull View vTopLin,
      @NonNull View view2) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
    this.vTitle = vTitle;
    this.vTopLin = vTopLin;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkHeader01Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied. Suited to views that
    // are later added elsewhere by hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkHeader01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, the addView below attaches the root,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_work_header_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkHeader01Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order: tv_more, tv_title, v_title, v_top_lin, view2. Each one overwrites id
    // before searching, so id always names the view that was being searched when a break happens.
    missingId: {
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.v_top_lin;
      View vTopLin = ViewBindings.findChildViewById(rootView, id);
      if (vTopLin == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemWorkHeader01Binding((ConstraintLayout) rootView, tvMore, tvTitle, vTitle,
          vTopLin, view2);
    }
    // Example: if tv_more and tv_title are found but v_title is not, id equals R.id.v_title here.
    // The message then ends with that view's resource name, in the form package:id/v_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
