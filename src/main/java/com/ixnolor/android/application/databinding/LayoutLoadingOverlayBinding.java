package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for layout_loading_overlay: a full-size overlay with a progress bar and a text.
 */
public final class LayoutLoadingOverlayBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ProgressBar overlayProgressBar;

    public final TextView overlayText;

    public LayoutLoadingOverlayBinding(
            FrameLayout rootViewArg,
            ProgressBar overlayProgressBarArg,
            TextView overlayTextArg) {
        rootView = rootViewArg;
        overlayProgressBar = overlayProgressBarArg;
        overlayText = overlayTextArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutLoadingOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutLoadingOverlayBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static LayoutLoadingOverlayBinding bind(View rootView) {
        int id = R.id.overlay_progress_bar;
        ProgressBar overlayProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (overlayProgressBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.overlay_text;
        TextView overlayText = ViewBindings.findChildViewById(rootView, id);
        if (overlayText == null) {
            throw missingView(rootView, id);
        }
        return new LayoutLoadingOverlayBinding((FrameLayout) rootView, overlayProgressBar, overlayText);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
