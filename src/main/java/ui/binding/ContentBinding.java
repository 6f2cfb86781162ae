/*
 * Gives typed access to the eight views of the course row layout. Both inflate overloads go
 * through bind. bind checks the views in a fixed order (button, images, progress views,
 * availability, description, title) and builds the binding only once all of them are found. The
 * first one not found ends the lookup with an exception naming it. The constructor is private, so
 * bind is the only way to get an instance, and every field is non-null afterwards.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/content.xml: the content of a course row (image, title, description,
 * progress, status icon, availability label and resume button).
 */
public final class ContentBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final Button buttonResume;

    public final ImageView image;

    public final ImageView imageStatus;

    public final TextView progressPercentage;

    public final ProgressBar progressbar;

    public final AppCompatTextView textAvailability;

    public final TextView textDescription;

    public final TextView textTitle;

    /**
     * Reached only from bind after every view has been found, which is why no argument is checked
     * for null here.
     */
    private ContentBinding(
            ConstraintLayout rootView,
            Button buttonResume,
            ImageView image,
            ImageView imageStatus,
            TextView progressPercentage,
            ProgressBar progressbar,
            AppCompatTextView textAvailability,
            TextView textDescription,
            TextView textTitle) {
        this.rootView = rootView;
        this.buttonResume = buttonResume;
        this.image = image;
        this.imageStatus = imageStatus;
        this.progressPercentage = progressPercentage;
        this.progressbar = progressbar;
        this.textAvailability = textAvailability;
        this.textDescription = textDescription;
        this.textTitle = textTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ContentBinding inflate(LayoutInflater inflater) {
        // The one-argument form inflates with no parent, so the root gets no layout params from a
        // container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ContentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater: the parent only supplies layout
        // params, and attaching happens by hand below, so true with a null parent fails there.
        View root = inflater.inflate(R.layout.content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static ContentBinding bind(View rootView) {
        int id;
        // The labelled block acts as an early exit. Each failed lookup breaks out with id still
        // holding the id just tried; for example, a missing progress bar leaves id at
        // R.id.progressbar for the message below.
        missingId: {
            id = R.id.button_resume;
            Button buttonResume = ViewBindings.findChildViewById(rootView, id);
            if (buttonResume == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_status;
            ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
            if (imageStatus == null) {
                break missingId;
            }

            id = R.id.progress_percentage;
            TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
            if (progressPercentage == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.text_availability;
            // This lookup is typed as AppCompatTextView, so a view of another type under this id
            // fails with a ClassCastException on assignment instead of being reported as missing.
            AppCompatTextView textAvailability = ViewBindings.findChildViewById(rootView, id);
            if (textAvailability == null) {
                break missingId;
            }

            id = R.id.text_description;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout and runs only after all
            // lookups succeed.
            return new ContentBinding(
                    (ConstraintLayout) rootView,
                    buttonResume,
                    image,
                    imageStatus,
                    progressPercentage,
                    progressbar,
                    textAvailability,
                    textDescription,
                    textTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
