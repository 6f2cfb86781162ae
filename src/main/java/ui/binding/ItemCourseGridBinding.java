/*
 * Wraps one inflated item_course_grid tile and exposes six of its child views as final fields, so
 * an adapter can fill a course tile without repeated lookups. Both inflate overloads inflate the
 * layout and pass the new root to bind. bind looks up each child, fails fast on the first missing
 * one, then calls the constructor. The binding holds no state beyond these view references, which
 * are fixed once at construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_course_grid: image, title, availability and progress of a course.
 */
public final class ItemCourseGridBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * Like the other view fields below, this is non-null whenever the binding comes from bind,
     * because bind throws before construction if any lookup fails.
     */
    public final ImageView image;

    public final ImageView imageStatus;

    public final TextView progressPercentage;

    public final ProgressBar progressbar;

    public final AppCompatTextView textAvailability;

    public final TextView textTitle;

    /**
     * Stores the given views as they are, with no null or type checks; only bind guarantees that
     * each one is present.
     */
    public ItemCourseGridBinding(
            LinearLayout rootViewArg,
            ImageView imageArg,
            ImageView imageStatusArg,
            TextView progressPercentageArg,
            ProgressBar progressbarArg,
            AppCompatTextView textAvailabilityArg,
            TextView textTitleArg) {
        rootView = rootViewArg;
        image = imageArg;
        imageStatus = imageStatusArg;
        progressPercentage = progressPercentageArg;
        progressbar = progressbarArg;
        textAvailability = textAvailabilityArg;
        textTitle = textTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the inflater does not generate layout params for the root
     * from any parent.
     */
    public static ItemCourseGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflater.inflate always gets false for attaching, so a non-null parent only supplies layout
     * params for the root, and the attach, when asked for, is done by addView afterwards. Passing
     * attachToParent true with a null parent makes parent.addView throw a NullPointerException.
     */
    public static ItemCourseGridBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_course_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemCourseGridBinding bind(View rootView) {
        // The lookups run in a fixed order and the reused id always holds the id just searched, so
        // the exception names only the first missing view; if both image_status and text_title
        // were absent, only image_status is reported.
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_status;
        ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
        if (imageStatus == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_percentage;
        TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
        if (progressPercentage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progressbar;
        ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
        if (progressbar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_availability;
        AppCompatTextView textAvailability = ViewBindings.findChildViewById(rootView, id);
        if (textAvailability == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        // The cast comes after every lookup, so a root of the wrong type whose children are all
        // present fails here with a ClassCastException rather than a missing-view error.
        return new ItemCourseGridBinding((LinearLayout) rootView, image, imageStatus, progressPercentage, progressbar, textAvailability, textTitle);
    }

    /**
     * Returns the exception rather than throwing it, and each check in bind throws the result; the
     * name comes from getResourceName on the root view's Resources.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
