/*
 * Gives typed access to the unit container screen: the unit's content container, a loading spinner
 * with a message, and a progress group holding a bar and a text. inflate creates the tree and then
 * calls bind. bind checks the five views one by one and throws at the first that is absent. Since
 * the constructor is public, a binding built by hand gets none of those checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.util.view.SpinnerWithMessage;

/**
 * Binding for fragment_unit_container: the unit container, the loading spinner and the download
 * progress group with its bar and text.
 */
public final class FragmentUnitContainerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Every view field is final and set once by the constructor, so a binding always refers to the
     * views it was created with.
     */
    public final FrameLayout containerUnit;

    public final LinearLayout groupProgress;

    public final ProgressBar progressBar;

    public final SpinnerWithMessage progressSpinner;

    public final TextView textProgress;

    /**
     * Performs no validation of its own; fields are non-null only when the instance came from
     * bind.
     */
    public FragmentUnitContainerBinding(
            FrameLayout rootViewArg,
            FrameLayout containerUnitArg,
            LinearLayout groupProgressArg,
            ProgressBar progressBarArg,
            SpinnerWithMessage progressSpinnerArg,
            TextView textProgressArg) {
        rootView = rootViewArg;
        containerUnit = containerUnitArg;
        groupProgress = groupProgressArg;
        progressBar = progressBarArg;
        progressSpinner = progressSpinnerArg;
        textProgress = textProgressArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitContainerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent supplies only layout parameters; attaching is
        // done below by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_unit_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentUnitContainerBinding bind(View rootView) {
        // Each lookup reuses id so missingView can name the resource that failed; container_unit
        // is checked first, text_progress last.
        int id = R.id.container_unit;
        FrameLayout containerUnit = ViewBindings.findChildViewById(rootView, id);
        if (containerUnit == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_progress;
        LinearLayout groupProgress = ViewBindings.findChildViewById(rootView, id);
        if (groupProgress == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_spinner;
        // SpinnerWithMessage is inferred as the return type here, so a view with this id of
        // another class throws ClassCastException at this line.
        SpinnerWithMessage progressSpinner = ViewBindings.findChildViewById(rootView, id);
        if (progressSpinner == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_progress;
        TextView textProgress = ViewBindings.findChildViewById(rootView, id);
        if (textProgress == null) {
            throw missingView(rootView, id);
        }
        // Runs only after all five lookups returned non-null views; the root must be a
        // FrameLayout.
        return new FragmentUnitContainerBinding((FrameLayout) rootView, containerUnit, groupProgress, progressBar, progressSpinner, textProgress);
    }

    /**
     * Builds but does not throw the exception, so the caller's throw statement ends the branch;
     * the message holds the resource name of the id.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
