/*
 * Binds the sort menu layout and exposes its three sort choices as TextView fields, plus the root
 * LinearLayout a second time as container. inflate creates the tree from menu_sort_discussions and
 * passes its root to bind. bind finds the three choices by id and throws if any is absent. Callers
 * attach behaviour to the choices through these fields after a successful bind.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;

/**
 * Binding for layout/menu_sort_discussions.xml: the three sort choices of the discussion list. The
 * root is the container.
 */
public final class MenuSortDiscussionsBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final TextView sortMostActiveEverButton;

    public final TextView sortMostActiveRecentlyButton;

    public final TextView sortRecentButton;

    /**
     * Private, so instances come only from bind, which passes views it has already null-checked.
     */
    private MenuSortDiscussionsBinding(
            LinearLayout rootView,
            LinearLayout container,
            TextView sortMostActiveEverButton,
            TextView sortMostActiveRecentlyButton,
            TextView sortRecentButton) {
        this.rootView = rootView;
        this.container = container;
        this.sortMostActiveEverButton = sortMostActiveEverButton;
        this.sortMostActiveRecentlyButton = sortMostActiveRecentlyButton;
        this.sortRecentButton = sortRecentButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuSortDiscussionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation without attaching. attachToParent then
     * adds the root once and requires a non-null parent.
     */
    public static MenuSortDiscussionsBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_sort_discussions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static MenuSortDiscussionsBinding bind(View rootView) {
        int id;
        // A break leaves id set to the lookup that returned null, and control skips the return and
        // falls to the shared throw below. Only the three choices are searched; container needs no
        // lookup.
        missingId: {
            id = R.id.sort_most_active_ever_button;
            TextView sortMostActiveEverButton = ViewBindings.findChildViewById(rootView, id);
            if (sortMostActiveEverButton == null) {
                break missingId;
            }

            id = R.id.sort_most_active_recently_button;
            TextView sortMostActiveRecentlyButton = ViewBindings.findChildViewById(rootView, id);
            if (sortMostActiveRecentlyButton == null) {
                break missingId;
            }

            id = R.id.sort_recent_button;
            TextView sortRecentButton = ViewBindings.findChildViewById(rootView, id);
            if (sortRecentButton == null) {
                break missingId;
            }

            // The same rootView is passed as both the root and container, so getRoot() and
            // container refer to one object. The LinearLayout cast happens only here, after all
            // three lookups succeeded.
            return new MenuSortDiscussionsBinding(
                    (LinearLayout) rootView,
                    (LinearLayout) rootView,
                    sortMostActiveEverButton,
                    sortMostActiveRecentlyButton,
                    sortRecentButton);
        }
        // Reached only through a break. If sort_recent_button is missing, the message names that
        // entry, and the other two views have already been found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
