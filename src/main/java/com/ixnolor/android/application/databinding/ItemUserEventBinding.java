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
 * Binding for item_user_event: the event type label and the event description.
 */
public final class ItemUserEventBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final TextView eventDescriptionTextView;

    public final TextView eventTypeTextView;

    public ItemUserEventBinding(
            LinearLayout rootViewArg,
            TextView eventDescriptionTextViewArg,
            TextView eventTypeTextViewArg) {
        rootView = rootViewArg;
        eventDescriptionTextView = eventDescriptionTextViewArg;
        eventTypeTextView = eventTypeTextViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemUserEventBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUserEventBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_user_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemUserEventBinding bind(View rootView) {
        int id = R.id.event_description_text_view;
        TextView eventDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
        if (eventDescriptionTextView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.event_type_text_view;
        TextView eventTypeTextView = ViewBindings.findChildViewById(rootView, id);
        if (eventTypeTextView == null) {
            throw missingView(rootView, id);
        }
        return new ItemUserEventBinding((LinearLayout) rootView, eventDescriptionTextView, eventTypeTextView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
