/*
 * Binds the activity_tbs_init layout, rooted at a ConstraintLayout, to a ProgressBar, a
 * RelativeLayout and a TextView found under progress_bar, rl_tbs and tv_download. Both inflate
 * overloads end in bind. bind checks those three ids in order and builds the instance when all are
 * present. Otherwise it throws NullPointerException naming the first missing id.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityTbsInitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTbs;

  @NonNull
  public final TextView tvDownload;

  /**
   * Private, so instances exist only after bind found a non-null view for every argument.
   */
  private ActivityTbsInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlTbs,
      @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rlTbs = rlTbs;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTbsInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTbsInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root the layout's own root, which bind needs; a null
    // parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_tbs_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTbsInitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so the break leaves the failed id behind: with
    // progress_bar present and rl_tbs absent, the message names rl_tbs and tv_download is never
    // checked.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_tbs;
      RelativeLayout rlTbs = ViewBindings.findChildViewById(rootView, id);
      if (rlTbs == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityTbsInitBinding((ConstraintLayout) rootView, progressBar, rlTbs,
          tvDownload);
    }
    // getResourceName converts the stored id into its full name for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
