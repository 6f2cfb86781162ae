package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for toolbar_sync_video_timer: the bottom toolbar view with the completion progress bar
 * and its text.
 */
public final class ToolbarSyncVideoTimerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final ProgressBar progressCompletes;

    public final TextView textCompletes;

    public ToolbarSyncVideoTimerBinding(
            LinearLayout rootViewArg,
            ProgressBar progressCompletesArg,
            TextView textCompletesArg) {
        rootView = rootViewArg;
        progressCompletes = progressCompletesArg;
        textCompletes = textCompletesArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ToolbarSyncVideoTimerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarSyncVideoTimerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_sync_video_timer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ToolbarSyncVideoTimerBinding bind(View rootView) {
        int id = R.id.progress_completes;
        ProgressBar progressCompletes = ViewBindings.findChildViewById(rootView, id);
        if (progressCompletes == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_completes;
        TextView textCompletes = ViewBindings.findChildViewById(rootView, id);
        if (textCompletes == null) {
            throw missingView(rootView, id);
        }
        return new ToolbarSyncVideoTimerBinding((LinearLayout) rootView, progressCompletes, textCompletes);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
