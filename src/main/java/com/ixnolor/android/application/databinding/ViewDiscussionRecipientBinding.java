/*
 * Binds an already inflated discussion-recipient layout to ten typed child references: the
 * audience container, the narrow and wide avatar groups with their images and masks, the recipient
 * name and type, and the visibility label. No inflate method is offered, so the caller supplies a
 * root that already holds this layout. bind tries each id in turn and stops at the first one
 * missing. The private constructor is reached only after all ten are found.
 */
package com.ixnolor.android.application.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/view_discussion_recipient.xml: the chosen visibility label, and the audience
 * (avatar, narrow or wide, with its mask, type and name).
 */
public final class ViewDiscussionRecipientBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final LinearLayout containerAudience;

    public final FrameLayout groupAvatar;

    public final FrameLayout groupAvatarWide;

    public final ImageView imageViewRecipient;

    /**
     * Both mask fields are typed as plain View, so any view class with the matching id satisfies
     * bind.
     */
    public final View imageViewRecipientMask;

    public final View imageViewRecipientMaskWide;

    public final ImageView imageViewRecipientWide;

    public final TextView textViewRecipientName;

    public final TextView textViewRecipientType;

    public final TextView textViewVisibility;

    /**
     * Private and without null checks; bind is the only caller, and it passes only views it has
     * already found.
     */
    private ViewDiscussionRecipientBinding(
            LinearLayout rootView,
            LinearLayout containerAudience,
            FrameLayout groupAvatar,
            FrameLayout groupAvatarWide,
            ImageView imageViewRecipient,
            View imageViewRecipientMask,
            View imageViewRecipientMaskWide,
            ImageView imageViewRecipientWide,
            TextView textViewRecipientName,
            TextView textViewRecipientType,
            TextView textViewVisibility) {
        this.rootView = rootView;
        this.containerAudience = containerAudience;
        this.groupAvatar = groupAvatar;
        this.groupAvatarWide = groupAvatarWide;
        this.imageViewRecipient = imageViewRecipient;
        this.imageViewRecipientMask = imageViewRecipientMask;
        this.imageViewRecipientMaskWide = imageViewRecipientMaskWide;
        this.imageViewRecipientWide = imageViewRecipientWide;
        this.textViewRecipientName = textViewRecipientName;
        this.textViewRecipientType = textViewRecipientType;
        this.textViewVisibility = textViewVisibility;
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast from the view it was given.
        return rootView;
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static ViewDiscussionRecipientBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break, it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this block and skips the return, landing on the
        // exception after it.
        missingId: {
            id = R.id.container_audience;
            LinearLayout containerAudience = ViewBindings.findChildViewById(rootView, id);
            if (containerAudience == null) {
                break missingId;
            }

            id = R.id.group_avatar;
            FrameLayout groupAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupAvatar == null) {
                break missingId;
            }

            // The narrow and wide avatar views are all required. A root that has only one of the
            // two sets therefore fails here: with group_avatar present and group_avatar_wide
            // absent, the exception names group_avatar_wide.
            id = R.id.group_avatar_wide;
            FrameLayout groupAvatarWide = ViewBindings.findChildViewById(rootView, id);
            if (groupAvatarWide == null) {
                break missingId;
            }

            id = R.id.image_view_recipient;
            ImageView imageViewRecipient = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipient == null) {
                break missingId;
            }

            id = R.id.image_view_recipient_mask;
            View imageViewRecipientMask = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipientMask == null) {
                break missingId;
            }

            id = R.id.image_view_recipient_mask_wide;
            View imageViewRecipientMaskWide = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipientMaskWide == null) {
                break missingId;
            }

            id = R.id.image_view_recipient_wide;
            ImageView imageViewRecipientWide = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRecipientWide == null) {
                break missingId;
            }

            // Name, type and visibility are checked after all seven avatar-related views, so a
            // layout that lacks both an avatar view and a text view reports the avatar one.
            id = R.id.text_view_recipient_name;
            TextView textViewRecipientName = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecipientName == null) {
                break missingId;
            }

            id = R.id.text_view_recipient_type;
            TextView textViewRecipientType = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecipientType == null) {
                break missingId;
            }

            id = R.id.text_view_visibility;
            TextView textViewVisibility = ViewBindings.findChildViewById(rootView, id);
            if (textViewVisibility == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all ten lookups, so a root of another type throws
            // ClassCastException only when every child was found.
            return new ViewDiscussionRecipientBinding(
                    (LinearLayout) rootView,
                    containerAudience,
                    groupAvatar,
                    groupAvatarWide,
                    imageViewRecipient,
                    imageViewRecipientMask,
                    imageViewRecipientMaskWide,
                    imageViewRecipientWide,
                    textViewRecipientName,
                    textViewRecipientType,
                    textViewVisibility);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        // Here, NullPointerException stands for a required view that is missing, not a null
        // dereference.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
