/*
 * Binds a layout whose FrameLayout root holds a progress spinner, exposing the spinner as
 * progressSpinner. The inflate overloads inflate the layout and call bind, which requires the
 * spinner and a FrameLayout root. getRoot returns the root typed as a FrameLayout, so callers can
 * add child views to it without a cast.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_solve_fen.xml: a progress spinner; the document viewer is added in code.
 */
public final class FragmentSolveFenBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Non-null in every binding bind returns; the binding never changes its visibility.
     */
    public final ProgressBar progressSpinner;

    private FragmentSolveFenBinding(
            FrameLayout rootView,
            ProgressBar progressSpinner) {
        this.rootView = rootView;
        this.progressSpinner = progressSpinner;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSolveFenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSolveFenBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so it returns the layout root. addView below attaches it
        // when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_solve_fen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentSolveFenBinding bind(View rootView) {
        int id;
        missingId: {
            // The single check; a missing spinner sends R.id.progress_spinner to the throw after
            // the block.
            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a FrameLayout.
            return new FragmentSolveFenBinding(
                    (FrameLayout) rootView,
                    progressSpinner);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
