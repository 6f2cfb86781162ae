/*
 * Keeps typed references to the three child views of an inflated attachment_view layout under its
 * LinearLayout root. Both inflate overloads end in bind, which resolves the ids inside a labeled
 * block. A failed lookup breaks out with id still set to the missing resource, and the code after
 * the block turns it into the exception. Only when all three are found does bind return a binding.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/attachment_view.xml: an attachment icon, its name and a remove button.
 */
public final class AttachmentViewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final ImageView attachmentIcon;

    public final TextView attachmentNameTextView;

    public final ImageView attachmentRemoveButton;

    /**
     * Private, so bind is the only way to obtain an instance, and every instance has passed its
     * lookups.
     */
    private AttachmentViewBinding(
            LinearLayout rootView,
            ImageView attachmentIcon,
            TextView attachmentNameTextView,
            ImageView attachmentRemoveButton) {
        this.rootView = rootView;
        this.attachmentIcon = attachmentIcon;
        this.attachmentNameTextView = attachmentNameTextView;
        this.attachmentRemoveButton = attachmentRemoveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AttachmentViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds afterwards, so the LinearLayout itself, not the parent, is
     * passed to bind. A null parent with attachToParent true throws NullPointerException at
     * addView.
     */
    public static AttachmentViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attachment_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static AttachmentViewBinding bind(View rootView) {
        // Declared outside the labeled block so that its last value is still readable after a
        // break.
        int id;
        missingId: {
            id = R.id.attachment_icon;
            ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
            if (attachmentIcon == null) {
                break missingId;
            }

            id = R.id.attachment_name_text_view;
            TextView attachmentNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (attachmentNameTextView == null) {
                break missingId;
            }

            id = R.id.attachment_remove_button;
            ImageView attachmentRemoveButton = ViewBindings.findChildViewById(rootView, id);
            if (attachmentRemoveButton == null) {
                break missingId;
            }

            return new AttachmentViewBinding(
                    (LinearLayout) rootView,
                    attachmentIcon,
                    attachmentNameTextView,
                    attachmentRemoveButton);
        }
        // Reached only through a break, so id names the first view that was not found. An id
        // unknown to these resources makes getResourceName throw instead.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
