/*
 * Gives the discussion list screen typed references to its toolbar, refreshable list, dimming
 * overlay and sort menu. The inflate methods build the layout and pass its root to bind. bind
 * resolves each required id under that root, wraps the sort menu in its own binding, and builds
 * the object only after all five lookups succeed. The fields are final, so an instance keeps
 * pointing at one view tree.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_discussion_list.xml: toolbar, discussion list, and the sort menu over a
 * dimming overlay.
 */
public final class FragmentDiscussionListBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final ConstraintLayout rootView;

    public final RecyclerView discussionsRecyclerView;

    /**
     * Kept as the nested binding rather than a bare view, so the menu's own views are reached
     * through this object.
     */
    public final MenuSortDiscussionsBinding menuSortDiscussions;

    public final View overlaySort;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ToolbarTop toolbarTop;

    private FragmentDiscussionListBinding(
            ConstraintLayout rootView,
            RecyclerView discussionsRecyclerView,
            MenuSortDiscussionsBinding menuSortDiscussions,
            View overlaySort,
            SwipeRefreshLayout swipeRefreshLayout,
            ToolbarTop toolbarTop) {
        this.rootView = rootView;
        this.discussionsRecyclerView = discussionsRecyclerView;
        this.menuSortDiscussions = menuSortDiscussions;
        this.overlaySort = overlaySort;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbarTop = toolbarTop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentDiscussionListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDiscussionListBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root instead of the parent, which is what
        // bind needs, while the parent still supplies layout params; a true flag with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_discussion_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentDiscussionListBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so a null result that breaks out of this block
        // leaves id naming the missing view for the message after it.
        missingId: {
            id = R.id.discussions_recycler_view;
            // The search covers the root's descendants, not the root itself. The result is cast to
            // RecyclerView at this assignment, so a view with this id but another class throws
            // ClassCastException rather than the missing-id error.
            RecyclerView discussionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (discussionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.menu_sort_discussions;
            View menuSortDiscussions = ViewBindings.findChildViewById(rootView, id);
            if (menuSortDiscussions == null) {
                break missingId;
            }
            // A failure inside the nested bind surfaces before the three remaining ids are
            // checked.
            MenuSortDiscussionsBinding menuSortDiscussionsBinding = MenuSortDiscussionsBinding.bind(menuSortDiscussions);

            id = R.id.overlay_sort;
            View overlaySort = ViewBindings.findChildViewById(rootView, id);
            if (overlaySort == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_top;
            ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTop == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after every
            // lookup has passed.
            return new FragmentDiscussionListBinding(
                    (ConstraintLayout) rootView,
                    discussionsRecyclerView,
                    menuSortDiscussionsBinding,
                    overlaySort,
                    swipeRefreshLayout,
                    toolbarTop);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
