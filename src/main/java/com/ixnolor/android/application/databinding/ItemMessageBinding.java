/*
 * Holds the views of one message row: the FrameLayout root, the LinearLayout container, two image
 * views and four text views. inflate builds the tree from the item_message layout and passes its
 * root to bind. bind looks each view up by id in a fixed order and throws on the first one absent,
 * and only then does the constructor store them. The fields are final and set once, so a binding
 * stays tied to the tree it was made from.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_message: a FrameLayout with a foreground around the message container with the
 * sender, date, title, attachment icon and body.
 */
public final class ItemMessageBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ImageView imageViewAttachment;

    public final ImageView imageViewSender;

    public final LinearLayout messageContainer;

    public final TextView textTitle;

    public final TextView textViewBody;

    public final TextView textViewDate;

    public final TextView textViewSender;

    /**
     * Public and unchecked: unlike bind, it stores whatever it receives, including null. A caller
     * using it directly must supply views from one tree itself.
     */
    public ItemMessageBinding(
            FrameLayout rootViewArg,
            ImageView imageViewAttachmentArg,
            ImageView imageViewSenderArg,
            LinearLayout messageContainerArg,
            TextView textTitleArg,
            TextView textViewBodyArg,
            TextView textViewDateArg,
            TextView textViewSenderArg) {
        rootView = rootViewArg;
        imageViewAttachment = imageViewAttachmentArg;
        imageViewSender = imageViewSenderArg;
        messageContainer = messageContainerArg;
        textTitle = textTitleArg;
        textViewBody = textViewBodyArg;
        textViewDate = textViewDateArg;
        textViewSender = textViewSenderArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    public static ItemMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach false lets the inflater size the root for that parent without
     * adding it. addView then attaches it once when requested, which needs a non-null parent.
     */
    public static ItemMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static ItemMessageBinding bind(View rootView) {
        // Lookups run in the order written here, and the first miss ends the method. If several
        // views are absent, only the earliest in this sequence is reported.
        int id = R.id.image_view_attachment;
        ImageView imageViewAttachment = ViewBindings.findChildViewById(rootView, id);
        if (imageViewAttachment == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_view_sender;
        ImageView imageViewSender = ViewBindings.findChildViewById(rootView, id);
        if (imageViewSender == null) {
            throw missingView(rootView, id);
        }
        id = R.id.message_container;
        LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
        if (messageContainer == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_body;
        TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
        if (textViewBody == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_date;
        TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
        if (textViewDate == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_sender;
        TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
        if (textViewSender == null) {
            throw missingView(rootView, id);
        }
        // The root is cast only after all seven children were found. A root that is not a
        // FrameLayout therefore fails with ClassCastException rather than the missing-view
        // message.
        return new ItemMessageBinding((FrameLayout) rootView, imageViewAttachment, imageViewSender, messageContainer, textTitle, textViewBody, textViewDate, textViewSender);
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads throw
     * missingView(...) and the compiler sees that branch end. getResourceName turns the int id
     * into its package:type/entry name for the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
