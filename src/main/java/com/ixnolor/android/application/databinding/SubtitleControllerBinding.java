/*
 * Binds the subtitle-controller layout to a typed reference for its toggle button. inflate builds
 * the tree, attaches it if asked, then calls bind. bind finds the toggle by id, and the private
 * constructor is reached only through that successful lookup.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/subtitle_controller.xml: the subtitle toggle.
 */
public final class SubtitleControllerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ToggleButton buttonSubtitle;

    /**
     * Private, so bind is the only way to build an instance.
     */
    private SubtitleControllerBinding(
            FrameLayout rootView,
            ToggleButton buttonSubtitle) {
        this.rootView = rootView;
        this.buttonSubtitle = buttonSubtitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SubtitleControllerBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root's layout_* attributes unresolved and the view detached.
        return inflate(inflater, null, false);
    }

    public static SubtitleControllerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; attaching is done by addView below when
        // requested.
        View root = inflater.inflate(R.layout.subtitle_controller, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static SubtitleControllerBinding bind(View rootView) {
        int id;
        // On a failed lookup, the break skips the return, and id still names the toggle for the
        // exception below.
        missingId: {
            id = R.id.button_subtitle;
            ToggleButton buttonSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubtitle == null) {
                break missingId;
            }

            // The FrameLayout cast follows the lookup, so a missing toggle is reported before any
            // ClassCastException.
            return new SubtitleControllerBinding(
                    (FrameLayout) rootView,
                    buttonSubtitle);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
