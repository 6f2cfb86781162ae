/*
 * Wraps one search-result row and exposes thirteen child views, covering images, texts, the info
 * row, the rating bar and the progress bar, as final fields. inflate creates the tree from
 * item_search_result and hands the root to bind. bind checks each id in turn and throws on the
 * first view it cannot find, so a returned binding holds non-null references for all of them.
 * Callers then update the row through these fields instead of searching the tree again.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_search_result: image and icons, the title and detail texts, the info row with
 * size, rating and price, and a progress indicator.
 */
public final class ItemSearchResultBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final TextView courseText;

    public final ImageView iconView;

    public final ImageView image;

    public final LinearLayout infoView;

    public final ImageView lockIcon;

    public final TextView nameText;

    public final TextView priceLabel;

    public final ProgressBar progress;

    public final RatingBar ratingBar;

    public final TextView sizeText;

    public final TextView subtitle;

    public final TextView title;

    public final TextView typeText;

    /**
     * Public and unchecked, so any argument may be null here. Only bind guarantees that every
     * field refers to a view found under the root.
     */
    public ItemSearchResultBinding(
            FrameLayout rootViewArg,
            TextView courseTextArg,
            ImageView iconViewArg,
            ImageView imageArg,
            LinearLayout infoViewArg,
            ImageView lockIconArg,
            TextView nameTextArg,
            TextView priceLabelArg,
            ProgressBar progressArg,
            RatingBar ratingBarArg,
            TextView sizeTextArg,
            TextView subtitleArg,
            TextView titleArg,
            TextView typeTextArg) {
        rootView = rootViewArg;
        courseText = courseTextArg;
        iconView = iconViewArg;
        image = imageArg;
        infoView = infoViewArg;
        lockIcon = lockIconArg;
        nameText = nameTextArg;
        priceLabel = priceLabelArg;
        progress = progressArg;
        ratingBar = ratingBarArg;
        sizeText = sizeTextArg;
        subtitle = subtitleArg;
        title = titleArg;
        typeText = typeTextArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the inflated root has no layout params from a container and is not
     * attached anywhere.
     */
    public static ItemSearchResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params while inflating, since the inflater is told not to
     * attach. The explicit addView then attaches it once, which requires parent to be non-null
     * whenever attachToParent is true.
     */
    public static ItemSearchResultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static ItemSearchResultBinding bind(View rootView) {
        // Each id is assigned before its lookup so missingView can name exactly the one that
        // failed. The checks follow this fixed order, so if both course_text and title are
        // missing, only course_text is reported.
        int id = R.id.course_text;
        TextView courseText = ViewBindings.findChildViewById(rootView, id);
        if (courseText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw missingView(rootView, id);
        }
        // info_view is looked up as a LinearLayout; a view with that id but of an incompatible
        // type fails at this assignment rather than being reported as missing.
        id = R.id.info_view;
        LinearLayout infoView = ViewBindings.findChildViewById(rootView, id);
        if (infoView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.lock_icon;
        ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
        if (lockIcon == null) {
            throw missingView(rootView, id);
        }
        id = R.id.name_text;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            throw missingView(rootView, id);
        }
        id = R.id.price_label;
        TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
        if (priceLabel == null) {
            throw missingView(rootView, id);
        }
        // The progress bar and rating bar are required like the text views: the row cannot be
        // bound without them.
        id = R.id.progress;
        ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw missingView(rootView, id);
        }
        id = R.id.rating_bar;
        RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
        if (ratingBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.size_text;
        TextView sizeText = ViewBindings.findChildViewById(rootView, id);
        if (sizeText == null) {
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
        id = R.id.type_text;
        TextView typeText = ViewBindings.findChildViewById(rootView, id);
        if (typeText == null) {
            throw missingView(rootView, id);
        }
        // Reached only after all thirteen lookups succeeded. The FrameLayout cast comes last, so a
        // root of another type throws ClassCastException here and not the missing-view error.
        return new ItemSearchResultBinding((FrameLayout) rootView, courseText, iconView, image, infoView, lockIcon, nameText, priceLabel, progress, ratingBar, sizeText, subtitle, title, typeText);
    }

    /**
     * Builds the exception for the caller to throw, keeping each check to one line.
     * getResourceName turns the numeric id into its package:type/entry form, which makes the
     * message readable.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
