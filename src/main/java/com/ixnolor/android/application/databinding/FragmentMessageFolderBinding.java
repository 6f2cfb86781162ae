/*
 * Gives a message folder screen typed references to its refreshable list. inflate builds the
 * layout and passes its root to bind, which needs the recycler_view and swipe_refresh_layout ids
 * below the root and builds the object only when both are found. The folder container is taken
 * from the root rather than searched for.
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
 * Binding for layout/fragment_message_folder.xml: a refreshable message list. The root is the folder
 * container.
 */
public final class FragmentMessageFolderBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Same object as getRoot(): bind passes the root for it, since the lookup searches only below
     * the root and could not find the root's own id.
     */
    public final FrameLayout containerMessagesFolder;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentMessageFolderBinding(
            FrameLayout rootView,
            FrameLayout containerMessagesFolder,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.containerMessagesFolder = containerMessagesFolder;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMessageFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMessageFolderBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root for bind, and the parent supplies layout
        // params. addView attaches the root and throws NullPointerException when the flag is true
        // with a null parent.
        View root = inflater.inflate(R.layout.fragment_message_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentMessageFolderBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so with both views absent the error names recycler_view.
        missingId: {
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

            // The root is cast twice for its two slots; a root of another type throws
            // ClassCastException here.
            return new FragmentMessageFolderBinding(
                    (FrameLayout) rootView,
                    (FrameLayout) rootView,
                    recyclerView,
                    swipeRefreshLayout);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
