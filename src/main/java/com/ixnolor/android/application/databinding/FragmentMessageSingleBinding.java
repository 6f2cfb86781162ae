/*
 * Wraps the inflated message-screen layout in one object that holds typed references to its views,
 * so callers reach each view through a field instead of repeated id lookups. Either inflate method
 * builds the view tree and hands it to bind. bind looks up every required child by id in a fixed
 * order and then either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so bind is the only place an instance is created, and each field is
 * final and set once. The root LinearLayout also serves as the message container.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;
import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_message_single.xml: toolbar, the message (sender, date, title, body,
 * attachment), the reply field and the attachment toolbar. The root is the message container.
 */
public final class FragmentMessageSingleBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * This is the same object as the root: bind passes the root view both here and as rootView, so
     * this field needs no id lookup of its own.
     */
    public final LinearLayout containerMessage;
    public final EditText editTextReply;
    public final LinearLayout groupReply;
    public final ImageView imageViewSender;
    public final AttachmentView messageAttachmentView;
    public final ProgressBar progressSpinner;
    public final ScrollView scrollview;
    public final TextView textViewDate;
    public final TextView textViewSender;
    public final TextView textViewTitle;
    public final ToolbarTop toolbar;
    public final ToolbarAttachment toolbarAttachment;
    public final WebView webView;

    /**
     * Parameter order must match the argument order in bind; several parameters share a type
     * (three TextViews, two LinearLayouts), so a swap would still compile but bind the wrong
     * views.
     */
    private FragmentMessageSingleBinding(LinearLayout rootView, LinearLayout containerMessage,
            EditText editTextReply,
            LinearLayout groupReply,
            ImageView imageViewSender,
            AttachmentView messageAttachmentView,
            ProgressBar progressSpinner,
            ScrollView scrollview,
            TextView textViewDate,
            TextView textViewSender,
            TextView textViewTitle,
            ToolbarTop toolbar,
            ToolbarAttachment toolbarAttachment,
            WebView webView) {
        this.rootView = rootView;
        this.containerMessage = containerMessage;
        this.editTextReply = editTextReply;
        this.groupReply = groupReply;
        this.imageViewSender = imageViewSender;
        this.messageAttachmentView = messageAttachmentView;
        this.progressSpinner = progressSpinner;
        this.scrollview = scrollview;
        this.textViewDate = textViewDate;
        this.textViewSender = textViewSender;
        this.textViewTitle = textViewTitle;
        this.toolbar = toolbar;
        this.toolbarAttachment = toolbarAttachment;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params for, so the layout_*
     * attributes of the root are not applied; use the three-argument form when the view will go
     * into a container.
     */
    public static FragmentMessageSingleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only so the root gets layout params suited to it, and
     * attaching is done separately with addView so that the inflated root, not the parent, is what
     * bind receives; with attachToParent true a null parent makes addView throw
     * NullPointerException.
     */
    public static FragmentMessageSingleBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentMessageSingleBinding bind(View rootView) {
        // When a check breaks out, id still holds the id that was not found, and the code after
        // the block turns it into a readable name.
        int id;
        // The lookups run one after another and the first null breaks out of this labeled block,
        // skipping the return; for example, if both text_view_date and web_view were absent, the
        // error would name text_view_date because it is checked first.
        missingId: {
            id = R.id.edit_text_reply;
            EditText editTextReply = ViewBindings.findChildViewById(rootView, id);
            if (editTextReply == null) {
                break missingId;
            }

            id = R.id.group_reply;
            LinearLayout groupReply = ViewBindings.findChildViewById(rootView, id);
            if (groupReply == null) {
                break missingId;
            }

            id = R.id.image_view_sender;
            ImageView imageViewSender = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSender == null) {
                break missingId;
            }

            id = R.id.message_attachment_view;
            AttachmentView messageAttachmentView = ViewBindings.findChildViewById(rootView, id);
            if (messageAttachmentView == null) {
                break missingId;
            }

            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.scrollview;
            ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.text_view_date;
            TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }

            id = R.id.text_view_sender;
            TextView textViewSender = ViewBindings.findChildViewById(rootView, id);
            if (textViewSender == null) {
                break missingId;
            }

            id = R.id.text_view_title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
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

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // This line is reached only when every lookup found its view; the cast throws
            // ClassCastException if the given root is not a LinearLayout.
            return new FragmentMessageSingleBinding((LinearLayout) rootView, (LinearLayout) rootView, editTextReply, groupReply, imageViewSender, messageAttachmentView, progressSpinner, scrollview, textViewDate, textViewSender, textViewTitle, toolbar, toolbarAttachment, webView);
        }
        // getResourceName returns the full resource name in package:type/entry form, so the
        // message names the exact view id.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
