package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for unit_section: the divider row between sections of the unit list.
 */
public final class UnitSectionBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final View sectionDivider;

    public UnitSectionBinding(
            FrameLayout rootViewArg,
            View sectionDividerArg) {
        rootView = rootViewArg;
        sectionDivider = sectionDividerArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static UnitSectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UnitSectionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.unit_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static UnitSectionBinding bind(View rootView) {
        int id = R.id.section_divider;
        View sectionDivider = ViewBindings.findChildViewById(rootView, id);
        if (sectionDivider == null) {
            throw missingView(rootView, id);
        }
        return new UnitSectionBinding((FrameLayout) rootView, sectionDivider);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
