package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_course_list: a FrameLayout around the included item_course_list_content.
 */
public final class ItemCourseListBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final ItemCourseListContentBinding content;

    public ItemCourseListBinding(
            FrameLayout rootViewArg,
            ItemCourseListContentBinding contentArg) {
        rootView = rootViewArg;
        content = contentArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemCourseListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCourseListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_course_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static ItemCourseListBinding bind(View rootView) {
        int id = R.id.content;
        View contentView = ViewBindings.findChildViewById(rootView, id);
        if (contentView == null) {
            throw missingView(rootView, id);
        }
        ItemCourseListContentBinding content = ItemCourseListContentBinding.bind(contentView);
        return new ItemCourseListBinding((FrameLayout) rootView, content);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
