package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.AttachmentView;
import com.ixnolor.android.core.application.ui.toolbar_attachment.ToolbarAttachment;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_message_single.xml: toolbar, the message attachment, the reply field
 * and the attachment toolbar. The root is the message container.
 */
public final class FragmentMessageSingleBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final LinearLayout containerMessage;

    public final EditText editTextReply;

    public final AttachmentView messageAttachmentView;

    public final ToolbarTop toolbar;

    public final ToolbarAttachment toolbarAttachment;

    private FragmentMessageSingleBinding(
            LinearLayout rootView,
            LinearLayout containerMessage,
            EditText editTextReply,
            AttachmentView messageAttachmentView,
            ToolbarTop toolbar,
            ToolbarAttachment toolbarAttachment) {
        this.rootView = rootView;
        this.containerMessage = containerMessage;
        this.editTextReply = editTextReply;
        this.messageAttachmentView = messageAttachmentView;
        this.toolbar = toolbar;
        this.toolbarAttachment = toolbarAttachment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageSingleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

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
        int id;
        missingId: {
            id = R.id.edit_text_reply;
            EditText editTextReply = ViewBindings.findChildViewById(rootView, id);
            if (editTextReply == null) {
                break missingId;
            }

            id = R.id.message_attachment_view;
            AttachmentView messageAttachmentView = ViewBindings.findChildViewById(rootView, id);
            if (messageAttachmentView == null) {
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

            return new FragmentMessageSingleBinding(
                    (LinearLayout) rootView,
                    (LinearLayout) rootView,
                    editTextReply,
                    messageAttachmentView,
                    toolbar,
                    toolbarAttachment);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
