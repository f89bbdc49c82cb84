/*
 * Inflates or wraps the activity_feedback layout and keeps its required children in final fields:
 * a text-entry field, a recycler view, three text views and the nested title bar binding. Both
 * inflate overloads end in bind, which looks up six ids in a fixed order. The binding is built
 * only when all six are found; otherwise bind throws, naming the first missing one.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etOpinion;

  @NonNull
  public final TitleBar01Binding rlTitle;

  /**
   * Only the view reference is held here; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvSubmitFeedback;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etOpinion,
      @NonNull TitleBar01Binding rlTitle, @NonNull RecyclerView rvList, @NonNull TextView tvMobile,
      @NonNull TextView tvPhoto, @NonNull TextView tvSubmitFeedback) {
    this.rootView = rootView;
    this.etOpinion = etOpinion;
    this.rlTitle = rlTitle;
    this.rvList = rvList;
    this.tvMobile = tvMobile;
    this.tvPhoto = tvPhoto;
    this.tvSubmitFeedback = tvSubmitFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone root, equivalent to inflating with a null parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // addView is a separate step because the inflater was told not to attach; a true flag with a
    // null parent throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_opinion;
      EditText etOpinion = ViewBindings.findChildViewById(rootView, id);
      if (etOpinion == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      TitleBar01Binding binding_rlTitle = TitleBar01Binding.bind(rlTitle);

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_submit_feedback;
      TextView tvSubmitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitFeedback == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null, matching the @NonNull fields; the root
      // is cast to ConstraintLayout, the type getRoot returns.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, etOpinion, binding_rlTitle,
          rvList, tvMobile, tvPhoto, tvSubmitFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
