/*
 * Gives the reply screen typed references to its toolbar, the replied-to text, the reply field, a
 * progress spinner and the attachment toolbar. inflate builds the layout and passes its root to
 * bind, which checks five ids in a fixed order and constructs the object only when each one is
 * found. The root doubles as the reply container, and all references are final and fixed at
 * construction.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_discussion_reply.xml: toolbar, the post being answered, the reply field, progress spinner and the attachment toolbar with its send button.
 */
public final class FragmentDiscussionReplyBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * Never looked up by id: bind passes the root for it, so this field and getRoot() hold the
     * same LinearLayout.
     */
    public final LinearLayout containerReply;

    public final EditText editTextReply;

    public final ProgressBar progressSpinner;

    public final TextView textViewReplyingTo;

    public final ToolbarTop toolbar;

    public final ToolbarAttachment toolbarAttachment;

    private FragmentDiscussionReplyBinding(
            LinearLayout rootView,
            LinearLayout containerReply,
            EditText editTextReply,
            ProgressBar progressSpinner,
            TextView textViewReplyingTo,
            ToolbarTop toolbar,
            ToolbarAttachment toolbarAttachment) {
        this.rootView = rootView;
        this.containerReply = containerReply;
        this.editTextReply = editTextReply;
        this.progressSpinner = progressSpinner;
        this.textViewReplyingTo = textViewReplyingTo;
        this.toolbar = toolbar;
        this.toolbarAttachment = toolbarAttachment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDiscussionReplyBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left for the
        // caller to add.
        return inflate(inflater, null, false);
    }

    public static FragmentDiscussionReplyBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which bind requires. Attaching is
        // then done by hand, and it throws NullPointerException if the flag is true but parent is
        // null.
        View root = inflater.inflate(R.layout.fragment_discussion_reply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentDiscussionReplyBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so breaking out on a null leaves it holding the absent
        // view's id; with both progress_spinner and toolbar absent, only progress_spinner is
        // reported.
        missingId: {
            id = R.id.edit_text_reply;
            EditText editTextReply = ViewBindings.findChildViewById(rootView, id);
            if (editTextReply == null) {
                break missingId;
            }

            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.text_view_replying_to;
            TextView textViewReplyingTo = ViewBindings.findChildViewById(rootView, id);
            if (textViewReplyingTo == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_attachment;
            ToolbarAttachment toolbarAttachment = ViewBindings.findChildViewById(rootView, id);
            if (toolbarAttachment == null) {
                break missingId;
            }

            // The root fills both the root and the containerReply slots; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new FragmentDiscussionReplyBinding(
                    (LinearLayout) rootView,
                    (LinearLayout) rootView,
                    editTextReply,
                    progressSpinner,
                    textViewReplyingTo,
                    toolbar,
                    toolbarAttachment);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
