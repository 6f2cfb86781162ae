package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.legacy.util.view.InverseRadiusView;

/**
 * Binding for rounded_progress_bar: the background, the progress fill and the mask that rounds
 * its corners.
 */
public final class RoundedProgressBarBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final View backgroundView;

    public final InverseRadiusView inverseRadiusView;

    public final View progressView;

    public RoundedProgressBarBinding(
            FrameLayout rootViewArg,
            View backgroundViewArg,
            InverseRadiusView inverseRadiusViewArg,
            View progressViewArg) {
        rootView = rootViewArg;
        backgroundView = backgroundViewArg;
        inverseRadiusView = inverseRadiusViewArg;
        progressView = progressViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RoundedProgressBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RoundedProgressBarBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rounded_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static RoundedProgressBarBinding bind(View rootView) {
        int id = R.id.background_view;
        View backgroundView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.inverse_radius_view;
        InverseRadiusView inverseRadiusView = ViewBindings.findChildViewById(rootView, id);
        if (inverseRadiusView == null) {
            throw missingView(rootView, id);
        }
        id = R.id.progress_view;
        View progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            throw missingView(rootView, id);
        }
        return new RoundedProgressBarBinding(
                (FrameLayout) rootView,
                backgroundView,
                inverseRadiusView,
                progressView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
