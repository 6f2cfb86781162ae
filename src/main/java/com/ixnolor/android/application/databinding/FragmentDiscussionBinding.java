/*
 * Binds the discussion screen from fragment_discussion: a LinearLayout root that doubles as the
 * discussion container, a ProgressBar spinner, a RecyclerView and a ToolbarTop. inflate creates
 * the root, and bind resolves the three children by id before building the instance.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for layout/fragment_discussion.xml: toolbar, progress spinner and the list of posts.
 */
public final class FragmentDiscussionBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * Refers to the same LinearLayout as rootView, because bind supplies the root for both fields.
     */
    public final LinearLayout containerDiscussion;

    public final ProgressBar progressSpinner;

    public final RecyclerView recyclerView;

    public final ToolbarTop toolbar;

    private FragmentDiscussionBinding(
            LinearLayout rootView,
            LinearLayout containerDiscussion,
            ProgressBar progressSpinner,
            RecyclerView recyclerView,
            ToolbarTop toolbar) {
        this.rootView = rootView;
        this.containerDiscussion = containerDiscussion;
        this.progressSpinner = progressSpinner;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDiscussionBinding inflate(LayoutInflater inflater) {
        // Equivalent to inflating without a parent, so the root's layout_ attributes produce no
        // layout params until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentDiscussionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discussion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentDiscussionBinding bind(View rootView) {
        int id;
        // Checks progress_spinner, then recycler_view, then toolbar. A break carries the id just
        // tried to the error path, so a layout missing only the toolbar reports toolbar after the
        // first two lookups succeed.
        missingId: {
            id = R.id.progress_spinner;
            ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (progressSpinner == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Both LinearLayout casts are of the same root, so a root of another type throws
            // ClassCastException.
            return new FragmentDiscussionBinding(
                    (LinearLayout) rootView,
                    (LinearLayout) rootView,
                    progressSpinner,
                    recyclerView,
                    toolbar);
        }
        // The resource name takes the form package:id/toolbar.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
