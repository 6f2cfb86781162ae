package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_picker_option: a row with the option text.
 */
public final class ItemPickerOptionBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final TextView textOption;

    public ItemPickerOptionBinding(
            FrameLayout rootViewArg,
            TextView textOptionArg) {
        rootView = rootViewArg;
        textOption = textOptionArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemPickerOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPickerOptionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_picker_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static ItemPickerOptionBinding bind(View rootView) {
        int id = R.id.text_option;
        TextView textOption = ViewBindings.findChildViewById(rootView, id);
        if (textOption == null) {
            throw missingView(rootView, id);
        }
        return new ItemPickerOptionBinding((FrameLayout) rootView, textOption);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
