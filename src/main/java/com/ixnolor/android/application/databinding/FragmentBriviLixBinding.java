/*
 * Binds a toolbar, a search bar and a RecyclerView from the fragment_brivi_lix layout into final
 * fields. inflate turns the layout into a detached root, optionally adds it to a parent, and hands
 * it to bind. bind looks each view up by id and builds the instance. The root LinearLayout fills
 * two fields, so the content container is never looked up by id.
 */
package com.ixnolor.android.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;
import com.ixnolor.android.core.application.util.view.SearchBar;

/**
 * Binding for layout/fragment_brivi_lix.xml (and fragment_select_recipients.xml, which has the same
 * views): toolbar, search bar and recipient list. The root is the content container.
 */
public final class FragmentBriviLixBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the root for both fields.
     */
    public final LinearLayout containerContent;

    public final RecyclerView recyclerView;

    public final SearchBar searchBar;

    public final ToolbarTop toolbar;

    private FragmentBriviLixBinding(
            LinearLayout rootView,
            LinearLayout containerContent,
            RecyclerView recyclerView,
            SearchBar searchBar,
            ToolbarTop toolbar) {
        this.rootView = rootView;
        this.containerContent = containerContent;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBriviLixBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBriviLixBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards means bind always starts from the
        // inflated root, while a non-null parent still supplies layout params. When attachToParent
        // is true, parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.fragment_brivi_lix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up the views by id; throws NullPointerException naming the first missing id. */
    public static FragmentBriviLixBinding bind(View rootView) {
        int id;
        // The id variable keeps the last id tried, so a break leaves it naming the view that was
        // not found. For example, if both search_bar and toolbar are absent, the lookups stop at
        // search_bar and the message names it.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_bar;
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            ToolbarTop toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the bound root is not a LinearLayout.
            return new FragmentBriviLixBinding(
                    (LinearLayout) rootView,
                    (LinearLayout) rootView,
                    recyclerView,
                    searchBar,
                    toolbar);
        }
        // getResourceName gives the full name of the form package:id/search_bar for the error
        // text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
