/*
 * Binds one item_course_list_content row, giving typed access to the course image, status icon,
 * progress bar and percentage, availability, description and title, plus a resume button that may
 * be absent. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * every child, throws on the first required one that is missing, and only then builds the binding.
 * Unlike every other lookup here, the button lookup is passed on without a null check, so the
 * constructor may receive a null button.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_course_list_content: image, texts, progress and the optional resume button of
 * a course row.
 */
public final class ItemCourseListContentBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /** May be null: bind() does not require this view. */
    public final Button buttonResume;

    /**
     * Required: bind throws before construction if image is missing, so this and the fields below
     * are non-null on any instance built through bind.
     */
    public final ImageView image;

    public final ImageView imageStatus;

    public final TextView progressPercentage;

    public final ProgressBar progressbar;

    public final AppCompatTextView textAvailability;

    public final TextView textDescription;

    public final TextView textTitle;

    /**
     * Assigns each argument as given; nothing here checks for null, so the rule that only
     * buttonResume may be null holds just for instances built by bind.
     */
    public ItemCourseListContentBinding(
            LinearLayout rootViewArg,
            Button buttonResumeArg,
            ImageView imageArg,
            ImageView imageStatusArg,
            TextView progressPercentageArg,
            ProgressBar progressbarArg,
            AppCompatTextView textAvailabilityArg,
            TextView textDescriptionArg,
            TextView textTitleArg) {
        rootView = rootViewArg;
        buttonResume = buttonResumeArg;
        image = imageArg;
        imageStatus = imageStatusArg;
        progressPercentage = progressPercentageArg;
        progressbar = progressbarArg;
        textAvailability = textAvailabilityArg;
        textDescription = textDescriptionArg;
        textTitle = textTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCourseListContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching even when attachToParent is true, then adds the root with
     * addView; a non-null parent still lets the inflater give the root matching layout params. A
     * true flag with a null parent throws from parent.addView.
     */
    public static ItemCourseListContentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_course_list_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a LinearLayout, otherwise the cast throws.
     */
    public static ItemCourseListContentBinding bind(View rootView) {
        // The resume button is looked up first and kept whatever the result, so a layout without
        // button_resume still binds; id is then reused, so each later missingView call names the
        // id that just failed.
        int id = R.id.button_resume;
        Button buttonResume = ViewBindings.findChildViewById(rootView, id);
        id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw missingView(rootView, id);
        }
        id = R.id.image_status;
        ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
        if (imageStatus == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_percentage;
        TextView progressPercentage = ViewBindings.findChildViewById(rootView, id);
        if (progressPercentage == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progressbar;
        ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
        if (progressbar == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_availability;
        AppCompatTextView textAvailability = ViewBindings.findChildViewById(rootView, id);
        if (textAvailability == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_description;
        TextView textDescription = ViewBindings.findChildViewById(rootView, id);
        if (textDescription == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        // The LinearLayout cast runs only after all seven required lookups pass, and the possibly
        // null button goes in as the second argument, matching the field order.
        return new ItemCourseListContentBinding((LinearLayout) rootView, buttonResume, image, imageStatus, progressPercentage, progressbar, textAvailability, textDescription, textTitle);
    }

    /**
     * Creates the exception with the view's full resource name, resolved through the root's
     * Resources, and leaves throwing it to bind.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
