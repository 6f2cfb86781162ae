/*
 * Binds the discussion editing screen from a view that is already inflated. Its views are a
 * toolbar, an audience button with its arrow, an included recipient row wrapped in its own
 * ViewDiscussionRecipientBinding, title and message fields, a progress spinner and a
 * ToolbarAttachment composer. The constructor is private and bind is the one factory here, so
 * callers inflate the layout themselves and pass in its root. bind looks up each child by id in a
 * fixed order, and the root LinearLayout fills both rootView and containerPost.
 */
package com.ixnolor.android.application.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_discussion_edit.xml: toolbar, audience row (the included recipient
 * view and its arrow), title and message fields, progress spinner and the composer (attachments
 * and send button).
 */
public final class FragmentDiscussionEditBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * Typed as LinearLayout, so the view at button_audience must be one; it is looked up
     * separately from the arrow.
     */
    public final LinearLayout buttonAudience;

    public final ImageView buttonAudienceArrow;

    public final ToolbarAttachment composerView;

    /**
     * The same object as rootView, because bind passes the root for this field rather than
     * searching for it.
     */
    public final LinearLayout containerPost;

    public final EditText editTextMessage;

    public final EditText editTextTitle;

    public final ProgressBar progressSpinner;

    /**
     * Not a View but the nested binding for the included recipient row, built inside bind from the
     * view found at recipient_view.
     */
    public final ViewDiscussionRecipientBinding recipientView;

    public final ToolbarTop toolbar;

    private FragmentDiscussionEditBinding(
            LinearLayout rootView,
            LinearLayout buttonAudience,
            ImageView buttonAudienceArrow,
            ToolbarAttachment composerView,
            LinearLayout containerPost,
            EditText editTextMessage,
            EditText editTextTitle,
            ProgressBar progressSpinner,
            ViewDiscussionRecipientBinding recipientView,
            ToolbarTop toolbar) {
        this.rootView = rootView;
        this.buttonAudience = buttonAudience;
        this.buttonAudienceArrow = buttonAudienceArrow;
        this.composerView = composerView;
        this.containerPost = containerPost;
        this.editTextMessage = editTextMessage;
        this.editTextTitle = editTextTitle;
        this.progressSpinner = progressSpinner;
        this.recipientView = recipientView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentDiscussionEditBinding bind(View rootView) {
        int id;
        missingId: {
            // Eight lookups run, including recipient_view. A break at any of them skips everything
            // after it, so the first absent id in this order is the one reported.
            id = R.id.button_audience;
            LinearLayout buttonAudience = ViewBindings.findChildViewById(rootView, id);
            if (buttonAudience == null) {
                break missingId;
            }

            id = R.id.button_audience_arrow;
            ImageView buttonAudienceArrow = ViewBindings.findChildViewById(rootView, id);
            if (buttonAudienceArrow == null) {
                break missingId;
            }

            id = R.id.composer_view;
            ToolbarAttachment composerView = ViewBindings.findChildViewById(rootView, id);
            if (composerView == null) {
                break missingId;
            }

            id = R.id.edit_text_message;
            EditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
            if (editTextMessage == null) {
                break missingId;
            }

            id = R.id.edit_text_title;
            EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTextTitle == null) {
                break missingId;
            }

            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.recipient_view;
            // The include is first found as a plain View, since its type matters only to the
            // nested binding that is then created from it.
            View recipientViewView = ViewBindings.findChildViewById(rootView, id);
            if (recipientViewView == null) {
                break missingId;
            }
            // This runs before the toolbar lookup, so the nested binding is built even when the
            // toolbar turns out to be missing and the call ends in the exception below.
            ViewDiscussionRecipientBinding recipientView = ViewDiscussionRecipientBinding.bind(recipientViewView);

            id = R.id.toolbar;
            ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // containerPost receives the cast root, so it and getRoot return the same
            // LinearLayout; any other root type throws ClassCastException.
            return new FragmentDiscussionEditBinding(
                    (LinearLayout) rootView,
                    buttonAudience,
                    buttonAudienceArrow,
                    composerView,
                    (LinearLayout) rootView,
                    editTextMessage,
                    editTextTitle,
                    progressSpinner,
                    recipientView,
                    toolbar);
        }
        // id holds the last lookup tried, for example R.id.recipient_view when the included row is
        // absent.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
