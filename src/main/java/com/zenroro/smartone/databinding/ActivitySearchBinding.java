/*
 * Binds the views of the activity_search layout to typed final fields, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up seventeen child ids in a fixed order and builds the instance through the private
 * constructor only when every lookup succeeds. Otherwise it throws, naming the first id that was
 * not found.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;
import com.zenroro.smartone.view.FlowLayout;
import com.flyco.tablayout.CommonTabLayout;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, already typed as the ConstraintLayout that bind
   * cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelHistory;

  @NonNull
  public final LinearLayout llApplication;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDoc;

  @NonNull
  public final LinearLayout llForm;

  @NonNull
  public final LinearLayout llFunction;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonTabLayout tableLayout;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvDoc;

  @NonNull
  public final TextView tvSearchHistory;

  @NonNull
  public final View vTopBg;

  /**
   * Private, so instances come only from bind, which passes each argument only after finding a
   * non-null view under its id.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull FlowLayout flowLayout, @NonNull ImageView ivBack, @NonNull ImageView ivDelHistory,
      @NonNull LinearLayout llApplication, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llDoc, @NonNull LinearLayout llForm,
      @NonNull LinearLayout llFunction, @NonNull LinearLayout llHistory,
      @NonNull RecyclerView recyclerView, @NonNull CommonTabLayout tableLayout,
      @NonNull TextView tvContact, @NonNull TextView tvDoc, @NonNull TextView tvSearchHistory,
      @NonNull View vTopBg) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flowLayout = flowLayout;
    this.ivBack = ivBack;
    this.ivDelHistory = ivDelHistory;
    this.llApplication = llApplication;
    this.llContact = llContact;
    this.llContent = llContent;
    this.llDoc = llDoc;
    this.llForm = llForm;
    this.llFunction = llFunction;
    this.llHistory = llHistory;
    this.recyclerView = recyclerView;
    this.tableLayout = tableLayout;
    this.tvContact = tvContact;
    this.tvDoc = tvDoc;
    this.tvSearchHistory = tvSearchHistory;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container until it is added to one
   * elsewhere.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout params are built from it; attaching
   * stays false there and is done by hand, so bind receives the layout root rather than the parent
   * that inflate returns when attaching. When attachToParent is true, parent must be non-null or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves this labelled block with id
    // naming the view that failed. Steps run in field order: if et_search is found but flow_layout
    // is not, the second step breaks, the exception names flow_layout, and the fifteen later ids
    // are never checked.
    missingId: {
      id = R.id.et_search;
      // The generic lookup returns null when no descendant of rootView has the id; a view of
      // another type under the id fails with ClassCastException at this assignment instead of
      // breaking out.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      FlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_del_history;
      ImageView ivDelHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivDelHistory == null) {
        break missingId;
      }

      id = R.id.ll_application;
      LinearLayout llApplication = ViewBindings.findChildViewById(rootView, id);
      if (llApplication == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_doc;
      LinearLayout llDoc = ViewBindings.findChildViewById(rootView, id);
      if (llDoc == null) {
        break missingId;
      }

      id = R.id.ll_form;
      LinearLayout llForm = ViewBindings.findChildViewById(rootView, id);
      if (llForm == null) {
        break missingId;
      }

      id = R.id.ll_function;
      LinearLayout llFunction = ViewBindings.findChildViewById(rootView, id);
      if (llFunction == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.table_layout;
      CommonTabLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_doc;
      TextView tvDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvDoc == null) {
        break missingId;
      }

      id = R.id.tv_search_history;
      TextView tvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistory == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivitySearchBinding((ConstraintLayout) rootView, etSearch, flowLayout, ivBack,
          ivDelHistory, llApplication, llContact, llContent, llDoc, llForm, llFunction, llHistory,
          recyclerView, tableLayout, tvContact, tvDoc, tvSearchHistory, vTopBg);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the message, and throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
