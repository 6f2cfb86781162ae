/*
 * Holds typed references to the three child views of an inflated notification row, so callers need
 * no findViewById. inflate creates the row from its layout and passes it to bind, which resolves
 * the dismiss button, icon and message by id and throws if any is absent. The constructor only
 * stores what bind found, and the references never change after that.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for reusable_notification_view: the floating notification row with its icon, message
 * and dismiss button.
 */
public final class ReusableNotificationViewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final ImageButton notificationDismissButton;

    public final ImageView notificationImageView;

    public final TextView notificationTextView;

    public ReusableNotificationViewBinding(
            LinearLayout rootViewArg,
            ImageButton notificationDismissButtonArg,
            ImageView notificationImageViewArg,
            TextView notificationTextViewArg) {
        rootView = rootViewArg;
        notificationDismissButton = notificationDismissButtonArg;
        notificationImageView = notificationImageViewArg;
        notificationTextView = notificationTextViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container supplies layout params and the row is not attached
     * anywhere.
     */
    public static ReusableNotificationViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReusableNotificationViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The flag is never passed to the inflater: parent only supplies layout params, and the
        // root is added by hand afterwards. Passing attachToParent true with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.reusable_notification_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ReusableNotificationViewBinding bind(View rootView) {
        // Ids are checked in a fixed order: dismiss button, icon, then message. When several views
        // are missing, the exception names the first of these that is absent.
        int id = R.id.notification_dismiss_button;
        ImageButton notificationDismissButton = ViewBindings.findChildViewById(rootView, id);
        if (notificationDismissButton == null) {
            throw missingView(rootView, id);
        }
        id = R.id.notification_image_view;
        ImageView notificationImageView = ViewBindings.findChildViewById(rootView, id);
        if (notificationImageView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.notification_text_view;
        TextView notificationTextView = ViewBindings.findChildViewById(rootView, id);
        if (notificationTextView == null) {
            throw missingView(rootView, id);
        }
        return new ReusableNotificationViewBinding(
                (LinearLayout) rootView,
                notificationDismissButton,
                notificationImageView,
                notificationTextView);
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads throw
     * missingView(...) and the compiler sees that branch end there. getResourceName turns the int
     * id into its readable resource name for the message.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
