/*
 * Binds the workbench_header_03 layout, whose root view is itself the ConstraintLayout exposed as
 * clTitle. Callers either inflate the layout or wrap an already inflated view with bind.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenroro.smartone.R;

public final class WorkbenchHeader03Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  private WorkbenchHeader03Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchHeader03Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchHeader03Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the view is added to the parent
    // at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.workbench_header_03, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchHeader03Binding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so a null root is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clTitle and rootView are the same object, and a root that is not a ConstraintLayout fails
    // here with ClassCastException.
    ConstraintLayout clTitle = (ConstraintLayout) rootView;

    return new WorkbenchHeader03Binding((ConstraintLayout) rootView, clTitle);
  }
}
