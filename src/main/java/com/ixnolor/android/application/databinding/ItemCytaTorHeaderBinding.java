package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_cyta_tor_header: a row with the rule text.
 */
public final class ItemCytaTorHeaderBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final TextView textViewRule;

    public ItemCytaTorHeaderBinding(
            LinearLayout rootViewArg,
            TextView textViewRuleArg) {
        rootView = rootViewArg;
        textViewRule = textViewRuleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCytaTorHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCytaTorHeaderBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_cyta_tor_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemCytaTorHeaderBinding bind(View rootView) {
        int id = R.id.text_view_rule;
        TextView textViewRule = ViewBindings.findChildViewById(rootView, id);
        if (textViewRule == null) {
            throw missingView(rootView, id);
        }
        return new ItemCytaTorHeaderBinding((LinearLayout) rootView, textViewRule);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
