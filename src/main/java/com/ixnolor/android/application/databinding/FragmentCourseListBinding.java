/*
 * Gives typed access to the nine views of the course list screen under a FrameLayout root: the
 * view-mode button, the header action, the sort menu with its four sort buttons, the course
 * RecyclerView and the SwipeRefreshLayout. inflate builds a detached root, and bind looks up each
 * view by id in a fixed order, stopping at the first absent one and turning its id into an error
 * message. The public constructor also lets a caller assemble an instance from views it already
 * holds.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/** Binding for layout/fragment_course_list.xml: the course list under a pull-to-refresh layout, below its header and sort choice. */
public final class FragmentCourseListBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Declared as Button, so the view at button_view_mode must be a Button or a subclass.
     * findChildViewById is generic, so an incompatible view type surfaces as a ClassCastException
     * at the assignment in bind, not as the missing-view error.
     */
    public final Button buttonViewMode;

    public final TextView headerAction;

    /**
     * The sort menu container. The four sort button fields are looked up under the same root, not
     * under this layout, so they are found wherever they sit in the tree.
     */
    public final LinearLayout menuSortCourses;

    public final RecyclerView recyclerViewCourses;

    /**
     * The four sort buttons are typed as TextView, so a Button placed at these ids would still
     * bind, since Button extends TextView.
     */
    public final TextView sortCategoryButton;

    public final TextView sortDateButton;

    public final TextView sortNameButton;

    public final TextView sortStatusButton;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Assigns the fields as given and checks nothing for null, so a caller using this constructor
     * directly gets no missing-view error.
     */
    public FragmentCourseListBinding(
            FrameLayout rootView,
            Button buttonViewMode,
            TextView headerAction,
            LinearLayout menuSortCourses,
            RecyclerView recyclerViewCourses,
            TextView sortCategoryButton,
            TextView sortDateButton,
            TextView sortNameButton,
            TextView sortStatusButton,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.buttonViewMode = buttonViewMode;
        this.headerAction = headerAction;
        this.menuSortCourses = menuSortCourses;
        this.recyclerViewCourses = recyclerViewCourses;
        this.sortCategoryButton = sortCategoryButton;
        this.sortDateButton = sortDateButton;
        this.sortNameButton = sortNameButton;
        this.sortStatusButton = sortStatusButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCourseListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCourseListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the root from the parent's layout
        // params without attaching it; attachment follows only when asked for.
        View root = inflater.inflate(R.layout.fragment_course_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentCourseListBinding bind(View rootView) {
        int id;
        // Nine lookups run in alphabetical order of id. For example, if menu_sort_courses and
        // sort_date_button are both absent, the block breaks at the third lookup and the exception
        // names menu_sort_courses.
        missingId: {
            id = R.id.button_view_mode;
            Button buttonViewMode = ViewBindings.findChildViewById(rootView, id);
            if (buttonViewMode == null) {
                break missingId;
            }

            id = R.id.header_action;
            TextView headerAction = ViewBindings.findChildViewById(rootView, id);
            if (headerAction == null) {
                break missingId;
            }

            id = R.id.menu_sort_courses;
            LinearLayout menuSortCourses = ViewBindings.findChildViewById(rootView, id);
            if (menuSortCourses == null) {
                break missingId;
            }

            id = R.id.recycler_view_courses;
            RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCourses == null) {
                break missingId;
            }

            id = R.id.sort_category_button;
            TextView sortCategoryButton = ViewBindings.findChildViewById(rootView, id);
            if (sortCategoryButton == null) {
                break missingId;
            }

            id = R.id.sort_date_button;
            TextView sortDateButton = ViewBindings.findChildViewById(rootView, id);
            if (sortDateButton == null) {
                break missingId;
            }

            id = R.id.sort_name_button;
            TextView sortNameButton = ViewBindings.findChildViewById(rootView, id);
            if (sortNameButton == null) {
                break missingId;
            }

            id = R.id.sort_status_button;
            TextView sortStatusButton = ViewBindings.findChildViewById(rootView, id);
            if (sortStatusButton == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // This line is reached only once all nine lookups succeed, so every field of an
            // instance built by bind is non-null.
            return new FragmentCourseListBinding(
                    (FrameLayout) rootView,
                    buttonViewMode,
                    headerAction,
                    menuSortCourses,
                    recyclerViewCourses,
                    sortCategoryButton,
                    sortDateButton,
                    sortNameButton,
                    sortStatusButton,
                    swipeRefreshLayout);
        }
        // id still holds the value of the lookup that broke out of the block.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
