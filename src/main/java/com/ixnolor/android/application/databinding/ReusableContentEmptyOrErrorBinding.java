/*
 * Wraps the empty-or-error layout in typed fields for its retry button, image, header and message.
 * inflate creates the tree, attaches it if asked and passes it to bind. bind checks each child in
 * a fixed order and throws the exception built by missingView for the first one that is absent.
 * The public constructor also lets callers build a binding from views they already hold, skipping
 * those lookups.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for reusable_content_empty_or_error: the image, header, message and retry button shown
 * for empty or failed content.
 */
public final class ReusableContentEmptyOrErrorBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final Button buttonInfoRetry;

    public final ImageView imageViewInfoImage;

    public final TextView textViewInfoHeader;

    public final TextView textViewInfoMessage;

    /**
     * Stores the arguments as given; unlike bind, it checks neither for null nor that the views
     * belong to the root.
     */
    public ReusableContentEmptyOrErrorBinding(
            ConstraintLayout rootViewArg,
            Button buttonInfoRetryArg,
            ImageView imageViewInfoImageArg,
            TextView textViewInfoHeaderArg,
            TextView textViewInfoMessageArg) {
        rootView = rootViewArg;
        buttonInfoRetry = buttonInfoRetryArg;
        imageViewInfoImage = imageViewInfoImageArg;
        textViewInfoHeader = textViewInfoHeaderArg;
        textViewInfoMessage = textViewInfoMessageArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReusableContentEmptyOrErrorBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not resolved, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static ReusableContentEmptyOrErrorBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done separately below, so bind
        // always receives the inflated root itself.
        View root = inflater.inflate(R.layout.reusable_content_empty_or_error, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a ConstraintLayout, otherwise the cast throws.
     */
    public static ReusableContentEmptyOrErrorBinding bind(View rootView) {
        // Lookups run in this order. For example, if both the retry button and the message are
        // missing, only button_info_retry is named in the exception.
        int id = R.id.button_info_retry;
        Button buttonInfoRetry = ViewBindings.findChildViewById(rootView, id);
        if (buttonInfoRetry == null) {
            // missingView only builds the exception; the throw here is what ends bind.
            throw missingView(rootView, id);
        }
        id = R.id.image_view_info_image;
        ImageView imageViewInfoImage = ViewBindings.findChildViewById(rootView, id);
        if (imageViewInfoImage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_info_header;
        TextView textViewInfoHeader = ViewBindings.findChildViewById(rootView, id);
        if (textViewInfoHeader == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_info_message;
        TextView textViewInfoMessage = ViewBindings.findChildViewById(rootView, id);
        if (textViewInfoMessage == null) {
            throw missingView(rootView, id);
        }
        return new ReusableContentEmptyOrErrorBinding(
                (ConstraintLayout) rootView,
                buttonInfoRetry,
                imageViewInfoImage,
                textViewInfoHeader,
                textViewInfoMessage);
    }

    /**
     * getResourceName gives the full package:type/entry name, which is more useful in the message
     * than the raw integer id.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
