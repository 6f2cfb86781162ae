/*
 * Maps the fragment_course_shared_file_list layout to a FrameLayout root, a FrameLayout container
 * for empty and error views, a RecyclerView and a SwipeRefreshLayout. The inflate overloads build
 * the root and delegate to bind. bind resolves the three child views by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/fragment_course_shared_file_list.xml: a refreshable list and a container for the
 * empty and error views. The constructor is public, as SharedFilesFragment builds the binding itself.
 */
public final class FragmentCourseSharedFileListBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Found by its own id under the root, so it is a separate FrameLayout from rootView.
     */
    public final FrameLayout containerEmptyOrErrorView;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stores the arguments unchecked, so null views passed here stay null, unlike in instances
     * built by bind.
     */
    public FragmentCourseSharedFileListBinding(
            FrameLayout rootView,
            FrameLayout containerEmptyOrErrorView,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.containerEmptyOrErrorView = containerEmptyOrErrorView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCourseSharedFileListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCourseSharedFileListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below, so bind's lookups start from the inflated root
        // whether or not it joins parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_course_shared_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentCourseSharedFileListBinding bind(View rootView) {
        int id;
        // The search order is container_empty_or_error_view, recycler_view, swipe_refresh_layout,
        // and the first null stops the search.
        missingId: {
            id = R.id.container_empty_or_error_view;
            FrameLayout containerEmptyOrErrorView = ViewBindings.findChildViewById(rootView, id);
            if (containerEmptyOrErrorView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            return new FragmentCourseSharedFileListBinding(
                    (FrameLayout) rootView,
                    containerEmptyOrErrorView,
                    recyclerView,
                    swipeRefreshLayout);
        }
        // getResourceName turns the int id back into its package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
