/*
 * Binds the popup_group_chat layout: a ConstraintLayout root, also exposed as clLayout, holding a
 * CardView, two Guidelines, two TextViews and a plain View. bind looks these up by id and throws,
 * naming the first one missing. The inflate overloads inflate the root detached, optionally add it
 * to a parent, and then call bind.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

public final class PopupGroupChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The same object as rootView, filled by a cast of the root in bind.
   */
  @NonNull
  public final ConstraintLayout clLayout;

  /**
   * Required like every other looked-up child: a layout lacking guideline6 makes bind throw.
   */
  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextView tvScanQrCode;

  @NonNull
  public final TextView tvStartGroupChat;

  @NonNull
  public final View vLine;

  private PopupGroupChatBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout clLayout, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull TextView tvScanQrCode,
      @NonNull TextView tvStartGroupChat, @NonNull View vLine) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clLayout = clLayout;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.tvScanQrCode = tvScanQrCode;
    this.tvStartGroupChat = tvStartGroupChat;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false so the returned view is the layout root. The parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.popup_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGroupChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card_view is checked before the root cast, so a missing CardView is reported even when the
      // root is not a ConstraintLayout.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Runs after the card_view check, so a wrong root type surfaces here as ClassCastException
      // only when card_view exists.
      ConstraintLayout clLayout = (ConstraintLayout) rootView;

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code;
      TextView tvScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCode == null) {
        break missingId;
      }

      id = R.id.tv_start_group_chat;
      TextView tvStartGroupChat = ViewBindings.findChildViewById(rootView, id);
      if (tvStartGroupChat == null) {
        break missingId;
      }

      // v_line is the last lookup; its failure is reported only when the five earlier ones passed.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new PopupGroupChatBinding((ConstraintLayout) rootView, cardView, clLayout, guideline6,
          guideline7, tvScanQrCode, tvStartGroupChat, vLine);
    }
    // For example, with tv_scan_qr_code missing, id is R.id.tv_scan_qr_code and the message ends
    // in package:id/tv_scan_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
