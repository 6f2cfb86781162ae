/*
 * Wraps an inflated unit_screen layout as a holder of typed references to its views. Calls run
 * inflate(inflater), then the three-argument inflate, then bind, then the constructor; bind can
 * also be called on a view that is already inflated. Every field is final and set once in the
 * constructor, so one binding stays tied to one view tree. When bind fails to find an id,
 * missingView builds the exception it throws.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for unit_screen: the top toolbar, the progress bar, the bottom bar container, the
 * container of an alternative bottom toolbar and the primary and secondary buttons.
 */
public final class UnitScreenBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * Holds the ProgressBar found under the id bottom_bar, whatever its name suggests.
     */
    public final ProgressBar bottomBar;

    public final FrameLayout bottomBarContainer;

    public final FrameLayout containerAlternativeBottomToolbar;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ToolbarTop toolbar;

    public UnitScreenBinding(
            LinearLayout rootViewArg,
            ProgressBar bottomBarArg,
            FrameLayout bottomBarContainerArg,
            FrameLayout containerAlternativeBottomToolbarArg,
            Button primaryButtonArg,
            Button secondaryButtonArg,
            ToolbarTop toolbarArg) {
        // No argument is checked here; only a binding built by bind is sure to hold no null view.
        rootView = rootViewArg;
        bottomBar = bottomBarArg;
        bottomBarContainer = bottomBarContainerArg;
        containerAlternativeBottomToolbar = containerAlternativeBottomToolbarArg;
        primaryButton = primaryButtonArg;
        secondaryButton = secondaryButtonArg;
        toolbar = toolbarArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UnitScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent the view is inflated without the parent's layout params and left
        // detached, so the caller must add getRoot() to a parent itself.
        return inflate(inflater, null, false);
    }

    public static UnitScreenBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout's own root; with true the inflater
        // would return the parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.unit_screen, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static UnitScreenBinding bind(View rootView) {
        // The single id variable always holds the id just looked up, so missingView reports the
        // one that failed; lookups run in this order, so if primary_button and toolbar are both
        // absent the message names primary_button.
        int id = R.id.bottom_bar;
        // The generic result is cast on assignment, so a view of another type under this id throws
        // a ClassCastException.
        ProgressBar bottomBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.bottom_bar_container;
        FrameLayout bottomBarContainer = ViewBindings.findChildViewById(rootView, id);
        if (bottomBarContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.container_alternative_bottom_toolbar;
        FrameLayout containerAlternativeBottomToolbar = ViewBindings.findChildViewById(rootView, id);
        if (containerAlternativeBottomToolbar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.primary_button;
        Button primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.secondary_button;
        Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.toolbar;
        ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingView(rootView, id);
        }
        // The root is cast only after every lookup has passed, so a missing child is reported
        // before a wrong root type.
        return new UnitScreenBinding(
                (LinearLayout) rootView,
                bottomBar,
                bottomBarContainer,
                containerAlternativeBottomToolbar,
                primaryButton,
                secondaryButton,
                toolbar);
    }

    private static NullPointerException missingView(View rootView, int id) {
        // getResourceName gives the full package:type/entry name, which makes the message readable
        // where the bare integer id would not be.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
