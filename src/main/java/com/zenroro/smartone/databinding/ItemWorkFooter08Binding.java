/*
 * Binds the item_work_footer_08 layout, exposing its ConstraintLayout root via getRoot and the
 * v_white child as a field. Every path runs through bind, which looks up v_white beneath the root.
 * If v_white is missing, bind throws rather than returning a partly filled object.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ItemWorkFooter08Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View vWhite;

  private ItemWorkFooter08Binding(@NonNull ConstraintLayout rootView, @NonNull View vWhite) {
    this.rootView = rootView;
    this.vWhite = vWhite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkFooter08Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkFooter08Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the same bind step runs whether or not the view is added
    // to parent. The addView call below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_work_footer_08, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkFooter08Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.v_white;
      View vWhite = ViewBindings.findChildViewById(rootView, id);
      // v_white is the only required child, so this is the single way bind can fail after the root
      // cast succeeds.
      if (vWhite == null) {
        break missingId;
      }

      // The constructor is private, so this line and its counterparts are the only way an instance
      // is made.
      return new ItemWorkFooter08Binding((ConstraintLayout) rootView, vWhite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
