/*
 * Gathers the test screen's views from one inflated tree into final fields, so a fragment can
 * drive the toolbars, countdown, pager and overlay directly. Both inflate overloads end in bind,
 * which checks eight ids in a fixed order and throws on the first missing one. The included
 * overlay is wrapped in its own binding partway through those lookups. The public constructor lets
 * a caller assemble a binding from views it already holds, bypassing the checks.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for fragment_test: top toolbar, countdown progress, question pager, bottom toolbar with
 * previous and next buttons, and the included loading overlay.
 */
public final class FragmentTestBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final Button buttonNext;

    public final Button buttonPrevious;

    /**
     * Not a view but the binding of the included layout, built by bind from the view found under
     * R.id.overlay_loading.
     */
    public final LayoutLoadingOverlayBinding overlayLoading;

    public final ProgressBar progressCountDown;

    public final TextView textPosition;

    public final LinearLayout toolbarBottom;

    public final ToolbarTop toolbarTop;

    public final ViewPager2 viewPagerUnit;

    /**
     * Stores each argument unchanged and checks none for null; only bind guarantees non-null
     * fields.
     */
    public FragmentTestBinding(
            FrameLayout rootViewArg,
            Button buttonNextArg,
            Button buttonPreviousArg,
            LayoutLoadingOverlayBinding overlayLoadingArg,
            ProgressBar progressCountDownArg,
            TextView textPositionArg,
            LinearLayout toolbarBottomArg,
            ToolbarTop toolbarTopArg,
            ViewPager2 viewPagerUnitArg) {
        rootView = rootViewArg;
        buttonNext = buttonNextArg;
        buttonPrevious = buttonPreviousArg;
        overlayLoading = overlayLoadingArg;
        progressCountDown = progressCountDownArg;
        textPosition = textPositionArg;
        toolbarBottom = toolbarBottomArg;
        toolbarTop = toolbarTopArg;
        viewPagerUnit = viewPagerUnitArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentTestBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    public static FragmentTestBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so inflate returns the FrameLayout. Attaching happens
        // next only on request and fails with a null parent.
        View root = inflater.inflate(R.layout.fragment_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentTestBinding bind(View rootView) {
        // The first missing id ends bind, so a later missing view is not reported in the same
        // call.
        int id = R.id.button_next;
        Button buttonNext = ViewBindings.findChildViewById(rootView, id);
        if (buttonNext == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_previous;
        Button buttonPrevious = ViewBindings.findChildViewById(rootView, id);
        if (buttonPrevious == null) {
            throw missingView(rootView, id);
        }
        // Found as a plain View because it is handed to the included layout's binding rather than
        // stored directly.
        id = R.id.overlay_loading;
        View overlayLoadingView = ViewBindings.findChildViewById(rootView, id);
        if (overlayLoadingView == null) {
            throw missingView(rootView, id);
        }
        // Wrapping the included root here gives overlayLoading typed access to the overlay's own
        // views.
        LayoutLoadingOverlayBinding overlayLoading = LayoutLoadingOverlayBinding.bind(overlayLoadingView);
        id = R.id.progress_count_down;
        ProgressBar progressCountDown = ViewBindings.findChildViewById(rootView, id);
        if (progressCountDown == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_position;
        TextView textPosition = ViewBindings.findChildViewById(rootView, id);
        if (textPosition == null) {
            throw missingView(rootView, id);
        }
        id = R.id.toolbar_bottom;
        LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
        if (toolbarBottom == null) {
            throw missingView(rootView, id);
        }
        id = R.id.toolbar_top;
        ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
        if (toolbarTop == null) {
            throw missingView(rootView, id);
        }
        id = R.id.view_pager_unit;
        ViewPager2 viewPagerUnit = ViewBindings.findChildViewById(rootView, id);
        if (viewPagerUnit == null) {
            throw missingView(rootView, id);
        }
        // The root cast runs last, after every child lookup has succeeded, and throws
        // ClassCastException if the root is not a FrameLayout.
        return new FragmentTestBinding((FrameLayout) rootView, buttonNext, buttonPrevious, overlayLoading, progressCountDown, textPosition, toolbarBottom, toolbarTop, viewPagerUnit);
    }

    /**
     * Returns the exception instead of throwing it, so call sites read throw missingView(...) and
     * both the compiler and the reader see that branch end there. The message carries the full
     * resource name from getResourceName.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
