/*
 * Wraps one inflated discussion-post row and exposes its two buttons and four text views as final
 * fields, so callers don't repeat id lookups. Both inflate overloads build the view from the
 * layout and hand its root to bind, which resolves every child by id before the private
 * constructor stores them. bind is also the entry point for a view inflated elsewhere. A binding
 * is returned only when all six views are found.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/item_discussion_post.xml: one post of a discussion (author, title, text, attachment) with its reply and delete buttons.
 */
public final class ItemDiscussionPostBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final Button buttonDelete;

    public final Button buttonReply;

    public final TextView textViewAttachment;

    public final TextView textViewAuthor;

    public final TextView textViewBody;

    public final TextView textViewTitle;

    /**
     * Private, so bind is the only way to get an instance, and it only passes views it has already
     * checked for null.
     */
    private ItemDiscussionPostBinding(
            LinearLayout rootView,
            Button buttonDelete,
            Button buttonReply,
            TextView textViewAttachment,
            TextView textViewAuthor,
            TextView textViewBody,
            TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonDelete = buttonDelete;
        this.buttonReply = buttonReply;
        this.textViewAttachment = textViewAttachment;
        this.textViewAuthor = textViewAuthor;
        this.textViewBody = textViewBody;
        this.textViewTitle = textViewTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDiscussionPostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attach set to false, so the root gets layout params
     * suited to that parent without being added by the inflater. When attachToParent is true,
     * parent must be non-null, because addView is called on it here.
     */
    public static ItemDiscussionPostBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_discussion_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static ItemDiscussionPostBinding bind(View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id holding the resource that was
        // not found. The labelled block lets all six checks share the single throw below instead
        // of repeating it.
        missingId: {
            id = R.id.button_delete;
            Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
            if (buttonDelete == null) {
                break missingId;
            }

            id = R.id.button_reply;
            Button buttonReply = ViewBindings.findChildViewById(rootView, id);
            if (buttonReply == null) {
                break missingId;
            }

            id = R.id.text_view_attachment;
            TextView textViewAttachment = ViewBindings.findChildViewById(rootView, id);
            if (textViewAttachment == null) {
                break missingId;
            }

            id = R.id.text_view_author;
            TextView textViewAuthor = ViewBindings.findChildViewById(rootView, id);
            if (textViewAuthor == null) {
                break missingId;
            }

            id = R.id.text_view_body;
            TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
            if (textViewBody == null) {
                break missingId;
            }

            id = R.id.text_view_title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The root is cast to LinearLayout
            // only here, so a root of another type fails with ClassCastException after the ids
            // have passed.
            return new ItemDiscussionPostBinding(
                    (LinearLayout) rootView,
                    buttonDelete,
                    buttonReply,
                    textViewAttachment,
                    textViewAuthor,
                    textViewBody,
                    textViewTitle);
        }
        // Reached only through a break. For example, if button_reply is missing, id is
        // R.id.button_reply, the message names that entry, and the views after it are never
        // searched.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
