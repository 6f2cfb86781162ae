package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_valte_bex: an empty ConstraintLayout, with an id, that the player web view
 * is constrained to.
 */
public final class FragmentValteBexBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public FragmentValteBexBinding(
            ConstraintLayout rootViewArg) {
        rootView = rootViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentValteBexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentValteBexBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_valte_bex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be a ConstraintLayout, otherwise the cast throws. */
    public static FragmentValteBexBinding bind(View rootView) {
        return new FragmentValteBexBinding((ConstraintLayout) rootView);
    }
}
