package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_unit_empty: an empty FrameLayout that the unit web view is attached to.
 */
public final class FragmentUnitEmptyBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public FragmentUnitEmptyBinding(
            FrameLayout rootViewArg) {
        rootView = rootViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitEmptyBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unit_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The root must be a FrameLayout, otherwise the cast throws. */
    public static FragmentUnitEmptyBinding bind(View rootView) {
        return new FragmentUnitEmptyBinding((FrameLayout) rootView);
    }
}
