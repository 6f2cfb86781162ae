/*
 * Gives typed access to the default message dialog layout: a FrameLayout root around a dialog
 * frame with two images, a title, a message, a progress bar, a check box, a spacer and a button
 * row. Inflation always goes through bind. bind looks up all nine views by id in a fixed order,
 * and the first one that is absent stops it with an exception naming that id. The private
 * constructor means every instance comes from bind, with every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/dialog_message_default.xml: a full-screen frame around the message dialog, which
 * holds images, title, message, progress bar, check box and a row for the buttons.
 */
public final class DialogMessageDefaultBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final LinearLayout buttonContainer;

    public final CheckBox dialogCheckBox;

    public final LinearLayout dialogFrame;

    public final ImageView imageView;

    public final ImageView imageViewSmall;

    public final TextView messageTextView;

    public final ProgressBar progressBar;

    public final View spacer;

    public final TextView titleTextView;

    /**
     * Only bind calls this, and only after all nine lookups succeed.
     */
    private DialogMessageDefaultBinding(
            FrameLayout rootView,
            LinearLayout buttonContainer,
            CheckBox dialogCheckBox,
            LinearLayout dialogFrame,
            ImageView imageView,
            ImageView imageViewSmall,
            TextView messageTextView,
            ProgressBar progressBar,
            View spacer,
            TextView titleTextView) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.dialogCheckBox = dialogCheckBox;
        this.dialogFrame = dialogFrame;
        this.imageView = imageView;
        this.imageViewSmall = imageViewSmall;
        this.messageTextView = messageTextView;
        this.progressBar = progressBar;
        this.spacer = spacer;
        this.titleTextView = titleTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogMessageDefaultBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent: the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static DialogMessageDefaultBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params and never for attaching. The addView below
        // attaches the root, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_message_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static DialogMessageDefaultBinding bind(View rootView) {
        int id;
        // All nine views are required, including the check box, the small image, the progress bar
        // and the spacer. A layout variant that leaves any of them out cannot be bound, whether or
        // not a dialog shows them. Each lookup records its id first, so a break leaves id at the
        // view not found.
        missingId: {
            id = R.id.button_container;
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.dialog_check_box;
            CheckBox dialogCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (dialogCheckBox == null) {
                break missingId;
            }

            id = R.id.dialog_frame;
            // The lookups search by id beneath the root, so views nested inside the dialog frame
            // are found the same way as the frame itself.
            LinearLayout dialogFrame = ViewBindings.findChildViewById(rootView, id);
            if (dialogFrame == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.image_view_small;
            ImageView imageViewSmall = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSmall == null) {
                break missingId;
            }

            id = R.id.message_text_view;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.spacer;
            // The spacer is taken as a plain View, so any view type under this id is accepted.
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Reached only when every lookup succeeds. The root must be a FrameLayout or this cast
            // throws.
            return new DialogMessageDefaultBinding(
                    (FrameLayout) rootView,
                    buttonContainer,
                    dialogCheckBox,
                    dialogFrame,
                    imageView,
                    imageViewSmall,
                    messageTextView,
                    progressBar,
                    spacer,
                    titleTextView);
        }
        // The failed id is turned into its resource name for the exception text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
