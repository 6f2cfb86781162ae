/*
 * Keeps the title TextView of an inflated dialog_message_button_default layout together with its
 * FrameLayout root. Both inflate overloads end in bind, which looks up text_title and either
 * returns the binding or throws naming the missing id.
 */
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
 * Binding for layout/dialog_message_button_default.xml: one clickable dialog button with its title.
 */
public final class DialogMessageButtonDefaultBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final TextView textTitle;

    /**
     * Private, so every instance comes from bind with a non-null title.
     */
    private DialogMessageButtonDefaultBinding(
            FrameLayout rootView,
            TextView textTitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogMessageButtonDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogMessageButtonDefaultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the FrameLayout and not the parent; attaching,
        // if asked, happens with addView afterwards.
        View root = inflater.inflate(R.layout.dialog_message_button_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static DialogMessageButtonDefaultBinding bind(View rootView) {
        int id;
        // The block holds the one lookup; breaking out of it skips the return and falls through to
        // the throw below.
        missingId: {
            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // If text_title exists but the root is not a FrameLayout, this cast throws
            // ClassCastException.
            return new DialogMessageButtonDefaultBinding(
                    (FrameLayout) rootView,
                    textTitle);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
