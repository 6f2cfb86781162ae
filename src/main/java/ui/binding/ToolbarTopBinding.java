/*
 * Gives typed access to the four views of the top toolbar. inflate creates the toolbar layout, and
 * bind resolves each child by id below the root, throwing on the first one missing. The
 * constructor then stores the references with the root cast to FrameLayout. The fields are public
 * and final, so callers work on the views directly, and one instance stays tied to one inflated
 * view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnolor.android.application.R;

/**
 * Binding for toolbar_top: the left and right image buttons and the title and subtitle texts.
 */
public final class ToolbarTopBinding implements ViewBinding {

    /** The root view, returned by {@link #getRoot()}. */
    private final FrameLayout rootView;

    /**
     * When built through bind or inflate, all four view fields are non-null, because the
     * constructor is reached only after every lookup succeeds.
     */
    public final ImageButton buttonLeft;

    public final ImageButton buttonRight;

    public final TextView textSubtitle;

    public final TextView textTitle;

    public ToolbarTopBinding(
            FrameLayout rootViewArg,
            ImageButton buttonLeftArg,
            ImageButton buttonRightArg,
            TextView textSubtitleArg,
            TextView textTitleArg) {
        rootView = rootViewArg;
        buttonLeft = buttonLeftArg;
        buttonRight = buttonRightArg;
        textSubtitle = textSubtitleArg;
        textTitle = textTitleArg;
    }

    /** Returns the root view for this binding implementation. */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a root with no parent: no container supplies layout params and nothing is
     * attached.
     */
    public static ToolbarTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarTopBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child view by id; a missing required one throws a NullPointerException naming
     * its resource id. The root must be a FrameLayout, otherwise the cast throws.
     */
    public static ToolbarTopBinding bind(View rootView) {
        // The lookup order is left button, right button, subtitle, title. With several missing
        // views, only the first in this order is reported.
        int id = R.id.button_left;
        ImageButton buttonLeft = ViewBindings.findChildViewById(rootView, id);
        if (buttonLeft == null) {
            throw missingView(rootView, id);
        }
        id = R.id.button_right;
        ImageButton buttonRight = ViewBindings.findChildViewById(rootView, id);
        if (buttonRight == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_subtitle;
        TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (textSubtitle == null) {
            throw missingView(rootView, id);
        }
        id = R.id.text_title;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
            throw missingView(rootView, id);
        }
        return new ToolbarTopBinding(
                (FrameLayout) rootView,
                buttonLeft,
                buttonRight,
                textSubtitle,
                textTitle);
    }

    /**
     * Converts the numeric id to its resource name, so the message shows the package, type and
     * entry name instead of a raw integer.
     */
    private static NullPointerException missingView(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
