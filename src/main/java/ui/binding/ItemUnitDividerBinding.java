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
 * Binding for item_unit_divider: the section header title.
 */
public final class ItemUnitDividerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final View sectionDivider;

    public final TextView title;

    public final TextView textTitle;

    public ItemUnitDividerBinding(
            FrameLayout rootViewArg,
            View sectionDividerArg,
            TextView titleArg,
            TextView textTitleArg) {
        rootView = rootViewArg;
        sectionDivider = sectionDividerArg;
        title = titleArg;
        textTitle = textTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemUnitDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUnitDividerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_unit_divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static ItemUnitDividerBinding bind(View rootView) {
        int id = R.id.section_divider;
        View sectionDivider = ViewBindings.findChildViewById(rootView, id);
        if (sectionDivider == null) {
            throw missingView(rootView, id);
        }
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        return new ItemUnitDividerBinding((FrameLayout) rootView, sectionDivider, title, textTitle);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
