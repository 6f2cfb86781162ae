package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for spinner_with_message: the overlay, the spinner and the message below it.
 */
public final class SpinnerWithMessageBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final View overlay;

    public final ProgressBar spinnerGeneral;

    public final TextView textSpinner;

    public SpinnerWithMessageBinding(
            FrameLayout rootViewArg,
            View overlayArg,
            ProgressBar spinnerGeneralArg,
            TextView textSpinnerArg) {
        rootView = rootViewArg;
        overlay = overlayArg;
        spinnerGeneral = spinnerGeneralArg;
        textSpinner = textSpinnerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SpinnerWithMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpinnerWithMessageBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_with_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static SpinnerWithMessageBinding bind(View rootView) {
        int id = R.id.overlay;
        View overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            throw missingView(rootView, id);
        }
        id = R.id.spinner_general;
        ProgressBar spinnerGeneral = ViewBindings.findChildViewById(rootView, id);
        if (spinnerGeneral == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_spinner;
        TextView textSpinner = ViewBindings.findChildViewById(rootView, id);
        if (textSpinner == null) {
            throw missingView(rootView, id);
        }
        return new SpinnerWithMessageBinding((FrameLayout) rootView, overlay, spinnerGeneral, textSpinner);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
