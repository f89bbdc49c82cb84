/*
 * Binds the workbench_header layout, exposing its RelativeLayout root and the tv_more TextView.
 * bind looks up the required child by id and fails fast if it is absent, so a binding always holds
 * a non-null tvMore.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class WorkbenchHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMore;

  private WorkbenchHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent, so the optional addView below is the only place the
    // view joins the parent, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.workbench_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.tv_more;
    // The lookup searches the root's child views by id and returns null when none matches.
    TextView tvMore = ViewBindings.findChildViewById(rootView, id);
    if (tvMore == null) {
      // The full resource name, rather than the bare int id, is put in the exception message so
      // the missing view can be identified.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a RelativeLayout fails here with ClassCastException after tv_more has
    // already been found.
    return new WorkbenchHeaderBinding((RelativeLayout) rootView, tvMore);
  }
}
