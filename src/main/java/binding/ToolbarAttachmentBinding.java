/*
 * Wraps an inflated toolbar_attachment layout and keeps typed references to its attach and send
 * buttons and to the views that show an attached file. Both inflate overloads end in bind, which
 * resolves six child ids and then builds the instance. It hands the root in twice: once as the
 * root and once as layoutAttachment. Fields are final, so the binding stays tied to the view tree
 * it was built from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for toolbar_attachment: the attach and send buttons and the group showing the attached
 * file. layoutAttachment is the root itself.
 */
public final class ToolbarAttachmentBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final ImageButton buttonAttach;

    public final ImageView buttonAttachmentRemove;

    public final Button buttonSend;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so hiding it
     * hides the attachment views together without touching each one.
     */
    public final Group groupAttachment;

    public final ImageView imageAttachment;

    /**
     * The same object as the root, so any change made through it changes what getRoot returns.
     */
    public final ConstraintLayout layoutAttachment;

    public final TextView textAttachmentName;

    /**
     * Nothing here checks that layoutAttachmentArg is rootViewArg; only bind passes them as the
     * same view.
     */
    public ToolbarAttachmentBinding(
            ConstraintLayout rootViewArg,
            ImageButton buttonAttachArg,
            ImageView buttonAttachmentRemoveArg,
            Button buttonSendArg,
            Group groupAttachmentArg,
            ImageView imageAttachmentArg,
            ConstraintLayout layoutAttachmentArg,
            TextView textAttachmentNameArg) {
        rootView = rootViewArg;
        buttonAttach = buttonAttachArg;
        buttonAttachmentRemove = buttonAttachmentRemoveArg;
        buttonSend = buttonSendArg;
        groupAttachment = groupAttachmentArg;
        imageAttachment = imageAttachmentArg;
        layoutAttachment = layoutAttachmentArg;
        textAttachmentName = textAttachmentNameArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ToolbarAttachmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarAttachmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is off during inflation and is done with addView afterwards. That way root is
        // the toolbar layout and not the parent, which bind would otherwise search and cast.
        View root = inflater.inflate(R.layout.toolbar_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a ConstraintLayout, otherwise the cast throws.
     */
    public static ToolbarAttachmentBinding bind(View rootView) {
        // Six lookups cover seven child fields; layout_attachment needs none because it is the
        // root. Each lookup overwrites id so that missingView names the one that failed.
        int id = R.id.button_attach;
        ImageButton buttonAttach = ViewBindings.findChildViewById(rootView, id);
        if (buttonAttach == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_attachment_remove;
        ImageView buttonAttachmentRemove = ViewBindings.findChildViewById(rootView, id);
        if (buttonAttachmentRemove == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_send;
        Button buttonSend = ViewBindings.findChildViewById(rootView, id);
        if (buttonSend == null) {
            throw missingView(rootView, id);
        }
        id = R.id.group_attachment;
        Group groupAttachment = ViewBindings.findChildViewById(rootView, id);
        if (groupAttachment == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_attachment;
        ImageView imageAttachment = ViewBindings.findChildViewById(rootView, id);
        if (imageAttachment == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_attachment_name;
        TextView textAttachmentName = ViewBindings.findChildViewById(rootView, id);
        if (textAttachmentName == null) {
            throw missingView(rootView, id);
        }
        // The root is cast twice, once per field; if it is not a ConstraintLayout, the first cast
        // throws ClassCastException after all lookups have passed.
        return new ToolbarAttachmentBinding(
                (ConstraintLayout) rootView,
                buttonAttach,
                buttonAttachmentRemove,
                buttonSend,
                groupAttachment,
                imageAttachment,
                (ConstraintLayout) rootView,
                textAttachmentName);
    }

    /**
     * Returns the exception for bind to throw; an id unknown to the root's resources makes
     * getResourceName throw Resources.NotFoundException instead.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
