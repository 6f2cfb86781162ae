/*
 * Gives typed access to the file viewer screen: the content container, the top toolbar and a
 * bottom toolbar holding download and open buttons. inflate creates the tree and passes its root
 * to bind. bind looks up the five views in a fixed order and stops at the first one that is
 * absent. The constructor is public, so code that builds a binding itself skips those checks.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop;

/**
 * Binding for fragment_unified_file_viewer: the viewer container between the top toolbar and the
 * bottom toolbar with the download and open buttons.
 */
public final class FragmentUnifiedFileViewerBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    public final Button buttonDownload;

    public final Button buttonOpen;

    public final FrameLayout container;

    public final LinearLayout toolbarBottom;

    public final ToolbarTop toolbarTop;

    /**
     * Stores the arguments as given with no null checks; only bind guarantees that every field is
     * set.
     */
    public FragmentUnifiedFileViewerBinding(
            FrameLayout rootViewArg,
            Button buttonDownloadArg,
            Button buttonOpenArg,
            FrameLayout containerArg,
            LinearLayout toolbarBottomArg,
            ToolbarTop toolbarTopArg) {
        rootView = rootViewArg;
        buttonDownload = buttonDownloadArg;
        buttonOpen = buttonOpenArg;
        container = containerArg;
        toolbarBottom = toolbarBottomArg;
        toolbarTop = toolbarTopArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUnifiedFileViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentUnifiedFileViewerBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only sets layout parameters; the later addView
        // attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_unified_file_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException
     * naming its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static FragmentUnifiedFileViewerBinding bind(View rootView) {
        // Lookups run in declaration order, so if both button_open and toolbar_top are absent the
        // exception names button_open.
        int id = R.id.button_download;
        Button buttonDownload = ViewBindings.findChildViewById(rootView, id);
        if (buttonDownload == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_open;
        Button buttonOpen = ViewBindings.findChildViewById(rootView, id);
        if (buttonOpen == null) {
            throw missingView(rootView, id);
        }
        id = R.id.container;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw missingView(rootView, id);
        }
        id = R.id.toolbar_bottom;
        LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
        if (toolbarBottom == null) {
            throw missingView(rootView, id);
        }
        id = R.id.toolbar_top;
        // The generic lookup casts to ToolbarTop at this assignment, so a view with this id of
        // another class throws ClassCastException instead of reaching the null check.
        ToolbarTop toolbarTop = ViewBindings.findChildViewById(rootView, id);
        if (toolbarTop == null) {
            throw missingView(rootView, id);
        }
        return new FragmentUnifiedFileViewerBinding((FrameLayout) rootView, buttonDownload, buttonOpen, container, toolbarBottom, toolbarTop);
    }

    /**
     * Returns the exception instead of throwing it so each call site can write throw, which lets
     * the compiler see that branch ends; the message carries the id's resource name.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
