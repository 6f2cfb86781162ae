package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_unit_info_message: a scrolling text.
 */
public final class FragmentUnitInfoMessageBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ScrollView rootView;

    public final TextView textBottom;

    public FragmentUnitInfoMessageBinding(
            ScrollView rootViewArg,
            TextView textBottomArg) {
        rootView = rootViewArg;
        textBottom = textBottomArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentUnitInfoMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitInfoMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unit_info_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a ScrollView, otherwise the cast throws.
     */
    public static FragmentUnitInfoMessageBinding bind(View rootView) {
        int id = R.id.text_bottom;
        TextView textBottom = ViewBindings.findChildViewById(rootView, id);
        if (textBottom == null) {
            throw missingView(rootView, id);
        }
        return new FragmentUnitInfoMessageBinding((ScrollView) rootView, textBottom);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
