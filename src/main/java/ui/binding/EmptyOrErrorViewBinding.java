/*
 * Gives typed access to the image, title and retry button of the empty-or-error layout, so callers
 * can use fields instead of repeated id lookups. inflate builds the view tree and hands its root
 * to bind. bind can also be called directly on a tree that already exists. Either way, bind checks
 * that every required view is present before any instance is made.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/empty_or_error_view.xml: an image, a title and a retry button. The constructor
 * is public, as EmptyOrErrorView builds the binding from views it looks up itself.
 */
public final class EmptyOrErrorViewBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final Button buttonRetry;

    public final TextView errorTitle;

    public final ImageView image;

    public EmptyOrErrorViewBinding(
            ConstraintLayout rootView,
            Button buttonRetry,
            TextView errorTitle,
            ImageView image) {
        this.rootView = rootView;
        this.buttonRetry = buttonRetry;
        this.errorTitle = errorTitle;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static EmptyOrErrorViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EmptyOrErrorViewBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, so parent only supplies layout
        // parameters; the view is added by hand below, and attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.empty_or_error_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static EmptyOrErrorViewBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return to the shared throw; id
        // always holds the last id tried, so with both button_retry and image absent only
        // button_retry is reported.
        missingId: {
            id = R.id.button_retry;
            Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
            if (buttonRetry == null) {
                break missingId;
            }

            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout.
            return new EmptyOrErrorViewBinding(
                    (ConstraintLayout) rootView,
                    buttonRetry,
                    errorTitle,
                    image);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
