/*
 * Binds the item_work_header_02 layout, whose root is a LinearLayout holding a SlidingTabLayout
 * and a ViewPager. The root itself is exposed twice, as getRoot and as clItemHeader03. Only the
 * tab layout and pager are searched for. inflate and bind follow the same order as the other
 * bindings: inflate detached, optionally add to the parent, then resolve children.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.smartone.R;
import com.flyco.tablayout.SlidingTabLayout;

public final class ItemWorkHeader02Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView. It is not a separate child view.
   */
  @NonNull
  public final LinearLayout clItemHeader03;

  @NonNull
  public final SlidingTabLayout tableLayout;

  @NonNull
  public final ViewPager vp;

  private ItemWorkHeader02Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clItemHeader03, @NonNull SlidingTabLayout tableLayout,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.clItemHeader03 = clItemHeader03;
    this.tableLayout = tableLayout;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkHeader02Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkHeader02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView call, not by inflate. That call needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_work_header_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkHeader02Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is needed because the root view carries this id. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout clItemHeader03 = (LinearLayout) rootView;

      // table_layout is searched first, then vp. If either is missing, the break leaves id naming
      // it for the error below.
      id = R.id.table_layout;
      SlidingTabLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Passing the root twice gives callers both getRoot and clItemHeader03 pointing at one view.
      return new ItemWorkHeader02Binding((LinearLayout) rootView, clItemHeader03, tableLayout, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
