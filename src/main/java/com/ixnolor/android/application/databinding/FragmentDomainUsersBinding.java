/*
 * Gives the domain users screen typed references to its toolbar, search bar, refreshable user list
 * and the container for empty or error views. inflate builds the layout and hands its root to
 * bind, which requires all five ids under that root and builds the object only when each is
 * present. The references are final and never change after construction.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;
import com.ixnolor.android.core.application.util.view.SearchBar;

/**
 * Binding for layout/fragment_domain_users.xml: toolbar, search bar and the users list.
 */
public final class FragmentDomainUsersBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final FrameLayout emptyOrErrorViewContainer;

    public final SearchBar searchBar;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public final ToolbarTop toolbar;

    public final RecyclerView usersRecyclerView;

    private FragmentDomainUsersBinding(
            LinearLayout rootView,
            FrameLayout emptyOrErrorViewContainer,
            SearchBar searchBar,
            SwipeRefreshLayout swipeRefreshLayout,
            ToolbarTop toolbar,
            RecyclerView usersRecyclerView) {
        this.rootView = rootView;
        this.emptyOrErrorViewContainer = emptyOrErrorViewContainer;
        this.searchBar = searchBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.usersRecyclerView = usersRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDomainUsersBinding inflate(LayoutInflater inflater) {
        // The detached root has no layout params from a container until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentDomainUsersBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflate returning the layout root for bind, and the parent only
        // supplies layout params. addView attaches the root afterward and throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.fragment_domain_users, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentDomainUsersBinding bind(View rootView) {
        int id;
        // Every lookup records its id first, so the code after this block knows which one came
        // back null.
        missingId: {
            id = R.id.empty_or_error_view_container;
            FrameLayout emptyOrErrorViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyOrErrorViewContainer == null) {
                break missingId;
            }

            id = R.id.search_bar;
            // The found view is cast to SearchBar at this assignment; a view with this id but
            // another class throws ClassCastException rather than reaching the missing-id message.
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.users_recycler_view;
            RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (usersRecyclerView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new FragmentDomainUsersBinding(
                    (LinearLayout) rootView,
                    emptyOrErrorViewContainer,
                    searchBar,
                    swipeRefreshLayout,
                    toolbar,
                    usersRecyclerView);
        }
        // getResourceName yields the package:type/entry form, so a missing search bar is reported
        // as the package name followed by :id/search_bar.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
