/*
 * Gives typed access to the course description layout: an image, a status icon, a percentage text,
 * a progress bar and a description. Inflating always ends in bind, which finds the five views by
 * id in a fixed order. bind builds the binding only when all five are present; otherwise it throws
 * with the name of the first absent one. Since the constructor is private, every instance comes
 * from bind with non-null fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/course_description.xml: a course image, progress and description text.
 */
public final class CourseDescriptionBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final ImageView image;

    public final ImageView imageStatus;

    public final TextView progressPercentage;

    public final ProgressBar progressbar;

    public final TextView textDescription;

    /**
     * Called only from bind after every lookup has succeeded.
     */
    private CourseDescriptionBinding(
            ConstraintLayout rootView,
            ImageView image,
            ImageView imageStatus,
            TextView progressPercentage,
            ProgressBar progressbar,
            TextView textDescription) {
        this.rootView = rootView;
        this.image = image;
        this.imageStatus = imageStatus;
        this.progressPercentage = progressPercentage;
        this.progressbar = progressbar;
        this.textDescription = textDescription;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CourseDescriptionBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root carries no container layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    public static CourseDescriptionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent but never attaches. The parent only shapes the layout
        // params, and attaching is done separately below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.course_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static CourseDescriptionBinding bind(View rootView) {
        int id;
        // A break from this block skips the return and lands on the throw, with id naming the
        // lookup that failed; for example, no description view leaves id at R.id.text_description.
        missingId: {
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

            id = R.id.text_description;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all five views are found.
            return new CourseDescriptionBinding(
                    (ConstraintLayout) rootView,
                    image,
                    imageStatus,
                    progressPercentage,
                    progressbar,
                    textDescription);
        }
        // The numeric id is turned into its resource name so the message says which view is
        // absent.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
