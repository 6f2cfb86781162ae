package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for item_course_category: the category title. The root is typed View because the
 * binding is also bound to other layouts holding the same text view.
 */
public final class ItemCourseCategoryBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final View rootView;

    public final TextView textViewCategory;

    public ItemCourseCategoryBinding(
            View rootViewArg,
            TextView textViewCategoryArg) {
        rootView = rootViewArg;
        textViewCategory = textViewCategoryArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemCourseCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCourseCategoryBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_course_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id.
     */
    public static ItemCourseCategoryBinding bind(View rootView) {
        int id = R.id.text_view_category;
        TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
        if (textViewCategory == null) {
            throw missingView(rootView, id);
        }
        return new ItemCourseCategoryBinding(rootView, textViewCategory);
    }

    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
