/*
 * Binds the news_header_01 layout, a LinearLayout root holding one EditText, to a typed holder.
 * The inflate methods inflate the root and pass it to bind, which finds the EditText by id or
 * throws.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class NewsHeader01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNewsSearch;

  private NewsHeader01Binding(@NonNull LinearLayout rootView, @NonNull EditText etNewsSearch) {
    this.rootView = rootView;
    this.etNewsSearch = etNewsSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsHeader01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsHeader01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so root is always the layout's
    // own top view. The addView call below attaches it when asked.
    View root = inflater.inflate(R.layout.news_header_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsHeader01Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_news_search;
      EditText etNewsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etNewsSearch == null) {
        break missingId;
      }

      // The root is cast only after the EditText is found, so a missing EditText is reported
      // before a wrong root type would be.
      return new NewsHeader01Binding((LinearLayout) rootView, etNewsSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
