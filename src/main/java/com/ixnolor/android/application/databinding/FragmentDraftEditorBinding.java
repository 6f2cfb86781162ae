/*
 * Gives the draft editor typed references to its toolbar, recipients control, subject and body
 * fields, progress spinner and attachment toolbar. inflate builds the layout and passes its root
 * to bind, which checks six ids in a fixed order and builds the object once all are found. The
 * root itself serves as the draft container, and the final fields keep an instance tied to one
 * view tree.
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
 * Binding for layout/fragment_draft_editor.xml: toolbar, recipients row, subject and text fields, progress spinner and the attachment toolbar with its send button.
 */
public final class FragmentDraftEditorBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final TextView buttonRecipients;

    /**
     * Not looked up by id: bind passes the root here, so this field and getRoot() are the same
     * view.
     */
    public final LinearLayout containerDraft;

    public final EditText editTextBody;

    public final EditText editTextTitle;

    public final ProgressBar progressSpinner;

    public final ToolbarTop toolbar;

    public final ToolbarAttachment toolbarAttachment;

    /**
     * editTextBody and editTextTitle share a type, as do rootView and containerDraft, so the
     * argument order in bind must follow this list. Swapping the two EditText arguments would
     * still compile and would silently bind each field to the other's view.
     */
    private FragmentDraftEditorBinding(
            LinearLayout rootView,
            TextView buttonRecipients,
            LinearLayout containerDraft,
            EditText editTextBody,
            EditText editTextTitle,
            ProgressBar progressSpinner,
            ToolbarTop toolbar,
            ToolbarAttachment toolbarAttachment) {
        this.rootView = rootView;
        this.buttonRecipients = buttonRecipients;
        this.containerDraft = containerDraft;
        this.editTextBody = editTextBody;
        this.editTextTitle = editTextTitle;
        this.progressSpinner = progressSpinner;
        this.toolbar = toolbar;
        this.toolbarAttachment = toolbarAttachment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDraftEditorBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params and must be added to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    public static FragmentDraftEditorBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root, which bind needs, while the parent supplies
        // layout params; a true flag with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_draft_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentDraftEditorBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view. Lookups run
        // button_recipients, edit_text_body, edit_text_title, progress_spinner, toolbar,
        // toolbar_attachment, so if the title and toolbar are both absent the error names
        // edit_text_title.
        missingId: {
            id = R.id.button_recipients;
            TextView buttonRecipients = ViewBindings.findChildViewById(rootView, id);
            if (buttonRecipients == null) {
                break missingId;
            }

            id = R.id.edit_text_body;
            EditText editTextBody = ViewBindings.findChildViewById(rootView, id);
            if (editTextBody == null) {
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

            // The root is cast twice, once for each of its slots, and a root of another type
            // throws ClassCastException here.
            return new FragmentDraftEditorBinding(
                    (LinearLayout) rootView,
                    buttonRecipients,
                    (LinearLayout) rootView,
                    editTextBody,
                    editTextTitle,
                    progressSpinner,
                    toolbar,
                    toolbarAttachment);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
