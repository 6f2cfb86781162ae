/*
 * Gives typed access to a search-result row: the details container, image, title and subtitle,
 * plus the empty and overlay views. inflate creates the row, attaches it if asked and passes the
 * root to bind. bind finds each child by id in a fixed order and builds the binding only when all
 * six are present; otherwise missingView supplies the exception. The public constructor lets
 * callers assemble a binding directly, without those checks.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for search_result: a result row with its image, title and subtitle, and the empty and
 * overlay views above it.
 */
public final class SearchResultBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final LinearLayout details;

    public final View empty;

    public final ImageView image;

    public final View overlay;

    public final TextView subtitle;

    public final TextView title;

    /**
     * Assigns the arguments unchanged, with no null checks, so a binding built here can hold null
     * fields that bind would have rejected.
     */
    public SearchResultBinding(
            FrameLayout rootViewArg,
            LinearLayout detailsArg,
            View emptyArg,
            ImageView imageArg,
            View overlayArg,
            TextView subtitleArg,
            TextView titleArg) {
        rootView = rootViewArg;
        details = detailsArg;
        empty = emptyArg;
        image = imageArg;
        overlay = overlayArg;
        subtitle = subtitleArg;
        title = titleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SearchResultBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not resolved, and the row stays
        // unattached.
        return inflate(inflater, null, false);
    }

    public static SearchResultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens on the next lines, so the
        // root passed to bind is the inflated row in both cases.
        View root = inflater.inflate(R.layout.search_result, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static SearchResultBinding bind(View rootView) {
        // The first absent id in this order is the one reported. For example, with details and
        // title both missing, the message names details.
        int id = R.id.details;
        LinearLayout details = ViewBindings.findChildViewById(rootView, id);
        if (details == null) {
            throw missingView(rootView, id);
        }
        id = R.id.empty;
        // empty and overlay are typed as plain View, so any view class carrying these ids
        // satisfies the lookup.
        View empty = ViewBindings.findChildViewById(rootView, id);
        if (empty == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw missingView(rootView, id);
        }
        id = R.id.overlay;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            throw missingView(rootView, id);
        }
        id = R.id.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw missingView(rootView, id);
        }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw missingView(rootView, id);
        }
        // The FrameLayout cast runs only after all six lookups succeed, so a wrong root type
        // throws ClassCastException only when no child is missing.
        return new SearchResultBinding(
                (FrameLayout) rootView,
                details,
                empty,
                image,
                overlay,
                subtitle,
                title);
    }

    /**
     * Builds the exception without throwing it; the caller throws it. The id is turned into its
     * full resource name for the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
