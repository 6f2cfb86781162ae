/*
 * Connects the inflated speed-controller layout to typed references. inflate builds the view tree
 * and attaches it if asked, then hands the root to bind. bind looks up the image, the button and
 * the text among the root's descendants, and only then builds the binding. The private constructor
 * leaves bind as the sole way to get an instance, so every field a caller sees has passed those
 * lookups.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/playback_speed_controller.xml: the speed button and its options. The options are
 * looked up by id on the root.
 */
public final class PlaybackSpeedControllerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final ImageView defaultSpeedImageView;

    public final FrameLayout mainButton;

    public final TextView selectedSpeedTextView;

    private PlaybackSpeedControllerBinding(
            ConstraintLayout rootView,
            ImageView defaultSpeedImageView,
            FrameLayout mainButton,
            TextView selectedSpeedTextView) {
        this.rootView = rootView;
        this.defaultSpeedImageView = defaultSpeedImageView;
        this.mainButton = mainButton;
        this.selectedSpeedTextView = selectedSpeedTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlaybackSpeedControllerBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes are not resolved against any parent,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static PlaybackSpeedControllerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build matching layout params for the
        // root. False keeps the root detached here; attaching is done below so bind gets the same
        // root either way.
        View root = inflater.inflate(R.layout.playback_speed_controller, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static PlaybackSpeedControllerBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still holding the id just tried, so the
        // code after the block names that view; a successful run returns before reaching it.
        missingId: {
            id = R.id.default_speed_image_view;
            ImageView defaultSpeedImageView = ViewBindings.findChildViewById(rootView, id);
            if (defaultSpeedImageView == null) {
                break missingId;
            }

            id = R.id.main_button;
            FrameLayout mainButton = ViewBindings.findChildViewById(rootView, id);
            if (mainButton == null) {
                break missingId;
            }

            id = R.id.selected_speed_text_view;
            TextView selectedSpeedTextView = ViewBindings.findChildViewById(rootView, id);
            if (selectedSpeedTextView == null) {
                break missingId;
            }

            // The cast runs only after all three lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException, not the missing-view error.
            return new PlaybackSpeedControllerBinding(
                    (ConstraintLayout) rootView,
                    defaultSpeedImageView,
                    mainButton,
                    selectedSpeedTextView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
