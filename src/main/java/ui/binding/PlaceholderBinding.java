package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for placeholder: a FrameLayout root, which is also the container field, holding the
 * section title text.
 */
public final class PlaceholderBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final FrameLayout container;

    public final TextView sectionTitleTextView;

    public PlaceholderBinding(
            FrameLayout rootViewArg,
            FrameLayout containerArg,
            TextView sectionTitleTextViewArg) {
        rootView = rootViewArg;
        container = containerArg;
        sectionTitleTextView = sectionTitleTextViewArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static PlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlaceholderBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static PlaceholderBinding bind(View rootView) {
        int id = R.id.section_title_text_view;
        TextView sectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (sectionTitleTextView == null) {
            throw missingView(rootView, id);
        }
        return new PlaceholderBinding((FrameLayout) rootView, (FrameLayout) rootView, sectionTitleTextView);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
