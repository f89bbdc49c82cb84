/*
 * Binds frame_style_dialog, whose root is a LinearLayout that must contain a TextView tv_frame.
 * The inflate overloads produce the tree and hand it to bind, which finds tv_frame and throws a
 * NullPointerException naming the id if it is missing.
 */
package com.zenroro.smartone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenroro.smartone.R;

/**
 * Generated Binding 类，布局 frame_style_dialog.xml
 */
public final class FrameStyleDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as llFrameDialog, since bind passes one cast root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  /** ll_frame_dialog 子视图 */
  @NonNull
  public final LinearLayout llFrameDialog;

  /** tv_frame 子视图 */
  @NonNull
  public final TextView tvFrame;

  private FrameStyleDialogBinding(@NonNull LinearLayout rootView,
                                  @NonNull LinearLayout llFrameDialog, @NonNull TextView tvFrame) {
    this.rootView = rootView;
    this.llFrameDialog = llFrameDialog;
    this.tvFrame = tvFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameStyleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameStyleDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; a true attachToParent adds the root afterward and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.frame_style_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameStyleDialogBinding bind(@NonNull View rootView) {
    // 验证并获取每个必需 ID 的视图
    int id;
    missingId: {
      // llFrameDialog is the root view itself, taken by cast instead of a lookup, so it can never
      // be the missing id; a root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout llFrameDialog = (LinearLayout) rootView;

      id = R.id.tv_frame;
      TextView tvFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvFrame == null) {
        break missingId;
      }

      return new FrameStyleDialogBinding((LinearLayout) rootView, llFrameDialog, tvFrame);
    }
    // Only tv_frame can reach this line, so the message always ends in its full
    // package:id/tv_frame name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
