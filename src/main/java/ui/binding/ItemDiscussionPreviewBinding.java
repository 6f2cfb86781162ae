/*
 * Binds one item_discussion_preview row and keeps references to its avatar, attachment and
 * visibility icons, and its title, identity, last-reply and reply-count texts. Creation funnels
 * through bind: inflate loads the layout, optionally adds it to a parent, and hands it on. bind
 * resolves the seven ids in a fixed order, throwing for the first one absent, before calling the
 * constructor. After that the fields never change, and they refer to the live views of the
 * inflated row.
 */
package ui.binding;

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
 * Binding for item_discussion_preview: avatar, title, icons, author line, last reply and reply
 * count of a discussion.
 */
public final class ItemDiscussionPreviewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * All seven view fields are required by bind, so none is null on an instance built there.
     */
    public final ImageView attachmentIcon;

    public final ImageView avatar;

    public final TextView identity;

    public final TextView lastReplyFrom;

    public final TextView replies;

    public final TextView title;

    public final ImageView visibilityIcon;

    /**
     * No checks here: a caller using the constructor directly must pass the matching non-null
     * views itself.
     */
    public ItemDiscussionPreviewBinding(
            LinearLayout rootViewArg,
            ImageView attachmentIconArg,
            ImageView avatarArg,
            TextView identityArg,
            TextView lastReplyFromArg,
            TextView repliesArg,
            TextView titleArg,
            ImageView visibilityIconArg) {
        rootView = rootViewArg;
        attachmentIcon = attachmentIconArg;
        avatar = avatarArg;
        identity = identityArg;
        lastReplyFrom = lastReplyFromArg;
        replies = repliesArg;
        title = titleArg;
        visibilityIcon = visibilityIconArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, so no attaching and no parent-derived
     * layout params for the root.
     */
    public static ItemDiscussionPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is never left to the inflater; a true flag triggers addView after inflation and
     * needs a non-null parent.
     */
    public static ItemDiscussionPreviewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_discussion_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemDiscussionPreviewBinding bind(View rootView) {
        // Each step reassigns id before its lookup so the same variable feeds missingView; if
        // attachment_icon is missing, the later ids are never searched.
        int id = R.id.attachment_icon;
        ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
        if (attachmentIcon == null) {
            throw missingView(rootView, id);
        }
        id = R.id.avatar;
        ImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.identity;
        TextView identity = ViewBindings.findChildViewById(rootView, id);
        if (identity == null) {
            throw missingView(rootView, id);
        }
        id = R.id.last_reply_from;
        TextView lastReplyFrom = ViewBindings.findChildViewById(rootView, id);
        if (lastReplyFrom == null) {
            throw missingView(rootView, id);
        }
        id = R.id.replies;
        TextView replies = ViewBindings.findChildViewById(rootView, id);
        if (replies == null) {
            throw missingView(rootView, id);
        }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw missingView(rootView, id);
        }
        id = R.id.visibility_icon;
        ImageView visibilityIcon = ViewBindings.findChildViewById(rootView, id);
        if (visibilityIcon == null) {
            throw missingView(rootView, id);
        }
        // Arguments follow the declared field order; swapping two views of the same type, such as
        // avatar and visibilityIcon, would still compile but would bind the wrong view.
        return new ItemDiscussionPreviewBinding((LinearLayout) rootView, attachmentIcon, avatar, identity, lastReplyFrom, replies, title, visibilityIcon);
    }

    /**
     * Returns an exception naming the id through getResourceName on the root's Resources; bind is
     * the one that throws it.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
