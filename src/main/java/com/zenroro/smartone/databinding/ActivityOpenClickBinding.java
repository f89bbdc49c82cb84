/*
 * Wraps only the ConstraintLayout root of activity_open_click and exposes no child views. Because
 * of that, bind does no id lookups and cannot report a missing view. Each inflate overload builds
 * the tree and hands it to bind.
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

import java.util.Objects;

public final class ActivityOpenClickBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityOpenClickBinding(final ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpenClickBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpenClickBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The view is inflated unattached, so parent, when given, only supplies layout params;
        // attaching is left to addView, which needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_open_click, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpenClickBinding bind(@NonNull final View rootView) {
        // A null rootView fails here with a message naming rootView, before the cast is reached.
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityOpenClickBinding((ConstraintLayout) rootView);
    }
}
