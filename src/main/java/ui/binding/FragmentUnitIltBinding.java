/*
 * Gives typed access to the instructor-led session screen. That screen has a content layout, with
 * info and registration texts and the session list, and a separate layout for when there are no
 * sessions. inflate creates the tree and calls bind. bind looks up the six views in order and
 * throws at the first one that is absent. The binding holds both layouts, and choosing which is
 * visible is left to the code that uses them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for fragment_unit_ilt: the content layout with the header texts and the session list,
 * and the layout shown when there are no sessions.
 */
public final class FragmentUnitIltBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * Holds the header texts and the session list; kept alongside layoutNoSessions, and this class
     * does not set either one's visibility.
     */
    public final LinearLayout layoutContent;

    public final LinearLayout layoutNoSessions;

    public final RecyclerView recyclerViewIlt;

    public final TextView textViewInfoHeader;

    public final TextView textViewRegisteredHeader;

    public final TextView textViewRegisteredMessage;

    /**
     * Copies the arguments into the final fields without checks; only instances from bind are sure
     * to have every view present.
     */
    public FragmentUnitIltBinding(
            FrameLayout rootViewArg,
            LinearLayout layoutContentArg,
            LinearLayout layoutNoSessionsArg,
            RecyclerView recyclerViewIltArg,
            TextView textViewInfoHeaderArg,
            TextView textViewRegisteredHeaderArg,
            TextView textViewRegisteredMessageArg) {
        rootView = rootViewArg;
        layoutContent = layoutContentArg;
        layoutNoSessions = layoutNoSessionsArg;
        recyclerViewIlt = recyclerViewIltArg;
        textViewInfoHeader = textViewInfoHeaderArg;
        textViewRegisteredHeader = textViewRegisteredHeaderArg;
        textViewRegisteredMessage = textViewRegisteredMessageArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnitIltBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnitIltBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot so the parent only sets layout parameters; the addView
        // below then attaches the root and fails on a null parent.
        View root = inflater.inflate(R.layout.fragment_unit_ilt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentUnitIltBinding bind(View rootView) {
        // Six lookups run in the order of the fields, and id always holds the one last tried; if
        // both layout_content and recycler_view_ilt are absent, only layout_content is named.
        int id = R.id.layout_content;
        LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
        if (layoutContent == null) {
            throw missingView(rootView, id);
        }
        id = R.id.layout_no_sessions;
        LinearLayout layoutNoSessions = ViewBindings.findChildViewById(rootView, id);
        if (layoutNoSessions == null) {
            throw missingView(rootView, id);
        }
        id = R.id.recycler_view_ilt;
        // The lookup's type is taken from this variable, so a view with this id that is not a
        // RecyclerView throws ClassCastException instead of returning null.
        RecyclerView recyclerViewIlt = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewIlt == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_info_header;
        TextView textViewInfoHeader = ViewBindings.findChildViewById(rootView, id);
        if (textViewInfoHeader == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_registered_header;
        TextView textViewRegisteredHeader = ViewBindings.findChildViewById(rootView, id);
        if (textViewRegisteredHeader == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_view_registered_message;
        TextView textViewRegisteredMessage = ViewBindings.findChildViewById(rootView, id);
        if (textViewRegisteredMessage == null) {
            throw missingView(rootView, id);
        }
        // The root cast throws ClassCastException unless bind was given a FrameLayout.
        return new FragmentUnitIltBinding((FrameLayout) rootView, layoutContent, layoutNoSessions, recyclerViewIlt, textViewInfoHeader, textViewRegisteredHeader, textViewRegisteredMessage);
    }

    /**
     * Returning the exception lets each call site write throw, so the compiler treats the branch
     * as ending; the message names the resource of the missing id.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
