/*
 * Binds the activity_work_html layout, rooted at a ConstraintLayout, to typed final fields: the
 * view under rl_title wrapped in a TitleBar01Binding, a TextView under tv_no_data and a WebView
 * under web_view. Both inflate overloads end in bind. bind checks the three ids in that order and
 * builds the instance when all are found. Otherwise it throws NullPointerException naming the
 * first missing id.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityWorkHtmlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the nested binding rather than the raw View found under rl_title.
   */
  @NonNull
  public final TitleBar01Binding rlTitle;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final WebView webView;

  private ActivityWorkHtmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBar01Binding rlTitle, @NonNull TextView tvNoData, @NonNull WebView webView) {
    this.rootView = rootView;
    this.rlTitle = rlTitle;
    this.tvNoData = tvNoData;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, which bind
    // needs; attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkHtmlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Wrapping happens before tv_no_data is checked, so anything TitleBar01Binding.bind throws
      // propagates from here ahead of later lookups.
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityWorkHtmlBinding((ConstraintLayout) rootView, binding_rlTitle, tvNoData,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
